/*
 * Hosts the creator web page. initView takes a prepared WebView or creates one, adds it at full
 * size, attaches a BridgeDispatcher with the create bridges and then loads the page from the
 * server's base URL. The bridges reach back into this fragment, its view model and two small
 * adapters: webContext pushes media to the page as a mediaChanged event, and panel opens the media
 * panel or dismisses child dialogs. onDestroyView clears the dispatcher and destroys the WebView,
 * so both exist only between initView and onDestroyView.
 */
package com.pelneren.moss.business.creator.impl.create.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import bridgedata.ShowCreatePanelData
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.CreatorImpl
import com.pelneren.moss.business.creator.impl.R
import create.jsb.ChangeReferMediaBridge
import create.jsb.CreateFinishBridge
import create.jsb.CreatePageInitFinishBridge
import create.jsb.DeleteDraftBridge
import create.jsb.FreeTrialExpiredBridge
import create.jsb.GetCreateInitParamBridge
import create.jsb.HideCreatePanelBridge
import create.jsb.PreviewReferMediaBridge
import create.jsb.SaveDraftBridge
import create.jsb.ShowCreatePanelBridge
import create.jsb.SubjectDetectBridge
import navigation.FeedNavigator
import creatorpanel.CreatePanel
import creatorpanel.PanelType
import creatorpanel.WebContext
import login.LoginHost
import login.LoginHostImpl
import network.NetworkManager
import panel.PanelState
import service.ServiceLocator
import viewmodel.CreateViewModel
import webbridge.BridgeDispatcher
import webservice.IWebViewService
import webview.WebViewLogger

/**
 * The creation page: the creator's web page in a WebView, whose script calls the create bridges
 * by name through the bridge dispatcher; the native media panel opens over it when the page asks.
 */
class CreateFragment : BaseFragment(), LoginHost by LoginHostImpl() {

    override val pageName: String = "create_page"

    override val pageId: Int = R.layout.creator_create_fragment

    /**
     * The view model is built from the CreateInitParam that newInstance puts into the arguments; a
     * fragment made without it fails on first access to the view model.
     */
    private val pageViewModel: CreateViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                CreateViewModel(requireArguments().getParcelable<CreateInitParam>(KEY_PARAM)!!) as T
        }
    }

    /** The id the web page gave itself when it finished loading. */
    private var webPageId: String? = null

    /** The dispatcher the page's calls reach; set while the view exists. */
    var dispatcher: BridgeDispatcher? = null
        private set

    /** The page's WebView; set while the view exists. */
    private var webView: WebView? = null

    private val webContext = object : WebContext {
        override fun sendMedia(media: List<NativeMedia>) {
            // This does nothing while the view doesn't exist, since the dispatcher is null then.
            dispatcher?.emit("mediaChanged", media)
        }
    }

    private val panel = object : CreatePanel {
        override fun openPanel(type: PanelType, data: ShowCreatePanelData) {
            when (type) {
                // Only the media panel type is handled; when the panel calls back, each item of
                // its third argument is sent to the page, with a missing url or path replaced by
                // an empty string.
                PanelType.MEDIA -> ServiceLocator.get<FeedNavigator>().showMediaPanel(childFragmentManager, SelectMediaPanelParam()) { _, _, all ->
                    webContext.sendMedia(all.map { NativeMedia(it.url.orEmpty(), it.path.orEmpty()) })
                }
            }
        }

        override fun hide(state: PanelState, data: Any?) {
            // Hiding ignores state and data and dismisses every child DialogFragment, allowing
            // state loss so that it can still run after the state has been saved.
            childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismissAllowingStateLoss() }
        }
    }

    fun getCreateViewModel(): CreateViewModel = pageViewModel

    fun viewModel(): CreateViewModel = pageViewModel

    fun setPageId(id: String?) {
        webPageId = id
    }

    fun getEventName(): String = pageName

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Uses a WebView taken from WebViewLogger under CreatorImpl.webViewTag when there is one,
        // and otherwise has the web view service create a new one.
        val webView = WebViewLogger.take(CreatorImpl.webViewTag)
            ?: ServiceLocator.get(IWebViewService::class.java).createWebView(requireContext())
        (view as ViewGroup).addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.webView = webView
        // The bridges share pageViewModel, panel and webContext with this fragment, and all of
        // them are registered before the page starts loading below.
        dispatcher = BridgeDispatcher.attach(webView).apply {
            register(SubjectDetectBridge(this@CreateFragment, webContext))
            register(HideCreatePanelBridge(panel))
            register(GetCreateInitParamBridge(pageViewModel))
            register(CreatePageInitFinishBridge(this@CreateFragment))
            register(PreviewReferMediaBridge(this@CreateFragment, webContext))
            register(CreateFinishBridge(pageViewModel, this@CreateFragment))
            register(SaveDraftBridge(pageViewModel))
            register(DeleteDraftBridge())
            register(ShowCreatePanelBridge(panel))
            register(ChangeReferMediaBridge(this@CreateFragment, webContext))
            register(FreeTrialExpiredBridge())
        }
        webView.loadUrl("${NetworkManager.baseUrl}/$PAGE_PATH")
    }

    override fun onDestroyView() {
        // Clearing the dispatcher first makes webContext drop any media sent after this point; the
        // WebView is taken out of its parent before it is destroyed.
        dispatcher = null
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_PARAM = "create_init_param"

        /** The creator's web page under the app's server. */
        const val PAGE_PATH = "h5/videoApp/create/index.html"

        /**
         * Puts param under KEY_PARAM, where the view model factory reads it back.
         */
        fun newInstance(param: CreateInitParam): CreateFragment = CreateFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_PARAM, param) }
        }
    }
}
