package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import org.bukkit.inventory.ItemStack

/**
 * Base interface for Monolith events related to an item.
 *
 * [item] is mutable: listeners may replace or clear it via setter.
 */
interface MonolithNullableItemEvent: MonolithEvent {
    /**
     * The item involved in the event. May be `null` if no item is present.
     * When set to a non-null value, the provided item becomes the item for this event.
     * Setting to `null` removes the item context for the event.
     */
    var item: ItemStack?
}
