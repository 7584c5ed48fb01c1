package navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import creation.CreatorNavigator

/** Creation opened from [activity]. */
class ActivityNavigatorImpl(val activity: FragmentActivity) : CreatorNavigator

/** Creation opened from [fragment]. */
class FragmentNavigatorImpl(val fragment: Fragment) : CreatorNavigator
