package io.github.rendavik.monolithAPI.api.event.events.type

/**
 * A Monolith event that can be cancelled.
 */
interface CancellableEvent {
    /**
     * Whether this event has been cancelled.
     *
     * When set to `true` inside a listener, listeners registered with `ignoreCancelled = true` (default)
     * will be skipped by the dispatch loop.
     */
    var isCancelled: Boolean
}
