package wallet.subscription

import androidx.fragment.app.Fragment

/** The package list's host page: its rows observe their data while its view lives. */
class PagerViewModel : Fragment()
