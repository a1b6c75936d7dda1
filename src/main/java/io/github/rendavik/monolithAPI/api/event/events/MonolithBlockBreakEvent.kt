/*
 * Carries the data for breaking a placed block: the block, an optional entity, an optional item
 * and a cancel flag that listeners may set.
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
 * Entity and item default to null and isCancelled to false; item is a var, so a listener can
 * replace or clear it after construction.
 */
class MonolithBlockBreakEvent(
    override val placedBlock: PlacedBlock,
    override val entity: Entity? = null,
    override var item: ItemStack? = null,
    override var isCancelled: Boolean = false
) : MonolithBlockEvent, MonolithNullableEntityEvent, MonolithNullableItemEvent, CancellableEvent
