/*
 * Stores placed blocks in one SQLite table keyed by world UUID and x, y, z, so each position holds
 * at most one identifier. The constructor opens a single JDBC connection and creates the table,
 * and every later call reuses that connection until close. save and delete write the same text
 * UUID and integer columns, and load turns each row back into a PlacedBlock through the
 * serializer.
 */
package io.github.rendavik.monolithAPI.api.data.repositories

import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.data.BlockRepository
import io.github.rendavik.monolithAPI.api.data.BlockSerializer
import io.github.rendavik.monolithAPI.api.data.SerializedBlock
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import java.io.File
import java.sql.Connection
import java.sql.DriverManager
import java.util.UUID

class SQLiteBlockRepository(
    databaseFile: File,
    private val serializer: BlockSerializer
) : BlockRepository {

    private val connection: Connection

    init {
        // Creates missing parent directories so SQLite can create the file; parentFile is null for
        // a bare file name, and then nothing is made.
        databaseFile.parentFile?.mkdirs()

        connection = DriverManager.getConnection(
            "jdbc:sqlite:${databaseFile.absolutePath}"
        )

        // Runs before any other method can touch the table; IF NOT EXISTS keeps it harmless on an
        // existing database.
        createTables()
    }

    private fun createTables() {

        connection.createStatement().use {

            it.executeUpdate(
                """
                CREATE TABLE IF NOT EXISTS monolith_blocks (

                    world TEXT NOT NULL,

                    x INTEGER NOT NULL,
                    y INTEGER NOT NULL,
                    z INTEGER NOT NULL,

                    identifier TEXT NOT NULL,

                    PRIMARY KEY(world, x, y, z)

                );
                """.trimIndent()
            )
        }
    }

    override fun load(): List<PlacedBlock> {

        val result = mutableListOf<PlacedBlock>()

        connection.prepareStatement(
            """
            SELECT *
            FROM monolith_blocks
            """
        ).use { statement ->

            val rs = statement.executeQuery()

            while (rs.next()) {

                val uuid = UUID.fromString(
                    rs.getString("world")
                )

                val x = rs.getInt("x")
                val y = rs.getInt("y")
                val z = rs.getInt("z")

                val identifier = rs.getString("identifier")

                // A row whose world is not loaded or whose identifier is unregistered makes
                // deserialize throw, which aborts the whole load with no partial list.
                result += serializer.deserialize(
                    SerializedBlock(
                        uuid,
                        x,
                        y,
                        z,
                        identifier
                    )
                )
            }
        }

        return result
    }

    override fun save(block: PlacedBlock) {

        val data = serializer.serialize(block)

        // Upsert: saving at an occupied position replaces only its identifier, e.g. two saves at
        // the same world and 1, 64, -3 leave one row.
        connection.prepareStatement(
            """
            INSERT INTO monolith_blocks(

                world,
                x,
                y,
                z,

                identifier

            )
            VALUES (?, ?, ?, ?, ?)

            ON CONFLICT(world, x, y, z)

            DO UPDATE SET

                identifier = excluded.identifier
            """
        ).use {

            // The UUID is stored as text so load can parse it back with UUID.fromString.
            it.setString(1, data.world.toString())
            it.setInt(2, data.x)
            it.setInt(3, data.y)
            it.setInt(4, data.z)

            it.setString(5, data.identifier)

            it.executeUpdate()
        }
    }

    override fun delete(position: Vec3i) {

        connection.prepareStatement(
            """
            DELETE FROM monolith_blocks

            WHERE

                world = ?
                AND x = ?
                AND y = ?
                AND z = ?
            """
        ).use {

            // Uses the same text UUID form as save so the keys match; deleting an absent position
            // changes no rows and raises no error.
            it.setString(
                1,
                position.world.uid.toString()
            )

            it.setInt(2, position.x)
            it.setInt(3, position.y)
            it.setInt(4, position.z)

            it.executeUpdate()
        }
    }

    override fun close() {
        connection.close()
    }
}
