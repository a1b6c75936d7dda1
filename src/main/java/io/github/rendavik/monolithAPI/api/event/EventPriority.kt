/*
 * Handler priority levels, declared in order from LOWEST to MONITOR.
 */
package io.github.rendavik.monolithAPI.api.event

enum class EventPriority {
    LOWEST,
    LOW,
    NORMAL,
    HIGH,
    HIGHEST,
    MONITOR
}
