package net.minecraft;

/** Stand-in for a render layer (RenderLayer): only its name is kept. */
public class class_1921 {
    private static final class_1921 LINES = new class_1921("lines");

    final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23594() {
        return LINES;
    }

    /**
     * Only the name is kept; the game's layer also keeps the format, mode and phases.
     */
    public static class_1921 method_24049(String name, class_293 vertexFormat, class_293.class_5596 drawMode,
                                          int expectedBufferSize, boolean hasCrumbling, boolean translucent,
                                          class_4688 phases) {
        return new class_1921(name);
    }

    /** Stand-in for a layer's render phases (MultiPhaseParameters) and their builder. */
    public static class class_4688 {
        public static class_4689 method_23598() {
            return new class_4689();
        }

        /**
         * Setters ignore their argument and build returns empty phases; the game records each as
         * render state.
         */
        public static class class_4689 {
            public class_4689 method_34578(class_4668 program) {
                return this;
            }

            public class_4689 method_34577(class_4668 texture) {
                return this;
            }

            public class_4689 method_23615(class_4668 transparency) {
                return this;
            }

            public class_4689 method_23604(class_4668 depthTest) {
                return this;
            }

            public class_4689 method_23603(class_4668 cull) {
                return this;
            }

            public class_4689 method_23608(class_4668 lightmap) {
                return this;
            }

            public class_4689 method_23611(class_4668 overlay) {
                return this;
            }

            public class_4689 method_23616(class_4668 writeMask) {
                return this;
            }

            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688();
            }
        }
    }
}
