/*
 * Runs an update check through ModrinthUpdateChecker for the project slug monolithapi and reports
 * the outcome to the server log and to permitted players. updateCheck schedules a task that builds
 * the checker and passes its result to loggerNotification, while playerNotification reads the
 * checker's cached state. Since the checker is created only inside that task, cachedResult,
 * isOutdated and playerNotification need the task to have run first.
 */
package io.github.rendavik.monolithAPI.update

import io.github.rendavik.monolithAPI.MonolithAPI
import io.github.rendavik.monolithAPI.utils.mm
import org.bukkit.Bukkit
import org.bukkit.entity.Player
import java.util.logging.Logger

class UpdateService(
    val plugin: MonolithAPI,
) {

    /**
     * Assigned only in updateCheck's scheduled task; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updateChecker: ModrinthUpdateChecker
        private set
    private val logger: Logger get() = plugin.logger

    val currentVersion: String
        get() = plugin.description.version

    val cachedResult: UpdateCheckResult?
        get() = updateChecker.cachedResult

    val isOutdated: Boolean
        get() = updateChecker.isOutdated

    fun updateCheck() {
        // runTask defers the work to the main server thread on a later tick, so the checker does
        // not exist yet when updateCheck returns.
        Bukkit.getScheduler().runTask(plugin, Runnable {
            updateChecker = ModrinthUpdateChecker(
                plugin = plugin,
                projectSlug = "monolithapi"
            )
            updateChecker.checkForUpdate { result ->
                if (result == null) {
                    logger.warning("Failed to check updates for Monolith.")
                    return@checkForUpdate
                }

                loggerNotification(result)
            }
        })

    }


    fun playerNotification(player: Player) {
        // Nothing is sent unless the checker flags this version as outdated and the player has
        // monolith.update.notify.
        if (!isOutdated) {
            return
        }
        if (!player.hasPermission("monolith.update.notify")) {
            return
        }

        player.sendMessage(
            (
                "<red>Monolith version is outdated!</red>" +
                        "<newline>Current version: <green>" + currentVersion + "</green>" +
                        "<newline>Latest version: <yellow>" + cachedResult?.latestVersion + "</yellow>" +
                        "<newline>Download: <click:open_url:'https://modrinth.com/plugin/monolithapi'><light_purple>https://modrinth.com/plugin/monolithapi</light_purple></click>"
            ).mm()
        )
    }

    fun loggerNotification(result: UpdateCheckResult) {
        if (result.isOutdated) {
            logger.info("===========================================")
            logger.info("Monolith version is outdated!")
            logger.info("Current version: $currentVersion")
            logger.info("Latest version: ${result.latestVersion}")
            logger.info("Download: https://modrinth.com/plugin/monolithapi")
            logger.info("===========================================")
        } else {
            logger.info("You are using the latest version of Monolith (${currentVersion}).")
        }
    }
}
