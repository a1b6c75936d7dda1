/*
 * Flat storage record of a placed block: world UUID, coordinates, identifier.
 */
package io.github.rendavik.monolithAPI.api.data

import java.util.UUID

data class SerializedBlock(
    val world: UUID,
    val x: Int,
    val y: Int,
    val z: Int,
    val identifier: String
)
