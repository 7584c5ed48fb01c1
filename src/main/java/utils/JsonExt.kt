package utils

import com.google.gson.Gson
import com.google.gson.JsonObject

private val gson = Gson()

/** This object's fields as a JSON object, by their names. */
fun Any.toJsonObject(): JsonObject = gson.toJsonTree(this).asJsonObject

/** This object as JSON text. */
fun Any.toJsonString(): String = gson.toJson(this)
