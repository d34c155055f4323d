package com.veldeto.country.sg.data.model.vodata

import java.io.Serializable

/**
 * One search item. Serializable, so SearchReceiver can carry it inside an Intent.
 */
data class SearchVo(val searchText: String) : Serializable
