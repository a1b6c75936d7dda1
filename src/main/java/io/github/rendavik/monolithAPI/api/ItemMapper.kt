/*
 * Turns a block definition into an item stack that carries the definition's identifier string as a
 * persistent tag. It also reverses that, resolving the tag back to a registered definition.
 */
package io.github.rendavik.monolithAPI.api

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.identifier.toIdentifier
import org.bukkit.inventory.ItemStack
import org.bukkit.persistence.PersistentDataType

class ItemMapper(private val api: BlockAPI) {

	companion object {
		private const val TAG_KEY = "identifier"
	}

	private val monolith = api.monolith

	fun toItem(block: BlockDefinition): ItemStack =
		ItemStack(block.material).also {
			// Stored under the key "identifier" as the identifier's string form; fromItem parses
			// this same form.
			with(monolith.persistentDataUtils) { it.setPersistentTag(TAG_KEY, PersistentDataType.STRING, block.identifier.toString()) }
			// getItemMeta returns a copy, so the edited meta must be assigned back.
			it.itemMeta = it.itemMeta.apply { displayName(block.name) }
		}

	/**
	 * Returns null when the tag is missing, fails to parse, or names an identifier that is not
	 * registered.
	 */
	fun fromItem(item: ItemStack): BlockDefinition? =
		with(monolith.persistentDataUtils) { item.getPersistentTag(TAG_KEY, PersistentDataType.STRING) }
			?.toIdentifier()?.let { api.registry.get(it) }
}
