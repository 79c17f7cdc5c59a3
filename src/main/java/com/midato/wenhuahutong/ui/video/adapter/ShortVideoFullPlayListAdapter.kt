/*
 * Binds a list of posts to full-screen short video player rows: each row inflates
 * item_short_video_play, and its holder pushes the post's top info, bottom status and the
 * adapter's two listeners into the row's video player. It then loads the post's first picture,
 * with its thumbnail suffix removed, as the player's poster.
 */
package com.midato.wenhuahutong.ui.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView
import com.midato.wenhuahutong.databinding.ItemShortVideoPlayBinding
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2

import java.util.ArrayList

class ShortVideoFullPlayListAdapter(private val mContext: Context, private var mPostList: ArrayList<PostInfo>) : RecyclerView.Adapter<ShortVideoFullPlayListAdapter.MyViewHolder>() {

    /**
     * Shared by every row and read only inside bind, so it must be set before rows are bound; rows
     * already bound keep the value they got until they are bound again.
     */
    var topHandleListener: View.OnClickListener? = null
    var bottomHandleListener: CommonBottomHandleBarView.CommonBottomHandleBarListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_short_video_play, parent, false))

    override fun getItemCount() = mPostList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val postInfo = mPostList[position]
        holder.bind(postInfo, position)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemShortVideoPlayBinding.bind(itemView)

        /**
         * Every call overwrites all player state, so a recycled row shows nothing left over from
         * its previous post.
         */
        fun bind(postInfo: PostInfo, position: Int) {
            binding.videoPlayer.updateTopInfo(mContext, postInfo)
            binding.videoPlayer.updateBottomStatus(postInfo)
            binding.videoPlayer.setBottomHandleListener(bottomHandleListener)
            binding.videoPlayer.setTopHandleListener(topHandleListener)
            // Only the first picture becomes the cover; a null picList passes null on to
            // removeThumbSuffix.
            val cover = AppUtils.removeThumbSuffix(postInfo.picList?.get(0))
            ImageLoader2.getInstance().loadCover(mContext, cover, binding.videoPlayer.posterImageView)
        }
    }
}
