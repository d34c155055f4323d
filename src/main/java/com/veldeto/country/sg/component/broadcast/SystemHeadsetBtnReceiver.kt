/*
 * Turns the system media-button broadcast into one in-app touch notification per key press,
 * forwarded through HeadsetBtnReceiver.sendTouchReceiver. registerReceiver and unregisterReceiver
 * must be called on the same instance and context.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent

/**
 * Uses the MEDIA_BUTTON broadcast to catch the headset button clicked event
 */
class SystemHeadsetBtnReceiver : BroadcastReceiver() {

    internal val TAG = SystemHeadsetBtnReceiver::class.java.simpleName

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON != intent.action) return

        try {
            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            // Only the key-down half of a press is forwarded, so one press gives one call instead
            // of two. A missing KeyEvent yields null, and nothing is sent.
            if (event?.action == KeyEvent.ACTION_DOWN)
                HeadsetBtnReceiver.sendTouchReceiver(context)
        } catch (exception: Exception) {
        }

    }

    fun registerReceiver(context: Context?) {
        val intentFilter = IntentFilter(Intent.ACTION_MEDIA_BUTTON)
        // Priority matters only for ordered broadcasts. The highest system value puts this
        // receiver ahead of lower-priority ones.
        intentFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        // A null context leaves the receiver unregistered without error.
        context?.registerReceiver(this, intentFilter)
    }

    internal fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }
}
