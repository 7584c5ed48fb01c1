/*
 * Fetches paged lists of images, videos and audio from MediaStore, and groups them into albums
 * keyed by bucket id. loadMedia and loadMediaByBucket call per-kind loaders. Each loader builds a
 * projection, keeps only the MIME filters with its own prefix, and hands off to queryMedia.
 * queryMedia merges the bucket and MIME conditions, reads one page of up to 50 rows with the
 * newest first, and maps each row to a MediaItem. loadAlbums runs each accepted collection through
 * loadAlbumsFrom, and all of them fill one shared map of bucket counts. Query exceptions are
 * logged and not rethrown, so callers get whatever was collected before the failure.
 */
package localmedia

import logging.Logger
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore

object LocalMediaLoader {

    private const val TAG = "LocalMediaLoader"
    /**
     * Row limit for each collection in each query. The offset is page * PAGE_SIZE, so page 2
     * starts at row 100.
     */
    private const val PAGE_SIZE = 50
    private const val DEFAULT_OFFSET = 0
    private const val NO_ID = -1L

    private fun loadImages(context: Context, page: Int, bucketId: Long? = null, mimeTypeFilter: List<String> = emptyList()): List<MediaItem> {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
        )
        // Only image/ entries reach the query. An empty filter list adds no MIME condition, so
        // every image is eligible.
        val imageMimeTypes = mimeTypeFilter.filter { it.startsWith("image/") }
        // With isVideo false and isAudio left false, hasSize in queryMedia is true, so width and
        // height are read but duration is not.
        return queryMedia(context.contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, page, false, bucketId = bucketId, mimeTypes = imageMimeTypes)
    }

    private fun loadVideos(context: Context, page: Int, bucketId: Long? = null, mimeTypeFilter: List<String> = emptyList()): List<MediaItem> {
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
        )
        val videoMimeTypes = mimeTypeFilter.filter { it.startsWith("video/") }
        return queryMedia(context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, page, true, bucketId = bucketId, mimeTypes = videoMimeTypes)
    }

    private fun loadAudio(context: Context, page: Int, bucketId: Long? = null): List<MediaItem> {
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
        )
        // Audio takes no MIME filter. isAudio makes queryMedia read duration and skip width and
        // height.
        return queryMedia(context.contentResolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, page, false, isAudio = true, bucketId = bucketId)
    }

    /**
     * includeAudio works apart from the MIME filter, so audio albums can appear even when the
     * filter names only image types. Albums are returned with the largest count first.
     */
    fun loadAlbums(context: Context, mimeTypeFilter: List<String> = emptyList(), includeAudio: Boolean = false): List<AlbumBucket> {
        // Shared across all collections, so images and videos with the same bucket id add to one
        // album count.
        val buckets = mutableMapOf<Long, AlbumBucket>()
        val resolver = context.contentResolver

        if (acceptsImages(mimeTypeFilter)) {
            val imageMimeTypes = mimeTypeFilter.filter { it.startsWith("image/") }
            loadAlbumsFrom(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buckets, imageMimeTypes)
        }

        if (acceptsVideos(mimeTypeFilter)) {
            val videoMimeTypes = mimeTypeFilter.filter { it.startsWith("video/") }
            loadAlbumsFrom(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, buckets, videoMimeTypes)
        }

        if (includeAudio) {
            loadAlbumsFrom(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, buckets, emptyList())
        }

        // sortedByDescending is stable, so albums with equal counts keep the order in which they
        // were first seen.
        val result = buckets.values.sortedByDescending { it.count }
        Logger.debug(TAG) {
            "loadAlbums: total albums=${result.size}, buckets=${result.map { "${it.bucketId}(${it.bucketName},${it.count})" }}"
        }
        return result
    }

    /**
     * Rows come newest first, so the first row seen for a new bucket becomes its thumbnail. Images
     * are scanned before videos, so a bucket holding both gets an image thumbnail even when one of
     * its videos is newer.
     */
    private fun loadAlbumsFrom(resolver: android.content.ContentResolver, uri: Uri, buckets: MutableMap<Long, AlbumBucket>, mimeTypes: List<String> = emptyList()) {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED,
        )
        val (selection, selectionArgs) = buildMimeSelection(mimeTypes)

        try {
            resolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                "${MediaStore.MediaColumns.DATE_MODIFIED} DESC",
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
                val bucketNameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idCol)
                    val bucketId = cursor.getLong(bucketIdCol)
                    // A null bucket name is stored as an empty string rather than skipping the
                    // row.
                    val bucketName = cursor.getString(bucketNameCol) ?: ""
                    val existing = buckets[bucketId]
                    if (existing != null) {
                        // AlbumBucket is immutable, so the entry is replaced. The name and
                        // thumbnail from the first row are kept.
                        buckets[bucketId] = existing.copy(count = existing.count + 1)
                    } else {
                        buckets[bucketId] = AlbumBucket(
                            bucketId = bucketId,
                            bucketName = bucketName,
                            count = 1,
                            thumbnailUri = ContentUris.withAppendedId(uri, id),
                        )
                        Logger.debug(TAG) { "loadAlbumsFrom: new album bucketId=$bucketId name=$bucketName thumbnailId=$id" }
                    }
                }
            }
        } catch (e: Exception) {
            // On failure, any buckets already added to the shared map stay there and the other
            // collections are still scanned.
            Logger.error(TAG) { "Failed to query albums\n${e.stackTraceToString()}" }
        }
    }

    fun loadMedia(
        context: Context,
        page: Int = DEFAULT_OFFSET,
        includeAudio: Boolean = false,
        mimeTypeFilter: List<String> = emptyList(),
    ): List<MediaItem> {
        val result = mutableListOf<MediaItem>()
        // The same page number is applied to each collection on its own. One call can therefore
        // return up to 50 images, 50 videos and 50 audio items.
        if (acceptsImages(mimeTypeFilter)) result.addAll(loadImages(context, page, mimeTypeFilter = mimeTypeFilter))
        if (acceptsVideos(mimeTypeFilter)) result.addAll(loadVideos(context, page, mimeTypeFilter = mimeTypeFilter))
        if (includeAudio) result.addAll(loadAudio(context, page))
        // Sorting merges the separately queried kinds into one list, newest first.
        if (result.size > 1) result.sortByDescending { it.dateModified }
        Logger.debug(TAG) { "loadMedia: page=$page, total=${result.size}, ids=${result.map { it.id }}" }
        return result
    }

    /**
     * Never queries audio. The bucket id is combined with the MIME condition by buildWhereClause.
     */
    fun loadMediaByBucket(
        context: Context,
        bucketId: Long,
        page: Int = DEFAULT_OFFSET,
        mimeTypeFilter: List<String> = emptyList(),
    ): List<MediaItem> {
        val result = mutableListOf<MediaItem>()
        if (acceptsImages(mimeTypeFilter)) result.addAll(loadImages(context, page, bucketId, mimeTypeFilter))
        if (acceptsVideos(mimeTypeFilter)) result.addAll(loadVideos(context, page, bucketId, mimeTypeFilter))
        if (result.size > 1) result.sortByDescending { it.dateModified }
        Logger.debug(TAG) { "loadMediaByBucket: bucketId=$bucketId, page=$page, total=${result.size}, ids=${result.map { it.id }}" }
        return result
    }

    /**
     * Holds one album's count and the URI of its first-seen row. The albumName, coverUri and
     * mediaCount properties only expose the same three values under other names.
     */
    data class AlbumBucket(
        val bucketId: Long,
        val bucketName: String,
        val count: Int,
        val thumbnailUri: Uri? = null,
    ) {
        val albumName: String get() = bucketName
        val coverUri: Uri? get() = thumbnailUri
        val mediaCount: Int get() = count
    }

    /**
     * An empty list means no filter, so both images and videos are accepted.
     */
    private fun acceptsImages(mimeTypes: List<String>): Boolean =
        mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("image/") }

    private fun acceptsVideos(mimeTypes: List<String>): Boolean =
        mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("video/") }

    private fun buildMimeSelection(mimeTypes: List<String>): Pair<String?, Array<String>?> {
        if (mimeTypes.isEmpty()) return null to null
        val clauses = mimeTypes.map { mime ->
            if (mime.endsWith("/*")) "${MediaStore.MediaColumns.MIME_TYPE} LIKE ?" else "${MediaStore.MediaColumns.MIME_TYPE} = ?"
        }
        val args = mimeTypes.map { mime ->
            if (mime.endsWith("/*")) mime.replace("/*", "/%") else mime
        }
        return clauses.joinToString(" OR ") to args.toTypedArray()
    }

    /**
     * The MIME clause is wrapped in parentheses so that its ORs stay inside the AND with the
     * bucket. For example: "bucket_id = ? AND (mime_type LIKE ? OR mime_type = ?)". Returns null
     * when there is neither a bucket nor a MIME condition.
     */
    private fun buildWhereClause(bucketId: Long?, selection: String?): String? {
        return listOfNotNull(
            bucketId?.let { "${MediaStore.MediaColumns.BUCKET_ID} = ?" },
            selection?.let { "($it)" },
        ).joinToString(" AND ").takeIf { it.isNotEmpty() }
    }

    /**
     * The order must match the placeholders built by buildWhereClause: the bucket id comes first,
     * then the MIME args, e.g. ["7", "image/%", "video/mp4"]. Returns null exactly when that
     * clause is null.
     */
    private fun buildSelectionArgs(bucketId: Long?, selectionArgs: Array<String>?): Array<String>? {
        val args = mutableListOf<String>()
        listOfNotNull(
            bucketId?.let { arrayOf(it.toString()) },
            selectionArgs,
        ).forEach { args.addAll(it) }
        return args.takeIf { it.isNotEmpty() }?.toTypedArray()
    }

    /**
     * Builds the selection, runs the query and maps each row. It returns an empty list if the
     * query fails before any row is read, and the rows read so far if it fails partway.
     */
    private fun queryMedia(
        resolver: android.content.ContentResolver,
        uri: Uri,
        projection: Array<String>,
        page: Int,
        isVideo: Boolean,
        isAudio: Boolean = false,
        bucketId: Long? = null,
        mimeTypes: List<String> = emptyList(),
    ): List<MediaItem> {
        val items = mutableListOf<MediaItem>()
        // Negative pages are not checked, so a negative page gives a negative offset.
        val offset = page * PAGE_SIZE
        val (mimeSelection, mimeArgs) = buildMimeSelection(mimeTypes)
        val selection = buildWhereClause(bucketId, mimeSelection)
        val selectionArgs = buildSelectionArgs(bucketId, mimeArgs)

        try {
            // Video reads duration, size and dimensions. Images read size and dimensions but no
            // duration. Audio reads size and duration but no dimensions.
            val hasDuration = isVideo || isAudio
            val hasSize = isVideo || !isAudio

            // The lint suppression is backed by the SDK_INT check; the bundle query only runs on
            // API 30 and up.
            @Suppress("NewApi")
            val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and up, the limit, offset and sort are passed as structured query
                // arguments instead of SQL text.
                val queryArgs = Bundle().apply {
                    putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE)
                    putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    // Selection args are only attached when there is a selection, and
                    // buildSelectionArgs gives non-null args exactly in that case.
                    selection?.let {
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, it)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    }
                }
                resolver.query(uri, projection, queryArgs, null)
            } else {
                // Where bundle limit and offset are not honoured, paging is appended to the sort order
                val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC LIMIT $PAGE_SIZE OFFSET $offset"
                resolver.query(uri, projection, selection, selectionArgs, sortOrder)
            }
            cursor?.use {
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                val dateCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
                // Duration uses getColumnIndexOrThrow, so a missing column throws and the catch
                // below returns an empty list. The other optional columns use getColumnIndex and
                // fall back to 0 when absent.
                val durationCol = if (hasDuration) cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION) else -1
                val sizeCol = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                val widthCol = if (hasSize) cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH) else -1
                val heightCol = if (hasSize) cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT) else -1

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idCol)
                    // The content URI is the collection URI with the row id appended. Null name
                    // and MIME values become empty strings.
                    items.add(
                        MediaItem(
                            id = id,
                            uri = ContentUris.withAppendedId(uri, id),
                            displayName = cursor.getString(nameCol) ?: "",
                            mimeType = cursor.getString(mimeCol) ?: "",
                            duration = if (durationCol >= 0) cursor.getLong(durationCol) else 0L,
                            size = if (sizeCol >= 0) cursor.getLong(sizeCol) else 0L,
                            width = if (widthCol >= 0) cursor.getInt(widthCol) else 0,
                            height = if (heightCol >= 0) cursor.getInt(heightCol) else 0,
                            dateModified = cursor.getLong(dateCol),
                            isVideo = isVideo,
                            isAudio = isAudio,
                        ),
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG) { "Failed to query media\n${e.stackTraceToString()}" }
        }
        // Returned even after a logged failure, so callers cannot tell a failed query from an
        // empty page.
        return items
    }

}
