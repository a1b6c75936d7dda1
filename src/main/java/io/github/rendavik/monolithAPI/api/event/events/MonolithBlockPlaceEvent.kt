/*
 * Describes a player placing a block, with a cancel flag that listeners may set.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithBlockEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithPlayerEvent

import org.bukkit.entity.Player

/**
 * Both block and player are required and read-only; only isCancelled is mutable, and it starts
 * false.
 */
class MonolithBlockPlaceEvent(
    override val placedBlock: PlacedBlock,
    override val player: Player,
    override var isCancelled: Boolean = false
) : MonolithBlockEvent, MonolithPlayerEvent, CancellableEvent
