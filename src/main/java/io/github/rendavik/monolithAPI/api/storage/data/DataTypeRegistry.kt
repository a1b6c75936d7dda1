/*
 * Keeps one DataType per identifier and looks types up by identifier. registerBasic adds the int,
 * string, UUID and double types, and getTypes exposes everything registered.
 */
package io.github.rendavik.monolithAPI.api.storage.data

import io.github.rendavik.monolithAPI.api.storage.data.types.DoubleDataType
import io.github.rendavik.monolithAPI.api.storage.data.types.IntDataType
import io.github.rendavik.monolithAPI.api.storage.data.types.StringDataType
import io.github.rendavik.monolithAPI.api.storage.data.types.UUIDDataType
import io.github.rendavik.monolithAPI.identifier.Identifier

class DataTypeRegistry {
    private val typeMap: MutableMap<Identifier, DataType<*>> = mutableMapOf()

    fun register(type: DataType<*>) {
        // Registering the same identifier twice throws IllegalArgumentException, so a second
        // registerBasic call on one registry fails.
        require(!typeMap.containsKey(type.identifier)) { "DataType '${type.identifier}' already registered." }
        typeMap[type.identifier] = type
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(identifier: Identifier): DataType<T>? {
        // The cast checks only for DataType, not T, so asking for the wrong T is not caught here.
        return typeMap[identifier] as? DataType<T>
    }

    fun registerBasic() {
        register(IntDataType)
        register(StringDataType)
        register(UUIDDataType)
        register(DoubleDataType)
    }

    fun getTypes(): Collection<DataType<*>> = typeMap.values
}
