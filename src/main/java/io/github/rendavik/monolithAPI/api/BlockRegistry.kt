package io.github.rendavik.monolithAPI.api

import io.github.rendavik.monolithAPI.api.block.BlockDefinition
import io.github.rendavik.monolithAPI.identifier.Identifier
import io.github.rendavik.monolithAPI.identifier.toIdentifier

class BlockRegistry {
	/**
	 * These return copies, so callers may iterate while definitions are registered.
	 */
	fun getDefinitions(): List<BlockDefinition> = definitionToIdentifiers.values.toList()
	fun getIdentifiers(): List<Identifier> = definitionToIdentifiers.keys.toList()

	private val definitionToIdentifiers = HashMap<Identifier, BlockDefinition>()

	fun register(definition: BlockDefinition) {
		// Registering an existing identifier replaces the earlier definition.
		definitionToIdentifiers[definition.identifier] = definition
	}

	operator fun get(identifier: Identifier): BlockDefinition? {
		return definitionToIdentifiers[identifier]
	}

	fun get(identifier: String): BlockDefinition? {
		// An unparseable string gives the same null as an unknown identifier.
		val parsedIdentifier = identifier.toIdentifier() ?: return null
		return get(parsedIdentifier)
	}
}
