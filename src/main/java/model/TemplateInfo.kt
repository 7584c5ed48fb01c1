package model

/** A template to show as a card: its work's id, where it was opened from and its tags. */
data class TemplateInfo(val id: String, val source: String, val tags: List<String>? = null)
