package merge

import com.pelneren.moss.business.creator.api.bean.NativeMedia

/** Puts a newly picked media in the place of an old one. */
object MediaMerger {
    /** The old entry (its kind and place) with the picked media's uri and name. */
    fun merge(picked: NativeMedia, old: NativeMedia): NativeMedia =
        old.copy(uri = picked.uri, name = picked.name, url = picked.url, path = picked.path)
}
