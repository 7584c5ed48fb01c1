package subject

import com.pelneren.moss.business.creator.api.bean.NativeMedia

/**
 * Stand-in for the subject-detection engine (a model behind the maker's servers, not reachable
 * here): it takes the whole image as its subject.
 */
object SubjectDetector {
    fun detect(media: NativeMedia): NativeMedia = media
}
