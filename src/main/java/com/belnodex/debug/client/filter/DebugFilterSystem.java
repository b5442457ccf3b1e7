/*
 * Keeps a static registry of tag filter rules, keyed by name, and decides whether a debug shape is
 * drawn. shouldRenderShape gets the shape's tags from DebugRenderer and draws the shape only when
 * every rule accepts them. An empty registry lets every shape through, and a disabled rule always
 * passes. The static methods add, toggle, remove, list and clear rules in one shared HashMap that
 * has no locking.
 */
package com.belnodex.debug.client.filter;

import com.belnodex.debug.client.render.renderers.DebugRenderer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class DebugFilterSystem {

    @Environment(EnvType.CLIENT)
    public enum FilterType {
        INCLUDE, // Show if contains any of tags
        EXCLUDE, // Hide if contains any of tags
        REQUIRE_ALL // Show only if contains all tags
    }

    @Environment(EnvType.CLIENT)
    public static class FilterRule {
        private final String name;
        private final FilterType type;
        private final Set<String> tags;
        private boolean enabled;

        public FilterRule(String name, FilterType type, Set<String> tags) {
            this.name = name;
            this.type = type;
            this.tags = tags;
            this.enabled = true;
        }

        /**
         * A disabled rule returns true, so it never blocks a shape in the allMatch of
         * shouldRenderShape. Example with rule tags {a, b} and shape tags [b]: INCLUDE gives true,
         * EXCLUDE gives false and REQUIRE_ALL gives false.
         */
        public boolean matches(List<String> shapeTags) {
            if (!enabled) return true;

            return switch (type) {
                case INCLUDE -> shapeTags.stream().anyMatch(tags::contains);
                case EXCLUDE -> shapeTags.stream().noneMatch(tags::contains);
                // If the rule has no tags, REQUIRE_ALL accepts every shape and INCLUDE rejects
                // every shape.
                case REQUIRE_ALL -> shapeTags.containsAll(tags);
            };
        }

        public String getInfo() {
            return String.format("%s [%s] %s: %s",
                    name,
                    enabled ? "ON" : "OFF",
                    type,
                    String.join(", ", tags));
        }
    }

    /**
     * This is a HashMap, so listRules returns rules in hash order, not in the order they were
     * added.
     */
    private static final Map<String, FilterRule> rules = new HashMap<>();

    /**
     * Check if a shape should be rendered based on all active rules
     */
    public static boolean shouldRenderShape(DebugRenderer.DebugShape shape) {
        List<String> shapeTags = DebugRenderer.getTagsForShape(shape);
        // allMatch on an empty stream is true, so with no rules every shape renders.
        return rules.values().stream().allMatch(rule -> rule.matches(shapeTags));
    }

    /**
     * Add a new filter rule
     */
    public static void addRule(String name, FilterType type, String... tags) {
        // put replaces any rule with the same name. The new rule starts enabled. Duplicate tags
        // collapse into the set.
        rules.put(name, new FilterRule(name, type, new HashSet<>(Arrays.asList(tags))));
    }

    /**
     * Remove a filter rule
     */
    public static boolean removeRule(String name) {
        return rules.remove(name) != null;
    }

    /**
     * Toggle a rule on/off
     */
    public static boolean toggleRule(String name) {
        FilterRule rule = rules.get(name);
        if (rule != null) {
            // Flips the flag on the instance stored in the map, so the next shouldRenderShape call
            // sees the change without re-adding the rule.
            rule.enabled = !rule.enabled;
            return true;
        }
        return false;
    }

    /**
     * Get info about all rules
     */
    public static List<String> listRules() {
        return rules.values().stream()
                .map(FilterRule::getInfo)
                .collect(Collectors.toList());
    }

    /**
     * Clear all rules
     */
    public static void clearRules() {
        rules.clear();
    }
}
