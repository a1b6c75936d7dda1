/*
 * Bundles the plugin's block services into one object that is built once per plugin instance. The
 * registry, storage, repository, event bus and data types are shared by the helpers that receive
 * this object.
 */
package io.github.rendavik.monolithAPI.api

import io.github.rendavik.monolithAPI.MonolithAPI
import io.github.rendavik.monolithAPI.api.event.node.GlobalEventBus
import io.github.rendavik.monolithAPI.api.storage.data.DataTypeRegistry
import io.github.rendavik.monolithAPI.api.storage.repository.BlockRepository
import io.github.rendavik.monolithAPI.api.storage.repository.BlockSerializer
import io.github.rendavik.monolithAPI.api.storage.repository.repositories.SQLiteBlockRepository
import java.io.File

class BlockAPI(private val monolithAPI: MonolithAPI) {
	@get:JvmName("monolith")
	val monolith: MonolithAPI
		get() = monolithAPI

	@get:JvmName("registry")
	val registry = BlockRegistry()
	/**
	 * ItemMapper reads api.monolith while it initializes; this works because monolithAPI is a
	 * constructor property and is assigned before these initializers run.
	 */
	@get:JvmName("items")
	val items = ItemMapper(this)
	@get:JvmName("storage")
	val storage = BlockStorage()
	@get:JvmName("blocks")
	val blocks = BlockPlacement(this)
	@get:JvmName("events")
	val events = GlobalEventBus()
	/**
	 * SQLite file blocks.db in the plugin's data folder; its serializer is given the same registry
	 * that block definitions are registered into.
	 */
	@get:JvmName("repository")
	val repository: BlockRepository = SQLiteBlockRepository(
		File(monolithAPI.dataFolder, "blocks.db"),
		BlockSerializer(registry)
	)
	@get:JvmName("dataTypes")
	val dataTypes = DataTypeRegistry()
}
