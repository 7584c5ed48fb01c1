package app.listener

import androidx.fragment.app.Fragment

/** The page a list's items act on. */
class ItemListener(val fragment: Fragment)
