/*
 * Checks that a headset hook press, sent as two media-button broadcasts, reaches the app's touch
 * listener exactly once, with SystemHeadsetBtnReceiver registered to turn those broadcasts into
 * touches.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeadsetBtnReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun relaysOnlyTheKeyDownOfAPress() {
        var touches = 0
        val headsetBtnReceiver = HeadsetBtnReceiver()
        headsetBtnReceiver.setOnHeadsetTouchListener(object : HeadsetBtnReceiver.OnHeadsetTouchListener {
            override fun onHeadsetTouch() { touches++ }
        })
        headsetBtnReceiver.registerReceiver(context)
        // HeadsetBtnReceiver reacts only to its own private touch action, so without this receiver
        // the count would stay at zero.
        SystemHeadsetBtnReceiver().registerReceiver(context)

        for (keyAction in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(keyAction, KeyEvent.KEYCODE_HEADSETHOOK)))
        }
        // This media-button broadcast carries no key event and must add no touch, so the expected
        // count of 1 comes from the key-down alone.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, touches)
    }
}
