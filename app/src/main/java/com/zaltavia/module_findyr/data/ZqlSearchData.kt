package com.zaltavia.module_findyr.data

/**
 * The tasks a task search found.
 */
data class ZqlSearchData(val list: List<Item>) {
    data class Item(val title: String, val price: String)
}
