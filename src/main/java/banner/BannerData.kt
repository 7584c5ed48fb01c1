package banner

import androidx.lifecycle.LiveData
import com.pelneren.moss.business.setting.api.bean.HomeBannerBean
import feed.video.LoadState

/** The home banners as the carousel shows them. */
object BannerData {
    /**
     * One banner at [index] of the list: its bean, the header's collapse progress (0 expanded to
     * 1 collapsed) and whether its moving image has loaded.
     */
    class Item(val bannerBean: HomeBannerBean, val collapseProgress: LiveData<Float>, private val index: Int) {
        private val loadState = State()

        fun imageUrl(): String = bannerBean.imageUrl

        fun animatedUrl(): String = bannerBean.animatedUrl

        fun position(): Int = index

        fun info(): HomeBannerBean = bannerBean

        fun loadState(): State = loadState
    }

    /** Whether a banner's moving image has loaded; it starts as not loaded. */
    class State {
        private var status = LoadState.Init

        fun status(): LoadState = status

        fun setStatus(value: LoadState) {
            status = value
        }
    }
}
