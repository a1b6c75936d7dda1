/*
 * Stores typed values under identifiers and tracks whether they changed. set, remove and clear
 * raise the dirty flag only when they change something. load fills in stored values without
 * raising it, and markClean lowers it. get checks the stored DataType against the key's type
 * before casting.
 */
package io.github.rendavik.monolithAPI.api.storage.data

import io.github.rendavik.monolithAPI.identifier.Identifier

class DataContainer {
    private val values: MutableMap<Identifier, DataEntry<*>> = mutableMapOf()
    var dirty: Boolean = false
        private set

    fun <T : Any> set(key: DataKey<T>, value: T) {
        values[key.identifier] = DataEntry(key.type, value)
        dirty = true
    }

    fun <T : Any> get(key: DataKey<T>): T? {
        val entry = values[key.identifier] ?: return null
        // A key with the same identifier but a different DataType fails here with
        // IllegalArgumentException, not with a later ClassCastException.
        require(entry.type == key.type) { "Stored type '${entry.type.identifier}' does not match '${key.type.identifier}'." }
        @Suppress("UNCHECKED_CAST")
        return entry.value as T
    }

    fun <T : Any> getOrDefault(key: DataKey<T>, default: T): T {
        // The default applies only when the key is absent; a type mismatch still throws from get.
        return get(key) ?: default
    }

    fun contains(key: DataKey<*>): Boolean = key.identifier in values

    fun remove(key: DataKey<*>) {
        // Removing an absent key leaves dirty unchanged.
        if (values.remove(key.identifier) != null) {
            dirty = true
        }
    }

    fun clear() {
        if (values.isNotEmpty()) {
            values.clear()
            dirty = true
        }
    }

    /**
     * Returns the backing map itself, so later changes to the container show through it.
     */
    internal fun entries(): Map<Identifier, DataEntry<*>> = values

    // Loads a stored value without marking the container dirty.
    internal fun <T : Any> load(key: Identifier, type: DataType<T>, value: T) {
        values[key] = DataEntry(type, value)
    }

    internal fun markClean() {
        dirty = false
    }
}
