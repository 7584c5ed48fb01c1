// Stand-in for firebase-messaging's RemoteMessage (not served here): a message as its intent
// extras carry it. "from", "google.to" and "google.message_id" are the envelope; every other
// string extra is the data payload.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(extras: Bundle?) {
    val from: String? = extras?.getString("from")
    val to: String? = extras?.getString("google.to")
    val messageId: String? = extras?.getString("google.message_id")
    val data: Map<String, String> = extras?.keySet().orEmpty()
        .filter { it != "from" && !it.startsWith("google.") }
        .mapNotNull { key -> extras?.getString(key)?.let { key to it } }
        .toMap()
}
