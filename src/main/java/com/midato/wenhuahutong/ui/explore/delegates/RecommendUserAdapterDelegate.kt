/*
 * Shows one suggested user as a card with name, portrait, badge, categories, a social-proof line,
 * and follow and close buttons. The delegate claims SimpleUserInfo items, inflates the card layout
 * and hands binding to the inner holder. The holder reports clicks as adapter positions to an
 * optional OnRecommendUserActionListener. One ClassifyManager is built per delegate and shared by
 * every holder it creates.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.ClassifyManager
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils

class RecommendUserAdapterDelegate(
    private var context: Context,
    private var listener: OnRecommendUserActionListener?
) : ListItemDelegate<SimpleUserInfo, StoreItem, RecommendUserAdapterDelegate.MyViewHolder>() {

    private val classifyManager = ClassifyManager(context)


    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        return item is SimpleUserInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_recmd_user,
            parent, false
        )
        return MyViewHolder(view)
    }

    override fun bindItem(
        item: SimpleUserInfo,
        holder: MyViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var nameView: TextView = itemView.findViewById(R.id.name)
        private var categoryView: TextView = itemView.findViewById(R.id.category)
        private var attentionView: TextView = itemView.findViewById(R.id.attention_text)
        private var portraitView: ImageView = itemView.findViewById(R.id.portrait)
        private var typeIconView: ImageView = itemView.findViewById(R.id.type_icon)
        private var closeButton: ImageView = itemView.findViewById(R.id.close_btn)
        private var followButton: Button = itemView.findViewById(R.id.follow_btn)


        /**
         * Every field is reset on each call, because a recycled holder still shows the previous
         * user.
         */
        fun bind(userInfo: SimpleUserInfo) {
            nameView.text = userInfo.nickName ?: ""
            ImageLoader2.getInstance().loadImage(
                context,
                userInfo.portrait,
                portraitView
            )

            ImageUtils.showUserBadge(typeIconView, userInfo.userType, userInfo.userId)

            var category = ""
            // Categories take priority over interests; if both lists are null or empty, the text
            // is cleared to an empty string.
            if (userInfo.categoryList != null && userInfo.categoryList.size > 0) {
                category = classifyManager.getCategoryNames(userInfo.categoryList)
            } else if (userInfo.interestList != null && userInfo.interestList.size > 0) {
                category = classifyManager.getCategoryNames(userInfo.interestList)
            }
            categoryView.text = category


            // 有共同关注的用户时显示其名字，否则显示粉丝数
            var attention =
                if (!TextUtils.isEmpty(userInfo.commonUserName)) {
                    context.getString(
                        R.string.recommend_user_attention_format,
                        userInfo.commonUserName
                    )
                } else {
                    // The fan count is converted to text before formatting, so the format string
                    // receives it as a string argument.
                    context.getString(
                        R.string.recommend_num_attention_format,
                        userInfo.fansCount.toString()
                    )
                }
            attentionView.text = attention

            //关注按钮
            if (1 == userInfo.isFollow)//已关注
            {
                // Only the value 1 counts as followed, and the button is then disabled so the user
                // cannot follow again. Any other value re-enables the button, which matters for a
                // recycled card.
                followButton.setText(R.string.explore_attention_already)
                followButton.isEnabled = false
            } else {
                followButton.setText(R.string.explore_attention_add)
                followButton.isEnabled = true
            }

            // Listeners are replaced on every bind and read adapterPosition at click time, so a
            // card that moved after removals still reports its current index. With a null
            // listener, taps do nothing.
            closeButton.setOnClickListener {
                listener?.onCloseClick(adapterPosition)
            }

            followButton.setOnClickListener {
                listener?.onFollowClick(adapterPosition)
            }

            itemView.setOnClickListener {
                listener?.onItemClick(adapterPosition)
            }
        }
    }

    /**
     * Callbacks receive the holder's adapter position, not the user object, so the receiver must
     * look the user up in its own list.
     */
    interface OnRecommendUserActionListener {

        fun onItemClick(position: Int)

        fun onFollowClick(position: Int)

        fun onCloseClick(position: Int)
    }
}
