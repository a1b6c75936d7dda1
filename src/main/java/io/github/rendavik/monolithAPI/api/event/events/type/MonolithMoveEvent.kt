/*
 * Event carrying a start and an end location for a movement.
 */
package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import org.bukkit.Location

interface MonolithMoveEvent: MonolithEvent {
    val from: Location
    val to: Location
}
