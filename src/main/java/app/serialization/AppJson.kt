package app.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** The Compose screens' JSON: unknown keys are ignored. */
object AppJson {
    val json: Json = Json { ignoreUnknownKeys = true }

    inline fun <reified T> encodeToString(value: T): String = json.encodeToString(serializer<T>(), value)
}
