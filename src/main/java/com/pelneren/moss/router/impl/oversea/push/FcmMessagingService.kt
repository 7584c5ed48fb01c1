/*
 * Receives Firebase Cloud Messaging pushes, turns each data map into a PushBean, shows it as a
 * notification and reports receive and view analytics events, while new registration tokens go to
 * FcmTokenHelper. Receipt is reported before the parse result is checked, so a malformed payload
 * still counts as received but never as viewed.
 */
package com.pelneren.moss.router.impl.oversea.push

import logging.Logger
import appcontext.AppContextHolder
import app.push.init.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.reflect.TypeToken
import push.PushBean
import push.FcmTokenHelper
import json.JsonUtils
import analytics.AnalyticsEvent

class FcmMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d("FcmHelper") { "From: ${remoteMessage.from}, ${remoteMessage.to}" }
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.d("FcmHelper") {
                "Message data payload: " + remoteMessage.data + " "
            }
        }

        // The data map goes through JSON so Gson can build the bean, and any parse exception
        // yields null instead of ending the callback.
        val pushBean = JsonUtils.mapToJson(remoteMessage.data)?.let {
            try {
                JsonUtils.gson().fromJson<PushBean>(it, object : TypeToken<PushBean>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        AnalyticsEvent("push_receive")
            .param("push_msg_id", remoteMessage.messageId)
            .param("extra_params", pushBean?.extra)
            .report()

        if (pushBean == null) {
            Logger.d("FcmHelper") { "Message data error" }
            return
        }
        // The bean takes the FCM message id, so the view event below carries the same id as the
        // receive event.
        pushBean.messageId = remoteMessage.messageId
        Logger.d("FcmHelper") { "PushBean: $pushBean" }
        NotificationHelper.sendNotification(AppContextHolder.get().app(), pushBean)
        AnalyticsEvent("push_view")
            .param("push_msg_id", pushBean.messageId)
            .param("extra_params", pushBean.extra)
            .report()
    }

    override fun onNewToken(token: String) {
        FcmTokenHelper.onNewToken(token)
    }
}
