/*
 * Defines one saved mix as a row of mix_table: a title, an optional brain-wave object with its
 * volume, ambient items, a binaural flag and a sound count.
 */
package com.project.rbxproject.room.Mixes

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.Data.PlayPageBrainWaveObject

/**
 * mixId stays null until insert, when autoGenerate assigns it. The object and list columns need
 * type converters to be stored.
 */
@Entity(tableName = "mix_table")
data class MixObject(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mixId")
    var mixId : Int? = null,
    @ColumnInfo(name = "mixTitle")
    var mixTitle : String,
    @ColumnInfo(name = "brainWaveObject")
    var brainWaveObject : PlayPageBrainWaveObject? = null,
    @ColumnInfo(name = "brainWaveVolumeProgress")
    var brainWaveVolumeProgress : Int? = null,
    @ColumnInfo(name = "ambientItems")
    var ambientItems : List<AmbientItem>,
    @ColumnInfo(name = "isBinauralBeatSelected")
    var isBinauralBeatSelected : Boolean,
    @ColumnInfo(name = "totalSounds")
    var totalSounds : Int
)
