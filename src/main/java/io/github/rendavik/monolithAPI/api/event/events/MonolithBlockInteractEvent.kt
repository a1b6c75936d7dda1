/*
 * Describes a player acting on a placed block, recording which Bukkit Action occurred, an optional
 * item and a cancel flag.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithBlockEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithNullableItemEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithPlayerEvent

import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.inventory.ItemStack

/**
 * The player and action are required and fixed; item defaults to null and stays a var so listeners
 * can swap it, and isCancelled starts false.
 */
class MonolithBlockInteractEvent(
    override val placedBlock: PlacedBlock,
    override val player: Player,
    val action: Action,
    override var item: ItemStack? = null,
    override var isCancelled: Boolean = false
) : MonolithBlockEvent, MonolithPlayerEvent, MonolithNullableItemEvent, CancellableEvent
