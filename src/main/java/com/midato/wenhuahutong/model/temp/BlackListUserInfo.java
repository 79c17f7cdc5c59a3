/*
 * A ContactUserInfo whose blacklist flag starts at 1.
 */
package com.midato.wenhuahutong.model.temp;

import com.midato.wenhuahutong.model.ContactUserInfo;

public class BlackListUserInfo extends ContactUserInfo {
    // 是否是黑名单用户
    public int isInBlackList = 1;
}
