package com.midato.wenhuahutong.ui.share;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * What is shared into an IM chat (shareType says what kind: 0/9 word, 2 post, 10 web link ...,
 * with its id, title, description and picture url) and, once picked, the chat it goes to.
 */
public class CommonShareChatInfo implements Parcelable {
    public int shareType;
    public String shareId;
    public String title;
    public String desc;
    public String url;
    public int userType;

    public String targetId;
    public String targetName;
    public String targetPortrait;
    public int targetUserType;
    public Conversation.ConversationType conversationType;

    public CommonShareChatInfo() {
    }

    protected CommonShareChatInfo(Parcel in) {
        shareType = in.readInt();
        shareId = in.readString();
        title = in.readString();
        desc = in.readString();
        url = in.readString();
        userType = in.readInt();
        targetId = in.readString();
        targetName = in.readString();
        targetPortrait = in.readString();
        targetUserType = in.readInt();
        conversationType = (Conversation.ConversationType) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shareType);
        dest.writeString(shareId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(url);
        dest.writeInt(userType);
        dest.writeString(targetId);
        dest.writeString(targetName);
        dest.writeString(targetPortrait);
        dest.writeInt(targetUserType);
        dest.writeSerializable(conversationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonShareChatInfo> CREATOR = new Creator<CommonShareChatInfo>() {
        @Override
        public CommonShareChatInfo createFromParcel(Parcel in) {
            return new CommonShareChatInfo(in);
        }

        @Override
        public CommonShareChatInfo[] newArray(int size) {
            return new CommonShareChatInfo[size];
        }
    };
}
