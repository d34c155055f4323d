/*
 * Sends and receives in-app broadcasts for search select, delete and cancel events, and hands each
 * one to a single SearchSelectListener. The companion send methods build intents limited to this
 * package, and onReceive reads their extras back. An instance must be registered with
 * registerReceiver and given a listener through setCallback before events reach it. Afterwards it
 * must be unregistered with the same context.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.veldeto.country.sg.data.model.vodata.SearchVo
import com.veldeto.country.sg.listener.SearchSelectListener

class SearchReceiver : BroadcastReceiver() {

    companion object {
        internal val TAG = SearchReceiver::class.java.simpleName

        val ACTION_SEARCH_SELECT = "com.veldeto.country.sg.SEARCH_SELECT"
        val ACTION_SEARCH_DELETE = "com.veldeto.country.sg.SEARCH_DELETE"
        val ACTION_SEARCH_CANCEL = "com.veldeto.country.sg.SEARCH_CANCEL"

        val EXTRA_SEARCH_VO = "SEARCH_VO"
        val EXTRA_SEARCH_SIZE = "SEARCH_SIZE"
        val EXTRA_SEARCH_CANCEL = "SEARCH_CANCEL"

        fun sendSearchSelect(context: Context, vo: SearchVo) {

            val userAction = Intent(ACTION_SEARCH_SELECT)
            // Limiting the intent to this app's package keeps the broadcast from reaching
            // receivers in other apps.
            userAction.setPackage(context.packageName)
            userAction.putExtra(EXTRA_SEARCH_VO, vo)
            context.sendBroadcast(userAction)
        }

        fun sendSearchDelete(context: Context, size: Int) {

            val userAction = Intent(ACTION_SEARCH_DELETE)
            userAction.setPackage(context.packageName)
            userAction.putExtra(EXTRA_SEARCH_SIZE, size)
            context.sendBroadcast(userAction)
        }

        fun sendSearchClose(context: Context) {

            val userAction = Intent(ACTION_SEARCH_CANCEL)
            userAction.setPackage(context.packageName)
            userAction.putExtra(EXTRA_SEARCH_CANCEL, true)
            context.sendBroadcast(userAction)

        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action
        try {
            // Unmatched actions fall through with no effect. Any exception from reading extras or
            // from the listener is caught and logged below instead of escaping onReceive.
            if (action == ACTION_SEARCH_SELECT) {

                searchSelectListener?.let {
                    // The extra is read only when a listener is set. A missing or differently
                    // typed extra makes the cast throw, and the catch block logs it.
                    val searchVo = intent.getSerializableExtra(EXTRA_SEARCH_VO) as SearchVo
                    it.SearchSelected(searchVo)
                }

            } else if (action == ACTION_SEARCH_DELETE) {
                searchSelectListener?.let {
                    // A broadcast without the size extra is reported as 0.
                    val size = intent.getIntExtra(EXTRA_SEARCH_SIZE, 0)
                    it.SearchDeleted(size)
                }
            } else if (action == ACTION_SEARCH_CANCEL) {
                searchSelectListener?.let {
                    // The sender always puts true, and a missing flag also defaults to true, so a
                    // cancel broadcast without the extra still cancels.
                    if (intent.getBooleanExtra(EXTRA_SEARCH_CANCEL, true))
                        it.SearchCanceled()
                }

            }
        } catch (e: Exception) {
            Log.d(TAG, e.message ?: "")
        }
    }


    /**
     * Register
     */
    fun registerReceiver(context: Context) {
        // capture only the search select, delete and cancel actions
        val intentFilter = IntentFilter(ACTION_SEARCH_SELECT)
        intentFilter.addAction(ACTION_SEARCH_DELETE)
        intentFilter.addAction(ACTION_SEARCH_CANCEL)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, a runtime receiver must state its export flag. RECEIVER_NOT_EXPORTED
            // stops other apps from delivering these actions to it.
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, intentFilter)
        }
    }

    /**
     * Un Register
     */
    fun unregisterReceiver(context: Context) {
        // Unregistering a receiver that is not currently registered with this context makes the
        // platform throw IllegalArgumentException.
        context.unregisterReceiver(this)
    }

    /**
     * While this is null, matching broadcasts are still received but dropped. A later setCallback
     * replaces the earlier listener.
     */
    var searchSelectListener: SearchSelectListener? = null
    fun setCallback(searchSelectListener: SearchSelectListener) {
        this.searchSelectListener = searchSelectListener
    }
}
