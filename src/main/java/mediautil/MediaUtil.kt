package mediautil

import androidx.fragment.app.Fragment
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import feed.ActionKind
import merge.MediaMerger
import privacy.UgcPrivacy

/**
 * Whether media may be picked for [kind] from [fragment]: the user must have accepted the terms
 * for uploading their own media, unless [skipPrivacy]. The system picker itself needs no
 * permission.
 */
suspend fun ensureMedia(kind: ActionKind, fragment: Fragment, skipPrivacy: Boolean): Boolean =
    fragment.isAdded && (skipPrivacy || UgcPrivacy.isAccepted())

/** The detected subject in the place of [origin], the media it was detected in. */
fun NativeMedia.toSubjectMedia(origin: NativeMedia): NativeMedia = MediaMerger.merge(this, origin)

/** The picks, the first one in the place of [selected] (the media being changed), when there is one. */
fun List<NativeMedia>.withSelected(selected: NativeMedia?): List<NativeMedia> =
    mapIndexed { index, media -> if (index == 0 && selected != null) MediaMerger.merge(media, selected) else media }
