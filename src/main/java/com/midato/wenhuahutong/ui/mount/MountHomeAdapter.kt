/*
 * Binds MountInfo rows for a list that loads more items on demand. The base adapter owns the
 * footer view and the load-more callback, and this class supplies only the row layout and a view
 * holder. The holder looks up its four views once in initView and fills them for each position in
 * bindData. The data list is typed List<Any>, so each content row is cast to MountInfo.
 */
package com.midato.wenhuahutong.ui.mount

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.model.MountInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2

class MountHomeAdapter(context: Context, dataList: List<Any>, footerView: View, loadMoreListener: BaseLoadMoreAdapter.LoadMoreListener) :
    BaseLoadMoreAdapter<Any, BaseAdapter.BaseViewHolder>(context, dataList, footerView, loadMoreListener) {


    override fun getContentViewLayout(viewType: Int): Int {
        return R.layout.item_mount_home
    }

    override fun initViewHolder(itemView: View, viewType: Int, isContentType: Boolean): BaseAdapter.BaseViewHolder {
        return createViewHolder(itemView, viewType, isContentType)
    }

    /**
     * viewType is ignored, so every row uses the same holder. isContentType is passed on to the
     * base holder.
     */
    protected fun createViewHolder(itemView: View, viewType: Int, isContentType: Boolean): MyViewHoler {
        return MyViewHoler(itemView, isContentType)
    }

    inner class MyViewHoler(itemView: View, isContentType: Boolean) : BaseAdapter.BaseViewHolder(itemView, isContentType) {
        lateinit var coverView: ImageView

        lateinit var nameTv: TextView

        lateinit var timeTv: TextView

        lateinit var cityTv: TextView

        override fun initView(itemView: View) {
            coverView = itemView.findViewById(R.id.item_mount_home_cover)
            nameTv = itemView.findViewById(R.id.item_mount_name_tv)
            timeTv = itemView.findViewById(R.id.item_mount_time_tv)
            cityTv = itemView.findViewById(R.id.item_mount_city_tv)
        }

        override fun bindData(position: Int) {
            // Content positions must hold MountInfo, or this cast fails.
            val item = mDataList[position] as MountInfo
            // only reload the cover when the row shows a different mount
            if (itemView.tag?.toString() + "" != item.mountId) {
                itemView.tag = item.mountId
                ImageLoader2.getInstance().loadImage(mContext, item.cover, coverView)
            }
            nameTv.text = item.name
            // Uses the same open-days formatting as the detail screen, with a list-specific format
            // string.
            timeTv.text = mContext.getString(R.string.mount_list_open_time_format,
                    AppUtils.formatNumberList(item.openDay), item.startTime, item.endTime)
            cityTv.text = item.city
        }

    }
}
