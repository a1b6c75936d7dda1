// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.persistence;

/** Turns a complex value C into the primitive P that a container stores, and back. */
public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new Primitive<>(String.class);
    PersistentDataType<Integer, Integer> INTEGER = new Primitive<>(Integer.class);

    Class<P> getPrimitiveType();

    P toPrimitive(C complex);

    C fromPrimitive(P primitive);

    record Primitive<T>(Class<T> type) implements PersistentDataType<T, T> {
        public Class<T> getPrimitiveType() {
            return type;
        }

        public T toPrimitive(T complex) {
            return complex;
        }

        public T fromPrimitive(T primitive) {
            return primitive;
        }
    }
}
