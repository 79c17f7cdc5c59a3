/*
 * Carries a shared-word chat message with id, title, content, cover and an int type, and converts
 * it between its fields, a UTF-8 JSON payload (the byte[] constructor and encode) and a Parcel
 * (the Parcel constructor and writeToParcel). It mirrors OtherMessage without userType.
 * ShareMessageBuilder creates it for share types 0 and 9, and WordMessageProvider draws it and
 * uses type to tell those two cases apart.
 */
package com.midato.wenhuahutong.ui.im.custom;

import android.os.Parcel;
import android.os.Parcelable;

import com.midato.wenhuahutong.utils.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字库的自定义信息
 */

@MessageTag(value = "mkd:word", flag = 3)
public class WordMessage extends MessageContent {
    private static final String TAG = WordMessage.class.getSimpleName();

    public String title;
    public String content;
    public String cover;
    /**
     * ShareMessageBuilder puts only 0 or 9 here; WordMessageProvider sends any other value to
     * openNeedUpdate.
     */
    public int type;
    public String id;

    public WordMessage() {
    }

    public WordMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Missing keys leave fields at null or 0, and a JSONException is logged with unset fields
        // kept at their defaults. A payload with no type key therefore decodes as type 0 and is
        // handled as the id-based detail case.
        try {
            JSONObject obj = new JSONObject(jsonStr);
            if (obj.has("id")) {
                this.id = obj.optString("id");
            }
            if (obj.has("cover")) {
                this.cover = obj.optString("cover");
            }
            if (obj.has("title")) {
                this.title = obj.optString("title");
            }
            if (obj.has("content")) {
                this.content = obj.optString("content");
            }
            if (obj.has("type")) {
                this.type = obj.optInt("type");
            }
        } catch (JSONException e) {
            LogUtil.info(TAG, "----->JSONException: " + e.getMessage());
        }

    }

    @Override // 输出本地封装好的消息
    public byte[] encode() {
        // A null field stores no key, because JSONObject.put drops the mapping for a null value.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("title", title);
            obj.put("content", content);
            obj.put("cover", cover);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return obj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lets Android rebuild an instance from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<WordMessage> CREATOR = new Parcelable.Creator<WordMessage>() {

        @Override
        public WordMessage createFromParcel(Parcel source) {
            return new WordMessage(source);
        }

        @Override
        public WordMessage[] newArray(int size) {
            return new WordMessage[size];
        }
    };

    /**
     * Must read in the order writeToParcel writes, four strings then one int, or values land in
     * the wrong fields.
     */
    public WordMessage(Parcel in) {
        this.id = ParcelUtils.readFromParcel(in);
        this.title = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.cover = ParcelUtils.readFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.id);
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.cover);
        ParcelUtils.writeToParcel(dest, this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
