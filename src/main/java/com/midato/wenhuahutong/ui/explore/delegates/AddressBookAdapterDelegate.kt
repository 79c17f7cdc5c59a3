/*
 * Renders contact entries in a recycler list as rows that offer either an SMS invite or a follow
 * action. The list framework calls onCreateViewHolder and bindItem, which forward to
 * createViewHolder and bindViewHolder, and binding ends in MyViewHolder.bindData. Whether a
 * contact has userInfo chooses the row's layout state and click behaviour. All rows of one
 * delegate share a single lazily built CommonRequestUtils, which sends follow requests.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.AddressBookInfo
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 通讯录好友列表适配器
 */

class AddressBookAdapterDelegate(private val context:Context,private val callback: BaseMarker): ListItemDelegate<AddressBookInfo, StoreItem, AddressBookAdapterDelegate.MyViewHolder>(){

    /**
     * Forwards to createViewHolder, so each new row is inflated from item_address_book_list.
     */
    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
          return createViewHolder(parent)
    }

    /**
     * Not an override, so it only answers the same as isForItem for callers that use it directly.
     */
    fun isForViewType(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean{
        return isForItem(item,items,position)
    }

    /**
     * Payloads are passed on but never read, so every bind redraws the whole row.
     */
    override fun bindItem(item: AddressBookInfo, viewHolder: MyViewHolder, payloads: MutableList<Any>) {
        bindViewHolder(item,viewHolder,payloads)
    }

    /**
     * Position and list are ignored, so any AddressBookInfo item is claimed by this delegate.
     */
    override fun isForItem(item: StoreItem, list: MutableList<StoreItem>, i: Int): Boolean {
        return item is AddressBookInfo
    }

    protected fun createViewHolder(parent: ViewGroup): MyViewHolder {
        // Passing the parent with attachToRoot false keeps the parent's layout params and leaves
        // attaching the row to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address_book_list, parent, false)
        return MyViewHolder(view)
    }


    protected fun bindViewHolder(item: AddressBookInfo, viewHolder: MyViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindData(item)
    }

    /**
     * Built on the first follow click, then reused by every row of this delegate.
     */
    private val requestUtilsLazy: Lazy<CommonRequestUtils> = lazy { CommonRequestUtils(context) }

    private fun obtainRequestUtils():CommonRequestUtils{
        return requestUtilsLazy.value
    }

    inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        private val portraitIv: ImageView = itemView.findViewById(R.id.portrait)
        private val typeIconIv:ImageView = itemView.findViewById(R.id.type_icon)
        private val nameTv: TextView = itemView.findViewById(R.id.item_address_book_name_tv)
        private val descriptionTv:TextView = itemView.findViewById(R.id.item_address_book_description_tv)
        private val attentionOrInviteBtn:Button = itemView.findViewById(R.id.item_address_book_invite_or_attention_btn)


        /**
         * Both branches set name, portrait, badge, description visibility, button text, selection
         * and row click, so a recycled row keeps none of the previous item's state.
         */
        fun bindData(info: AddressBookInfo){
            nameTv.text = info.displayName
            if (info.userInfo == null){
                ImageLoader2.getInstance().loadImage(context,null,portraitIv)
                ImageUtils.showUserBadge(typeIconIv,1,"")
                descriptionTv.visibility = View.GONE
                attentionOrInviteBtn.isSelected = false
                attentionOrInviteBtn.setText(R.string.invite)
                // With throttleFirst(1000 ms), taps at 0 ms and 400 ms launch one SMS screen, and
                // a tap at 1200 ms launches another.
                attentionOrInviteBtn
                        .clicks()
                        .throttleFirst(1000,TimeUnit.MILLISECONDS)
                        .subscribe(Consumer {
                            launchSmsIntent(info.phoneNumber) })
                // Clears a home-page listener left on the row by an earlier registered contact.
                itemView.setOnClickListener(null)
            }else{
                descriptionTv.visibility = View.VISIBLE
                ImageLoader2.getInstance().loadImage(context,info.userInfo.portrait,portraitIv)
                ImageUtils.showUserBadge(typeIconIv,info.userInfo.userType,info.userInfo.userId)
                descriptionTv.text = "墨客岛昵称："+info.userInfo.nickName
                // Only isFollow == 1 counts as followed; any other value shows the add label.
                if (info.userInfo.isFollow == 1){
                    attentionOrInviteBtn.setText(R.string.explore_attention_already)
                    attentionOrInviteBtn.isSelected = true
                }else{
                    attentionOrInviteBtn.setText(R.string.explore_attention_add)
                    attentionOrInviteBtn.isSelected = false
                }
                attentionOrInviteBtn
                        .clicks()
                        .throttleFirst(1000,TimeUnit.MILLISECONDS)
                        .subscribe(Consumer { sendFollowRequest(info)})
                // Tapping the row outside the button opens this user's home page.
                itemView.setOnClickListener {
                    IntentNavigator.getInstance().openHomePage(context,info.userInfo.userId)
                }
            }
        }

        /**
         * Only reached from the branch where userInfo is non-null. The button's label and
         * selection are left as they are here.
         */
        private fun sendFollowRequest(entity: AddressBookInfo){
            obtainRequestUtils().followUser(entity.userInfo.userId)
        }

        private fun launchSmsIntent(phoneNumber: String){
            // An empty number starts no activity. Otherwise the smsto URI opens a messaging screen
            // with sms_content prefilled as the body.
            if(phoneNumber.isNotEmpty()){
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber))
                intent.putExtra("sms_body",context.getString(R.string.sms_content))
                context.startActivity(intent)
            }
        }
    }
}
