/*
 * Maps wallet record codes to fixed Chinese display labels, used by the wallet detail list to
 * title each row and to describe a withdrawal's state.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import com.midato.wenhuahutong.model.WalletDetailInfo;

public class WalletLabelProvider {

    /**
     * Type 1 is split by subType: 1 means an artwork was sold and 2 an auction item. Type 2 is a
     * balance withdrawal and type 3 a refund. Any other combination, including type 1 with another
     * subType, returns an empty string, never null.
     */
    public String getDetailTitle(WalletDetailInfo walletDetailInfo) {
        String title = "";
        if (walletDetailInfo.type == 1) {
            if (walletDetailInfo.subType == 1) {
                title = "作品售出";
            } else if (walletDetailInfo.subType == 2) {
                title = "拍品售出";
            }
        } else if (walletDetailInfo.type == 2) {
            title = "余额提现";
        } else if (walletDetailInfo.type == 3) {
            title = "金额退还";
        } else {
            title = "";
        }
        return title;
    }

    /**
     * States 0, 1 and 2 read processing, succeeded and failed; any other value gives an empty
     * string.
     */
    public String getWithdrawStatusText(int state) {
        String text = "";
        if (state == 0) {
            text = "处理中";
        } else if (state == 1) {
            text = "提现成功";
        } else if (state == 2) {
            text = "提现失败";
        }
        return text;
    }
}
