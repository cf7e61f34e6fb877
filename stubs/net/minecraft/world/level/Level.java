package net.minecraft.world.level;

// Stand-in for Minecraft's Level: only passed along, never read.
public class Level {
}
