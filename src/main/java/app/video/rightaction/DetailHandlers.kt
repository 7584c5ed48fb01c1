package app.video.rightaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.video.state.VideoStateItemDelegate
import base.LoadFragment
import com.pelneren.moss.common.ui.dialog.VideoActionDialog

/** The contracts of a detail item's bottom bar: its states and its actions. */
object DetailHandlers {
    /** The item's states the bottom bar and the page header show. */
    interface ItemPresenter {
        /** Where the item was opened from ("assets", "folder", ...). */
        val entranceScene: String?
        val videoState: MutableLiveData<VideoStateItemDelegate>
        val title: LiveData<String>
        val ownVideo: MediatorLiveData<Boolean>
        val imageFlag: LiveData<Boolean>
        val imageTemplateFlag: LiveData<Boolean>
        val hiddenFlag: LiveData<Boolean>
        /** Whether the secondary action shows. */
        val visible: LiveData<Boolean>
        /** Whether the primary action is on. */
        val enabled: LiveData<Boolean>
        val loading: LiveData<Boolean>
    }

    /** The bottom bar's actions, bound to the page or dialog that hosts them. */
    interface ItemActions {
        fun VideoActionDialog.bindHeader(model: ItemPresenter)

        fun LoadFragment.bindActions(model: ItemPresenter)

        fun onPrimaryClick()

        fun onSecondaryClick()

        fun release() {}

        fun detach() {}
    }
}
