package io.github.rendavik.monolithAPI.api.event.listener

/**
 * Marker for objects whose annotated event handler methods can be registered.
 */
interface MonolithListener
