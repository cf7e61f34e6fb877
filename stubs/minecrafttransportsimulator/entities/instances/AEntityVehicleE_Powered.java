package minecrafttransportsimulator.entities.instances;

import minecrafttransportsimulator.entities.components.AEntityD_Definable;

// Stand-in for the vehicle mod's powered vehicle: only its fuel tank.
public class AEntityVehicleE_Powered extends AEntityD_Definable<Object> {
    public final FuelTank fuelTank;

    public AEntityVehicleE_Powered(String fluid) { this.fuelTank = new FuelTank(fluid); }

    public static class FuelTank {
        private final String fluid;

        FuelTank(String fluid) { this.fluid = fluid; }

        public String getFluid() { return fluid; }
    }
}
