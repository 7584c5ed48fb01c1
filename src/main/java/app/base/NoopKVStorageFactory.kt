/*
 * Factory that creates a new no-op storage for each requested repository name.
 */
package app.base

class NoopKVStorageFactory : KvStorageFactory {
    override fun createKVStorage(repoName: String): KVStorage {
        return NoopKVStorage(repoName)
    }
}
