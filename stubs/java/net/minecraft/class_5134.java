package net.minecraft;

/** Stand-in for the entity attributes (EntityAttributes): the entity interaction range. */
public class class_5134 {
    public static final class_5134 field_47759 = new class_5134(3.0);

    final double baseValue;

    private class_5134(double baseValue) {
        this.baseValue = baseValue;
    }
}
