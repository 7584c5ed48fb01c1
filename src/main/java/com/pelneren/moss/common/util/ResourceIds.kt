package com.pelneren.moss.common.util

/** Resource ids the common code names by group. */
object ResourceIds {
    object Strings {
        val permission_storage_rationale = R.string.permission_storage_rationale
        val permission_camera_rationale = R.string.permission_camera_rationale
        val permission_notification_rationale = R.string.permission_notification_rationale
    }
}
