package video

import android.os.Bundle
import bundleargs.writeArgs
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment

/** What a detail page's arguments carry. */
object VideoBottomActionContract {
    /** Writes [item] where the page reads its arguments. */
    fun putDetailItem(bundle: Bundle, item: DetailItemFragment.Item) = bundle.writeArgs(item)
}
