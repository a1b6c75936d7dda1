/*
 * Event tied to a placed block, which the global bus forwards to that block's behavior.
 */
package io.github.rendavik.monolithAPI.api.event.events.type

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.MonolithEvent

interface MonolithBlockEvent: MonolithEvent {
    val placedBlock: PlacedBlock
}
