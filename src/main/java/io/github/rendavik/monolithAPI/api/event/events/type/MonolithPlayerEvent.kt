package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import org.bukkit.entity.Player

/**
 * Base interface for Monolith events related to a player.
 */
interface MonolithPlayerEvent : MonolithEvent {
    /**
     * The player who triggered this event.
     */
    val player: Player
}
