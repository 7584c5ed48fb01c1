/*
 * Pairs a video ID with a boolean flag for whether it is selected.
 */
package app.video

public class VideoSelection(
    public val videoID: String,
    public val selected: Boolean,
)
