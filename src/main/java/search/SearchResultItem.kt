/*
 * Turns one template into a search result row. It picks the primary, secondary or fallback text
 * along with the asset of the matching type. It splits that text into plain and highlighted
 * TextSegment pieces using the asset's ranges. It also resolves the tag icon and tag label.
 * Everything except selected and expanded is fixed when the object is built.
 */
package search

import icons.IconTint
import icons.TagIcons
import util.Checks
import util.Counts
import app.compose.AppStrings
import display.TemplateNames
import model.AssetType
import model.TemplateBean
import model.TemplateType

class SearchResultItem(val template: TemplateBean) {
    val title = template.detail?.title ?: ""
    /**
     * Ranges are walked in start order. For text of length 10 with highlighted ranges 2..5 and
     * 7..9, the result is plain 0-2, highlighted 2-5, plain 5-7, highlighted 7-9, plain 9-10.
     */
    val segments: List<TextSegment> = template.detail?.let { detail ->
        val (text, asset) = when {
            Checks.isPresent(detail.primaryText) -> {
                detail.primaryText to template.assets?.items?.firstOrNull { it.type == AssetType.PRIMARY }
            }

            detail.secondaryText.isNotEmpty() -> {
                detail.secondaryText to template.assets?.items?.firstOrNull { it.type == AssetType.SECONDARY }
            }

            else -> {
                detail.fallbackText to template.assets?.items?.firstOrNull { it.type == AssetType.FALLBACK }
            }
        }
        val segmentRange = asset?.segments?.sortedBy { it.start }?.toMutableList()

        val segments = mutableListOf<TextSegment>()
        if (segmentRange == null || segmentRange.isEmpty()) {
            segments.add(TextSegment(text))
        } else {
            val textLength = Counts.orZero(text?.length)
            var offset = 0
            segmentRange.forEach {
                // add not highlighted segment, if applicable
                if (it.start > offset) {
                    segments.add(TextSegment(text?.substring(offset, it.start)))
                    offset = it.start
                }
                // add highlighted segment
                if (it.highlight > 0 && it.end <= textLength) {
                    segments.add(
                        TextSegment(
                            text?.substring(it.start, it.end),
                            true
                        )
                    )
                    offset = it.end
                }
            }
            // add not highlighted segment, if applicable
            if (offset < textLength) {
                segments.add(TextSegment(text?.substring(offset)))
            }
        }
        segments
    } ?: emptyList()

    val displayName = TemplateNames.displayName(template)

    // tag types: 1 = hot, 2 = new, 3 = free
    private val tagType = template.tags()?.firstOrNull()?.type
    /**
     * Type 2 gets a label below but no icon.
     */
    val icon = when (tagType) {
        3 -> TagIcons.free(IconTint.Brand)
        1 -> TagIcons.hot(IconTint.Brand)
        else -> null
    }

    val tagText = when (tagType) {
        3 -> AppStrings.current().getString("template_tag_free")
        1 -> AppStrings.current().getString("template_tag_hot")
        2 -> AppStrings.current().getString("template_tag_new")
        else -> null
    }

    val imageTemplate = template.type == TemplateType.IMAGE_TEMPLATE

    var selected = false
    var expanded = false
}
