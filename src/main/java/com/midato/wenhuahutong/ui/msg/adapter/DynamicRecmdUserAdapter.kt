/*
 * Lists recommended users under a header view. Each row shows the nickname, an optional city, a
 * badge, the portrait, the fan count and either works or posts, plus a follow button. Pressing
 * follow only sends a request through CommonRequestUtils. The row changes when a FollowUserResult
 * arrives on EventBus; onFollowEvent then sets isFollow on the matching item and redraws the list.
 * The adapter is registered with EventBus from attach to detach, so results that arrive while it
 * is detached never reach it.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicRecmdUserAdapter(context: Context?, list: MutableList<SimpleUserInfo>?, headerView: View)
    : BaseAdapter<SimpleUserInfo, DynamicRecmdUserAdapter.MyHolder>(context, list, headerView) {

    /**
     * The request helper is built on the first follow press, using the adapter's mContext.
     */
    private val requestUtils by lazy { CommonRequestUtils(mContext) }

    override fun initViewHolder(itemView: View, viewType: Int, isContentType: Boolean): MyHolder {
        // isContentType is passed on to BaseViewHolder unchanged, so the base class decides header
        // or content handling.
        return MyHolder(itemView, isContentType)
    }

    /**
     * MAIN mode runs this on the main thread. The item is changed here, and the list
     * refresh is posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        // With no data there is nothing to update, and the event is dropped.
        if (mDataList.isNullOrEmpty()) return
        // An event without followUserId changes nothing.
        followResult.followUserId?.let {
            for (item in mDataList) {
                if (it == item.userId) {
                    item.isFollow = followResult.isFollow
                    AndroidSchedulers.mainThread().scheduleDirect(object : Runnable {
                        override fun run() {
                            notifyDataSetChanged()
                        }
                    })
                    // Only the first item with a matching userId is updated; a later duplicate of
                    // the same user keeps its old isFollow.
                    break
                }
            }
        }
    }

    /**
     * The item is not changed here, so the button keeps its state until onFollowEvent receives the
     * result. Exceptions from the request are printed and are not passed on.
     */
    private fun requestFollow(item: SimpleUserInfo) {
        try {
            val userId = item.userId
            requestUtils.followUser(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration is paired with unregister in onDetachedFromRecyclerView, so events stop
        // reaching the adapter once it leaves the RecyclerView.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every view type uses the same row layout.
     */
    override fun getContentViewLayout(viewType: Int): Int {
        return R.layout.item_recmd_user_list
    }

    /**
     * Inner class, so bindData can read mDataList and mContext and call requestFollow on the
     * adapter.
     */
    inner class MyHolder(itemView: View, isContentType: Boolean) : BaseAdapter.BaseViewHolder(itemView, isContentType) {

        lateinit var portraitView: ImageView
        lateinit var typeIcon: ImageView
        lateinit var nameView: TextView
        lateinit var cityContainerView: View
        lateinit var cityView: TextView
        lateinit var descView: TextView
        lateinit var followBtn: Button

        override fun initView(itemView: View) {
            portraitView = itemView.findViewById(R.id.portrait)
            typeIcon = itemView.findViewById(R.id.type_icon)
            nameView = itemView.findViewById(R.id.name_tv)
            cityContainerView = itemView.findViewById(R.id.city_container)
            cityView = itemView.findViewById(R.id.city)
            descView = itemView.findViewById(R.id.description)
            followBtn = itemView.findViewById(R.id.follow_btn)
        }

        override fun bindData(position: Int) {
            // position is used directly as an index into mDataList.
            val userInfo = mDataList[position]
            nameView.text = userInfo.nickName

            val city = userInfo.city
            // TextUtils.isEmpty treats null and "" alike, so either one hides the whole city
            // container.
            if (!TextUtils.isEmpty(city)) {
                cityContainerView.visibility = View.VISIBLE
                cityView.text = userInfo.city
            } else {
                cityContainerView.visibility = View.GONE
            }

            ImageUtils.showUserBadge(typeIcon, userInfo.userType, userInfo.userId)
            ImageLoader2.getInstance().loadPortrait(mContext, userInfo.portrait, portraitView)
            // The larger count wins and a tie picks works; for example, worksCount 5 and postCount
            // 3 show works 5, while 2 and 7 show posts 7.
            val word = if (userInfo.worksCount >= userInfo.postCount) "作品 " + userInfo.worksCount else "想法 " + userInfo.postCount
            descView.text = "粉丝 ${userInfo.fansCount}  $word"

            // Only 1 counts as followed, and it disables the button, so a user can't be followed
            // twice from here; any other value enables it.
            if (userInfo.isFollow == 1) {
                followBtn.setText(R.string.explore_attention_already)
                followBtn.isEnabled = false
            } else {
                followBtn.setText(R.string.explore_attention_add)
                followBtn.isEnabled = true
            }

            // A new listener replaces the old one on each bind, so a reused row opens the page of
            // the user it shows now.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    IntentNavigator.getInstance().openHomePage(mContext, userInfo.userId)
                }
            })
            // Follow presses are throttled to one every two seconds, which limits repeated
            // requests while the result has not yet arrived.
            followBtn.clicks()
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(clickEvent: Unit) {
                        requestFollow(userInfo)
                    }
                })
        }
    }

}
