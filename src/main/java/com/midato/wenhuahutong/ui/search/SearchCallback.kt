/*
 * Lets a caller submit a search keyword and ask whether searching is currently enabled.
 */
package com.midato.wenhuahutong.ui.search

interface SearchCallback {
    fun onSearch(keyword: String): Boolean
    fun isSearchEnabled(): Boolean
}
