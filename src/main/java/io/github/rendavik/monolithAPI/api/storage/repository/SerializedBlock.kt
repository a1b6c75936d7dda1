/*
 * Flat, value-compared record of a block's world UUID, integer coordinates and identifier text.
 */
package io.github.rendavik.monolithAPI.api.storage.repository

import java.util.UUID

data class SerializedBlock(
    val world: UUID,
    val x: Int,
    val y: Int,
    val z: Int,
    val identifier: String,
)
