package display

import model.TemplateBean

object TemplateNames {
    /** The template's title, or null when it has none. */
    fun displayName(template: TemplateBean): String? = template.detail?.title?.takeIf { it.isNotBlank() }
}
