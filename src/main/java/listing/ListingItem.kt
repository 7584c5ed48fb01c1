package listing

/** Value a ValueProvider of the app's defaults supplies; no members are read yet. */
class ListingItem
