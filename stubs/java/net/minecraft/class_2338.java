package net.minecraft;

/** Stand-in for a block position (BlockPos), with value equality. */
public record class_2338(int x, int y, int z) {
}
