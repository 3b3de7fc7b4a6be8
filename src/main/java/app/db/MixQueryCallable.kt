/*
 * Turns a Room query result into model objects. call runs the query against the MixDatabase_Impl
 * held in dao.root, resolves each column index by name before reading, and builds MixObject or
 * RemoteMixObject values from the cursor. Stored strings become objects again through the
 * MixConverters in dao.active for mixes and through kotlinx.serialization JSON for remote rows,
 * the reverse of MixInsertionAdapter's bind. Each branch closes its cursor in a finally block, and
 * finalize releases the RoomSQLiteQuery when the callable is collected.
 */
package app.db

import androidx.room.RoomSQLiteQuery
import app.mixes.remote.RemoteMixObject
import app.mixes.remote.RemoteMixObjectData
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.project.rbxproject.room.Mixes.MixConverters
import com.project.rbxproject.room.Mixes.MixDatabase_Impl
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

/**
 * Runs one of the mix DAO's read queries.
 * [kind] 0 returns every mix, 1 the remote mix row, any other value a single mix.
 */
class MixQueryCallable(
    @JvmField val dao: MixPlayerBinding,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val kind: Int
) : Callable<Any?> {

    /**
     * The result type depends on kind: a possibly empty list of MixObject, a RemoteMixObject or
     * null, or a single MixObject or null. Callers must cast accordingly.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val database = dao.root as MixDatabase_Impl
                val converters = dao.active as MixConverters
                // The false and null arguments run the query without copying the cursor and
                // without a cancellation signal.
                val cursor = query(database, query, false, null)
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks
                    // a column, so any query passed here must select all seven mix columns.
                    val mixIdColumn = getColumnIndexOrThrow(cursor, "mixId")
                    val mixTitleColumn = getColumnIndexOrThrow(cursor, "mixTitle")
                    val brainWaveObjectColumn = getColumnIndexOrThrow(cursor, "brainWaveObject")
                    val brainWaveVolumeColumn = getColumnIndexOrThrow(cursor, "brainWaveVolumeProgress")
                    val ambientItemsColumn = getColumnIndexOrThrow(cursor, "ambientItems")
                    val binauralColumn = getColumnIndexOrThrow(cursor, "isBinauralBeatSelected")
                    val totalSoundsColumn = getColumnIndexOrThrow(cursor, "totalSounds")
                    // Presized to the cursor's row count; the list ends with one MixObject per
                    // row, in cursor order.
                    val mixes = ArrayList<MixObject>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Nullable columns are checked with isNull first, because getInt cannot
                        // express NULL.
                        val mixId = if (cursor.isNull(mixIdColumn)) null else cursor.getInt(mixIdColumn)
                        val mixTitle = cursor.getString(mixTitleColumn)
                        val brainWaveObject = converters.toPlayPageBrainWaveObject(
                            if (cursor.isNull(brainWaveObjectColumn)) null else cursor.getString(brainWaveObjectColumn)
                        )
                        val volumeProgress =
                            if (cursor.isNull(brainWaveVolumeColumn)) null else cursor.getInt(brainWaveVolumeColumn)
                        val ambientJson =
                            if (cursor.isNull(ambientItemsColumn)) null else cursor.getString(ambientItemsColumn)
                        // If the converter returns null, the IllegalStateException aborts the
                        // whole read, not just this row; finally still closes the cursor.
                        val ambientItems = converters.toAmbientItemList(ambientJson)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<com.project.rbxproject.Data.AmbientItem>', but it was NULL.")
                        // Any non-zero integer reads as true, matching the 1 or 0 that the
                        // insertion adapter stores.
                        val binauralBeatSelected = cursor.getInt(binauralColumn) != 0
                        val totalSounds = cursor.getInt(totalSoundsColumn)
                        mixes.add(
                            MixObject(
                                mixId,
                                mixTitle,
                                brainWaveObject,
                                volumeProgress,
                                ambientItems,
                                binauralBeatSelected,
                                totalSounds
                            )
                        )
                    }
                    mixes
                } finally {
                    cursor.close()
                }
            }
            1 -> {
                val cursor = query(dao.root as MixDatabase_Impl, query, false, null)
                try {
                    val idColumn = getColumnIndexOrThrow(cursor, "id")
                    val collectionIdColumn = getColumnIndexOrThrow(cursor, "collectionId")
                    val mixesColumn = getColumnIndexOrThrow(cursor, "mixes")
                    val lastUpdatedColumn = getColumnIndexOrThrow(cursor, "lastUpdated")
                    // Only the first row is read: an empty result gives null, and any further rows
                    // are ignored.
                    if (cursor.moveToFirst()) {
                        val id = cursor.getInt(idColumn)
                        val collectionId = cursor.getString(collectionIdColumn)
                        val mixesJson = cursor.getString(mixesColumn)
                        // The mixes column holds a JSON array of RemoteMixObjectData;
                        // kotlinx.serialization throws if the string does not parse.
                        val mixes = Json.decodeFromString(ListSerializer(RemoteMixObjectData.serializer()), mixesJson)
                        val lastUpdated = cursor.getLong(lastUpdatedColumn)
                        RemoteMixObject(id, collectionId, mixes, lastUpdated)
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                }
            }
            else -> {
                val database = dao.root as MixDatabase_Impl
                val converters = dao.active as MixConverters
                val cursor = query(database, query, false, null)
                try {
                    val mixIdColumn = getColumnIndexOrThrow(cursor, "mixId")
                    val mixTitleColumn = getColumnIndexOrThrow(cursor, "mixTitle")
                    val brainWaveObjectColumn = getColumnIndexOrThrow(cursor, "brainWaveObject")
                    val brainWaveVolumeColumn = getColumnIndexOrThrow(cursor, "brainWaveVolumeProgress")
                    val ambientItemsColumn = getColumnIndexOrThrow(cursor, "ambientItems")
                    val binauralColumn = getColumnIndexOrThrow(cursor, "isBinauralBeatSelected")
                    val totalSoundsColumn = getColumnIndexOrThrow(cursor, "totalSounds")
                    // Same column mapping as kind 0, but only for the first row, with null when
                    // the query matches nothing.
                    if (cursor.moveToFirst()) {
                        val mixId = if (cursor.isNull(mixIdColumn)) null else cursor.getInt(mixIdColumn)
                        val mixTitle = cursor.getString(mixTitleColumn)
                        val brainWaveObject = converters.toPlayPageBrainWaveObject(
                            if (cursor.isNull(brainWaveObjectColumn)) null else cursor.getString(brainWaveObjectColumn)
                        )
                        val volumeProgress =
                            if (cursor.isNull(brainWaveVolumeColumn)) null else cursor.getInt(brainWaveVolumeColumn)
                        val ambientJson =
                            if (cursor.isNull(ambientItemsColumn)) null else cursor.getString(ambientItemsColumn)
                        val ambientItems = converters.toAmbientItemList(ambientJson)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<com.project.rbxproject.Data.AmbientItem>', but it was NULL.")
                        val binauralBeatSelected = cursor.getInt(binauralColumn) != 0
                        val totalSounds = cursor.getInt(totalSoundsColumn)
                        MixObject(
                            mixId,
                            mixTitle,
                            brainWaveObject,
                            volumeProgress,
                            ambientItems,
                            binauralBeatSelected,
                            totalSounds
                        )
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                }
            }
        }
    }

    /**
     * Returns the RoomSQLiteQuery to Room's shared pool once the garbage collector finalizes this
     * callable, so the query must not be used after that.
     */
    fun finalize() {
        query.release()
    }
}
