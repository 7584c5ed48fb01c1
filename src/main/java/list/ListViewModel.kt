package list

import androidx.lifecycle.ViewModel

/** The view model of a list_item list. */
class ListViewModel : ViewModel()
