package net.minecraft.world.entity;

// Stand-in for Minecraft's LivingEntity: only passed along, never read.
public class LivingEntity {
}
