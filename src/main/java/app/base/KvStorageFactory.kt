/*
 * Makes a KVStorage for the repository name passed to createKVStorage.
 */
package app.base

interface KvStorageFactory {
    fun createKVStorage(repoName: String): KVStorage
}
