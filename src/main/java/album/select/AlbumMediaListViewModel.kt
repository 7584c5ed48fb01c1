/*
 * Loads the grid page by page through BaseSelectGridViewModel's loadPage and mapItems hooks. It
 * reads the album set by selectAlbum, or all media while none is set, filtered to the panel's MIME
 * types. pageIndex counts the pages read and returns to 0 on a fresh load. toGridItems turns the
 * items into rows, using the partial-access flag and the owner.
 */
package album.select

import android.os.Bundle
import app.loadstate.LoadResult
import app.loadstate.LoadType
import app.loadstate.NotLoadingState
import app.paging.BaseSelectGridViewModel
import app.paging.MediaViewModel
import app.paging.SelectPanelContract
import app.selectmedia.getMimeTypes
import appcontext.AppContextHolder
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import listitem.ClickableItem
import localmedia.LocalMediaLoader

/**
 * The album browser's grid: the media of the chosen album (all media until one is chosen), a page
 * of 50 at a time. With partial access an add tile leads the grid, to ask for more.
 */
class AlbumMediaListViewModel(private val param: SelectMediaPanelParam) : BaseSelectGridViewModel() {
    private var owner: SelectPanelContract? = null
    private var partialAccess = false
    private var bucketId: Long? = null
    private var pageIndex = 0

    fun setOwner(owner: SelectPanelContract) {
        this.owner = owner
    }

    fun setPartialAccess(partial: Boolean) {
        partialAccess = partial
    }

    fun selectAlbum(bucketId: Long) {
        this.bucketId = bucketId
        reload(true)
    }

    override suspend fun mapItems(result: LoadResult, loadType: LoadType): List<ClickableItem> =
        toGridItems(result, loadType, partialAccess, owner)

    override suspend fun loadPage(loadType: LoadType, showLoading: Boolean, bundle: Bundle?): LoadResult {
        // A NotLoadingState load starts from the first page; other load types continue from
        // pageIndex.
        if (loadType is NotLoadingState) pageIndex = 0
        val context = AppContextHolder.get().app()
        // Read once, so the whole load uses one bucket even if selectAlbum runs meanwhile.
        val bucket = bucketId
        val page = withContext(AppDispatchers.io) {
            if (bucket == null) LocalMediaLoader.loadMedia(context, pageIndex, false, param.getMimeTypes())
            else LocalMediaLoader.loadMediaByBucket(context, bucket, pageIndex, param.getMimeTypes())
        }
        // Advanced after each load. Pagination stays on only while pages come back full, so a
        // short page ends paging.
        pageIndex++
        return LoadResult(lastId = true, pagination = page.size >= MediaViewModel.PAGE_SIZE, items = page)
    }
}
