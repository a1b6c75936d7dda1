/*
 * Gives listeners the block API alongside the data type registry.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.BlockAPI
import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import io.github.rendavik.monolithAPI.api.storage.data.DataTypeRegistry

/**
 * The JvmName annotation makes Java read the registry as registry(), not getRegistry().
 */
class MonolithRegisterDataTypesEvent(
    val api: BlockAPI,
    @get:JvmName("registry")
    val registry: DataTypeRegistry
) : MonolithEvent
