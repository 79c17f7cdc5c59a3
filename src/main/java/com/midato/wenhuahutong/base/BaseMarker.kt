package com.midato.wenhuahutong.base

/**
 * Declares no members.
 */
interface BaseMarker {
}
