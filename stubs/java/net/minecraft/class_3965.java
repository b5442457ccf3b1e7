package net.minecraft;

/**
 * Stand-in for a block hit result (BlockHitResult). The world has no blocks, so every one is a
 * miss: not inside a block and not against the world border.
 */
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
    }

    public class_2338 method_17777() {
        return blockPos;
    }

    public class_2350 method_17780() {
        return side;
    }

    public boolean method_17781() {
        return false;
    }

    public boolean method_62877() {
        return false;
    }

    @Override
    public class_240 method_17783() {
        return class_240.field_1333;
    }
}
