/*
 * Only the images, video and audio collections, with the ten columns below, exist here; any other
 * path throws IllegalArgumentException, and an insert carrying another MediaStore column, such as
 * RELATIVE_PATH or IS_PENDING, fails in insertOrThrow, where the system media store accepts them.
 */
package mediastore

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Stand-in for the device's media store (the system's provider under the "media" authority, which
 * a desktop run does not have): images, videos and audio kept in an in-memory database, their
 * bytes in files under the app's cache. It answers the queries the app makes (selection, sort,
 * limit and offset, one item by its Uri), inserts rows and opens an item's file.
 */
class MediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in TABLES) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT, " +
                    "date_modified INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, " +
                    "duration INTEGER DEFAULT 0, bucket_id INTEGER DEFAULT 0, bucket_display_name TEXT)"
            )
        }
        return true
    }

    /** content://media/external/<images|video|audio>/media[/id] gives the table and the id. */
    private fun target(uri: Uri): Pair<String, Long?> {
        val segments = uri.pathSegments
        val table = segments.getOrNull(1)?.takeIf { it in TABLES } ?: throw IllegalArgumentException("Unknown uri $uri")
        return table to segments.getOrNull(3)?.toLongOrNull()
    }

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
        val (table, id) = target(uri)
        val args = queryArgs ?: Bundle()
        val (selection, selectionArgs) = where(id, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS))
        val order = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER)
            ?: args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString(", ") { column ->
                if (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) "$column DESC" else column
            }
        val limit = if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            "${args.getInt(ContentResolver.QUERY_ARG_OFFSET)}, ${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}"
        } else null
        return db.query(table, projection, selection, selectionArgs, null, null, order, limit)
    }

    /** The item's own id (from its Uri) and the caller's selection, with their arguments in order. */
    private fun where(id: Long?, selection: String?, selectionArgs: Array<out String>?): Pair<String?, Array<String>?> {
        val clauses = listOfNotNull(id?.let { "_id = ?" }, selection?.let { "($it)" })
        val args = listOfNotNull(id?.toString()) + selectionArgs.orEmpty()
        return clauses.joinToString(" AND ").ifEmpty { null } to args.toTypedArray().takeIf { it.isNotEmpty() }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        query(uri, projection, Bundle().apply {
            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs?.map { it }?.toTypedArray())
            putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder)
        }, null)

    override fun getType(uri: Uri): String? {
        val (table, id) = target(uri)
        id ?: return null
        return db.query(table, arrayOf(MediaStore.MediaColumns.MIME_TYPE), "_id = ?", arrayOf(id.toString()), null, null, null).use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = target(uri)
        val row = ContentValues(values ?: ContentValues())
        // Size, width, height and duration are never filled in from the item's file; they keep the
        // inserted values, or 0.
        if (!row.containsKey(MediaStore.MediaColumns.DATE_MODIFIED)) row.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, row))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, id) = target(uri)
        val (clause, args) = where(id, selection, selectionArgs)
        return db.update(table, values, clause, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val (table, id) = target(uri)
        val (clause, args) = where(id, selection, selectionArgs)
        return db.delete(table, clause, args)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val (table, id) = target(uri)
        // Any id opens a file, and an empty one is created even when no row has that id.
        val file = File(context!!.cacheDir, "media/$table/${id ?: throw IllegalArgumentException("No item in $uri")}")
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    companion object {
        private val TABLES = listOf("images", "video", "audio")
    }
}
