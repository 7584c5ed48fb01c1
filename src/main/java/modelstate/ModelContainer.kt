package modelstate

import androidx.lifecycle.MutableLiveData

/**
 * Holds models by their type or by a name. Type keys and name keys never equal each other.
 */
interface ModelContainer {
    fun put(value: Any)

    fun <T> putByType(key: Class<T>, o: T)

    fun putByKey(key: String, value: Any)

    fun <T> getByType(key: Class<T>): T?

    fun <T> getByKey(key: String): T?

    fun <T> removeByType(key: Class<T>): T?

    fun <T> remove(key: String): T?

    fun getAll(): List<Any?>?
}

/** One state value, as the state streams of an item carry it. */
class ModelState<T>(val value: T)

object ModelStateBinder {
    /** Puts the state stream into the container under the name of its value's type. */
    fun bind(container: ModelContainer, liveData: MutableLiveData<out ModelState<*>>) {
        val value = liveData.value?.value ?: return
        container.putByKey(value.javaClass.name, liveData)
    }
}
