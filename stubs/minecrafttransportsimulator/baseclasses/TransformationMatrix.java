package minecrafttransportsimulator.baseclasses;

// Stand-in for the vehicle mod's matrix: only passed along, never read.
public class TransformationMatrix {
}
