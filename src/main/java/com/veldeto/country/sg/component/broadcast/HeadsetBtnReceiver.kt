/*
 * Relays an in-app broadcast to a single listener. sendTouchReceiver sends an intent with a
 * private action, scoped to this app's package. An instance must be registered with a Context
 * before it gets anything. Once registered, onReceive calls the listener if one is set. Exceptions
 * thrown by the listener are logged and not rethrown, and unregisterReceiver needs the same
 * instance that was registered.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

/**
 * Relays a headset button touch, sent by SystemHeadsetBtnReceiver, to a listener in the app.
 */
class HeadsetBtnReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Private, so only sendTouchReceiver() below builds this broadcast.
         */
        private const val ACTION_HEADSET_TOUCH = "com.veldeto.country.sg.HEADSET_TOUCH"

        private val TAG = HeadsetBtnReceiver::class.java.simpleName

        fun sendTouchReceiver(context: Context) {
            val userAction = Intent(ACTION_HEADSET_TOUCH)
            // setPackage limits delivery to receivers in this app's own package.
            userAction.setPackage(context.packageName)
            context.sendBroadcast(userAction)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action == ACTION_HEADSET_TOUCH) {
                m_hOnHeadsetTouchListener?.onHeadsetTouch()
            }
        }
        catch (e: Exception) {
            Log.e(TAG, "headset touch exception : " + e.message)
        }
    }

    /**
     * Register
     */
    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter(ACTION_HEADSET_TOUCH)
        // The flags overload is used only from API 33; RECEIVER_NOT_EXPORTED stops other apps from
        // sending this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, intentFilter)
        }
    }

    /**
     * Un Register
     */
    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }

    /**
     * Holds a single listener; while null, touches are ignored.
     */
    private var m_hOnHeadsetTouchListener : OnHeadsetTouchListener? = null

    /**
     * Replaces any earlier listener; no method here sets it back to null.
     */
    fun setOnHeadsetTouchListener(listener : OnHeadsetTouchListener){
        m_hOnHeadsetTouchListener = listener
    }

    interface OnHeadsetTouchListener{
        fun onHeadsetTouch()
    }
}
