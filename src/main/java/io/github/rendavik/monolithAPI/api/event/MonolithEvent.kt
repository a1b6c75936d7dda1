/*
 * Marker interface bounding the event types that executors and listeners accept.
 */
package io.github.rendavik.monolithAPI.api.event

interface MonolithEvent
