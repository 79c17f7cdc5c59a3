/*
 * Holds the logged-in user's profile in memory and gives null-safe getters and setters over it.
 * injectUser sets the login state and rebuilds a teacherId-keyed map from the profile's teacher
 * list, and clearUser drops both. Each setter that changes the profile while logged in writes the
 * whole object back through AppPreferences via saveUser, so the stored copy follows memory.
 * Getters return fixed defaults (0, 1, "" or null) when no user is injected, so callers need not
 * check isLogin first. Unread-message counters are kept per category and summed, with the apply
 * counter added only for one user type.
 */
package com.midato.wenhuahutong;

import android.content.Context;
import android.text.TextUtils;

import com.midato.wenhuahutong.model.MsgInfo;
import com.midato.wenhuahutong.model.SimpleTeacherInfo;
import com.midato.wenhuahutong.model.UserInfo;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户管理器：封装用户登录状态与基本信息，支持简单注入
 */
public class UserManager {
    private static final String TAG = UserManager.class.getSimpleName();

    // 保存用户信息
    private UserInfo userInfo;
    /**
     * The user's teachers keyed by teacherId. injectUser rebuilds it from userInfo.teacherList and
     * clearUser empties it; the profile setters never touch it.
     */
    private Map<String, SimpleTeacherInfo> teacherMap = new HashMap<>();

    public UserManager() {
        LogUtil.error(TAG, "----->UserManager Create !");
    }

    /**
     * 注入用户信息以建立登录状态
     */
    public void injectUser(UserInfo userInfo) {
        LogUtil.info(TAG, "----->injectUser");
        // A null argument is ignored, so an already injected user stays logged in; clearUser is
        // the way to log out. The injected profile is not saved here, only by later setters.
        if (userInfo != null) {
            this.userInfo = userInfo;
            refreshTeacherMap();
            LogUtil.info(TAG, "----->isLogin true");
        }
    }

    private void refreshTeacherMap() {
        try {
            // Clearing first keeps teachers of a previously injected user from lingering. With
            // duplicate teacherIds the later list entry replaces the earlier one.
            teacherMap.clear();
            if (userInfo != null) {
                ArrayList<SimpleTeacherInfo> teacherList = userInfo.teacherList;
                if (teacherList != null && teacherList.size() > 0) {
                    for (SimpleTeacherInfo info : teacherList) {
                        teacherMap.put(info.teacherId, info);
                    }
                }
            }
            LogUtil.info(TAG, "----->mTeacherMap: " + teacherMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除用户状态
     */
    public void clearUser() {
        LogUtil.info(TAG, "----->clearUser");
        // Only memory is reset; nothing is written to AppPreferences here, because saveUser does
        // nothing once userInfo is null.
        this.userInfo = null;
        if (teacherMap != null) {
            teacherMap.clear();
        }
    }

    public int getArtId(){
        if(userInfo != null){
            return userInfo.artId;
        }
        return 0;
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        // Returns "" both when logged out and when the stored id is null or empty, never null.
        return (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) ? userInfo.userId : "";
    }

    // 按用户区分的缓存名
    public String getCacheName() {
        // For userId "42" this gives "word_cache_42"; when logged out every caller gets the same
        // name, "word_cache_".
        return "word_cache_" + getUserId();
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        return userInfo != null;
    }

    /**
     * 判断用户是否存在书法名
     */
    public boolean hasWordName() {
        if (userInfo != null) {
            return !TextUtils.isEmpty(userInfo.wordName);
        }
        return false;
    }

    /**
     * 设置书法名（本地更新）
     */
    public void setWordName(String wordName) {
        if (userInfo != null) {
            // Does nothing when logged out; a null or empty value makes hasWordName false and
            // getDisplayName fall back to the nickname.
            userInfo.wordName = wordName;
            saveUser();
        }
    }

    /**
     * 获取展示用名称：优先书法名，其次昵称；未登录返回提示
     */
    public String getDisplayName(Context context) {
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.wordName)) {
                return userInfo.wordName;
            }
            // The nickname is returned as stored, so it can be null or empty, unlike getNickName,
            // which maps those to "".
            return userInfo.nickName;
        }
        // The context is used only on this branch, to load the not-logged-in text.
        return context.getString(R.string.not_login);
    }

    /**
     * 是否为VIP（付费）用户：payType 大于 1
     */
    public boolean isVip() {
        // Example: payType 1 gives false, and payType 2, as set by upgradeToPaid, gives true.
        return userInfo != null && userInfo.payType > 1;
    }

    /**
     * 升级为付费用户（本地更新）
     */
    public void upgradeToPaid() {
        if (isLogin()) {
            // 2 is the smallest value that isVip accepts.
            userInfo.payType = 2;
            saveUser();
        }
    }

    public void setPayType(int payType){
        if (isLogin()) {
            userInfo.payType = payType;
            saveUser();
        }
    }

    public int getUserType(){
        if(isLogin()){
            return userInfo.userType;
        }
        // Logged-out default is 1, so the userType == 2 branch of getTotalUnreadCount never
        // applies without a user.
        return 1;
    }

    /**
     * 是否设置用户名
     */
    public boolean hasUserName() {
        return isLogin() && !TextUtils.isEmpty(userInfo.userName);
    }

    public String getUserName(){
        // Same result as getUserNameOrEmpty: the stored name, or "" when logged out or blank.
        return getUserNameOrEmpty();
    }

    public String getUserNameOrEmpty() {
        if (isLogin() && !TextUtils.isEmpty(userInfo.userName)) {
            return userInfo.userName;
        }
        return "";
    }

    public void setUserName(String userName){
        if (isLogin()) {
            userInfo.userName = userName;
            saveUser();
        }
    }

    public String getPortrait(){
        if (isLogin() && !TextUtils.isEmpty(userInfo.portrait)) {
            return userInfo.portrait;
        }
        return "";
    }

    public void setPortrait(String portrait){
        if (isLogin()) {
            userInfo.portrait = portrait;
            saveUser();
        }
    }

    public String getNickName(){
        if (isLogin() && !TextUtils.isEmpty(userInfo.nickName)) {
            return userInfo.nickName;
        }
        return "";
    }

    public void setNickName(String nickName){
        if (isLogin()) {
            userInfo.nickName = nickName;
            saveUser();
        }
    }

    public String getRealNameOrNickName(){
        if (isLogin()) {
            // The real name wins when non-empty; otherwise the raw nickname is returned, which can
            // be null.
            if(!TextUtils.isEmpty(userInfo.realName)){
                return userInfo.realName;
            }
            return userInfo.nickName;
        }
        return "";
    }

    public int getGender() {
        if(isLogin()){
            return userInfo.gender;
        }
        // Logged-out default is 1, not 0 as for the counters.
        return 1;
    }

    public void setGender(int gender){
        if(isLogin()){
            userInfo.gender = gender;
            saveUser();
        }
    }

    public String getCityName(){
        if(isLogin() && !TextUtils.isEmpty(userInfo.cityName)){
            return userInfo.cityName;
        }
        return "";
    }

    public void setCategoryList(ArrayList<Integer> categoryList){
        if(isLogin()){
            userInfo.categoryList = categoryList;
            saveUser();
        }
    }

    public ArrayList<Integer> getCategoryList(){
        // Null is returned for an empty list as well as a missing one, so callers only need a null
        // check. The returned list is the stored instance, so changing it alters the profile
        // without a save.
        if(isLogin() && userInfo.categoryList != null && userInfo.categoryList.size() > 0){
            return userInfo.categoryList;
        }
        return null;
    }

    public void setInterestList(ArrayList<Integer> interestList){
        if(isLogin()){
            userInfo.interestList = interestList;
            saveUser();
        }
    }

    public ArrayList<Integer> getInterestList(){
        // Same rule as getCategoryList: null for missing or empty, otherwise the stored list
        // itself.
        if(isLogin() && userInfo.interestList != null && userInfo.interestList.size() > 0){
            return userInfo.interestList;
        }
        return null;
    }

    public void setCityName(String cityName){
        if(isLogin()){
            userInfo.cityName = cityName;
            saveUser();
        }
    }

    public String getIntroduction(){
        if(isLogin() && !TextUtils.isEmpty(userInfo.introduction)){
            return userInfo.introduction;
        }
        return "";
    }

    public void setIntroduction(String introduction){
        if(isLogin()){
            userInfo.introduction = introduction;
            saveUser();
        }
    }

    public int getTeacherCount(){
        if(isLogin()){
            return userInfo.teacherCount;
        }
        return 0;
    }

    public int getStudentCount(){
        if(isLogin()){
            return userInfo.studentCount;
        }
        return 0;
    }

    public int getFollowCount(){
        if(isLogin()){
            return userInfo.followCount;
        }
        return 0;
    }

    public void setFollowCount(int followCount) {
        if(isLogin()){
            userInfo.followCount = followCount;
            saveUser();
        }
    }

    public int getFansCount(){
        if(isLogin()){
            return userInfo.fansCount;
        }
        return 0;
    }

    // 持久化当前用户信息
    private void saveUser(){
        // Writes the whole userInfo object on every call, whichever single field changed.
        if (isLogin()) {
            AppPreferences.getInstance(App.getContext()).setUserInfo(userInfo);
        }
    }
    
    /**
     * Sets four counters with one save instead of four separate setter calls.
     */
    public void setCounts(int teacherCount, int studentCount, int followCount, int fansCount){
        if (isLogin()) {
            userInfo.teacherCount = teacherCount;
            userInfo.studentCount = studentCount;
            userInfo.followCount = followCount;
            userInfo.fansCount = fansCount;
            saveUser();
        }
    }

    /**
     * Updates all six unread counters and persists them with a single save.
     */
    public void setUnreadCounts(int systemCount, int applyCount, int teacherCount, int auctionCount, int commentCount, int likeCount){
        if (isLogin()) {
            userInfo.msgSystemUnreadCnt = systemCount;
            userInfo.msgApplyUnreadCnt = applyCount;
            userInfo.msgTeacherUnreadCnt = teacherCount;
            userInfo.msgAuctionUnreadCnt = auctionCount;
            userInfo.msgCommentUnreadCnt = commentCount;
            userInfo.msgLikeUnreadCnt = likeCount;
            saveUser();
        }
    }

    public int getMsgSystemUnreadCnt(){
        if(isLogin()){
            return userInfo.msgSystemUnreadCnt;
        }
        return 0;
    }

    public void setMsgSystemUnreadCnt(int count){
        if(isLogin()){
            userInfo.msgSystemUnreadCnt = count;
            saveUser();
        }
    }

    public int getMsgApplyUnreadCnt(){
        if(isLogin()){
            return userInfo.msgApplyUnreadCnt;
        }
        return 0;
    }

    public void setMsgApplyUnreadCnt(int count){
        if(isLogin()){
            userInfo.msgApplyUnreadCnt = count;
            saveUser();
        }
    }

    public int getMsgTeacherUnreadCnt(){
        if(isLogin()){
            return userInfo.msgTeacherUnreadCnt;
        }
        return 0;
    }

    public void setMsgTeacherUnreadCnt(int count){
        if(isLogin()){
            userInfo.msgTeacherUnreadCnt = count;
            saveUser();
        }
    }

    public int getMsgAuctionUnreadCnt(){
        if(isLogin()){
            return userInfo.msgAuctionUnreadCnt;
        }
        return 0;
    }

    public void setMsgAuctionUnreadCnt(int count){
        if(isLogin()){
            userInfo.msgAuctionUnreadCnt = count;
            saveUser();
        }
    }

    public int getMsgCommentUnreadCnt(){
        if(isLogin()){
            return userInfo.msgCommentUnreadCnt;
        }
        return 0;
    }

    public void setMsgCommentUnreadCnt(int count){
        if(isLogin()){
            userInfo.msgCommentUnreadCnt = count;
            saveUser();
        }
    }

    public int getMsgLikeUnreadCnt(){
        if(isLogin()){
            return userInfo.msgLikeUnreadCnt;
        }
        return 0;
    }

    public void setMsgLikeUnreadCnt(int count){
        if(isLogin()){
            userInfo.msgLikeUnreadCnt = count;
            saveUser();
        }
    }

    /**
     * A msgType matching none of the six MsgInfo categories changes nothing. Each match zeroes one
     * counter through its setter, which also saves.
     */
    public void clearUnreadCount(int msgType) {
        switch (msgType) {
            case MsgInfo.MSG_CATEGORY_SYSTEM:
                setMsgSystemUnreadCnt(0);
                break;
            case MsgInfo.MSG_CATEGORY_APPLY:
                setMsgApplyUnreadCnt(0);
                break;
            case MsgInfo.MSG_CATEGORY_TEACHER:
                setMsgTeacherUnreadCnt(0);
                break;
            case MsgInfo.MSG_CATEGORY_AUCTION:
                setMsgAuctionUnreadCnt(0);
                break;
            case MsgInfo.MSG_CATEGORY_COMMENT:
                setMsgCommentUnreadCnt(0);
                break;
            case MsgInfo.MSG_CATEGORY_LIKE:
                setMsgLikeUnreadCnt(0);
                break;
        }
    }

    public int getTotalUnreadCount(){
        if(isLogin()){
            // The apply counter is left out of this sum on purpose. Example: system 1, teacher 2,
            // auction 0, comment 3, like 4 and apply 5 give 10, or 15 when userType is 2.
            int count = userInfo.msgSystemUnreadCnt + userInfo.msgTeacherUnreadCnt
                    + userInfo.msgAuctionUnreadCnt + userInfo.msgCommentUnreadCnt
                    + userInfo.msgLikeUnreadCnt;
            if(userInfo.userType == 2){
                count += userInfo.msgApplyUnreadCnt;
            }
            return count;
        }
        return 0;
    }

    public void setImToken(String imToken){
        if (isLogin()) {
            userInfo.imToken = imToken;
            saveUser();
        }
    }

    public String getImToken(){
        if (isLogin() && !TextUtils.isEmpty(userInfo.imToken)) {
            return userInfo.imToken;
        }
        return "";
    }

    // platform: 2 为微信，3 为 QQ
    public void bindOpenId(String openId, int platform) {
        // Any other platform value changes neither id, but saveUser still runs.
        if (platform == 2) {
            userInfo.wxOpenId = openId;
        } else if (platform == 3) {
            userInfo.qqOpenId = openId;
        }
        saveUser();
    }

    public boolean hasWxBinding(){
        // Either the app openId or the web openId is enough to count as bound.
        return isLogin() && (!TextUtils.isEmpty(userInfo.wxOpenId) || !TextUtils.isEmpty(userInfo.wxWebOpenId));
    }

    public void clearWxOpenIds(){
        if(userInfo != null){
            // Both ids are set to "" rather than null; either way hasWxBinding then returns false.
            userInfo.wxOpenId = "";
            userInfo.wxWebOpenId = "";
            saveUser();
        }
    }

    public boolean hasQqBinding(){
        return isLogin() && (!TextUtils.isEmpty(userInfo.qqOpenId) || !TextUtils.isEmpty(userInfo.qqWebOpenId));
    }

    public void clearQqOpenIds(){
        if(userInfo != null){
            // Both QQ ids become "", so hasQqBinding returns false afterwards.
            userInfo.qqOpenId = "";
            userInfo.qqWebOpenId = "";
            saveUser();
        }
    }
}
