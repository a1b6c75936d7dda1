/*
 * Flat record of one value at a block position, holding its key, type identifier and string form.
 */
package io.github.rendavik.monolithAPI.api.storage.data

import io.github.rendavik.monolithAPI.identifier.Identifier
import java.util.UUID

data class SerializedBlockData(
    val world: UUID,
    val x: Int,
    val y: Int,
    val z: Int,
    val key: Identifier,
    val type: Identifier,
    val value: String
)
