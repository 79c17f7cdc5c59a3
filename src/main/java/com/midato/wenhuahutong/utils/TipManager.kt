/*
 * Shows one-time onboarding bubbles. Each show method checks a boolean flag in AppPreferences
 * under its own key. On the first call it sets the flag, shows the bubble beside the target view
 * and returns true; afterwards it returns false and shows nothing. The flag is stored before the
 * bubble appears, so a tip counts as shown even if displaying it fails.
 */
package com.midato.wenhuahutong.utils

import android.content.Context
import android.view.View

import com.xujiaji.happybubble.BubbleDialog

object TipManager {

    /**
     * Keys for the tip flags; renaming one makes that tip appear again for users who already saw
     * it, since the old flag is no longer read.
     */
    private const val homeOrderTipKey = "tip_home_order"
    private const val latestWordEntryTipKey = "tip_latest_word_entry"
    private const val worksDetailShareTipKey = "tip_works_detail_share"
    private const val wordDetailEditTipKey = "tip_word_detail_edit"
    private const val storeHomeAuctionEntryTipKey = "tip_store_home_auction_entry"
    private const val editNewsTipKey = "tip_edit_news"
    private const val addressBookTipKey = "tip_address_book"
    private const val postSquareTipKey = "tip_post_square"
    private const val worksDetailToolbarTipKey = "tip_works_detail_toolbar"
    private const val homeTapRefreshTipKey = "tip_home_tap_refresh"
    private const val poetryDetailQueryWordTipKey = "tip_poetry_detail_query_word"
    private const val poetryPrepareSelectPicTipKey = "tip_poetry_share_prepare_select_pic"

    /**
     * The return value tells the caller whether this call showed a bubble.
     */
    fun showHomeRefreshTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(homeTapRefreshTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(homeTapRefreshTipKey, true)
            // TOP or BOTTOM sets the bubble's side of the target view; the last argument is true
            // for every tip here.
            BubbleHelper.show(context, targetView, "双击【首页】刷新，发现更多精彩", BubbleDialog.Position.TOP, true)
            return true
        }
        return false
    }

    fun showEditWordTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(wordDetailEditTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(wordDetailEditTipKey, true)
            BubbleHelper.show(context, targetView, "点击修改书法单字", BubbleDialog.Position.BOTTOM, true)
            return true
        }
        return false
    }

    fun showEditNewsTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(editNewsTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(editNewsTipKey, true)
            // The \n splits the message over two lines in the bubble.
            BubbleHelper.show(context, targetView, "请认真撰写文章，\n优秀的文章有机会收录到头条！", BubbleDialog.Position.BOTTOM, true)
            return true
        }
        return false
    }

    fun showAddressBookTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(addressBookTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(addressBookTipKey, true)
            BubbleHelper.show(context, targetView, "发现通讯录好友", BubbleDialog.Position.BOTTOM, true)
            return true
        }
        return false
    }

    fun showToolbarTopTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(worksDetailToolbarTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(worksDetailToolbarTipKey, true)
            BubbleHelper.show(context, targetView, "点击这里回到顶部", BubbleDialog.Position.BOTTOM, true)
            return true
        }
        return false
    }

    fun showQueryWordTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(poetryDetailQueryWordTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(poetryDetailQueryWordTipKey, true)
            // This tip and the home refresh tip sit above their targets; the others show below.
            BubbleHelper.show(context, targetView, "不知道怎么写？\n点这里！！！", BubbleDialog.Position.TOP, true)
            return true
        }
        return false
    }

    fun showPicSelectTip(context: Context, targetView: View):Boolean {
        if (!AppPreferences.getInstance(context).isFlagEnabled(poetryPrepareSelectPicTipKey)) {
            AppPreferences.getInstance(context).putBooleanValue(poetryPrepareSelectPicTipKey, true)
            BubbleHelper.show(context, targetView, "点击图片，可更换封面！", BubbleDialog.Position.BOTTOM, true)
            return true
        }
        return false
    }
}
