/*
 * Checks what enabling and the first tick leave behind: the static plugin reference, the
 * registered definition, the four built-in data types, the give_block executor, the repository
 * load event, blocks.db on disk, and the order of the start log lines.
 */
package io.github.rendavik.monolithAPI

import io.github.rendavik.monolithAPI.api.event.events.MonolithLoadRepositoryEvent
import io.github.rendavik.monolithAPI.command.GiveBlockCommand
import io.github.rendavik.monolithAPI.identifier.Identifier
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `enable and first tick register types, blocks and command, then load the repository`() {
        val host = Host()
        val ruby = ruby()
        var loaded = false
        // Added after enable but before the tick, and it still hears the load event.
        host.start(ruby) { MonolithAPI.api.events.register<MonolithLoadRepositoryEvent> { loaded = true } }

        assertSame(host.plugin, MonolithAPI.monolith)
        assertSame(ruby, host.api.registry[ruby.identifier])
        listOf("int", "string", "uuid", "double").forEach { assertNotNull(host.api.dataTypes.get<Any>(Identifier.monolith(it))) }
        assertTrue(host.server.getPluginCommand("give_block").executor is GiveBlockCommand)
        assertTrue(loaded)
        assertTrue(File(host.folder, "plugins/MonolithAPI/blocks.db").exists())
        val order = listOf("Registering data types...", "Registering blocks...", "Registered blocks: 1", "Loading repository...")
        // The filter keeps only these lines, so the assert checks their order.
        assertEquals(order, host.logs.filter { it in order })
        host.stop()
    }
}
