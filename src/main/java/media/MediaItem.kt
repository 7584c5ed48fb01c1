/*
 * Pairs a NativeMedia with an index, which defaults to 0.
 */
package media

import com.pelneren.moss.business.creator.api.bean.NativeMedia

class MediaItem(val newNativeMedia: NativeMedia, val index: Int = 0)
