package net.minecraft;

/** Stand-in for an identifier (Identifier): namespace and path, with value equality. */
public class class_2960 {
    private final String namespace;
    private final String path;

    /**
     * The game validates namespace and path characters; nothing here does.
     */
    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
