/*
 * Pairs the block API with the block registry for listeners.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.BlockAPI
import io.github.rendavik.monolithAPI.api.BlockRegistry
import io.github.rendavik.monolithAPI.api.event.MonolithEvent

/**
 * Java callers read the registry as registry() instead of getRegistry().
 */
class MonolithRegisterEvent(
    val api: BlockAPI,
    @get:JvmName("registry")
    val registry: BlockRegistry
) : MonolithEvent
