package com.project.rbxproject.Adapters

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat

/**
 * Room applies each from/to pair to turn a column type into JSON text and back; both sides share
 * one Gson, so the formats match.
 */
class MainConverters {
    /**
     * Lets NaN and infinite floats, such as a volume, be written to JSON instead of making Gson
     * throw.
     */
    private val gson = GsonBuilder().serializeSpecialFloatingPointValues().create()

    @TypeConverter
    fun fromAmbientItemList(value: List<AmbientItem>?): String? {
        // A null list stays a null column; an empty list becomes "[]".
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAmbientItemList(value: String?): List<AmbientItem>? {
        // The anonymous TypeToken keeps the element type, so Gson builds AmbientItem objects
        // rather than maps.
        val listType = object : TypeToken<List<AmbientItem>>() {}.type
        return value?.let { gson.fromJson(it, listType) }
    }

    @TypeConverter
    fun fromIsMixPair(value: Pair<Boolean, Int>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toIsMixPair(value: String?): Pair<Boolean, Int>? {
        val type = object : TypeToken<Pair<Boolean, Int>>() {}.type
        return value?.let { gson.fromJson(it, type) }
    }

    @TypeConverter
    fun fromSessionItemList(value: ArrayList<SessionCustomBeat>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toSessionItemList(value: String?): ArrayList<SessionCustomBeat>? {
        val listType = object : TypeToken<ArrayList<SessionCustomBeat>>() {}.type
        return value?.let { gson.fromJson(it, listType) }
    }
}
