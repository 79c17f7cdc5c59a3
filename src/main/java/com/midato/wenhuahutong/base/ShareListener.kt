/*
 * Callback reporting a share tap for the item at a list position.
 */
package com.midato.wenhuahutong.base

interface ShareListener {
    fun onShareClick(position: Int)
}
