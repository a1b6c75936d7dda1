/*
 * Maps identifiers to block definitions, and accepts lookups by parsed Identifier or by raw
 * string.
 */
package io.github.rendavik.monolithAPI.api

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.identifier.Identifier
import io.github.rendavik.monolithAPI.identifier.toIdentifier

class BlockRegistry {
	/**
	 * toList copies, so the returned lists do not change when later definitions are registered.
	 */
	fun getDefinitions(): List<BlockDefinition> = identifierToDefinitions.values.toList()
	fun getIdentifiers(): List<Identifier> = identifierToDefinitions.keys.toList()

	private val identifierToDefinitions = HashMap<Identifier, BlockDefinition>()

	fun register(definition: BlockDefinition) {
		// Registering a definition whose identifier is already present replaces the old one.
		identifierToDefinitions[definition.identifier] = definition
	}

	operator fun get(identifier: Identifier): BlockDefinition? {
		return identifierToDefinitions[identifier]
	}

	fun get(identifier: String): BlockDefinition? {
		// An unparseable string gives null, the same result as an unknown identifier.
		val parsedIdentifier = identifier.toIdentifier() ?: return null
		return get(parsedIdentifier)
	}
}
