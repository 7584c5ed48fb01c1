/*
 * Shows one task layout for video and one for images. Each is visible only while its MediaState's
 * total count is above zero, with a fixed title and a finished-of-total progress text. Each setter
 * stores its state, observes the two LiveData counts under its own pair of local ids (0–1 for
 * video, 2–3 for images) and invalidates. A new state or a count change therefore rebinds both
 * layouts through bindViews.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import android.widget.TextView
import androidx.core.view.isVisible
import com.pelneren.moss.business.feed.impl.R
import databinding.FeedBinding
import media.MediaState

/** Binding of home_float_view: a task layout per media kind, shown while it has tasks, with its progress. */
class HomeFloatViewBinding private constructor(root: View) : FeedBinding(root, 4) {
    /** One included home_float_task layout. */
    class TaskLayout(val root: View) {
        val title: TextView = root.requireViewById(R.id.float_task_title)
        val progress: TextView = root.requireViewById(R.id.float_task_progress)
    }

    val videoTaskLayout = TaskLayout(root.requireViewById(R.id.video_task_layout))
    val imageTaskLayout = TaskLayout(root.requireViewById(R.id.image_task_layout))

    private var videoTask: MediaState? = null
    private var imageTask: MediaState? = null

    fun setVideoTask(task: MediaState?) {
        videoTask = task
        observe(0, task?.totalCount)
        observe(1, task?.finishedCount)
        invalidateAll()
    }

    fun setImageTask(task: MediaState?) {
        imageTask = task
        observe(2, task?.totalCount)
        observe(3, task?.finishedCount)
        invalidateAll()
    }

    override fun bindViews() {
        show(videoTaskLayout, videoTask, R.string.feed_task_video)
        show(imageTaskLayout, imageTask, R.string.feed_task_image)
    }

    private fun show(layout: TaskLayout, task: MediaState?, title: Int) {
        // A null task or count reads as 0, which hides the layout. For example, a total of 5 with
        // 2 finished passes 2 and 5 to the progress format string.
        val total = task?.totalCount?.value ?: 0
        layout.root.isVisible = total > 0
        TextViewBindingAdapter.setText(layout.title, root.context.getString(title))
        TextViewBindingAdapter.setText(layout.progress, root.context.getString(R.string.feed_task_progress, task?.finishedCount?.value ?: 0, total))
    }

    companion object {
        /**
         * Inflated without a parent, so the caller must attach the root.
         */
        fun inflate(inflater: LayoutInflater) = HomeFloatViewBinding(inflater.inflate(R.layout.home_float_view, null, false))
    }
}
