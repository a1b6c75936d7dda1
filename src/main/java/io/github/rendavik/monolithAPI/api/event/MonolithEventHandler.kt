package io.github.rendavik.monolithAPI.api.event

/**
 * Marks a MonolithListener method that EventNode.register(listener) subscribes to its one event
 * parameter.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MonolithEventHandler(
    val priority: EventPriority = EventPriority.NORMAL,
    val ignoreCancelled: Boolean = true
)
