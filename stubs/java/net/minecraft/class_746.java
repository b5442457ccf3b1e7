package net.minecraft;

/** Stand-in for the client's player (ClientPlayerEntity): an entity with attributes. */
public class class_746 extends class_1297 {
    /** Nothing modifies attributes here, so each one has its base value. */
    public double method_45325(class_5134 attribute) {
        return attribute.baseValue;
    }
}
