package com.pelneren.moss.app

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf

/** What the app was launched with: the intent's action and data uri. */
fun Activity.launchInfo(): Bundle = bundleOf(
    "action" to intent?.action,
    "uri" to intent?.dataString,
)
