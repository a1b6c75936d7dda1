/*
 * Holds placed blocks in memory, keyed by position, with at most one block per position. It does
 * not persist anything by itself: saveAll writes every held block to a repository, and loadAll
 * replaces the contents with what a repository returns.
 */
package io.github.rendavik.monolithAPI.api

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.storage.repository.BlockRepository
import io.github.rendavik.monolithAPI.vec3i.Vec3i

class BlockStorage {

	private val placedBlocks = mutableMapOf<Vec3i, PlacedBlock>()

	operator fun get(position: Vec3i): PlacedBlock? = placedBlocks[position]
	operator fun contains(position: Vec3i) = placedBlocks.containsKey(position)

	fun put(position: Vec3i, definition: BlockDefinition) {
		put(block = PlacedBlock(
			position,
			definition,
		))
	}

	fun put(block: PlacedBlock) {
		// Putting a block at an occupied position replaces the earlier block.
		placedBlocks[block.position] = block
	}

	fun remove(block: PlacedBlock) = remove(block.position)
	fun remove(position: Vec3i) {
		placedBlocks.remove(position)
	}

	/**
	 * This is a live view of the map, not a copy, so changing the storage while iterating it would
	 * throw ConcurrentModificationException.
	 */
	fun values(): Collection<PlacedBlock> = placedBlocks.values

	fun saveAll(repository: BlockRepository) {
		repository.saveAll(values())
	}
	fun loadAll(repository: BlockRepository) {
		// Cleared first, so blocks absent from the repository do not survive a reload.
		placedBlocks.clear()
		repository.load().forEach { put(it) }
	}

}
