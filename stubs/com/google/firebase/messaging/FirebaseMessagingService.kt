// Stand-in for firebase-messaging's service base (not served here). The push service starts the
// app's service (the one the manifest declares for ACTION_MESSAGING_EVENT) with a message's data
// as the intent's extras, or with a new token under EXTRA_TOKEN; this hands it to the app's
// onMessageReceived or onNewToken, as the real base does.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val token = intent?.getStringExtra(EXTRA_TOKEN)
        if (token != null) onNewToken(token) else if (intent != null) onMessageReceived(RemoteMessage(intent.extras))
        stopSelf(startId)
        return START_NOT_STICKY
    }

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val EXTRA_TOKEN = "token"
    }
}
