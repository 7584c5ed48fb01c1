package model

/**
 * A rules page: where it lives, its title and its text.
 */
data class RulesDocument(val url: String, val title: String, val body: String)
