/*
 * Writes one entity per call to either mix_table or remote_mix_table. The kind fixed at
 * construction selects both the SQL that createQuery returns and how bind fills it. Room prepares
 * the statement from createQuery and calls bind for each entity, filling placeholders 1 to 7 or 1
 * to 4 in the INSERT's column order. Mix inserts abort on a key conflict, while remote rows
 * replace any existing row with the same key.
 */
package app.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.mixes.remote.RemoteMixObject
import app.mixes.remote.RemoteMixObjectData
import com.project.rbxproject.room.Mixes.MixConverters
import com.project.rbxproject.room.Mixes.MixDatabase_Impl
import com.project.rbxproject.room.Mixes.MixObject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Inserts mixes ([kind] 0) or remote mix rows (any other value). */
class MixInsertionAdapter(
    @JvmField val dao: MixPlayerBinding,
    database: MixDatabase_Impl,
    @JvmField val kind: Int
) : EntityInsertionAdapter<Any>(database) {

    public override fun createQuery(): String {
        return when (kind) {
            0 -> "INSERT OR ABORT INTO `mix_table` (`mixId`,`mixTitle`,`brainWaveObject`,`brainWaveVolumeProgress`,`ambientItems`,`isBinauralBeatSelected`,`totalSounds`) VALUES (?,?,?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `remote_mix_table` (`id`,`collectionId`,`mixes`,`lastUpdated`) VALUES (?,?,?,?)"
        }
    }

    /**
     * The entity must match kind, a MixObject for 0 and a RemoteMixObject otherwise, or the cast
     * throws ClassCastException.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val mix = entity as MixObject
                val mixId = mix.mixId
                if (mixId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, mixId.toLong())
                }
                statement.bindString(2, mix.mixTitle)
                // The MixConverters held in dao.active turn the brain wave and the ambient list
                // into strings; a null result is stored as SQL NULL.
                val brainWaveJson = (dao.active as MixConverters).fromPlayPageBrainWaveObject(mix.brainWaveObject)
                if (brainWaveJson == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, brainWaveJson)
                }
                val volumeProgress = mix.brainWaveVolumeProgress
                if (volumeProgress == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, volumeProgress.toLong())
                }
                val ambientItemsJson = (dao.active as MixConverters).fromAmbientItemList(mix.ambientItems)
                if (ambientItemsJson == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, ambientItemsJson)
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                statement.bindLong(6, if (mix.isBinauralBeatSelected) 1L else 0L)
                statement.bindLong(7, mix.totalSounds.toLong())
            }
            else -> {
                val remoteMix = entity as RemoteMixObject
                statement.bindLong(1, remoteMix.id.toLong())
                statement.bindString(2, remoteMix.collectionId)
                // The whole remote mix list is stored as one JSON array string through
                // kotlinx.serialization.
                statement.bindString(
                    3,
                    Json.encodeToString(ListSerializer(RemoteMixObjectData.serializer()), remoteMix.mixes)
                )
                statement.bindLong(4, remoteMix.lastUpdated)
            }
        }
    }
}
