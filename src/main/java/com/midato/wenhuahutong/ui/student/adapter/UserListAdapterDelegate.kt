/*
 * Renders SimpleUserInfo entries as user rows within a StoreItem list. The adapter asks isForItem
 * whether a row belongs here, then onCreateViewHolder inflates the row layout. bindItem casts the
 * item and holder to their concrete types before the inner holder fills in the name, description,
 * badge and portrait. The holder is an inner class so that it can read the delegate's keyword,
 * colour span and ClassifyManager, which every row from this delegate shares.
 */
package com.midato.wenhuahutong.ui.student.adapter

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.midato.wenhuahutong.utils.SpanUtils

class UserListAdapterDelegate(val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {
    /**
     * Created on first use and then reused for every highlighted name.
     */
    private val colorSpan by lazy { ForegroundColorSpan(context.resources.getColor(R.color.base_blue)) }
    private val classifyManager: ClassifyManager by lazy { ClassifyManager(context) }

    private var keyword: String? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createUserViewHolder(parent)
    }

    /**
     * The casts hold only because isForItem accepted the item as SimpleUserInfo and the holder
     * came from createUserViewHolder; any other type throws ClassCastException.
     */
    override fun bindItem(item: StoreItem, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        bindItem(item as SimpleUserInfo, holder as UserListViewHolder, payloads)
    }

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        return item is SimpleUserInfo
    }

    protected fun createUserViewHolder(parent: ViewGroup): UserListViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_list, parent, false)
        return UserListViewHolder(view)
    }

    protected fun bindItem(item: SimpleUserInfo, viewHolder: UserListViewHolder, payloads: MutableList<Any>) {
        viewHolder.bind(context, item)
    }

    inner class UserListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val portraitView = itemView.findViewById<ImageView>(R.id.portrait)
        private val typeIconView = itemView.findViewById<ImageView>(R.id.type_icon)
        private val nameView = itemView.findViewById<TextView>(R.id.name_tv)
        private val descView = itemView.findViewById<TextView>(R.id.desc_tv)

        fun bind(context: Context, userInfo: SimpleUserInfo) {
            var name = userInfo.realName
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // nickname.
            if (TextUtils.isEmpty(name)) {
                name = userInfo.nickName
            }
            if (keyword != null) {
                nameView.setText(SpanUtils.highlightAll(name, keyword, colorSpan))
            } else {
                nameView.text = name
            }
            var desc = userInfo.introduce
            // For userType 2, the introduction is replaced by category names built from
            // categoryList. Every other type shows the introduction.
            if (userInfo.userType == 2) {
                desc = classifyManager.getCategoryNames(userInfo.categoryList)
            }
            descView.text = desc
            ImageUtils.showUserBadge(typeIconView, userInfo.userType, userInfo.userId)
            ImageLoader2.getInstance().loadImage(context, userInfo.portrait, portraitView)
            // A new listener is set on each bind, so a recycled row opens the page of the user it
            // now shows, not the previous one.
            itemView.setOnClickListener(UserInfoClickListener(context, userInfo))
        }
    }
}
