/*
 * Turns custom beat lists, ambient item lists and a Pair<Boolean, Int> into JSON strings and back, all
 * through one shared Gson instance. The readers use TypeToken to keep the generic element type
 * that erasure would otherwise drop. Custom beat JSON first passes through modifyJsonKeys, which
 * rewrites single-letter keys to full names, so arrays stored in either key form decode the same
 * way.
 */
package com.project.rbxproject.room.ROOMSession


import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.project.rbxproject.Data.AmbientItem
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat

class Converters {
    /**
     * This lets NaN and Infinity floats be written as JSON tokens; plain Gson throws on them
     * instead.
     */
    private val gson = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .create()

    fun fromAmbientItemList(list: List<AmbientItem>?): String? {
        return list?.let { gson.toJson(it) }
    }

    fun toAmbientItemList(json: String?): List<AmbientItem>? {
        // Both null and the empty string read back as null, never as an empty list.
        return if (json.isNullOrEmpty()) {
            null
        } else {
            val type = object : TypeToken<List<AmbientItem>>() {}.type
            gson.fromJson(json, type)
        }
    }

    /*
                a : title
                b : left
                c : right
                d : id
                e : randomUUID
                f : isSelected
                g : totalSeconds ,
                h : totalMinutes ,
                i : totalHours
                j : fullTimeSeconds
                k : position
 */
    private fun modifyJsonKeys(json: String): String {
        // Malformed text makes parseString throw, and the error reaches the caller.
        val rootElement: JsonElement = JsonParser.parseString(json)
        // Only an array is rewritten; any other JSON, such as a single object, is returned
        // untouched.
        if (!rootElement.isJsonArray) {
            return json
        }
        val jsonArray: JsonArray = rootElement.asJsonArray

        // Every element must be an object, or asJsonObject throws. Example:
        // {"a":"Rain","d":3,"f":true} becomes {"title":"Rain","id":3,"isSelected":true}, and keys
        // that are absent are skipped.
        jsonArray.forEach { jsonElement ->
            val jsonObject: JsonObject = jsonElement.asJsonObject

            // If an element holds both a short key and its full name, the short key's value wins
            // because addProperty overwrites.
            jsonObject.get("a")?.let {
                jsonObject.addProperty("title", it.asString) }
            jsonObject.get("b")?.let {
                jsonObject.addProperty("left", it.asFloat) }
            jsonObject.get("c")?.let {
                jsonObject.addProperty("right", it.asFloat) }
            jsonObject.get("d")?.let {
                jsonObject.addProperty("id", it.asInt) }
            jsonObject.get("e")?.let {
                jsonObject.addProperty("randomUUID", it.asString) }
            jsonObject.get("f")?.let {
                jsonObject.addProperty("isSelected", it.asBoolean) }
            jsonObject.get("g")?.let {
                jsonObject.addProperty("totalSeconds", it.asInt) }
            jsonObject.get("h")?.let {
                jsonObject.addProperty("totalMinutes", it.asInt) }
            jsonObject.get("i")?.let {
                jsonObject.addProperty("totalHours", it.asInt) }
            jsonObject.get("j")?.let {
                jsonObject.addProperty("fullTimeSeconds", it.asInt) }
            jsonObject.get("k")?.let {
                jsonObject.addProperty("position", it.asInt) }

            // Short keys are dropped only after every copy has been made; removing an absent key
            // does nothing.
            jsonObject.remove("a")
            jsonObject.remove("b")
            jsonObject.remove("c")
            jsonObject.remove("d")
            jsonObject.remove("e")
            jsonObject.remove("f")
            jsonObject.remove("g")
            jsonObject.remove("h")
            jsonObject.remove("i")
            jsonObject.remove("j")
            jsonObject.remove("k")
        }

        return gson.toJson(jsonArray)
    }

    fun fromSessionCustomBeatList(list: List<SessionCustomBeat>): String {
        return gson.toJson(list)
    }

    fun stringToSessionCustomBeatList(json: String): List<SessionCustomBeat>{
        val modifiedJson = modifyJsonKeys(json)
        val type = object : TypeToken<List<SessionCustomBeat>>() {}.type
        return gson.fromJson(modifiedJson, type)
    }


    /**
     * Exposes the same configured instance so that other code keeps the special-float setting.
     */
    fun getGson(): Gson{
        return gson
    }

    fun fromIsMixPair(value : Pair<Boolean, Int>?): String? {
        return if(value == null){
            null
        } else{
            gson.toJson(value)
        }
    }

    fun toIsMixPair(json: String?): Pair<Boolean, Int>?{
        // Mirrors fromIsMixPair: a null pair is stored as null, and null or empty text reads back
        // as null.
        return if(json.isNullOrEmpty()){
            null
        } else{
            val type = object : TypeToken<Pair<Boolean, Int>>() {}.type
            gson.fromJson(json,type)
        }
    }
}
