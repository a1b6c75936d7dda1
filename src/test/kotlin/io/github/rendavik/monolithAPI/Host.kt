package io.github.rendavik.monolithAPI

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.api.event.events.MonolithRegisterEvent
import io.github.rendavik.monolithAPI.identifier.Identifier
import java.io.File
import java.nio.file.Files
import java.sql.DriverManager
import java.util.logging.Handler
import java.util.logging.LogRecord
import org.bukkit.Material
import org.bukkit.Server

/** A new definition each call, so behaviour listeners stay with one test. */
fun ruby() = BlockDefinition(Identifier("monolith", "ruby"), "Ruby", Material.EMERALD_BLOCK)

/**
 * Plays the server's part: starts the stand-in server on a folder with a world named "world" and
 * loads the plugin from target/classes through its plugin.yml. The update check asks [versionApi],
 * on this machine; by default nothing listens there.
 */
class Host(
    val folder: File = Files.createTempDirectory("monolith").toFile(),
    versionApi: String = "http://127.0.0.1:9",
) {
    init {
        System.setProperty("monolith.versionApi", versionApi)
    }

    val server = Server(folder, "world")
    val world = server.getWorld("world")!!
    val plugin = server.loadPlugin(File("target/classes")) as MonolithAPI
    val api get() = plugin.api
    val logs = mutableListOf<String>()
    private val handler = object : Handler() {
        override fun publish(record: LogRecord) { synchronized(logs) { logs += record.message } }
        override fun flush() {}
        override fun close() {}
    }

    init {
        plugin.logger.addHandler(handler)
    }

    /**
     * Enables the plugin; then, as a dependent plugin enabled after it, registers the definitions on
     * MonolithRegisterEvent and runs [dependent]; then one tick.
     */
    fun start(vararg definitions: BlockDefinition, dependent: () -> Unit = {}): Host {
        server.pluginManager.enablePlugin(plugin)
        MonolithAPI.api.events.register<MonolithRegisterEvent> { event -> definitions.forEach { event.registry.register(it) } }
        dependent()
        server.scheduler.tick()
        return this
    }

    /** The rows of a query on blocks.db, columns joined by spaces. */
    fun rows(sql: String): List<String> =
        DriverManager.getConnection("jdbc:sqlite:${File(folder, "plugins/MonolithAPI/blocks.db")}").use { c ->
            val rs = c.createStatement().executeQuery(sql)
            buildList { while (rs.next()) add((1..rs.metaData.columnCount).joinToString(" ") { rs.getString(it) }) }
        }

    /** The block rows of blocks.db, as "x,y,z identifier". */
    fun storedRows() = rows("SELECT x || ',' || y || ',' || z, identifier FROM monolith_blocks")

    fun stop() {
        server.pluginManager.disablePlugin(plugin)
        server.scheduler.awaitAsync()
        plugin.logger.removeHandler(handler)
    }
}
