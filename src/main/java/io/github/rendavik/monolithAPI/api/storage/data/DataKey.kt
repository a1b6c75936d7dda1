/*
 * Links an identifier to the DataType its value must match.
 */
package io.github.rendavik.monolithAPI.api.storage.data

import io.github.rendavik.monolithAPI.identifier.Identifier

class DataKey<T : Any>(val identifier: Identifier, val type: DataType<T>)
