package util

import com.google.gson.Gson

/** The app's Gson for what it stores as JSON. */
val gson: Gson = Gson()

fun Any.toJson(): String = gson.toJson(this)
