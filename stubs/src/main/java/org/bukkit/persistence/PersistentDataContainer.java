// Stand-in for the server API (Paper/Bukkit), written from what this plugin calls; not the real server.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    /** A copy of another container, or an empty one for null. */
    public PersistentDataContainer(PersistentDataContainer other) {
        if (other != null) values.putAll(other.values);
    }

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, type.toPrimitive(value));
    }

    /** True when the key holds a value of that type's primitive. */
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getPrimitiveType().isInstance(values.get(key));
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value == null) return null;
        if (!has(key, type)) throw new IllegalArgumentException("The value at " + key + " is not of the given type");
        return type.fromPrimitive(type.getPrimitiveType().cast(value));
    }

    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    public Set<NamespacedKey> getKeys() {
        return new HashSet<>(values.keySet());
    }
}
