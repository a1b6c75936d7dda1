/*
 * Checks the update check against a local version server that serves a JSON file, and checks
 * SemVer parsing and ordering. versionApi writes the file and starts the server. Host passes the
 * server's address to the plugin through a system property. The check runs as an async task, so
 * each test waits on awaitAsync before asserting.
 */
package io.github.rendavik.monolithAPI.update

import io.github.rendavik.monolithAPI.Host
import java.io.File
import java.nio.file.Files
import net.kyori.adventure.text.minimessage.MiniMessage
import org.bukkit.Location
import org.bukkit.entity.Player
import org.bukkit.event.player.PlayerJoinEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.VersionApiServer

class UpdateCheckTest {
    private fun versionApi(vararg versions: Pair<String, String>): String {
        val file = Files.createTempFile("versions", ".json").toFile()
        // Each entry's publication date rises with its index, so the last pair is the newest.
        file.writeText(versions.withIndex().joinToString(",", "[", "]") { (i, v) ->
            """{"project":"monolithapi","version_number":"${v.first}","version_type":"${v.second}","date_published":"2026-0${i + 1}-01"}"""
        })
        // Port 0 takes any free port, and the address uses the port actually bound.
        return "http://127.0.0.1:${VersionApiServer.start(file, 0).address.port}"
    }

    /**
     * Fires a join for a new player, with or without the notify permission. Returns what that
     * player was told, as MiniMessage text.
     */
    private fun join(host: Host, permitted: Boolean): String {
        val player = Player("p", Location(host.world, 0.0, 0.0, 0.0))
        if (permitted) player.addPermission("monolith.update.notify")
        host.server.pluginManager.callEvent(PlayerJoinEvent(player))
        return player.messages.joinToString { MiniMessage.miniMessage().serialize(it) }
    }

    @Test
    fun `outdated start logs the banner and tells permitted players who join`() {
        // The beta is the newest entry, yet the latest version reported is 2.0.0, the highest
        // release.
        val host = Host(versionApi = versionApi("0.9.0" to "release", "2.0.0" to "release", "3.0.0-beta" to "beta")).start()
        host.server.scheduler.awaitAsync()

        assertTrue(host.logs.containsAll(listOf("Monolith version is outdated!", "Current version: 1.0.0", "Latest version: 2.0.0")))
        val message = join(host, permitted = true)
        assertTrue("Current version: <green>1.0.0" in message && "Latest version: <yellow>2.0.0" in message, message)
        // Without the permission, a joining player hears nothing.
        assertEquals("", join(host, permitted = false))
        host.stop()
    }

    @Test
    fun `current version logs one line and tells nobody`() {
        val host = Host(versionApi = versionApi("1.0.0" to "release")).start()
        host.server.scheduler.awaitAsync()

        assertTrue("You are using the latest version of Monolith (1.0.0)." in host.logs)
        // When up to date, even a permitted player hears nothing.
        assertEquals("", join(host, permitted = true))
        host.stop()
    }

    @Test
    fun `no answer or an unknown project warns and caches nothing`() {
        // Runs once with nothing listening and once with an empty version list. Both runs log the
        // failure and leave no cached result.
        for (api in listOf("http://127.0.0.1:9", versionApi())) {
            val host = Host(versionApi = api).start()
            host.server.scheduler.awaitAsync()
            assertTrue("Failed to check updates for Monolith." in host.logs, host.logs.toString())
            assertNull(host.plugin.updateService.cachedResult)
            host.stop()
        }
    }

    @Test
    fun `a version that is no SemVer is outdated when it differs`() {
        val host = Host(versionApi = versionApi("nightly" to "release"))
        // Built directly rather than through start, so only this check runs.
        val checker = ModrinthUpdateChecker(host.plugin, "monolithapi")
        checker.checkForUpdate {}
        host.server.scheduler.awaitAsync()
        // nightly is not SemVer and differs from 1.0.0, so it counts as outdated.
        assertEquals(UpdateCheckResult("nightly", true), checker.cachedResult)
    }

    @Test
    fun `SemVer parses loosely and orders pre-releases before releases`() {
        // A leading v is dropped and missing parts become 0. The pre-release is everything after
        // the first hyphen.
        assertEquals(SemVer(1, 2, 3), SemVer.parse("v1.2.3"))
        assertEquals(SemVer(2, 0, 0), SemVer.parse("2"))
        assertEquals(SemVer(1, 2, 3, "beta-1"), SemVer.parse("1.2.3-beta-1"))
        assertNull(SemVer.parse("x.1.0"))
        assertNull(SemVer.parse(" "))
        // A pre-release orders before its release, parts compare as numbers so 10 beats 9, and
        // alpha orders before beta.
        assertTrue(SemVer.parse("1.0.0-rc")!! < SemVer.parse("1.0.0")!!)
        assertTrue(SemVer.parse("1.10.0")!! > SemVer.parse("1.9.9")!!)
        assertTrue(SemVer.parse("1.0.0-alpha")!! < SemVer.parse("1.0.0-beta")!!)
    }
}
