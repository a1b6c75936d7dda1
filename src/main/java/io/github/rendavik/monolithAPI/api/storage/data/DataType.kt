/*
 * Converts values of one kind to and from strings, named by an identifier.
 */
package io.github.rendavik.monolithAPI.api.storage.data

import io.github.rendavik.monolithAPI.identifier.Identifier

interface DataType<T : Any> {
    val identifier: Identifier

    fun serialize(value: T): String

    fun deserialize(value: String): T
}
