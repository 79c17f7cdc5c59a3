/*
 * Carries a shared-content chat message with an id, title, content, cover, an int type and an int
 * userType, and converts it between its fields, a UTF-8 JSON payload (the byte[] constructor and
 * encode) and a Parcel (the Parcel constructor and writeToParcel). The JSON keys and the Parcel
 * order cover the same six fields, so a field added to one of these four paths needs adding to the
 * other three. OtherMessageProvider renders and opens these messages, and ShareMessageBuilder
 * fills them for every share type other than 0 and 9.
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
 * 其他的自定义信息
 */

@MessageTag(value = "mkd:other", flag = 3)
public class OtherMessage extends MessageContent {
    private static final String TAG = OtherMessage.class.getSimpleName();

    public String title;
    public String content;
    public String cover;
    /**
     * Picks the label, the cover fallback and the screen opened in OtherMessageProvider; userType
     * is read there only when type is 4.
     */
    public int type;
    public String id;
    public int userType;

    public OtherMessage() {
    }

    /**
     * Decoding path for the JSON produced by encode; the Parcel path below is separate and does
     * not read JSON.
     */
    public OtherMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // Each key is copied only when present, so a missing key leaves its field at null or 0. A
        // malformed payload throws JSONException, which is logged, and fields not yet set keep
        // their defaults.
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
            if (obj.has("userType")) {
                this.userType = obj.optInt("userType");
            }
        } catch (JSONException e) {
            LogUtil.info(TAG, "----->JSONException: " + e.getMessage());
        }

    }

    @Override // 输出本地封装好的消息
    public byte[] encode() {
        // JSONObject.put with a null value stores no key, so a null title here produces no "title"
        // key and decoding then leaves title null again.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("title", title);
            obj.put("content", content);
            obj.put("cover", cover);
            obj.put("type", type);
            obj.put("userType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return obj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 conversion throws.
        return null;
    }

    /**
     * Lets Android rebuild an instance from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<OtherMessage> CREATOR = new Parcelable.Creator<OtherMessage>() {

        @Override
        public OtherMessage createFromParcel(Parcel source) {
            return new OtherMessage(source);
        }

        @Override
        public OtherMessage[] newArray(int size) {
            return new OtherMessage[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes, four strings then two ints; swapping any
     * two reads would shift every later value into the wrong field.
     */
    public OtherMessage(Parcel in) {
        this.id = ParcelUtils.readFromParcel(in);
        this.title = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.cover = ParcelUtils.readFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);
        this.userType = ParcelUtils.readIntFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.id);
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.cover);
        ParcelUtils.writeToParcel(dest, this.type);
        ParcelUtils.writeToParcel(dest, this.userType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
