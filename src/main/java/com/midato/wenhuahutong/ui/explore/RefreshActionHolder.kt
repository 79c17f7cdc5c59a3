package com.midato.wenhuahutong.ui.explore

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Adapts a plain function to the refresh listener interface
private class RefreshActionHolder(
    private val action: () -> Unit,
) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Runs the stored action on each refresh and returns its Unit result.
     */
    override fun onRefresh() = action()
}
