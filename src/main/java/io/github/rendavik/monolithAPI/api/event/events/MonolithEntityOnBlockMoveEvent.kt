/*
 * Describes an entity moving while on a placed block, carrying the starting and ending locations
 * and a cancel flag.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithBlockEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithEntityEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithMoveEvent

import org.bukkit.Location
import org.bukkit.entity.Entity

/**
 * Block, entity, from and to are all required and read-only; only isCancelled can change, and it
 * starts at false.
 */
class MonolithEntityOnBlockMoveEvent(
    override val placedBlock: PlacedBlock,
    override val entity: Entity,
    override val from: Location,
    override val to: Location,
    override var isCancelled: Boolean = false
) : MonolithBlockEvent, MonolithEntityEvent, MonolithMoveEvent, CancellableEvent
