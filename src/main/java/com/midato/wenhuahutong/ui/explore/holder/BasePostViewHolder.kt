/*
 * Binds a post to a BasePostView row and opens that post's detail page when the row is tapped.
 * Callers can also reach an image inside picture-style rows by index.
 */
package com.midato.wenhuahutong.ui.explore.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.custom.post.BasePostView
import com.midato.wenhuahutong.custom.post.PicPostView
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.IntentNavigator

class BasePostViewHolder(itemView: BasePostView) : RecyclerView.ViewHolder(itemView) {

    /**
     * Passes the holder's current adapter position to the view along with the data. The click
     * listener is replaced on every bind, so a recycled row opens the post it now shows.
     */
    fun bind(context: Context, info: PostInfo) {
        if (itemView is BasePostView) {
            (itemView as BasePostView).bindData(context, info, adapterPosition)
            itemView.setOnClickListener(OpenPostListener(context, info))
        }
    }

    /**
     * Returns null unless the row is a PicPostView; otherwise the lookup is handed to that view.
     */
    fun getImageAt(pos: Int): View? {
        var imageView: View? = null
        if (itemView is PicPostView) {
            imageView = (itemView as PicPostView).getImageViewAtPosition(pos)
        }
        return imageView
    }

    private class OpenPostListener(context: Context, private val postInfo: PostInfo) : View.OnClickListener {

        private val context: Context

        init {
            this.context = context
        }

        override fun onClick(v: View) {
            IntentNavigator.getInstance().openPostDetail(context, postInfo.id);
        }
    }

}
