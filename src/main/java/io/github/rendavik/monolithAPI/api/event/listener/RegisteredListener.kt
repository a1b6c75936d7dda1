/*
 * Holds one registration: its priority, whether it skips cancelled events, and the executor called
 * during dispatch, with lists sorted by priority ordinal.
 */
package io.github.rendavik.monolithAPI.api.event.listener

import io.github.rendavik.monolithAPI.api.event.EventExecutor
import io.github.rendavik.monolithAPI.api.event.EventPriority
import io.github.rendavik.monolithAPI.api.event.MonolithEvent

class RegisteredListener(
    val priority: EventPriority,
    val ignoreCancelled: Boolean,
    val executor: EventExecutor<MonolithEvent>,
)
