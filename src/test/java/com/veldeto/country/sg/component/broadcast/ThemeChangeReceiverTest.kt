/*
 * Checks that a theme type sent through ThemeChangeReceiver.send reaches the listener unchanged,
 * and that a broadcast with no type reaches it as 1.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeChangeReceiverTest {

    private val context = RuntimeEnvironment.getApplication()
    private val types = mutableListOf<Int>()

    @Test
    fun relaysTheSentTypeAndReadsAMissingOneAsOne() {
        // The hand-built action string below starts with this package name, so the check ties the
        // test to it.
        assertEquals("com.veldeto.country.sg", context.packageName)
        val receiver = ThemeChangeReceiver()
        receiver.setOnChangeThemeListener(object : ThemeChangeReceiver.OnChangeThemeListener {
            override fun onChangeThemeListener(nThemeType: Int) { types.add(nThemeType) }
        })
        receiver.registerReceiver(context)

        ThemeChangeReceiver.send(context, 3)
        context.sendBroadcast(Intent("com.veldeto.country.sg.THEMECHANGED").setPackage(context.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        // 3 comes from send; 1 comes from the broadcast that carries no type.
        assertEquals(listOf(3, 1), types)
    }
}
