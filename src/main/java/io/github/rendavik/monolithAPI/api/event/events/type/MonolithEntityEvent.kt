package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import org.bukkit.entity.Entity

/**
 * Base interface for Monolith events related to an entity.
 */
interface MonolithEntityEvent : MonolithEvent {
    /**
     * The entity involved in the event.
     */
    val entity: Entity
}
