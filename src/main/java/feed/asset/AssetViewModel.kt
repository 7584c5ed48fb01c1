package feed.asset

import androidx.lifecycle.ViewModel
import feature.FeatureFlags

/** The assets page's state: which tabs it shows. */
class AssetViewModel : ViewModel() {
    fun isFolderTabEnabled(): Boolean = FeatureFlags.isFolderTabEnabled()
}
