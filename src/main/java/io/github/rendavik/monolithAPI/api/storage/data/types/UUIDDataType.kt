/*
 * Stores UUIDs as their hyphenated 36-character text form and parses them back, under the
 * identifier "uuid".
 */
package io.github.rendavik.monolithAPI.api.storage.data.types

import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.identifier.Identifier
import java.util.UUID

object UUIDDataType : DataType<UUID> {

    override val identifier: Identifier = Identifier.monolith("uuid")

    override fun serialize(value: UUID): String = value.toString()

    /**
     * Malformed text makes fromString throw IllegalArgumentException.
     */
    override fun deserialize(value: String): UUID = UUID.fromString(value)
}
