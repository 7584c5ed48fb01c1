/*
 * Holds a single video ID; as a plain class, equality is by reference.
 */
package app.video

public class VideoKey(
    public val videoID: String,
)
