/*
 * Adapts a Kotlin lambda to SwipeRefreshLayout's listener, running it on each pull-to-refresh.
 */
package com.midato.wenhuahutong.ui.poetry

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshCallback(private val refreshAction: () -> Unit) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() = refreshAction()
}
