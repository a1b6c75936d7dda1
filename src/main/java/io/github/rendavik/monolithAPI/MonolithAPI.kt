/*
 * Runs the plugin's startup and shutdown. On enable it first publishes itself through the
 * companion accessors and registers listeners. It then queues three scheduler tasks in order:
 * register data types, let listeners register block definitions, then load stored blocks into
 * memory. It also wires the give_block command and starts the update check. On disable, the
 * in-memory blocks are written back to the repository.
 */
package io.github.rendavik.monolithAPI

import io.github.rendavik.monolithAPI.api.BlockAPI
import io.github.rendavik.monolithAPI.api.event.bukkit.BukkitEventsListener
import io.github.rendavik.monolithAPI.api.event.events.MonolithLoadRepositoryEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithRegisterDataTypesEvent
import io.github.rendavik.monolithAPI.api.event.events.MonolithRegisterEvent
import io.github.rendavik.monolithAPI.command.Command
import io.github.rendavik.monolithAPI.command.GiveBlockCommand
import io.github.rendavik.monolithAPI.update.PlayerJoinListener
import io.github.rendavik.monolithAPI.update.UpdateService
import io.github.rendavik.monolithAPI.utils.PersistentDataUtils
import org.bukkit.Bukkit
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin

class MonolithAPI : JavaPlugin() {
	/**
	 * Lowercased plugin name, so a plugin named "MonolithAPI" gets the namespace "monolithapi".
	 */
	val namespace = this.name.lowercase()

	companion object {
		// Set only in onEnable, so reading it earlier throws UninitializedPropertyAccessException.
		@JvmStatic
		@get:JvmName("monolith")
		lateinit var monolith: MonolithAPI
			private set

		// Delegates to monolith, so it has the same rule: it is usable only after onEnable has
		// started.
		@JvmStatic
		@get:JvmName("api")
		val api: BlockAPI
			get() = monolith.api
	}

	/**
	 * These are built when the plugin object is constructed, before onEnable, so their
	 * constructors run before the static accessors are set.
	 */
	val api = BlockAPI(this)
	val persistentDataUtils = PersistentDataUtils(this)
	val updateService = UpdateService(this)

	override fun onEnable() {
		// Must come first, because listeners and commands registered below may reach the plugin
		// through the static accessors.
		monolith = this
		registerListeners()
		// The three runTask calls only queue work, so the dispatches run after onEnable returns,
		// and other plugins get the chance to subscribe first.
		registerDataTypes()
		registerBlocks()
		// Queued after registerBlocks, so definitions are already in the registry that the
		// repository's serializer holds when stored blocks are loaded.
		loadRepository()
		registerCommand("give_block", GiveBlockCommand(api))
		updateService.updateCheck()
	}

	private fun registerListeners() {
		register(BukkitEventsListener(api))
		register(PlayerJoinListener(this))
	}

	private fun register(listener: Listener) {
		Bukkit.getPluginManager().registerEvents(listener, this)
	}

	private fun registerCommand(label: String, command: Command) {
		// A label missing from the plugin description makes getPluginCommand return null, and the
		// command is then silently left unregistered.
		val bukkitCommand = Bukkit.getPluginCommand(label) ?: return
		bukkitCommand.tabCompleter = command
		bukkitCommand.setExecutor(command)
	}

	private fun registerDataTypes() {
		Bukkit.getScheduler().runTask(this, Runnable {
			logger.info { "Registering data types..." }
			api.dataTypes.registerBasic()
			api.events.dispatch(MonolithRegisterDataTypesEvent(api, api.dataTypes))
			logger.info { "Registered data types: ${api.dataTypes.getTypes().size}" }
		})
	}

	private fun registerBlocks() {
		Bukkit.getScheduler().runTask(this, Runnable {
			logger.info { "Registering blocks..." }
			api.events.dispatch(MonolithRegisterEvent(api, api.registry))
			logger.info { "Registered blocks: ${api.registry.getDefinitions().size}" }
		})
	}

	private fun loadRepository() {
		Bukkit.getScheduler().runTask(this, Runnable {
			logger.info { "Loading repository..." }
			api.storage.loadAll(api.repository)
			api.events.dispatch(MonolithLoadRepositoryEvent(api, api.repository))
		})
	}

	override fun onDisable() {
		api.storage.saveAll(api.repository)
	}
}
