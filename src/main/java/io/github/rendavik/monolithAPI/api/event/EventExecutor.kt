/*
 * Single-method handler for one MonolithEvent subtype, writable as a lambda.
 */
package io.github.rendavik.monolithAPI.api.event

fun interface EventExecutor<T : MonolithEvent> {
    fun execute(event: T)
}
