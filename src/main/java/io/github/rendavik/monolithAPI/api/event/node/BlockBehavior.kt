/*
 * Per-block event node whose dispatch runs only listeners registered on this node.
 */
package io.github.rendavik.monolithAPI.api.event.node

import io.github.rendavik.monolithAPI.api.event.MonolithEvent

class BlockBehavior : EventNode() {
    internal fun dispatch(event: MonolithEvent): MonolithEvent {
        return dispatchLocal(event)
    }
}
