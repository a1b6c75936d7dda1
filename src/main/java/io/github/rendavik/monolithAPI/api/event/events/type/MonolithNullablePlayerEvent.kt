package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import org.bukkit.entity.Player

/**
 * Player-related event where no player may be involved, so handle null.
 */
interface MonolithNullablePlayerEvent: MonolithEvent {
    /**
     * The Bukkit player involved in the event.
     * May be null.
     */
    val player: Player?
}
