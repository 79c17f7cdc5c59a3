/*
 * Maps session_id to codeSession; LoginResult maps the same key to its own field.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class AuthCodeResult extends CommonResult {

    @SerializedName("session_id")
    public String codeSession;

}
