/*
 * Pages local media for the selection panel and turns each page into grid rows. When loadPage gets
 * a NotLoadingState load, it shows an empty state and restarts at page zero; any other load type
 * continues from pageIndex. It loads media filtered by the panel param, moves pageIndex forward
 * and reports more pages after a full page. mapItems passes the result to toGridItems together
 * with showAddButton and selection, and these mutable fields are read when each page is mapped.
 */
package app.paging

import android.os.Bundle
import appcontext.AppContextHolder
import listitem.ClickableItem
import app.loadstate.LoadResult
import app.loadstate.LoadType
import app.loadstate.NotLoadingState
import app.selectmedia.getMimeTypes
import app.selectmedia.hasAudioCountLimit
import base.EmptyState
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import localmedia.LocalMediaLoader

class MediaViewModel(private val param: SelectMediaPanelParam) : BaseSelectGridViewModel() {
    var selection: SelectPanelContract? = null
    private var pageIndex = 0
    var showAddButton = false

    override suspend fun mapItems(data: LoadResult, loadType: LoadType): List<ClickableItem> {
        return toGridItems(data, loadType, showAddButton, selection)
    }

    override suspend fun loadPage(
        loadType: LoadType,
        showLoading: Boolean,
        loadingMessage: Bundle?
    ): LoadResult {
        if (loadType is NotLoadingState) {
            context().showState(EmptyState())
            pageIndex = 0
        }
        val value = LocalMediaLoader.loadMedia(
            AppContextHolder.get().app(),
            pageIndex,
            param.hasAudioCountLimit(),
            param.getMimeTypes()
        )

        // A page of 50 or more items signals that another page may follow, while 37 items marks
        // the last page.
        val hasMore = value.size >= PAGE_SIZE
        // The index moves forward even when the page came back empty.
        pageIndex++
        return LoadResult(
            lastId = true,
            pagination = hasMore,
            items = value
        )
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
