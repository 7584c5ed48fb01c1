package creatorlist

import androidx.lifecycle.ViewModel

/** The view model of the creator_list page. */
class CreatorListViewModel : ViewModel()
