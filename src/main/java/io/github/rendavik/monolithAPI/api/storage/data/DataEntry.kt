/*
 * Pairs a stored value with the DataType that serializes it.
 */
package io.github.rendavik.monolithAPI.api.storage.data

data class DataEntry<T : Any>(val type: DataType<T>, var value: T)
