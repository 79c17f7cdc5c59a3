/*
 * Shows a dialog of sale scenes as tappable chips and reports the chosen one to a
 * SceneSelectListener. onCreateDialog chooses between the list cached in AppPreferences and a
 * network load; it loads when the last fetch is older than the expiry or the cached list is empty.
 * Both paths fill sceneList and call renderScenes, which builds one TextView per scene, tagged
 * with its index. onClick reads that tag back to pick the scene and then dismisses. Failures show
 * an error and dismiss, and any dismissal cancels the pending request by its tag.
 */
package com.midato.wenhuahutong.ui.works

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.google.android.flexbox.FlexboxLayout
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.WorksSaleSceneInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.RequestManager
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.SaleSceneListParams
import com.midato.wenhuahutong.network.gsonbean.result.SaleSceneListResult
import com.midato.wenhuahutong.utils.MetricUtils
import com.midato.wenhuahutong.utils.AppPreferences

class SelectSaleSceneDialogFragment : DialogFragment(), View.OnClickListener {

    private lateinit var sceneContainer: FlexboxLayout
    private lateinit var progressBar: ProgressBar

    /**
     * The request params and the cancel call in onDismiss both use this tag, so the two must stay
     * equal.
     */
    private val requestTag: String = javaClass.simpleName
    // Cached scenes are reused for one week
    private val cacheExpiryMillis = 7 * 24 * 60 * 60 * 1000
    /**
     * Holds the scenes currently rendered; its indexes match the view tags set by renderScenes.
     */
    private val sceneList: ArrayList<WorksSaleSceneInfo> = arrayListOf()

    interface SceneSelectListener {
        fun onSelect(scene: WorksSaleSceneInfo)
    }

    companion object SaleSceneDialogFactory {
        /**
         * The listener lives only in a plain field, so a fragment re-created by the system has
         * none, and onClick then reports nothing.
         */
        fun create(listener: SceneSelectListener ): SelectSaleSceneDialogFragment {
            val dialog = SelectSaleSceneDialogFragment()
            dialog.selectListener = listener
            return dialog
        }
    }

    private var selectListener: SceneSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity, R.style.MyDialog)
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.dialog_select_sale_scene_layout, null)

        sceneContainer = dialogView.findViewById(R.id.dialog_select_sale_scene_container)
        progressBar = dialogView.findViewById(R.id.dialog_select_sale_scene_progress)

        dialogView.findViewById<View>(R.id.btn_close).setOnClickListener {
            this@SelectSaleSceneDialogFragment.dismissAllowingStateLoss()
        }

        builder.setView(dialogView)

        val now = System.currentTimeMillis()
        val lastReqTime = AppPreferences.getInstance(activity).lastRequestSaleSceneTime
        // Example: 7 days is 604,800,000 ms; a fetch made 8 days ago exceeds it and triggers a
        // reload, while one made 2 days ago uses the cache.
        if (now-lastReqTime > cacheExpiryMillis) {
            loadScenes()
        }
        else {
            val sceneList = AppPreferences.getInstance(activity).saleSceneList
            // An empty cache counts as a miss even while still fresh, so the cached path never
            // renders an empty chip area.
            if (sceneList.isEmpty()) {
                loadScenes()
            }
            else {
                this@SelectSaleSceneDialogFragment.sceneList.clear()
                this@SelectSaleSceneDialogFragment.sceneList.addAll(sceneList)
                renderScenes()
            }
        }

        return builder.create()
    }

    override fun onClick(v: View?) {
        if (v == null) return

        // The tag is the list index set in renderScenes, so sceneList must not change between
        // rendering and the tap.
        val position = v.tag as Int
        selectListener?.onSelect(sceneList[position])
        this@SelectSaleSceneDialogFragment.dismissAllowingStateLoss()
    }

    private fun renderScenes() {
        sceneContainer.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        val utils = MetricUtils(activity)
        val hPadding = utils.dpToPx(20.0f)
        val vPadding = utils.dpToPx(3.0f)
        val topMargin = utils.dpToPx(15.0f)
        val horizontalMargin = utils.dpToPx(5.0f)

        // Clears earlier chips so that a second render does not duplicate them.
        sceneContainer.removeAllViews()

        var position = 0
        for (scene in sceneList) {
            val textView = TextView(activity)
            // Post-increment tags the chips 0, 1, 2 and so on, in sceneList order.
            textView.tag = position++
            textView.text = scene.title
            textView.setPadding(hPadding, vPadding, hPadding, vPadding)
            textView.setBackgroundResource(R.drawable.sale_scene_btn_selector)
            textView.setTextAppearance(activity, R.style.RedBtnStyle)
            textView.setOnClickListener(this@SelectSaleSceneDialogFragment)
            val lp = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(horizontalMargin, topMargin, horizontalMargin, 0)
            sceneContainer.addView(textView, lp)
        }
    }

    private fun loadScenes() {
        val params = SaleSceneListParams(requestTag)
        CommonRequest<Any>(activity).requestWithCallback(params, SaleSceneListResult::class.java,
            object : ResponseCallback<SaleSceneListResult> {
                override fun onSuccess(result: SaleSceneListResult?) {
                    if (result == null || result.status != 1) {
                        // A null result falls back to error code 997; a status other than 1 uses
                        // the result's own code.
                        handleError(result?.errorCode ?: 997)
                        return
                    }

                    // The response can arrive after the fragment has left its activity; it stops
                    // here before touching preferences or views.
                    if (isDetached) {
                        return
                    }

                    // Storing the list and the timestamp together starts a new expiry window for
                    // the cache check in onCreateDialog.
                    AppPreferences.getInstance(activity).saleSceneList = result.saleSceneList
                    AppPreferences.getInstance(activity).lastRequestSaleSceneTime = System.currentTimeMillis()
                    this@SelectSaleSceneDialogFragment.sceneList.clear()
                    this@SelectSaleSceneDialogFragment.sceneList.addAll(result.saleSceneList)
                    renderScenes()
                }

                override fun onError(errorCode: Int) {
                    handleError(errorCode)
                }
            })
    }

    private fun handleError(errorCode: Int) {
        ErrorMessages.showError(activity, errorCode)
        // Skips the dismissal when the fragment is already detached.
        if (!isDetached) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels any load still in flight, matched by the requestTag given to SaleSceneListParams.
        RequestManager.getInstance(activity).cancelByTag(requestTag)
    }
}
