/*
 * Bottom-anchored dialog listing debug entries in a RecyclerView backed by a lazily built
 * MultiTypeAdapter of DebugItem rows. onCreate inflates the binding and calls initViews, which
 * attaches the adapter and fills it with a bundle-info row followed by the caller's custom items.
 * show() lets the dialog build, then widens the window to full width at the bottom and refills the
 * list if it is still empty. addItem and addItems append to whatever list the adapter currently
 * holds.
 */
package com.mm.uniapp.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import app.base.logger
import com.drakeet.multitype.MultiTypeAdapter
import com.mm.uniapp.base.AppBundle
import core.BundleFormatter
import databinding.DebugDialogBinding
import kotlinx.parcelize.Parcelize
import util.ViewUtils

class MMDebugDialog(
    context: Context,
    private val debugInfo: DebugInfo?,
    private val customItems: List<DebugItemAdapter.DebugItem> = emptyList()
) : Dialog(context) {
    /**
     * Created on first use, so addItem or addItems can run before onCreate has attached it.
     */
    val adapter by lazy {
        MultiTypeAdapter().apply {
            setHasStableIds(true)
            register(
                DebugItemAdapter.DebugItem::class.java,
                DebugItemAdapter()
            )
        }
    }
    /**
     * Set only in onCreate, and initViews reads it, so initViews must not run before onCreate.
     */
    private lateinit var binding: DebugDialogBinding

    fun addItem(item: DebugItemAdapter.DebugItem) {
        // Copies the list, appends, assigns it back and announces only the new last position; with
        // 2 rows present, the new one is inserted at position 2.
        val currentItems = adapter.items.toMutableList()
        currentItems.add(item)
        adapter.items = currentItems
        adapter.notifyItemInserted(currentItems.size - 1)
    }

    fun addItems(items: List<DebugItemAdapter.DebugItem>) {
        val currentItems = adapter.items.toMutableList()
        // For example, 3 existing rows and 2 new ones notify an insert starting at position 3 with
        // a count of 2.
        val startPosition = currentItems.size
        currentItems.addAll(items)
        adapter.items = currentItems
        adapter.notifyItemRangeInserted(startPosition, items.size)
    }

    fun initDebugList() {
        logger().debug("MMDebugDialog", "initDebugList called")
        val items = mutableListOf<DebugItemAdapter.DebugItem>()

        // 添加 Bundle 信息
        items.addAll(buildDebugItems())

        // 添加自定义项
        items.addAll(customItems)

        // 如果列表为空，显示空提示
        if (items.isEmpty()) {
            // This placeholder has no action, so performAction on its row does nothing.
            items.add(
                DebugItemAdapter.DebugItem(
                    title = "No Debug Info",
                    subtitle = "暂无调试信息"
                )
            )
        }

        // Replaces the whole list, so rows added earlier through addItem or addItems are dropped.
        adapter.items = items
        adapter.notifyDataSetChanged()
        logger().debug("MMDebugDialog", "initDebugList completed, items count: ${items.size}")
    }

    fun initViews() {
        logger().debug("MMDebugDialog", "initViews called")
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // 设置 RecyclerView Adapter
        binding.recyclerView.adapter = adapter
        initDebugList()
        logger().debug("MMDebugDialog", "initViews completed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger().debug("MMDebugDialog", "onCreate called")
        binding = DebugDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.setDialog(this)

        initViews()
        logger().debug("MMDebugDialog", "onCreate completed")
    }

    override fun show() {
        logger().debug("MMDebugDialog", "show() called")
        // On the first show, super.show() runs onCreate, so the binding and list exist before the
        // window is adjusted below.
        super.show()
        // 设置弹窗大小和位置（在 show 之后设置）
        window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.BOTTOM // 底部显示
            params.width =
                android.view.WindowManager.LayoutParams.MATCH_PARENT // 宽度：全屏
            window.attributes = params
            logger().debug(
                "MMDebugDialog",
                "Window size set - width: MATCH_PARENT, height: ${params.height}"
            )
        }
        // 在 show 之后再次确保数据正确加载
        if (adapter.items.isEmpty()) {
            logger().debug("MMDebugDialog", "Adapter items empty, initializing debug list")
            initDebugList()
        }
        logger().debug("MMDebugDialog", "show() completed, adapter items count: ${adapter.items.size}")
    }

    /**
     * 描述 Bundle 信息，获取失败时返回 "Null"
     */
    fun describeBundle(bundle: AppBundle?): String {
        if (bundle == null) return "Null"

        // A null result from the tryOrNull wrapper is also shown as "Null".
        return ViewUtils.tryOrNull { BundleFormatter.getInstance().format(bundle) } ?: "Null"
    }

    /**
     * 构建调试项列表
     */
    fun buildDebugItems(): List<DebugItemAdapter.DebugItem> {
        // Always a single row, and its empty action makes performAction a no-op. When debugInfo is
        // null, the subtitle reads "Null".
        return listOf(
            DebugItemAdapter.DebugItem(
                title = "bundleInfo",
                subtitle = describeBundle(debugInfo?.bundleInfo),
                action = {}
            )
        )
    }

    /**
     * 调试信息数据类
     */
    @Parcelize
    data class DebugInfo(val bundleInfo: AppBundle?) : Parcelable

    companion object {
        /**
         * Same as calling the constructor directly with these arguments.
         */
        fun create(
            context: Context,
            info: DebugInfo?,
            customItems: List<DebugItemAdapter.DebugItem> = emptyList()
        ): MMDebugDialog = MMDebugDialog(context, info, customItems)
    }

}
