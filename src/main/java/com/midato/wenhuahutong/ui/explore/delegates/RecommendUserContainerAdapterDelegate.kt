/*
 * Renders a horizontal strip of suggested users inside a feed row, for HomeRecommendInfo or
 * RecommendUserContainerInfo items with a non-empty recommendUserList. Each holder owns a local
 * copy of the users, a RecmdUserAdapter over that copy and a request helper. bindItem passes the
 * item's list to updateRecommendUsers, which refills the copy only when the list differs from the
 * last one accepted. In the strip, close taps remove a user locally, follow taps send a request,
 * and item taps open the user's home page.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.model.temp.RecommendUserContainerInfo
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.explore.adapter.RecmdUserAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.IntentNavigator
import java.lang.ref.WeakReference

class RecommendUserContainerAdapterDelegate<I : StoreItem>(
    private var context: Context
) : ListItemDelegate<I, StoreItem, RecommendUserContainerAdapterDelegate<I>.MyViewHolder>() {

    /**
     * Both accepted types need the same non-null, non-empty list; anything else, including an
     * empty list, is declined.
     */
    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (item is HomeRecommendInfo) {
            if (null != item.recommendUserList && item.recommendUserList.isNotEmpty()) {
                return true
            }
        }
        if (item is RecommendUserContainerInfo) {
            if (null != item.recommendUserList && item.recommendUserList.isNotEmpty()) {
                return true
            }
        }
        return false
    }


    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_explore_recommend_user,
            parent, false
        )
        return MyViewHolder(view)
    }

    override fun bindItem(
        item: I,
        holder: MyViewHolder,
        payloads: MutableList<Any>
    ) {

        if (item is RecommendUserContainerInfo) {
            holder.updateRecommendUsers(item.recommendUserList)
        } else if (item is HomeRecommendInfo) {
            holder.updateRecommendUsers(item.recommendUserList)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var recyclerView: RecyclerView = itemView.findViewById(R.id.recommend_user_rv)

        // 推荐关注
        private var recommendUserListRef: WeakReference<List<SimpleUserInfo>>? = null
        /**
         * This is the list handed to RecmdUserAdapter, so it is cleared and refilled in place and
         * never reassigned. The weak reference above remembers which incoming list last filled it
         * without keeping that list alive.
         */
        private var recommendUsers = ArrayList<SimpleUserInfo>()

        private var adapter: RecmdUserAdapter? = null

        private var requestUtils = CommonRequestUtils(context)

        init {
            //更多
            itemView.findViewById<View>(R.id.recommend_user_more_container)
                .setOnClickListener {
                    IntentNavigator.getInstance().openAddUser(context)
                }

            // 初始化RecyclerView
            recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.setHasFixedSize(true)
            //解决更新RecyclerView某个item时，item闪烁的问题
            val itemAnimator = recyclerView.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = (false)
            }


            // The listener reads adapter through the property when a tap occurs, and this same
            // statement assigns it before any tap can arrive.
            adapter = RecmdUserAdapter(context, recommendUsers,
                object : RecommendUserAdapterDelegate.OnRecommendUserActionListener {
                    override fun onItemClick(position: Int) {
                        try {
                            // Positions outside the list, such as -1 for a card that is no longer
                            // bound, are ignored.
                            if (position in 0 until recommendUsers.size) {
                                val simpleUserInfo = recommendUsers[position]
                                IntentNavigator.getInstance().openHomePage(
                                    context,
                                    simpleUserInfo.userId
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFollowClick(position: Int) {
                        try {
                            // 关注用户
                            val userId = recommendUsers[position].userId
                            requestUtils.followUser(userId)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCloseClick(position: Int) {
                        try {
                            // Removing from the local copy hides the user only in this strip,
                            // because the item's own list is untouched. The whole adapter is then
                            // refreshed rather than a single row.
                            recommendUsers.removeAt(position)
                            adapter?.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })

            recyclerView.adapter = adapter
        }

        fun updateRecommendUsers(recommendUsers: List<SimpleUserInfo>?) {
            // Example: list A with 3 users is bound and one user is closed, leaving 2 locally.
            // Rebinding with A, or with any equal list, fails the != check, so the 2 remain. If A
            // has been garbage collected, get() returns null and A is loaded again.
            if (null != recommendUsers && recommendUsers.isNotEmpty()
                && recommendUsers != recommendUserListRef?.get()
            ) {
                recommendUserListRef = WeakReference(recommendUsers)
                this.recommendUsers.clear()
                this.recommendUsers.addAll(recommendUsers)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
