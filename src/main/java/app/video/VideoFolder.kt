/*
 * Pairs a folder ID with a list of video ID strings.
 */
package app.video

public class VideoFolder(
    public val folderID: String,
    public val videoIDs: List<String>,
)
