/*
 * Passes strings through unchanged in both directions under the identifier "string", so stored
 * text comes back exactly as written.
 */
package io.github.rendavik.monolithAPI.api.storage.data.types

import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.identifier.Identifier

object StringDataType : DataType<String> {

    override val identifier: Identifier = Identifier.monolith("string")

    override fun serialize(value: String): String = value

    override fun deserialize(value: String): String = value
}
