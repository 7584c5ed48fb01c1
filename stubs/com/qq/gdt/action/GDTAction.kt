// Stand-in for Tencent's GDT conversion-tracking SDK (a vendor AAR, not served): keeps what the
// app sets and the actions it logs, and sends nothing.
package com.qq.gdt.action

import android.content.Context

object GDTAction {
    var anidEnabled = false
        private set
    var userDataSetId: String? = null
        private set
    var userUniqueId: String? = null
        private set
    var started = false
        private set
    val actions = mutableListOf<String>()

    @JvmStatic
    fun setAnidEnable(enable: Boolean) {
        anidEnabled = enable
    }

    @JvmStatic
    fun init(context: Context, userActionSetId: String, appSecretKey: String, channelId: String?) {
        userDataSetId = userActionSetId
    }

    @JvmStatic
    fun setUserUniqueId(id: String) {
        userUniqueId = id
    }

    @JvmStatic
    fun start() {
        started = userDataSetId != null
    }

    @JvmStatic
    fun logAction(action: String) {
        if (started) actions += action
    }
}
