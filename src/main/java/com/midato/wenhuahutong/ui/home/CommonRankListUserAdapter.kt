/*
 * Shows a ranked list of users, each row with a rank number, portrait, badge, name, content, a
 * follow button and a horizontal strip of works, and keeps follow state current through EventBus.
 * UserViewHolder looks up its views once in initView, and bindData then fills them from the
 * TeacherInfo at that position in mDataList. The adapter receives FollowUserResult events only
 * between onAttachedToRecyclerView and onDetachedFromRecyclerView. onFollowEvent writes isFollow
 * into the matching item and asks for that row to be rebound, which redraws its follow button.
 */
package com.midato.wenhuahutong.ui.home

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.custom.divider.VerticalDividerItemDecoration
import com.midato.wenhuahutong.model.TeacherInfo
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.student.teacherhome.adapter.TeacherWorksSquareAdapter
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class CommonRankListUserAdapter(context: Context, dataList: List<TeacherInfo>, loadMoreListener: BaseLoadMoreAdapter.LoadMoreListener?)
    : BaseLoadMoreAdapter<TeacherInfo, BaseAdapter.BaseViewHolder>(context, dataList, loadMoreListener) {
    override fun initViewHolder(itemView: View, viewType: Int, isContentType: Boolean): BaseAdapter.BaseViewHolder {
        return createViewHolder(itemView, viewType, isContentType)
    }

    /**
     * Returns the concrete UserViewHolder type so callers get it without a cast. viewType is not
     * used, so every row gets the same kind of holder.
     */
    fun createViewHolder(itemView: View, viewType: Int, isContentType: Boolean): UserViewHolder {
        return UserViewHolder(itemView, isContentType)
    }

    inner class UserViewHolder(itemView: View, isContentType: Boolean) : BaseAdapter.BaseViewHolder(itemView, isContentType) {
        private lateinit var rankTv: TextView
        private lateinit var portrait: ImageView
        private lateinit var typeIcon: ImageView
        private lateinit var nameView: TextView
        private lateinit var contentView: TextView
        private lateinit var followBtn: Button
        private lateinit var worksView: RecyclerView

        override fun initView(itemView: View) {
            rankTv = itemView.findViewById(R.id.item_common_rank_list_for_user_rank)
            portrait = itemView.findViewById(R.id.portrait)
            typeIcon = itemView.findViewById(R.id.type_icon)
            nameView = itemView.findViewById(R.id.name)
            contentView = itemView.findViewById(R.id.content)
            followBtn = itemView.findViewById(R.id.follow_btn)
            worksView = itemView.findViewById(R.id.works_recycler_view)
            worksView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // The decoration is added once per holder here, because adding it on each bind would
            // stack the spacing. The transparent divider only leaves a gap of
            // teachers_item_works_spacing between works.
            worksView.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT)
                    .size(mContext.resources.getDimensionPixelSize(R.dimen.teachers_item_works_spacing)).build())
        }

        override fun bindData(position: Int) {
            val teacherInfo = mDataList[position]
            // Rank is the 1-based adapter position, so position 0 shows 1. It is set outside the
            // tag check because the same user can sit at a different position.
            rankTv.text = (position + 1).toString()
            // The tag holds the userId last bound to this holder. When it matches, the portrait,
            // badge and works adapter are kept and not reloaded. A fresh holder has a null tag,
            // which becomes the string "null" here, so its first bind loads everything.
            if ("${itemView.tag}" != teacherInfo.userId) {
                itemView.tag = teacherInfo.userId
                ImageLoader2.getInstance().loadImage(mContext, teacherInfo.portrait, portrait)
                ImageUtils.showUserBadge(typeIcon, teacherInfo.userType, teacherInfo.userId)
                val worksList = teacherInfo.workList
                // A null or empty work list hides the strip instead of showing an empty one. A
                // non-empty list gets a new TeacherWorksSquareAdapter.
                if (null != worksList && worksList.size > 0) {
                    worksView.visibility = View.VISIBLE
                    worksView.adapter = TeacherWorksSquareAdapter(mContext, worksList)
                } else {
                    worksView.visibility = View.GONE
                }
            }
            val realName = teacherInfo.realName
            // A null or empty realName falls back to nickName.
            nameView.text = if (TextUtils.isEmpty(realName)) teacherInfo.nickName else realName
            contentView.text = teacherInfo.content

            val app = App.getInstance()
            // Both App.getInstance() and its dataManager are asserted non-null, so binding throws
            // if either is missing.
            val userManager = app!!.dataManager
            if (userManager!!.userId == teacherInfo.userId) {//自己隐藏关注按钮
                followBtn.visibility = View.GONE
            } else {
                followBtn.visibility = View.VISIBLE
                // An isFollow of 1 means the user is already followed, so the button shows the
                // followed label and is disabled. Any other value lets the user follow.
                if (teacherInfo.isFollow == 1) {
                    followBtn.setText(R.string.explore_attention_already)
                    followBtn.isEnabled = false
                } else {
                    followBtn.setText(R.string.explore_attention_add)
                    followBtn.isEnabled = true
                }
            }
            // throttleFirst passes the first click and drops further clicks for the next second,
            // so a double tap sends one follow request. The row is not changed here. It shows the
            // new state only after onFollowEvent updates isFollow and rebinds it. Exceptions
            // thrown while starting the request are printed and swallowed, so a click does not
            // crash the list.
            followBtn.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
                try {
                    val userId = teacherInfo.userId
                    val utils = CommonRequestUtils(mContext)
                    utils.followUser(userId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The whole row opens the user's home page. The listener is set again on each bind, so
            // it always targets the user currently shown.
            itemView.setOnClickListener { IntentNavigator.getInstance().openHomePage(mContext, teacherInfo.userId) }
        }


    }


    //监听关注状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        // Runs on the main thread, like the list updates. Only the first row whose userId matches
        // is updated.
        if (null != mDataList && mDataList.size > 0 && followResult.followUserId != null) {
            // 未找到时位置为列表长度
            var position = mDataList.size
            for (i in mDataList.indices) {
                val item = mDataList[i]
                if (followResult.followUserId == item.userId) {
                    item.isFollow = followResult.isFollow
                    position = i
                    break
                }
            }

            // Copied to a val so the lambda captures a fixed position.
            val finalPosition = position
            // The zero-delay timer posts the notify to a later pass of the main loop, so the row
            // rebinds after this event dispatch has returned.
            Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                notifyContentItemChanged(finalPosition)
            }
        }
    }

    //注册EventBus监听
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration lasts only while the adapter is attached, so follow events posted while it
        // is detached never reach mDataList.
        EventBus.getDefault().register(this)
    }

    //解注册
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    override fun getContentViewLayout(viewType: Int) = R.layout.item_common_rank_list_for_user

    /**
     * Item ids equal positions, so an id follows the slot and not the user.
     */
    override fun getItemId(position: Int) = position.toLong()
}
