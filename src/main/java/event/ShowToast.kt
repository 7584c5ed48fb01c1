package event

/** Asks the page on top to show the creation-finished toast. */
class ShowToast
