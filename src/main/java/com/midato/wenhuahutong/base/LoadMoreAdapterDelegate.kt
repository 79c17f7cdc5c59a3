/*
 * Draws the load-more footer row and keeps its state: loading, finished, error or hidden. The
 * adapter calls the show and hide methods, which store the state and update the most recently
 * created holder at once if it is still alive. onBindViewHolder reapplies the stored state
 * whenever the footer is bound again. Tapping the error view calls the RetryListener given to the
 * constructor.
 */
package com.midato.wenhuahutong.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.ui.store.item.StoreItem
import java.lang.ref.WeakReference

open class LoadMoreAdapterDelegate(private val listener: RetryListener) : AdapterDelegate<List<StoreItem?>?>() {
    protected open fun createViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.footer_load_more, parent, false)

        val holder = MyViewHolder(view)
        holderRef = WeakReference(holder)
        return holder
    }

    /**
     * The footer is the row just past the last item, e.g. position 10 in a 10-item list; this
     * relies on the adapter counting that extra row.
     */
    override fun isForViewType(items: List<StoreItem?>, position: Int): Boolean {
        return position == items.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(items: List<StoreItem?>, position: Int, holder: RecyclerView.ViewHolder,
                   payloads: List<Any?>) {
        if (holder is MyViewHolder) {
            // hiddenState reaches the final else branch and hides every view.
            val state = currentState
            if (state == loadingState) {
                holder.showLoading()
            } else if (state == finishState) {
                holder.showFinish()
            } else if (state == errorState) {
                holder.showError()
            } else {
                holder.hide()
            }
        }
    }

    private val loadingState = 0
    private val finishState = 1
    private val errorState = 2
    private val hiddenState = 3

    /**
     * Starts as finished, so a new footer shows the finish view until loading begins.
     */
    private var currentState = finishState


    /**
     * Weak, so the delegate does not keep a discarded footer view alive; only the latest created
     * holder is updated directly.
     */
    private var holderRef: WeakReference<MyViewHolder>? = null

    fun showLoadingState() {
        currentState = loadingState
        holderRef?.get()?.showLoading()
    }

    fun showErrorState() {
        currentState = errorState
        holderRef?.get()?.showError()
    }

    fun showFinishState() {
        currentState = finishState
        holderRef?.get()?.showFinish()
    }

    fun hideState() {
        currentState = hiddenState
        holderRef?.get()?.hide()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loadingView: View = itemView.findViewById(R.id.footer_load_more_loading)
        private val errorView: View = itemView.findViewById(R.id.footer_load_more_error)
        private val finishView: View = itemView.findViewById(R.id.footer_load_more_finish)

        init {
            errorView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    listener.onRetry()
                }
            })
        }

        /**
         * Views not shown are INVISIBLE and keep their layout space across loading, error and
         * finish; only hide uses GONE to collapse them.
         */
        fun showLoading() {
            loadingView.visibility = View.VISIBLE
            errorView.visibility = View.INVISIBLE
            finishView.visibility = View.INVISIBLE
        }

        fun showError() {
            loadingView.visibility = View.INVISIBLE
            errorView.visibility = View.VISIBLE
            finishView.visibility = View.INVISIBLE
        }

        fun showFinish() {
            loadingView.visibility = View.INVISIBLE
            errorView.visibility = View.INVISIBLE
            finishView.visibility = View.VISIBLE
        }

        fun hide() {
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
            finishView.visibility = View.GONE
        }
    }

    interface RetryListener {
        fun onRetry()
    }
}
