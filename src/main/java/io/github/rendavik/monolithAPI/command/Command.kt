/*
 * Joins Bukkit's command executor and tab completer into one interface for plugin commands.
 */
package io.github.rendavik.monolithAPI.command

import org.bukkit.command.CommandExecutor
import org.bukkit.command.TabCompleter

interface Command : TabCompleter, CommandExecutor {

}
