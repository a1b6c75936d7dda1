/*
 * Listener interface receiving events of one MonolithEvent subtype through onEvent.
 */
package io.github.rendavik.monolithAPI.api.event

interface EventListener<T: MonolithEvent> {
    fun onEvent(event: T)
}
