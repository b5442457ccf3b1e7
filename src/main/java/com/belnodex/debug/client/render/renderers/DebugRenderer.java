/*
 * Keeps a client-side registry of debug boxes and vectors, indexed two ways: shape to its tags,
 * and tag to its shapes. It also keeps named snapshots of both indexes. The builders gather
 * geometry, colour and tags and pass them to addShapeWithTags, which keeps the two maps mirrored.
 * clear, deleteShape and clearShapes remove entries from both maps, and render draws every stored
 * shape that DebugFilterSystem accepts. Snapshots copy each tag and shape list when they are taken
 * and copy again when restored, so later edits to the live maps never reach a stored snapshot. All
 * state is static and shared by every caller.
 */
package com.belnodex.debug.client.render.renderers;

import com.belnodex.debug.client.filter.DebugFilterSystem;
import com.belnodex.debug.client.render.RenderUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class DebugRenderer {
    /**
     * Shapes are HashMap keys, so shapes with equal values share one entry; this key set is
     * exactly what render draws.
     */
    private static final Map<DebugShape, List<String>> shapeToTags = new HashMap<>();
    /**
     * Each list keeps insertion order, and the per-type indexes used by deleteShape and listShapes
     * are positions in these lists.
     */
    private static final Map<String, List<DebugShape>> tagToShapes = new HashMap<>();
    private static final Map<String, Snapshot> snapshots = new HashMap<>();
    /**
     * Holds the name of the snapshot last loaded, or null for the live state;
     * getCurrentSnapshotName reports it.
     */
    private static String currentSnapshot = null;

    @Environment(EnvType.CLIENT)
    public static class Snapshot {
        private final String name;
        private final Map<DebugShape, List<String>> shapeToTags;
        private final Map<String, List<DebugShape>> tagToShapes;
        private final long timestamp;

        /**
         * Each list is copied into a new ArrayList, so later changes to the live lists leave this
         * snapshot unchanged; the shape objects themselves are shared.
         */
        public Snapshot(String name) {
            this.name = name;
            this.shapeToTags = new HashMap<>();
            this.tagToShapes = new HashMap<>();

            DebugRenderer.shapeToTags.forEach((shape, tags) -> this.shapeToTags.put(shape, new ArrayList<>(tags)));
            DebugRenderer.tagToShapes.forEach((tag, shapes) -> this.tagToShapes.put(tag, new ArrayList<>(shapes)));
            // The timestamp is taken after copying and drives both the sort order and the age text
            // in listSnapshots.
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Clearing first drops shapes and tags added after the snapshot was taken, and copying
         * again keeps the stored lists intact, so one snapshot can be restored any number of
         * times.
         */
        public void restore() {
            DebugRenderer.shapeToTags.clear();
            DebugRenderer.tagToShapes.clear();

            this.shapeToTags.forEach((shape, tags) -> DebugRenderer.shapeToTags.put(shape, new ArrayList<>(tags)));
            this.tagToShapes.forEach((tag, shapes) -> DebugRenderer.tagToShapes.put(tag, new ArrayList<>(shapes)));
        }

        /**
         * The counts are of distinct shapes and distinct tags as they stood when the snapshot was
         * taken.
         */
        public String getInfo() {
            return String.format("Snapshot '%s' - Shapes: %d, Tags: %d, Time: %s",
                    name,
                    shapeToTags.size(),
                    tagToShapes.size(),
                    new Date(timestamp).toString());
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Sorted by timestamp ascending, so the oldest snapshot is listed first.
     */
    public static List<String> listSnapshots() {
        return snapshots.values().stream()
                .sorted(Comparator.comparingLong(Snapshot::getTimestamp))
                .map(snapshot -> {
                    String timeAgo = formatTimeAgo(snapshot.getTimestamp());
                    return String.format("%s (%s) - Shapes: %d, Tags: %d",
                            snapshot.getName(),
                            timeAgo,
                            snapshot.shapeToTags.size(),
                            snapshot.tagToShapes.size());
                })
                .collect(Collectors.toList());
    }

    /**
     * Integer division truncates. A diff of 90_500 ms fails the 60_000 test, passes the 3_600_000
     * test, and gives 90_500 / 60_000 = 1, so "1m ago". A negative diff is below 1000 and reads
     * "just now".
     */
    private static String formatTimeAgo(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 1000) return "just now";
        if (diff < 60_000) return (diff / 1000) + "s ago";
        if (diff < 3_600_000) return (diff / 60_000) + "m ago";
        return (diff / 3_600_000) + "h ago";
    }

    /**
     * Writes to standard output; it is called before and after snapshot creation and tag clearing.
     */
    private static void logDebugState(String message) {
        System.out.println("=== " + message + " ===");
        System.out.println("ShapeToTags size: " + shapeToTags.size());
        System.out.println("TagToShapes sizes:");
        tagToShapes.forEach((tag, shapes) -> System.out.println("  " + tag + ": " + shapes.size()));
    }

    /**
     * Advances only when createSnapshot receives a null name.
     */
    private static int snapshotCounter = 0;

    /**
     * A null name becomes "snapshot_N". An existing name is overwritten by put, and the name
     * actually used is returned.
     */
    public static String createSnapshot(String name) {
        if (name == null) {
            name = "snapshot_" + (++snapshotCounter);
        }

        logDebugState("Before creating snapshot: " + name);
        Snapshot snapshot = new Snapshot(name);
        snapshots.put(name, snapshot);
        logDebugState("After creating snapshot: " + name);
        return name;
    }

    /**
     * An unknown name returns false and leaves both the live maps and currentSnapshot untouched.
     */
    public static boolean loadSnapshot(String name) {
        Snapshot snapshot = snapshots.get(name);
        if (snapshot != null) {
            currentSnapshot = name;
            snapshot.restore();
            return true;
        }
        return false;
    }

    /**
     * Only resets the name reported by getCurrentSnapshotName; the shape maps keep whatever the
     * last loaded snapshot put in them.
     */
    public static void returnToPresent() {
        currentSnapshot = null;
    }

    /**
     * When the deleted snapshot is the current one, the reported name goes back to "present". The
     * result tells whether a snapshot with that name existed.
     */
    public static boolean deleteSnapshot(String name) {
        if (currentSnapshot != null && currentSnapshot.equals(name)) {
            returnToPresent();
        }
        return snapshots.remove(name) != null;
    }

    public static String getCurrentSnapshotName() {
        return currentSnapshot != null ? currentSnapshot : "present";
    }

    /**
     * Implementations are HashMap keys in both indexes, so their equals and hashCode decide when
     * two shapes count as one.
     */
    @Environment(EnvType.CLIENT)
    public interface DebugShape {
        void render(class_4587 matrices);
    }

    @Environment(EnvType.CLIENT)
    public record DebugBox(class_238 box, Color color) implements DebugShape {
        @Override
        public void render(class_4587 matrices) {
            RenderUtils.renderBoxOutline(matrices, box, color.r(), color.g(), color.b(), color.a());
        }
    }

    @Environment(EnvType.CLIENT)
    public record DebugVector(class_243 start, class_243 direction, Color color, Color outlineColor,
                              double length, double tipSize, double tipHeight) implements DebugShape {
        /**
         * Uses a fixed outline colour that takes the main colour's alpha, plus the RenderUtils
         * default length and tip sizes.
         */
        public DebugVector(class_243 start, class_243 direction, Color color) {
            this(start, direction, color,
                    new Color(0.08235294f, 0.2784314f, 0.20392157f, color.a()),
                    RenderUtils.DEFAULT_VECTOR_LENGTH,
                    RenderUtils.DEFAULT_VECTOR_TIP_SIZE,
                    RenderUtils.DEFAULT_VECTOR_TIP_HEIGHT);
        }

        @Override
        public void render(class_4587 matrices) {
            // The line runs from start to shaftEnd, which is derived from scaledDir and tipHeight.
            // Both triangles are drawn at end using the unscaled direction.
            class_243 scaledDir = direction.method_1029().method_1021(length);
            class_243 end = start.method_1019(scaledDir);
            class_243 shaftEnd = end.method_1020(scaledDir.method_1029().method_1021(tipHeight));

            RenderUtils.renderLine(matrices, start, shaftEnd, color.r(), color.g(), color.b(), color.a());
            // The triangle is filled in color first, then drawn again in outlineColor.
            RenderUtils.renderFilledTriangle(matrices, end, direction, tipSize, tipHeight, color.r(), color.g(), color.b(), color.a());
            RenderUtils.renderTriangle(matrices, end, direction, tipSize, tipHeight, outlineColor.r(), outlineColor.g(), outlineColor.b(), outlineColor.a());
        }
    }

    /**
     * Components are floats passed unchanged to RenderUtils. GREEN has alpha 0.75, while the other
     * presets are opaque.
     */
    @Environment(EnvType.CLIENT)
    public record Color(float r, float g, float b, float a) {
        public static final Color RED = new Color(1.0f, 0.0f, 0.0f, 1.0f);
        public static final Color GREEN = new Color(0.0f, 1.0f, 0.0f, 0.75f);
        public static final Color BLUE = new Color(0.0f, 0.0f, 1.0f, 1.0f);
        public static final Color WHITE = new Color(1.0f, 1.0f, 1.0f, 1.0f);
        public static final Color YELLOW = new Color(1.0f, 1.0f, 0.0f, 1.0f);
    }

    /**
     * Unlike the short DebugVector constructor, the default outline here is opaque whatever the
     * main colour's alpha.
     */
    @Environment(EnvType.CLIENT)
    public static class VectorBuilder {
        /**
         * add() writes "default" into this same list, so a second add on the same builder keeps
         * that tag.
         */
        private List<String> tags = new ArrayList<>();
        private class_243 start;
        private class_243 direction;
        private Color color = Color.GREEN;
        private Color outlineColor = new Color(0.08235294f, 0.2784314f, 0.20392157f, 1.0f);
        private double length = RenderUtils.DEFAULT_VECTOR_LENGTH;
        private double tipSize = RenderUtils.DEFAULT_VECTOR_TIP_SIZE;
        private double tipHeight = RenderUtils.DEFAULT_VECTOR_TIP_HEIGHT;

        public VectorBuilder(class_243 start, class_243 direction) {
            this.start = start;
            this.direction = direction;
        }

        public VectorBuilder tag(String tag) {
            tags.add(tag);
            return this;
        }

        /**
         * Duplicates are allowed here; addShapeWithTags skips any tag the shape already has.
         */
        public VectorBuilder tags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        /**
         * Each call builds a new record. If one with equal values already exists, it only gains
         * the missing tags.
         */
        public void add() {
            if (tags.isEmpty()) {
                tags.add("default");
            }
            DebugVector vector = new DebugVector(start, direction, color, outlineColor, length, tipSize, tipHeight);
            addShapeWithTags(vector, tags);
        }

        public VectorBuilder color(Color color) {
            this.color = color;
            return this;
        }

        public VectorBuilder outlineColor(Color color) {
            this.outlineColor = color;
            return this;
        }

        public VectorBuilder length(double length) {
            this.length = length;
            return this;
        }

        public VectorBuilder tipSize(double tipSize) {
            this.tipSize = tipSize;
            return this;
        }

        public VectorBuilder tipHeight(double tipHeight) {
            this.tipHeight = tipHeight;
            return this;
        }
    }

    /**
     * Nothing is stored until add() is called on the returned builder.
     */
    public static VectorBuilder vector(class_243 start, class_243 direction) {
        return new VectorBuilder(start, direction);
    }

    @Environment(EnvType.CLIENT)
    public static class BoxBuilder {
        private List<String> tags = new ArrayList<>();
        private class_238 box;
        /**
         * Boxes are red unless color() is called.
         */
        private Color color = Color.RED;

        public BoxBuilder(class_238 box) {
            this.box = box;
        }

        public BoxBuilder tag(String tag) {
            tags.add(tag);
            return this;
        }

        public BoxBuilder tags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public void add() {
            if (tags.isEmpty()) {
                tags.add("default");
            }
            DebugBox box = new DebugBox(this.box, color);
            addShapeWithTags(box, tags);
        }

        public BoxBuilder color(Color color) {
            this.color = color;
            return this;
        }
    }

    public static BoxBuilder box(class_238 box) {
        return new BoxBuilder(box);
    }

    private static void addShapeWithTags(DebugShape shape, List<String> tags) {
        // The builder's list stays mutable, so tags are copied in. Shapes are map keys, and records
        // compare by value, so an identical shape added again gains only the tags it lacks, and a
        // tag lists it once, keeping the two indexes mirrored.
        List<String> shapeTags = shapeToTags.computeIfAbsent(shape, k -> new ArrayList<>());
        // Tag order is preserved, and the first tag in shapeTags is the one listShapes indexes
        // under.
        for (String tag : tags) {
            if (!shapeTags.contains(tag)) {
                shapeTags.add(tag);
                tagToShapes.computeIfAbsent(tag, k -> new ArrayList<>()).add(shape);
            }
        }
    }

    /**
     * Removes every shape carrying the tag from all its other tags too. A box tagged grim_hitboxes
     * and target disappears from the target list when grim_hitboxes is cleared, and target goes
     * away if it is left empty.
     */
    public static void clear(String tag) {
        logDebugState("Before clearing tag: " + tag);
        List<DebugShape> shapes = tagToShapes.remove(tag);
        if (shapes != null) {
            List<DebugShape> shapesToRemove = new ArrayList<>(shapes);
            for (DebugShape shape : shapesToRemove) {
                // List.remove drops the first equal element, and addShapeWithTags keeps at most
                // one copy per list.
                tagToShapes.values().forEach(list -> list.remove(shape));
                shapeToTags.remove(shape);
            }
            // Dropping empty lists makes tagToShapes.get return null for tags with no shapes,
            // which the null checks elsewhere rely on.
            tagToShapes.values().removeIf(List::isEmpty);
        }
        logDebugState("After clearing tag: " + tag);
    }

    /**
     * Snapshots and currentSnapshot are left as they are.
     */
    public static void clearAll() {
        shapeToTags.clear();
        tagToShapes.clear();
    }

    /**
     * Filtering runs on every call. HashMap key order is unspecified, so draw order is not fixed.
     */
    public static void render(class_4587 matrices) {
        shapeToTags.keySet().stream()
                .filter(DebugFilterSystem::shouldRenderShape)
                .forEach(shape -> shape.render(matrices));
    }

    /**
     * An unknown shape gets an immutable empty list; otherwise the live tag list is returned.
     */
    public static List<String> getTagsForShape(DebugShape shape) {
        return shapeToTags.getOrDefault(shape, Collections.emptyList());
    }

    /**
     * The index counts only shapes of shapeType within the tag's list. For [box A, vector V, box
     * B] with DebugBox, index 1 is B. Only this tag is removed, so the shape survives under any
     * other tags.
     */
    public static <T extends DebugShape> boolean deleteShape(String tag, Class<T> shapeType, int index) {
        List<DebugShape> tagShapes = tagToShapes.get(tag);
        if (tagShapes != null) {
            List<T> typedShapes = tagShapes.stream()
                    .filter(shapeType::isInstance)
                    .map(shapeType::cast)
                    .collect(Collectors.toList());

            if (index >= 0 && index < typedShapes.size()) {
                T shape = typedShapes.get(index);
                tagShapes.remove(shape);
                List<String> tags = shapeToTags.get(shape);
                // This list is never null here, because the shape came from the mirrored tag list.
                tags.remove(tag);
                if (tags.isEmpty()) {
                    shapeToTags.remove(shape);
                }
                if (tagShapes.isEmpty()) {
                    tagToShapes.remove(tag);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Each matching shape gives one line listing all its tags, joined by commas.
     */
    public static <T extends DebugShape> List<String> listShapes(Class<T> shapeType) {
        List<String> shapeList = new ArrayList<>();
        for (Map.Entry<DebugShape, List<String>> entry : shapeToTags.entrySet()) {
            DebugShape shape = entry.getKey();
            if (shapeType.isInstance(shape)) {
                List<String> tags = entry.getValue();
                // The index shown is the one deleteShape takes for the shape's first tag, so a
                // listed default shape is removed by its printed index.
                shapeList.add(formatShapeInfo(String.join(",", tags), getShapeIndex(shape, shapeType), shape));
            }
        }
        return shapeList;
    }

    private static <T extends DebugShape> int getShapeIndex(DebugShape shape, Class<T> shapeType) {
        // Counted like deleteShape: among the shapes of the type under the tag, in insertion order.
        List<T> tagShapesOfType = tagToShapes.get(shapeToTags.get(shape).get(0)).stream()
                .filter(shapeType::isInstance)
                .map(shapeType::cast)
                .collect(Collectors.toList());
        return tagShapesOfType.indexOf(shape);
    }

    /**
     * The literal tag "all" selects every shape of the type, so a tag named "all" cannot be
     * cleared through this method.
     */
    public static <T extends DebugShape> int clearShapes(String tag, Class<T> shapeType) {
        if (tag.equals("all")) {
            int count = 0;
            List<DebugShape> shapesToRemove = new ArrayList<>();
            for (DebugShape shape : shapeToTags.keySet()) {
                if (shapeType.isInstance(shape)) {
                    shapesToRemove.add(shape);
                    count++;
                }
            }
            // Removes whole shapes, then drops any tag lists left empty. The count is the number
            // of distinct shapes removed.
            shapesToRemove.forEach(shape -> {
                shapeToTags.remove(shape);
                tagToShapes.values().forEach(list -> list.remove(shape));
            });
            tagToShapes.values().removeIf(List::isEmpty);
            return count;
        }

        // Only this tag is removed from each matching shape, and a shape is dropped only when it
        // has no tags left.
        List<DebugShape> tagShapes = tagToShapes.get(tag);
        if (tagShapes != null) {
            List<DebugShape> shapesToRemove = tagShapes.stream()
                    .filter(shapeType::isInstance)
                    .collect(Collectors.toList());
            shapesToRemove.forEach(shape -> {
                tagShapes.remove(shape);
                List<String> tags = shapeToTags.get(shape);
                tags.remove(tag);
                if (tags.isEmpty()) {
                    shapeToTags.remove(shape);
                }
            });
            if (tagShapes.isEmpty()) {
                tagToShapes.remove(tag);
            }
            return shapesToRemove.size();
        }
        return 0;
    }

    /**
     * Coordinates print with two decimals. For tags "a,b" and index 0, a box line begins "Box
     * a,b-0:".
     */
    private static String formatShapeInfo(String tag, int index, DebugShape shape) {
        if (shape instanceof DebugBox box) {
            return String.format("Box %s-%d: (%.2f, %.2f, %.2f) to (%.2f, %.2f, %.2f)",
                    tag, index,
                    box.box().field_1323, box.box().field_1322, box.box().field_1321,
                    box.box().field_1320, box.box().field_1325, box.box().field_1324);
        } else if (shape instanceof DebugVector vector) {
            return String.format("Vector %s-%d: Origin: (%.2f, %.2f, %.2f), Direction: (%.2f, %.2f, %.2f)",
                    tag, index,
                    vector.start().field_1352, vector.start().field_1351, vector.start().field_1350,
                    vector.direction().field_1352, vector.direction().field_1351, vector.direction().field_1350);
        }
        return "Unknown shape type";
    }
}
