/*
 * Carries a theme-type number from a sender to one listener through an in-app broadcast. send puts
 * the value in an intent limited to this package. A registered instance with a listener set passes
 * the value to onChangeThemeListener, and any exception there is caught and logged. Register and
 * unregister on the same instance and context.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

class ThemeChangeReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION_THEME_CHANGE = "com.veldeto.country.sg.THEMECHANGED"
        private const val EXTRA_THEME_TYPE = "EXTRA_THEME_TYPE"

        private val TAG = javaClass.simpleName

        fun send(context: Context, nThemeType : Int) {
            val userAction = Intent(ACTION_THEME_CHANGE)
            // Keeping the intent inside this package stops receivers in other apps from getting
            // the theme change.
            userAction.setPackage(context.packageName)
            userAction.putExtra(EXTRA_THEME_TYPE, nThemeType)
            context.sendBroadcast(userAction)
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        try {
            if (action == ACTION_THEME_CHANGE) {
                m_hOnChangeThemeListener?.let {
                    // A broadcast without the extra is treated as theme type 1.
                    val nThemeType = intent.getIntExtra(EXTRA_THEME_TYPE, 1)
                    it.onChangeThemeListener(nThemeType)
                }
            }
        }
        catch (e: Exception) {

            Log.e(TAG, "state_action exception : " + e.message)
        }
    }


    /**
     * Register
     */
    fun registerReceiver(context: Context) {
        // capture only the theme change action
        val intentFilter = IntentFilter(ACTION_THEME_CHANGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later, RECEIVER_NOT_EXPORTED blocks other apps from sending this
            // action to the receiver.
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
     * Only one listener is held, and a later setOnChangeThemeListener call replaces the earlier
     * one. While it is null, the broadcast is received but ignored.
     */
    private var m_hOnChangeThemeListener : OnChangeThemeListener? = null

    fun setOnChangeThemeListener(listener : OnChangeThemeListener){
        m_hOnChangeThemeListener = listener
    }

    /**
     * Implemented by whatever should react to a theme change. It receives the type number passed
     * to send, or 1 when the extra is absent.
     */
    interface OnChangeThemeListener{
        fun onChangeThemeListener(nThemeType : Int)
    }

}
