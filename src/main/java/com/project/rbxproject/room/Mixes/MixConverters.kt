/*
 * Room calls these pairs to store a brain-wave object and an ambient list as JSON text and to
 * rebuild them on read. One Gson instance serves all four, and a null input gives null in both
 * directions.
 */
package com.project.rbxproject.room.Mixes

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.Data.PlayPageBrainWaveObject

/** Room type converters for mix_table: the brain-wave object and the ambient item list as JSON. */
class MixConverters {
    /**
     * Without serializeSpecialFloatingPointValues, Gson throws when a float field holds NaN or an
     * infinity; with it, those values are written out.
     */
    private val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

    @TypeConverter
    fun fromPlayPageBrainWaveObject(value: PlayPageBrainWaveObject?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toPlayPageBrainWaveObject(value: String?): PlayPageBrainWaveObject? {
        return value?.let { gson.fromJson(it, PlayPageBrainWaveObject::class.java) }
    }

    @TypeConverter
    fun fromAmbientItemList(value: List<AmbientItem>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAmbientItemList(value: String?): List<AmbientItem>? {
        // The TypeToken keeps the element type, so Gson builds AmbientItem objects instead of
        // generic maps.
        val listType = object : TypeToken<List<AmbientItem>>() {}.type
        return value?.let { gson.fromJson(it, listType) }
    }
}
