/*
 * Keeps model objects in one in-memory map, keyed either by their Class or by a string, with
 * unchecked casts on the way out. Type keys and string keys share the map but cannot collide,
 * since a Class never equals a String.
 */
package com.pelneren.moss.welledor.container

import android.os.Parcel
import android.os.Parcelable
import modelstate.ModelContainer

public class SimpleModelContainer() : Parcelable, ModelContainer {
    private val store = HashMap<Any, Any?>()
    override fun <T> getByType(key: Class<T>): T? {
        // Returns null when nothing is stored under the key; the cast to T is unchecked, so a
        // mismatched type surfaces only where the caller uses the value.
        return store[key] as? T
    }

    override fun <T> getByKey(key: String): T? {
        return store[key] as? T
    }

    override fun <T> removeByType(key: Class<T>): T? {
        return store.remove(key) as? T
    }

    override fun <T> putByType(
        key: Class<T>,
        o: T
    ) {
        store[key] = o
    }

    override fun getAll(): List<Any?>? {
        return store.values.toList()
    }

    override fun putByKey(key: String, value: Any) {
        store[key] = value
    }

    override fun put(value: Any) {
        // Keys by the runtime class, so an instance of a subclass is not found by getByType with
        // its supertype.
        store[value::class.java] = value
    }

    override fun <T> remove(key: String): T? {
        return store.remove(key) as? T
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a marker int is written and the creator builds a fresh container, so stored entries are
     * not carried across a parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    public companion object CREATOR : Parcelable.Creator<SimpleModelContainer> {
        override fun createFromParcel(parcel: Parcel): SimpleModelContainer {
            parcel.readInt()
            return SimpleModelContainer()
        }

        override fun newArray(size: Int): Array<out SimpleModelContainer?> {
            return arrayOfNulls(size)
        }
    }
}
