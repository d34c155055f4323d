/*
 * Wires one of each receiver to a listener that prints what it gets, registers all four on the
 * Robolectric application context, fires search, theme and media-button broadcasts, then
 * unregisters them. Sending only queues work, so nothing prints until the main looper is idled.
 */
package com.veldeto.country.sg

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import com.veldeto.country.sg.component.broadcast.HeadsetBtnReceiver
import com.veldeto.country.sg.component.broadcast.SearchReceiver
import com.veldeto.country.sg.component.broadcast.SystemHeadsetBtnReceiver
import com.veldeto.country.sg.component.broadcast.ThemeChangeReceiver
import com.veldeto.country.sg.data.model.vodata.SearchVo
import com.veldeto.country.sg.listener.SearchSelectListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the app's part with the receivers: creates, listens to, registers and unregisters them,
 * and prints each event received. Run with: mvn -q test -Dtest=ReceiversExample
 */
@RunWith(RobolectricTestRunner::class)
class ReceiversExample {

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()

        // Select, delete and close each reach their own method of the one SearchSelectListener set
        // with setCallback, so each prints a different line.
        val search = SearchReceiver()
        search.setCallback(object : SearchSelectListener {
            override fun SearchSelected(searchVo: SearchVo) = println("search selected: " + searchVo.searchText)
            override fun SearchDeleted(size: Int) = println("search deleted: $size")
            override fun SearchCanceled() = println("search closed")
        })
        val theme = ThemeChangeReceiver()
        theme.setOnChangeThemeListener(object : ThemeChangeReceiver.OnChangeThemeListener {
            override fun onChangeThemeListener(nThemeType: Int) = println("theme changed: $nThemeType")
        })
        val headset = HeadsetBtnReceiver()
        headset.setOnHeadsetTouchListener(object : HeadsetBtnReceiver.OnHeadsetTouchListener {
            override fun onHeadsetTouch() = println("headset touched")
        })
        // Gets no listener: it only turns the media-button broadcasts below into the touch that
        // the headset receiver prints.
        val systemHeadset = SystemHeadsetBtnReceiver()
        // All four are registered before anything is sent, since a broadcast sent earlier would
        // reach no receiver.
        search.registerReceiver(context)
        theme.registerReceiver(context)
        headset.registerReceiver(context)
        systemHeadset.registerReceiver(context)

        SearchReceiver.sendSearchSelect(context, SearchVo("Orchard Road"))
        SearchReceiver.sendSearchSelect(context, SearchVo("Marina Bay"))
        SearchReceiver.sendSearchDelete(context, 2)
        SearchReceiver.sendSearchClose(context)
        ThemeChangeReceiver.send(context, 1)
        ThemeChangeReceiver.send(context, 2)
        // A down and an up of the hook key make one press; HeadsetBtnReceiverTest expects only the
        // key-down to become a touch, so one "headset touched" line prints.
        for (keyAction in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(keyAction, KeyEvent.KEYCODE_HEADSETHOOK)))
        }
        // Delivers every queued broadcast in send order, so all the println calls happen here.
        shadowOf(Looper.getMainLooper()).idle()

        search.unregisterReceiver(context)
        theme.unregisterReceiver(context)
        headset.unregisterReceiver(context)
        systemHeadset.unregisterReceiver(context)
    }
}
