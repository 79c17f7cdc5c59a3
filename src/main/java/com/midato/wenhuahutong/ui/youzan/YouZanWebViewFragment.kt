package com.midato.wenhuahutong.ui.youzan

import androidx.fragment.app.Fragment

import java.util.HashMap

abstract class YouZanWebViewFragment: Fragment() {

    private var viewCache: HashMap<*, *>? = null

    /**
     * This is open so subclasses can clear their own cache. It runs from onDestroyView, after the
     * view is gone.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
