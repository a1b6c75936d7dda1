/*
 * Turns Bukkit and Paper world events into Monolith events for positions that hold a placed block,
 * found in api.storage by block coordinates. Move and interact handlers dispatch a Monolith event
 * and copy its cancellation onto the Bukkit event. Place and break hand off to api.blocks and
 * cancel the Bukkit event when that returns null. The explosion handler runs at MONITOR priority
 * and takes refused blocks out of the blast.
 */
package io.github.rendavik.monolithAPI.api.event.bukkit

import io.github.rendavik.monolithAPI.api.BlockAPI
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.MonolithBlockInteractEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithEntityOnBlockMoveEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithPlayerOnBlockMoveEvent
import io.github.rendavik.monolithAPI.vec3i.utils.toVec3i
import io.papermc.paper.event.entity.EntityMoveEvent

import org.bukkit.GameMode
import org.bukkit.block.Block
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent
import org.bukkit.event.entity.EntityExplodeEvent
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.event.player.PlayerMoveEvent

class BukkitEventsListener(
    val api: BlockAPI
) : Listener {


    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    fun onPlayerMove(event: PlayerMoveEvent) {
        // Samples 0.1 below the feet so the block stood on is found even on its exact top face:
        // standing at y = 64.0 checks 63.9, which is block 63.
        val underPlayer = event.player.location.subtract(0.0, 0.1, 0.0).block

        val placedBlock = underPlayer.toPlacedBlock() ?: return

        val monoEvent = api.events.dispatch(
            MonolithPlayerOnBlockMoveEvent(
                placedBlock,
                event.player,
                event.from,
                event.to
            )
        )

        // Only ever sets cancellation; ignoreCancelled already skips events that were cancelled
        // earlier.
        if (monoEvent.isCancelled) event.isCancelled = true
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    fun onEntityMove(event: EntityMoveEvent) {
        val underEntity = event.entity.location.subtract(0.0, 0.1, 0.0).block

        val placedBlock = underEntity.toPlacedBlock() ?: return

        val monoEvent = api.events.dispatch(
            MonolithEntityOnBlockMoveEvent(
                placedBlock,
                event.entity,
                event.from,
                event.to
            )
        )

        if (monoEvent.isCancelled) event.isCancelled = true
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    fun onInteractBlock(event: PlayerInteractEvent) {
        // clickedBlock is null for clicks in the air, which return here.
        val placedBlock = event.clickedBlock?.toPlacedBlock() ?: return

        val monoEvent = api.events.dispatch(
            MonolithBlockInteractEvent(
                placedBlock,
                event.player,
                event.action,
                event.item
            )
        )

        if (monoEvent.isCancelled) event.isCancelled = true
    }

    @EventHandler(priority = EventPriority.NORMAL)
    fun onPlaceBlock(event: BlockPlaceEvent) {
        // Checked by hand because this handler does not set ignoreCancelled.
        if (event.isCancelled) return

        val item = event.itemInHand
        // Items that api.items does not recognise are left to vanilla placement.
        val itemDef = api.items.fromItem(item) ?: return

        val placedBlock = api.blocks.place(event.blockPlaced.toVec3i(), itemDef, event.player)
        // A null result means the placement was refused, so the vanilla block is not placed
        // either.
        if (placedBlock == null) {
            event.isCancelled = true
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    fun onBreakBlock(event: BlockBreakEvent) {
        if (event.isCancelled) return

        val placedBlock = event.block.toPlacedBlock() ?: return

        // Vanilla drops are turned off; destroy gets a third argument that is true only outside
        // creative mode.
        event.isDropItems = false;
        val destroyed =
            api.blocks.destroy(placedBlock, event.player, event.player.gameMode != GameMode.CREATIVE)

        if (destroyed == null) {
            event.isCancelled = true
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    fun onExplodeBlock(event: EntityExplodeEvent) {
        if (event.isCancelled) return

        // Loops over a copy because matching blocks are removed from the live list inside the
        // loop.
        for (block in event.blockList().toList()) {
            val placedBlock = block.toPlacedBlock() ?: continue

            // Restore the block when its destruction was refused, and keep the explosion off it
            api.blocks.destroy(placedBlock, event.entity, false) ?: run {
                api.blocks.placeForced(placedBlock)
                event.blockList().remove(block)
            }
        }
    }

    private fun Block.toPlacedBlock(): PlacedBlock? {
        // Returns null when no placed block is stored at this block's coordinates.
        return api.storage.get(this.toVec3i());
    }
}
