/*
 * Hands listeners the block API together with a block repository.
 */
package io.github.rendavik.monolithAPI.api.event.events

import io.github.rendavik.monolithAPI.api.BlockAPI
import io.github.rendavik.monolithAPI.api.event.MonolithEvent
import io.github.rendavik.monolithAPI.api.storage.repository.BlockRepository

/**
 * Java callers get the repository through repository() rather than getRepository().
 */
class MonolithLoadRepositoryEvent(
    val api: BlockAPI,
    @get:JvmName("repository")
    val repository: BlockRepository
) : MonolithEvent
