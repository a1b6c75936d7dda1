/*
 * Persists placed blocks to a local SQLite database through one JDBC connection, which is opened
 * at construction. Construction also turns on foreign-key enforcement and creates two tables if
 * they are absent. A block's identity row is keyed by its world UUID string and x, y, z. Its data
 * rows use the same key plus an entry key, with a cascading foreign key back to the block row.
 * Loading reads every block row and turns each into a block through the serializer, then queries
 * each block's data rows in turn. Saving upserts the identity row and, when the block's data is
 * dirty, replaces all of its data rows; save and saveAll wrap this in a transaction by switching
 * the shared connection's auto-commit off and back on.
 */
package io.github.rendavik.monolithAPI.api.storage.repository.repositories

import io.github.rendavik.monolithAPI.MonolithAPI
import io.github.rendavik.monolithAPI.api.block.PlacedBlock
import io.github.rendavik.monolithAPI.api.storage.data.DataType
import io.github.rendavik.monolithAPI.api.storage.repository.BlockRepository
import io.github.rendavik.monolithAPI.api.storage.repository.BlockSerializer
import io.github.rendavik.monolithAPI.api.storage.repository.SerializedBlock
import io.github.rendavik.monolithAPI.identifier.Identifier
import io.github.rendavik.monolithAPI.vec3i.Vec3i
import java.io.File
import java.sql.Connection
import java.sql.DriverManager
import java.util.UUID

/**
 * SQLite implementation of [BlockRepository].
 *
 * Stores placed blocks in the `monolith_blocks` table and block data in
 * `monolith_block_data`.
 *
 * @param databaseFile SQLite database file. Parent directories are created automatically.
 * @param serializer   Serializer that converts between [PlacedBlock] and its storage row representation.
 */
class SQLiteBlockRepository(
    databaseFile: File,
    private val serializer: BlockSerializer
) : BlockRepository {

    /**
     * Every method shares this connection, so the auto-commit state that save and saveAll switch
     * applies to any statement run on it in the meantime.
     */
    private val connection: Connection

    init {
        // The directory must exist before the driver opens the file. parentFile is null for a bare
        // file name, and then nothing is created.
        databaseFile.parentFile?.mkdirs()
        connection = DriverManager.getConnection(
            "jdbc:sqlite:${databaseFile.absolutePath}"
        )
        connection.createStatement().use { statement ->
            statement.execute("PRAGMA foreign_keys = ON")
        }
        createTables()
    }

    /**
     * Both statements use IF NOT EXISTS, so reopening an existing database leaves its tables and
     * rows as they are.
     */
    private fun createTables() {
        connection.createStatement().use { statement ->
            statement.executeUpdate(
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

            // The composite primary key allows at most one row per entry key at each position, and
            // the world column holds the world UUID as text, as the save methods write it.
            statement.executeUpdate(
                """
                CREATE TABLE IF NOT EXISTS monolith_block_data (

                    world TEXT NOT NULL,

                    x INTEGER NOT NULL,
                    y INTEGER NOT NULL,
                    z INTEGER NOT NULL,

                    key TEXT NOT NULL,

                    type TEXT NOT NULL,

                    value TEXT NOT NULL,

                    PRIMARY KEY(
                        world,
                        x,
                        y,
                        z,
                        key
                    ),

                    FOREIGN KEY(
                        world,
                        x,
                        y,
                        z
                    )
                    REFERENCES monolith_blocks(
                        world,
                        x,
                        y,
                        z
                    )
                    ON DELETE CASCADE

                );
                """.trimIndent()
            )
        }
    }

    /**
     * Loads all stored blocks and their data entries. Blocks the serializer cannot
     * deserialize and data entries with an unknown type are skipped.
     */
    override fun load(): List<PlacedBlock> {
        // All block rows are read before any data query runs, so each block adds one more query.
        // For 100 blocks, that is 101 SELECTs.
        val blocks = loadBlocks()
        blocks.forEach { block ->
            loadData(block)
        }
        return blocks
    }

    private fun loadBlocks(): List<PlacedBlock> {
        val result = mutableListOf<PlacedBlock>()

        connection.prepareStatement(
            """
            SELECT *
            FROM monolith_blocks
            """
        ).use { statement ->
            val results = statement.executeQuery()

            while (results.next()) {
                // The world column is parsed back into a UUID. A value that is not a UUID string
                // makes fromString throw, which ends the whole load.
                val serialized = SerializedBlock(
                    UUID.fromString(results.getString("world")),
                    results.getInt("x"),
                    results.getInt("y"),
                    results.getInt("z"),
                    results.getString("identifier")
                )

                // A null from the serializer drops only this block from the result; its row and
                // data rows stay in the tables.
                val block = serializer.deserialize(serialized) ?: continue

                result.add(block)
            }
        }

        return result
    }

    private fun loadData(block: PlacedBlock) {
        connection.prepareStatement(
            """
            SELECT *
            FROM monolith_block_data

            WHERE
                world = ?
                AND x = ?
                AND y = ?
                AND z = ?
            """
        ).use { statement ->
            statement.setString(1, block.position.world.uid.toString())
            statement.setInt(2, block.position.x)
            statement.setInt(3, block.position.y)
            statement.setInt(4, block.position.z)

            val results = statement.executeQuery()

            while (results.next()) {
                // If the type string cannot be parsed, or no data type is registered under it,
                // only this entry is skipped. Such skipped entries are absent from the loaded
                // store, so the next dirty save deletes them for good.
                val typeIdentifier = Identifier.fromString(
                    results.getString("type")
                ) ?: continue

                val type = MonolithAPI.api
                    .dataTypes
                    .get<Any>(typeIdentifier)
                    ?: continue

                val value = type.deserialize(
                    results.getString("value")
                )

                // The key is not checked the way the type is: a key string that
                // Identifier.fromString turns into null makes the non-null assertion throw, which
                // ends the load.
                block.data.load(
                    Identifier.fromString(
                        results.getString("key")
                    )!!,
                    type,
                    value
                )
            }
        }
    }

    /**
     * Saves the block identity row and its data atomically. Data is only rewritten if
     * [block]'s data store is marked dirty; after a successful save the dirty flag is cleared.
     */
    override fun save(block: PlacedBlock) {
        // Turning auto-commit off starts one transaction around both the identity upsert and the
        // data rewrite, so a failure in either leaves neither applied.
        connection.autoCommit = false

        try {

            saveBlock(block)

            saveData(block)

            connection.commit()

            // The flag is cleared only after commit succeeds. If anything before it throws, the
            // flag stays set and the next save rewrites the data again.
            block.data.markClean()

        } catch (exception: Exception) {

            // Rolling back undoes a partial upsert, or a data delete whose reinsertion failed, and
            // the original exception then reaches the caller.
            connection.rollback()

            throw exception

        } finally {

            // Auto-commit is restored even on failure, so later statements on the shared
            // connection, such as delete, commit on their own.
            connection.autoCommit = true

        }
    }

    /**
     * This is an upsert: a new position inserts a row, and an existing position keeps its row and
     * changes only its identifier. The row is never deleted, so the cascade never removes its data
     * rows.
     */
    private fun saveBlock(
        block: PlacedBlock
    ) {
        val position = block.position

        connection.prepareStatement(
            """
            INSERT INTO monolith_blocks (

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
        ).use { statement ->
            statement.setString(1, position.world.uid.toString())
            statement.setInt(2, position.x)
            statement.setInt(3, position.y)
            statement.setInt(4, position.z)
            statement.setString(
                5,
                block.definition.identifier.toString()
            )

            statement.executeUpdate()
        }
    }

    private fun saveData(
        block: PlacedBlock
    ) {
        // A clean store is skipped, so saving an unchanged block only touches the identity row.
        if (!block.data.dirty) {
            return
        }
        // All rows for the position are removed first, so entries dropped from the store since the
        // last save do not remain. With an empty store, the block ends up with no data rows.
        deleteData(block.position)

        val sql = """
            INSERT INTO monolith_block_data (

                world,

                x,
                y,
                z,

                key,

                type,

                value

            )

            VALUES (?, ?, ?, ?, ?, ?, ?)
        """

        // One prepared statement is reused for every entry: each binding is queued with addBatch,
        // and executeBatch sends them together. Three entries give three queued inserts and one
        // batch call.
        connection.prepareStatement(sql).use { statement ->
            for ((key, entry) in block.data.entries()) {
                statement.setString(1, block.position.world.uid.toString())
                statement.setInt(2, block.position.x)
                statement.setInt(3, block.position.y)
                statement.setInt(4, block.position.z)
                statement.setString(5, key.toString())
                statement.setString(6, entry.type.identifier.toString())
                // The unchecked cast lets the value be passed to serialize whatever the entry's
                // declared type parameter is. loadData later passes this string back to the same
                // type's deserialize.
                statement.setString(
                    7,
                    (entry.type as DataType<Any>).serialize(entry.value)
                )
                statement.addBatch()
            }

            statement.executeBatch()
        }
    }

    /**
     * This runs inside the transaction that save or saveAll opened, so on failure the delete is
     * rolled back along with everything else.
     */
    private fun deleteData(
        position: Vec3i
    ) {
        connection.prepareStatement(
            """
            DELETE FROM monolith_block_data

            WHERE

                world = ?

                AND x = ?

                AND y = ?

                AND z = ?
            """
        ).use { statement ->
            statement.setString(1, position.world.uid.toString())
            statement.setInt(2, position.x)
            statement.setInt(3, position.y)
            statement.setInt(4, position.z)

            statement.executeUpdate()
        }
    }

    /**
     * Deletes the block row at this [position]. Associated data rows are removed automatically
     * via `ON DELETE CASCADE`.
     */
    override fun delete(position: Vec3i) {
        // This runs outside any explicit transaction, so it commits at once under auto-commit. A
        // position with no row changes nothing and raises no error.
        connection.prepareStatement(
            """
            DELETE FROM monolith_blocks

            WHERE

                world = ?

                AND x = ?

                AND y = ?

                AND z = ?
            """
        ).use { statement ->

            statement.setString(1, position.world.uid.toString())

            statement.setInt(2, position.x)

            statement.setInt(3, position.y)

            statement.setInt(4, position.z)

            statement.executeUpdate()
        }
    }

    /**
     * Closes the underlying SQLite connection. Calling [close] more than once is safe.
     */
    override fun close() {
        // The isClosed check means a second call skips close.
        if (!connection.isClosed) {
            connection.close()
        }
    }

    /** Batch variant of [save]; all blocks are written in a single transaction. */
    override fun saveAll(blocks: Collection<PlacedBlock>) {
        // All blocks share one transaction: a failure on any block also rolls back the upserts and
        // data rewrites of the blocks before it. An empty collection commits an empty transaction.
        connection.autoCommit = false

        try {
            for (block in blocks) {
                saveBlock(block)
                saveData(block)
            }

            connection.commit()
            // As in save, the flags are cleared only after commit.
            blocks.forEach { it.data.markClean() }
        } catch (exception: Exception) {
            connection.rollback()
            throw exception
        } finally {
            connection.autoCommit = true
        }
    }
}
