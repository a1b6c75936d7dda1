/*
 * Keeps a list of listeners for each event class and runs them in priority order when an event is
 * dispatched. Each public register variant (annotation scanning, reified lambda, or Java class
 * plus executor) funnels into the internal bridge, which appends to the list and re-sorts it.
 * Dispatch looks up listeners by the event's exact runtime class, so a listener registered for a
 * supertype or interface is not called for a subclass event. Cancellation is checked before each
 * listener, so once one listener cancels, later listeners with ignoreCancelled set are skipped.
 */
package io.github.rendavik.monolithAPI.api.event.node

import io.github.rendavik.monolithAPI.api.event.EventExecutor
import io.github.rendavik.monolithAPI.api.event.EventPriority
import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import io.github.rendavik.monolithAPI.api.event.MonolithEventHandler
import io.github.rendavik.monolithAPI.api.event.events.type.CancellableEvent
import io.github.rendavik.monolithAPI.api.event.listener.MonolithListener
import io.github.rendavik.monolithAPI.api.event.listener.RegisteredListener

/**
 * Base class for Monolith Event Nodes.
 * Extend this to create custom event buses.
 */
open class EventNode {
    /**
     * Keyed by exact event class; each list is kept sorted by priority ordinal.
     */
    private val listeners = mutableMapOf<Class<out MonolithEvent>, MutableList<RegisteredListener>>()

    protected fun <T : MonolithEvent> dispatchLocal(event: T): T {
        val eventListeners = listeners[event::class.java] ?: return event

        // sortedBy iterates over a copy, so a registration made from within a listener takes
        // effect only on the next dispatch.
        for (listener in eventListeners.sortedBy { it.priority.ordinal }) {
            if (event is CancellableEvent && event.isCancelled && listener.ignoreCancelled) continue

            listener.executor.execute(event)
        }
        return event
    }

    fun register(listener: MonolithListener) {
        // Only methods declared on the listener's own class are scanned; inherited handlers are
        // not.
        for (method in listener.javaClass.declaredMethods) {
            val annotation = method.getAnnotation(MonolithEventHandler::class.java) ?: continue

            // require throws IllegalArgumentException at the first invalid handler method.
            require(method.parameterCount == 1) { "Method ${method.name} must have exactly one parameter." }

            require(method.returnType == Void.TYPE) { "Method ${method.name} must return Unit." }

            val parameter = method.parameterTypes.first()
            require(MonolithEvent::class.java.isAssignableFrom(parameter)) { "Parameter must inherit MonolithEvent." }

            // Allows non-public handler methods to be invoked through reflection.
            method.isAccessible = true

            @Suppress("UNCHECKED_CAST")
            val eventClass = parameter as Class<MonolithEvent>

            val executor = EventExecutor<MonolithEvent> { event ->
                method.invoke(listener, event)
            }

            register(eventClass, annotation.priority, annotation.ignoreCancelled, executor)
        }
    }

    /**
     * Kotlin-friendly reified registration.
     */
    inline fun <reified T : MonolithEvent> register(
        priority: EventPriority = EventPriority.NORMAL,
        ignoreCancelled: Boolean = true,
        noinline listener: (T) -> Unit
    ) {
        register(
            T::class.java,
            priority,
            ignoreCancelled,
            EventExecutor { listener(it) }
        )
    }

    /**
     * Internal typed registration bridge.
     */
    @PublishedApi
    internal fun <T : MonolithEvent> register(
        eventClass: Class<T>,
        priority: EventPriority,
        ignoreCancelled: Boolean,
        executor: EventExecutor<T>
    ) {
        val mutableListeners = listeners.getOrPut(eventClass) { mutableListOf() }
        mutableListeners.add(
            RegisteredListener(priority, ignoreCancelled, executor as EventExecutor<MonolithEvent>)
        )

        // The stable sort keeps registration order among listeners with equal priority.
        listeners[eventClass]?.let { list ->
            if (list.size > 1) list.sortBy { it.priority.ordinal }
        }
    }

    /**
     * Java-friendly explicit registration.
     * Usage: eventNode.register(Event.class, (Event e) -> {...})
     */
    @JvmOverloads
    fun <T : MonolithEvent> register(
        eventClass: Class<T>,
        listener: EventExecutor<T>,
        priority: EventPriority = EventPriority.NORMAL,
        ignoreCancelled: Boolean = true
    ) {
        register(eventClass, priority, ignoreCancelled, listener)
    }
}
