package io.github.rendavik.monolithAPI.api.event.node

import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithBlockEvent

open class GlobalEventBus : EventNode() {

    /**
     * Fires the specified event and delegates to local listeners and block behaviors.
     *
     * This function first executes registered listeners on this bus via [dispatchLocal], then
     * if the event implements [MonolithBlockEvent], delegates to the block behavior of the relevant
     * placed block by invoking its behavior's dispatch method.
     *
     * @param event The event instance to dispatch.
     * @return The same [event] instance after dispatch (useful to access mutated state such as cancellation).
     */
    fun <T : MonolithEvent> dispatch(event: T): T {
        // Bus listeners run before block behavior listeners, so cancellation set here is visible
        // there.
        dispatchLocal(event)

        if (event is MonolithBlockEvent) {
            val def = event.placedBlock.definition
            // The same instance is mutated, so the returned value is not needed.
            def.behavior().dispatch(event)
        }
        return event
    }
}
