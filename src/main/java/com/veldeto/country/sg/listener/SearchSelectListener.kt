package com.veldeto.country.sg.listener

import com.veldeto.country.sg.data.model.vodata.SearchVo

/**
 * Receives the search events that SearchReceiver relays.
 */
interface SearchSelectListener {
    fun SearchSelected(searchVo: SearchVo)
    fun SearchDeleted(size: Int)
    fun SearchCanceled()
}
