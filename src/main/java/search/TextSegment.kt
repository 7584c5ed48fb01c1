/*
 * Holds one piece of result text and whether it is shown highlighted.
 */
package search

class TextSegment(val text: String?, val highlighted: Boolean = false)
