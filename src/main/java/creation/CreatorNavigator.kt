package creation

/** Creation opened from one page: an activity or a fragment (CreatorImpl.createNavigator). */
interface CreatorNavigator
