/*
 * Places and removes custom blocks while keeping the world, the in-memory storage and the
 * repository in step. The plain variants first dispatch a cancellable event and stop if it is
 * cancelled. The forced variants skip events and apply the change directly.
 */
package io.github.rendavik.monolithAPI.api

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockBreakEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockDropEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockPlaceEvent
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import org.bukkit.Material
import org.bukkit.entity.Entity
import org.bukkit.entity.Player

class BlockPlacement(private val api: BlockAPI) {

	fun place(position: Vec3i, definition: BlockDefinition, player: Player): PlacedBlock? {
		return place(PlacedBlock(position, definition), player)
	}

	fun place(
		block: PlacedBlock,
		player: Player,
	): PlacedBlock? {
		// dispatch hands back the event after listeners have run; if it was cancelled, nothing in
		// the world or storage has changed.
		val event = api.events.dispatch(MonolithBlockPlaceEvent(block, player))
		if (event.isCancelled)
			return null

		return placeForced(block)
	}

	fun placeForced(
		position: Vec3i,
		definition: BlockDefinition
	): PlacedBlock {
		return placeForced(PlacedBlock(position, definition, true))
	}

	fun placeForced(
		block: PlacedBlock
	): PlacedBlock {
		val position = block.position
		// The world block is changed first, then memory, then the repository, which is saved one
		// block per call.
		position.toBlock().setType(block.definition.material, true)
		api.storage.put(block)
		api.repository.save(block)
		return block
	}

	// Returns null when the break event was cancelled, false when no block is stored at the position.
	@JvmOverloads
	fun destroy(position: Vec3i, entity: Entity? = null, dropItem: Boolean = true, applyPhysics: Boolean = true): Boolean? {
		val block = api.storage.get(position)
			?: return false

		val breakEvent = api.events.dispatch(
			MonolithBlockBreakEvent(
				block,
				entity,
				api.items.toItem(block.definition)
			)
		)
		if (breakEvent.isCancelled)
			return null
		// Read from the event, so a listener can swap or null out the item that drops.
		val item = breakEvent.item

		// Removal happens before the drop event, so cancelling the drop still leaves the block
		// destroyed.
		destroyForced(position, applyPhysics)

		if (dropItem) {
			val dropEvent = api.events.dispatch(
				MonolithBlockDropEvent(block, item, entity)
			)
			if (!dropEvent.isCancelled) {
				// This drops at the block's centre; a block at (10, 64, -3) drops at (10.5, 64.5,
				// -2.5).
				val center = position.toLocation().add(0.5, 0.5, 0.5)
				// A null item after the drop event means nothing is dropped.
				dropEvent.item?.let { position.world.dropItem(center, it) }
			}
		}
		return true
	}

	@JvmOverloads
	fun destroy(
		block: PlacedBlock,
		entity: Entity? = null,
		dropItem: Boolean = true,
		applyPhysics: Boolean = true
	): Boolean? {
		return destroy(position = block.position, entity = entity, dropItem = dropItem, applyPhysics = applyPhysics)
	}

	@JvmOverloads
	fun destroyForced(
		position: Vec3i,
		applyPhysics: Boolean = true,
	): Boolean {
		position.world.getBlockAt(position.x, position.y, position.z).setType(Material.AIR, applyPhysics)
		api.storage.remove(position)
		api.repository.delete(position)
		// Returns true even when no custom block was stored there, unlike destroy, which returns
		// false in that case.
		return true
	}

	fun destroyForced(
		block: PlacedBlock,
		applyPhysics: Boolean = true,
	): Boolean {
		return destroyForced(block.position, applyPhysics = applyPhysics)
	}
}
