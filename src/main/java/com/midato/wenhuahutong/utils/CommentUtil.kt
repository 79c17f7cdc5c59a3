/*
 * Keeps comments in a two-level shape of top-level comments with replies in their discussList.
 * insertComment puts a new comment at the head of the list or under its top-level ancestor.
 * filterDeletedComments flattens that tree into display rows, dropping ids in a delete set and
 * setting each row's type and divider flag.
 */
package com.midato.wenhuahutong.utils

import android.text.TextUtils

import com.midato.wenhuahutong.model.CommonCommentInfo

object CommentUtil {

    private val TAG = CommentUtil::class.java.simpleName

    /**
     * A comment is top-level when its parentId is null, empty or the string "0".
     */
    fun isTopLevelComment(commentInfo: CommonCommentInfo): Boolean {
        val parentId = commentInfo.parentId
        return TextUtils.isEmpty(parentId) || "0" == parentId
    }

    fun insertComment(insertCommentInfo: CommonCommentInfo, sourceCommentList: ArrayList<CommonCommentInfo>): ArrayList<CommonCommentInfo> {
        if (isTopLevelComment(insertCommentInfo)) {
            sourceCommentList.add(0, insertCommentInfo)
        } else {
            val parentId = insertCommentInfo.parentId
            var realParentId = ""
            // Finds the direct parent; if that parent is itself a reply, its parentId is used
            // instead, so replies to replies attach to the top-level comment. Example: reply C to
            // reply B, whose parent is A, goes into A's discussList.
            for (one in sourceCommentList) {
                if (one.id == parentId) {
                    realParentId = if (isTopLevelComment(one)) {
                        one.id
                    } else {
                        one.parentId
                    }
                    break
                }
            }
            // If the parent isn't in the list, or the owner's discussList is null, the comment is
            // inserted nowhere, yet the list is still returned.
            if (!TextUtils.isEmpty(realParentId)) {
                for (one in sourceCommentList) {
                    if (one.id == realParentId) {
                        if (one.discussList != null) {
                            one.discussList!!.add(insertCommentInfo)
                        }
                        break
                    }
                }
            }
        }

        return sourceCommentList
    }

    fun filterDeletedComments(
        sourceCommentList: List<CommonCommentInfo>,
        deleteSet: Set<String>
    ): ArrayList<CommonCommentInfo> {
        val targetCommentList = ArrayList<CommonCommentInfo>()
        val total = sourceCommentList.size
        for (i in 0 until total) {
            val one = sourceCommentList[i]
            one.hasDivider = true
            if (deleteSet.contains(one.id)) {
                LogUtil.error(TAG, "----->1 already delete: ${one.id}, ${one.content}")
            } else {
                one.type = CommonCommentInfo.TYPE_FIRST
                if (i == sourceCommentList.size - 1) {
                    one.hasDivider = false
                }
                targetCommentList.add(one)
            }

            // Replies are processed even when their top-level comment was deleted, so they still
            // appear as TYPE_SECOND rows; a comment with any replies loses its divider.
            val discussList = one.discussList
            if (discussList != null && discussList.size > 0) {
                one.hasDivider = false
                val discussTotal = discussList.size
                for (j in 0 until discussTotal) {
                    val comment = discussList[j]
                    if (deleteSet.contains(comment.id)) {
                        LogUtil.error(TAG, "----->2 already delete: ${comment.id}, ${comment.content}")
                    } else {
                        comment.type = CommonCommentInfo.TYPE_SECOND
                        targetCommentList.add(comment)
                        if (j == discussList.size - 1) {
                            comment.hasDivider = false
                        }
                    }
                }
            }
        }
        return targetCommentList
    }
}
