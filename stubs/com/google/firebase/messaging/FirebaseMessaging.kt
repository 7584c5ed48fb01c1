// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served here):
// the members the app calls. The token is made once per install and kept on this device; a topic
// subscription goes nowhere. Messages and new tokens reach the app's FirebaseMessagingService
// through the intent the real service gets (see FirebaseMessagingService).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val registrationToken: String = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forResult(null)

    companion object {
        private val messaging by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = messaging
    }
}
