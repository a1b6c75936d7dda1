/*
 * Gives the sending player the item that api.items builds from a block definition, looked up in
 * api.registry by the identifier in the first argument. Tab completion offers the registry's
 * identifiers as strings.
 */
package io.github.rendavik.monolithAPI.command

import io.github.rendavik.monolithAPI.api.BlockAPI
import io.github.rendavik.monolithAPI.identifier.toIdentifier
import io.github.rendavik.monolithAPI.utils.startWith

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class GiveBlockCommand(val api: BlockAPI) : Command {

    override fun onCommand(
        sender: CommandSender,
        command: org.bukkit.command.Command,
        label: String,
        args: Array<out String>?
    ): Boolean {
        if (sender !is Player) {
            return false
        }
        // A missing first argument returns false, so Bukkit shows the command's usage message.
        if (args?.getOrNull(0) == null) {
            return false
        }
        val def = try {
            // The argument is lowercased first, so "Monolith:Stone" is looked up as
            // "monolith:stone". A string without exactly one colon, or an unknown identifier,
            // throws here and the catch returns false.
            api.registry[args[0].lowercase().toIdentifier() ?: throw Exception()] ?: throw Exception()
        } catch (_: Exception) {
            return false;
        }
        val item = api.items.toItem(def)
        sender.inventory.addItem(item)
        return true;
    }


    override fun onTabComplete(
        sender: CommandSender,
        command: org.bukkit.command.Command,
        label: String,
        args: Array<out String>?
    ): List<String> {
        val list = api.registry.getIdentifiers().map { it.toString() }
        if (args.isNullOrEmpty()) {
            return list
        }
        if (args.size == 1) {
            // Only the first argument gets completions, filtered with startWith against what has
            // been typed. With no arguments the full list is returned.
            return list.startWith(args[0]).toList()
        }
        return emptyList()
    }

}
