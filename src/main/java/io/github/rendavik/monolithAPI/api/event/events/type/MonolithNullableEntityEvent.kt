package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import org.bukkit.entity.Entity

/**
 * Entity-related event that may occur with no entity involved at all.
 */
interface MonolithNullableEntityEvent: MonolithEvent {
    /**
     * The entity involved in the event.
     * May be null.
     */
    val entity: Entity?
}
