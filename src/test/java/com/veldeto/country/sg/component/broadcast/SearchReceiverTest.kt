/*
 * Registers a SearchReceiver with a listener that records each callback as a short string, then
 * checks which broadcasts become callbacks and in what order.
 */
package com.veldeto.country.sg.component.broadcast

import android.content.Intent
import android.os.Looper
import com.veldeto.country.sg.data.model.vodata.SearchVo
import com.veldeto.country.sg.listener.SearchSelectListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchReceiverTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new test instance for every test, so the receiver and events start fresh each
     * time.
     */
    private val receiver = SearchReceiver()
    private val events = mutableListOf<String>()

    @Before
    fun register() {
        receiver.setCallback(object : SearchSelectListener {
            override fun SearchSelected(searchVo: SearchVo) { events.add("select " + searchVo.searchText) }
            override fun SearchDeleted(size: Int) { events.add("delete $size") }
            override fun SearchCanceled() { events.add("cancel") }
        })
        receiver.registerReceiver(context)
    }

    /**
     * The send calls only queue broadcasts; idling the main looper delivers them, and only then is
     * events complete.
     */
    private fun deliver(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun relaysSelectDeleteAndClose() {
        SearchReceiver.sendSearchSelect(context, SearchVo("Singapore"))
        SearchReceiver.sendSearchDelete(context, 4)
        SearchReceiver.sendSearchClose(context)

        assertEquals(listOf("select Singapore", "delete 4", "cancel"), deliver())
    }

    @Test
    fun dropsAFalseCancelAndASelectWithoutASearchVo() {
        // The cancel extra is false and the select extra is a String, not a SearchVo; the test
        // expects neither to produce a callback.
        context.sendBroadcast(Intent(SearchReceiver.ACTION_SEARCH_CANCEL)
            .setPackage(context.packageName).putExtra(SearchReceiver.EXTRA_SEARCH_CANCEL, false))
        context.sendBroadcast(Intent(SearchReceiver.ACTION_SEARCH_SELECT)
            .setPackage(context.packageName).putExtra(SearchReceiver.EXTRA_SEARCH_VO, "Singapore"))

        assertEquals(emptyList<String>(), deliver())
    }

    @Test
    fun deliversNothingAfterUnregister() {
        // Unregistered before sending, so the close broadcast reaches no receiver and nothing is
        // recorded.
        receiver.unregisterReceiver(context)
        SearchReceiver.sendSearchClose(context)

        assertEquals(emptyList<String>(), deliver())
    }
}
