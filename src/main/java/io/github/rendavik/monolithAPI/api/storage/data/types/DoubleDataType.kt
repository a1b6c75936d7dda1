package io.github.rendavik.monolithAPI.api.storage.data.types

import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.identifier.Identifier

object DoubleDataType : DataType<Double> {

    override val identifier: Identifier = Identifier.monolith("double")

    override fun serialize(value: Double): String = value.toString()

    /**
     * Throws NumberFormatException when the text is not a number.
     */
    override fun deserialize(value: String): Double = value.toDouble()
}
