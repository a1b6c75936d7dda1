/*
 * Describes a drop from a placed block, with the dropped item, an optional entity and a cancel
 * flag.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithBlockEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithNullableEntityEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithNullableItemEvent

import org.bukkit.entity.Entity
import org.bukkit.inventory.ItemStack

/**
 * Unlike the break event, item has no default and comes second, so callers must pass it even when
 * it is null; entity defaults to null and isCancelled to false.
 */
class MonolithBlockDropEvent(
    override val placedBlock: PlacedBlock,
    override var item: ItemStack?,
    override val entity: Entity? = null,
    override var isCancelled: Boolean = false
) : MonolithBlockEvent, MonolithNullableItemEvent, MonolithNullableEntityEvent, CancellableEvent
