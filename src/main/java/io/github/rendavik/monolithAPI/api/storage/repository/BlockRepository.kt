/*
 * Declares storage for placed blocks: loading all of them, saving one or many, and deleting by
 * position alone; implementations are AutoCloseable and can be closed after use.
 */
package io.github.rendavik.monolithAPI.api.storage.repository

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.vec3i.Vec3i

interface BlockRepository : AutoCloseable {

    fun load(): List<PlacedBlock>

    fun save(block: PlacedBlock)

    fun delete(position: Vec3i)

    fun saveAll(blocks: Collection<PlacedBlock>)
}
