// Stand-in for Tencent's GDT conversion-tracking SDK (a vendor AAR, not served): the calls the app
// makes, which keep and send nothing.
package com.qq.gdt.action

import android.content.Context

object GDTAction {
    @JvmStatic
    fun setAnidEnable(enable: Boolean) {
    }

    @JvmStatic
    fun init(context: Context, userActionSetId: String, appSecretKey: String, channelId: String?) {
    }

    @JvmStatic
    fun setUserUniqueId(id: String) {
    }

    @JvmStatic
    fun start() {
    }

    @JvmStatic
    fun logAction(action: String) {
    }
}
