package impression

/**
 * A list item that sends one analytics event, [impressionName] with [impressionParams], the first
 * time it is shown.
 */
interface Impression {
    val impressionName: String
    val impressionParams: Map<String, Any?>
}

/** An impression with a fixed event name and parameters. */
class TypicalImpression(
    eventName: String,
    eventParams: Map<String, Any?> = emptyMap()
) : Impression {
    override val impressionName: String = eventName
    override val impressionParams: Map<String, Any?> = eventParams
}

/** The item form the item binders take. */
typealias ImpressionItem = Impression

typealias ImpressionItemState = TypicalImpression
