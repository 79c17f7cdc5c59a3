/*
 * Concrete shop-page fragment that clears its own viewCache field after the parent's view
 * teardown.
 */
package com.midato.wenhuahutong.ui.youzan

import java.util.HashMap

class YouZanFragment: YouZanWebViewFragment() {

    private var viewCache: HashMap<*, *>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

}
