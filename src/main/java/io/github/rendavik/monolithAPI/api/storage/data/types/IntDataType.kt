/*
 * Stores Int values as decimal text and parses them back, under the identifier "int".
 */
package io.github.rendavik.monolithAPI.api.storage.data.types

import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.identifier.Identifier

object IntDataType : DataType<Int> {

    override val identifier: Identifier = Identifier.monolith("int")

    override fun serialize(value: Int): String = value.toString()

    /**
     * Throws NumberFormatException on non-numeric or out-of-range text, such as "2147483648".
     */
    override fun deserialize(value: String): Int = value.toInt()
}
