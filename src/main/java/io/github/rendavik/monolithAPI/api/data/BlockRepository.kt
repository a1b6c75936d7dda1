/*
 * Persistence contract for placed blocks: load all, upsert one, delete by position, close
 * resources.
 */
package io.github.rendavik.monolithAPI.api.data

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.vec3i.Vec3i

interface BlockRepository : AutoCloseable {

    fun load(): List<PlacedBlock>

    fun save(block: PlacedBlock)

    fun delete(position: Vec3i)

}
