package minecrafttransportsimulator.entities.components;

// Stand-in for the vehicle mod's base of entities that have a definition.
public abstract class AEntityD_Definable<T> {
}
