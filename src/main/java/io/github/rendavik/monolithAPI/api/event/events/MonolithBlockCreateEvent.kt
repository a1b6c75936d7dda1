/*
 * Holds only the placed block, with no cancel flag or other mutable field, so listeners can read
 * it but not change it.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.event.events.type.MonolithBlockEvent

class MonolithBlockCreateEvent(
    override val placedBlock: PlacedBlock
) : MonolithBlockEvent
