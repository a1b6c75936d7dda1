/*
 * Asks the Modrinth API for a project's newest release off the main thread and compares it with
 * the plugin's own version. checkForUpdate runs fetchLatestVersion in an async scheduler task,
 * stores the outcome in cachedResult and passes it to the callback on that same worker thread.
 * latestVersion and isOutdated only read the cache, so they stay null and false until a check has
 * succeeded.
 */
package io.github.rendavik.monolithAPI.update

import com.google.gson.JsonParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Level

import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin

class ModrinthUpdateChecker(
    private val plugin: JavaPlugin,
    private val projectSlug: String
) {

    /**
     * Volatile so that threads reading the cache see the value the async task last wrote.
     */
    @Volatile
    var cachedResult: UpdateCheckResult? = null
        private set


    val latestVersion: String? get() = cachedResult?.latestVersion
    val isOutdated: Boolean get() = cachedResult?.isOutdated ?: false

    fun checkForUpdate(callback: (UpdateCheckResult?) -> Unit) {
        // The callback runs on the async worker rather than the server thread, so it must not
        // assume main-thread access.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, Runnable {
            val fetchedVersion = fetchLatestVersion()

            if (fetchedVersion != null) {
                val currentVerStr = plugin.description.version
                val currentSemVer = SemVer.parse(currentVerStr)
                val latestSemVer = SemVer.parse(fetchedVersion)

                // If either version string fails to parse, any difference between the strings
                // counts as outdated, so a local build newer than the release is still flagged.
                val outdated = if (currentSemVer != null && latestSemVer != null) {
                    latestSemVer > currentSemVer
                } else {
                    plugin.logger.warning("Не удалось распарсить версии для сравнения (Current: $currentVerStr, Latest: $fetchedVersion). Используется строковое сравнение.")
                    currentVerStr != fetchedVersion
                }

                val result = UpdateCheckResult(fetchedVersion, outdated)

                cachedResult = result
                callback(result)
            } else {
                // A failed fetch leaves cachedResult untouched, so an earlier result stays
                // readable.
                callback(null)
            }
        })
    }

    private fun fetchLatestVersion(): String? {
        // Any exception, whether from the network, from JSON parsing or from a missing
        // version_number field, is logged and turned into null.
        return runCatching {
            // The system property monolith.versionApi points the check at another address.
            val api = System.getProperty("monolith.versionApi", "https://api.modrinth.com")
            // limit=1 together with version_type=release asks for a single release, and the code
            // treats the first array element as the latest one.
            val urlString = "$api/v2/project/$projectSlug/version?limit=1&version_type=release"
            val connection = URL(urlString).openConnection() as HttpURLConnection

            connection.requestMethod = "GET"
            connection.setRequestProperty("User-Agent", "${plugin.name}/${plugin.description.version}")
            // Five-second connect and read timeouts limit how long the async task can hang.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val response = BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
                val jsonArray = JsonParser.parseString(response).asJsonArray

                if (jsonArray.size() > 0) {
                    jsonArray[0].asJsonObject.get("version_number").asString
                } else {
                    plugin.logger.warning("На Modrinth не найдено релизных версий для $projectSlug")
                    null
                }
            } else {
                plugin.logger.warning("Ошибка API Modrinth. HTTP код: ${connection.responseCode}")
                null
            }
        }.onFailure {
            plugin.logger.log(Level.WARNING, "Ошибка сети при проверке обновлений Modrinth", it)
        }.getOrNull()
    }
}
