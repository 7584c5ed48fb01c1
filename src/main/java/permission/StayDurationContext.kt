package permission

import androidx.fragment.app.Fragment
import utils.MainHandler
import util.doOnPause
import util.doOnResume

/**
 * 计算 Fragment 在前台的累计停留时长工具类，支持暂停与重新聚焦。
 *
 * 调用 [startTracking] 后上下文会监听 ViewLifecycle 生命周期调整停留时间。
 */
internal class StayDurationContext : StayDurationTracker {

    /** 最近一次 Fragment 变为 resumed 的时间戳（毫秒）。 */
    override var resumeTime = 0L

    /** 标识 Fragment 可见/不可见，决定是否累加时长。 */
    private var updateable = false

    /** 已累计的页面停留时长（毫秒）。 */
    private var stayDuration = 0L

    /**
     * updateable true means the current segment is already counted, and a zero resumeTime that
     * none has started. Otherwise the running segment is added, e.g. stored 3000 ms, resumed
     * 2000 ms ago gives 5000.
     */
    override val totalStayDuration: Long
        get() = if (updateable || resumeTime == 0L) {
            stayDuration
        } else {
            stayDuration + System.currentTimeMillis() - resumeTime
        }

    override fun Fragment.startTracking() {
        // Posted so the observer is registered on the main thread.
        MainHandler.get().post {
            viewLifecycleOwnerLiveData.observe(this) { lifecycleOwner ->
                if (lifecycleOwner != null) {
                    viewLifecycleOwner.doOnResume {
                        resumeTime = System.currentTimeMillis()

                        updateable = false
                    }
                    viewLifecycleOwner.doOnPause {
                        // The guard stops a segment that onVisibilityChanged already added from
                        // being counted twice.
                        if (!updateable) {
                            stayDuration += System.currentTimeMillis() - resumeTime
                            updateable = true
                        }
                    }
                }
            }
        }
    }

    override fun resetDuration() {
        stayDuration = 0
    }

    override fun Fragment.addStayDuration(duration: Long) {
        // Added whatever the current tracking state is.
        stayDuration += duration
    }

    override fun Fragment.onVisibilityChanged(visible: Boolean) {
        // Hiding closes the running segment; showing starts a new one.
        if (!visible) {
            if (!updateable) {
                stayDuration += (System.currentTimeMillis() - resumeTime)
                updateable = true
            }
        } else {
            resumeTime = System.currentTimeMillis()
            updateable = false
        }
    }
}
