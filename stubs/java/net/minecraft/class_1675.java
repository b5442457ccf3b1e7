package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for the projectile utilities (ProjectileUtil): the entity ray cast. */
public class class_1675 {
    /**
     * The nearest entity of the world inside the search box that passes the predicate and whose box
     * the segment from min to max meets closer than the square root of maxDistance, or null.
     */
    public static class_3966 raycast(class_1297 entity, class_243 min, class_243 max, class_238 box,
                                     Predicate<class_1297> predicate, double maxDistance) {
        class_3966 nearest = null;
        double nearestDistance = maxDistance;
        // Unlike the game, the casting entity itself is not skipped unless the predicate rejects
        // it.
        for (class_1297 other : class_310.method_1551().field_1687.entities) {
            if (!other.method_5829().method_994(box) || !predicate.test(other)) continue;
            class_243 hit = other.method_5829().method_992(min, max).orElse(null);
            double distance = hit != null ? min.method_1025(hit) : Double.POSITIVE_INFINITY;
            if (distance < nearestDistance) {
                nearest = new class_3966(other, hit);
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
