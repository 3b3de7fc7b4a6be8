package app.db

import androidx.room.RoomSQLiteQuery
import app.mixes.remote.RemoteMixObject
import app.mixes.remote.RemoteMixObjectData
import app.room.DbUtil
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

/**
 * Runs one of the mix DAO's read queries.
 * [kind] 0 returns every mix, 1 the remote mix row, any other value a single mix.
 */
class MixQueryCallable(
    @JvmField val dao: MixDaoImpl,
    @JvmField val query: RoomSQLiteQuery,
    @JvmField val kind: Int
) : Callable<Any?> {

    /**
     * Returns a List<MixObject> for kind 0, which is empty when there are no rows. Kind 1 returns
     * a RemoteMixObject or null, and any other kind returns a MixObject or null. Every cursor is
     * closed before returning, whether the read succeeds or throws.
     */
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val database = dao.database
                val converters = dao.mixConverters
                val cursor = DbUtil.query(database, query)
                try {
                    // Column positions are taken once per query, so each row is read by position.
                    val mixIdColumn = com.bumptech.glide.d_2.X(cursor, "mixId")
                    val mixTitleColumn = com.bumptech.glide.d_2.X(cursor, "mixTitle")
                    val brainWaveObjectColumn = com.bumptech.glide.d_2.X(cursor, "brainWaveObject")
                    val brainWaveVolumeColumn = com.bumptech.glide.d_2.X(cursor, "brainWaveVolumeProgress")
                    val ambientItemsColumn = com.bumptech.glide.d_2.X(cursor, "ambientItems")
                    val binauralColumn = com.bumptech.glide.d_2.X(cursor, "isBinauralBeatSelected")
                    val totalSoundsColumn = com.bumptech.glide.d_2.X(cursor, "totalSounds")
                    // Presized to the row count, so adding every row never grows the list.
                    val mixes = ArrayList<MixObject>(cursor.count)
                    while (cursor.moveToNext()) {
                        // A NULL mixId stays null instead of becoming getInt's 0.
                        val mixId = if (cursor.isNull(mixIdColumn)) null else cursor.getInt(mixIdColumn)
                        val mixTitle = cursor.getString(mixTitleColumn)
                        // A NULL column is handed to the converter as null, and the resulting
                        // object may be null.
                        val brainWaveObject = converters.toPlayPageBrainWaveObject(
                            if (cursor.isNull(brainWaveObjectColumn)) null else cursor.getString(brainWaveObjectColumn)
                        )
                        val volumeProgress =
                            if (cursor.isNull(brainWaveVolumeColumn)) null else cursor.getInt(brainWaveVolumeColumn)
                        val ambientJson =
                            if (cursor.isNull(ambientItemsColumn)) null else cursor.getString(ambientItemsColumn)
                        // The ambient list must be non-null. A NULL column, or a converter result
                        // of null, throws. This aborts the whole query, and no partial list is
                        // returned.
                        val ambientItems = converters.toAmbientItemList(ambientJson)
                            ?: throw IllegalStateException("Expected NON-NULL 'java.util.List<com.project.rbxproject.Data.AmbientItem>', but it was NULL.")
                        // Stored as an integer, and any non-zero value reads as true. For example,
                        // 1 gives true and 0 gives false.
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
                    // Runs even when a row throws, so a failed read never leaks the cursor.
                    cursor.close()
                }
            }
            1 -> {
                val cursor = DbUtil.query(dao.database, query)
                try {
                    val idColumn = com.bumptech.glide.d_2.X(cursor, "id")
                    val collectionIdColumn = com.bumptech.glide.d_2.X(cursor, "collectionId")
                    val mixesColumn = com.bumptech.glide.d_2.X(cursor, "mixes")
                    val lastUpdatedColumn = com.bumptech.glide.d_2.X(cursor, "lastUpdated")
                    // Only the first row is read and any further rows are ignored. An empty result
                    // yields null rather than throwing.
                    if (cursor.moveToFirst()) {
                        val id = cursor.getInt(idColumn)
                        val collectionId = cursor.getString(collectionIdColumn)
                        val mixesJson = cursor.getString(mixesColumn)
                        // The mixes column holds a JSON array written by MixInsertionAdapter with
                        // the same serializer. Malformed JSON throws out of call().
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
                val database = dao.database
                val converters = dao.mixConverters
                val cursor = DbUtil.query(database, query)
                try {
                    val mixIdColumn = com.bumptech.glide.d_2.X(cursor, "mixId")
                    val mixTitleColumn = com.bumptech.glide.d_2.X(cursor, "mixTitle")
                    val brainWaveObjectColumn = com.bumptech.glide.d_2.X(cursor, "brainWaveObject")
                    val brainWaveVolumeColumn = com.bumptech.glide.d_2.X(cursor, "brainWaveVolumeProgress")
                    val ambientItemsColumn = com.bumptech.glide.d_2.X(cursor, "ambientItems")
                    val binauralColumn = com.bumptech.glide.d_2.X(cursor, "isBinauralBeatSelected")
                    val totalSoundsColumn = com.bumptech.glide.d_2.X(cursor, "totalSounds")
                    // Same mapping as kind 0, but only the first row is read, and no row yields
                    // null.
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
     * The query is released only here, not at the end of call(), so call() can run more than once
     * on the same query until this object is collected.
     */
    fun finalize() {
        query.release()
    }
}
