/*
 * Holds one works entry as Gson parses it, and also serves as a StoreItem. It carries ids, texts,
 * author data, counters, like, collect and follow flags, colour channels, sale data, comments, and
 * nested gallery and sale-scene objects. writeToParcel and the Parcel constructor move the fields
 * in one fixed order, with galleryInfo and saleSceneInfo last as nested Parcelables, so the two
 * methods must be changed together. commentList is not part of the Parcel, so it is null on any
 * instance rebuilt from one.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class WorksInfo implements Parcelable, StoreItem {
    // 作品ID
    @SerializedName("zp_id")
    public String worksId;
    // 作品标题
    @SerializedName("title")
    public String title;
    // 作品封面
    @SerializedName("cover")
    public String cover;
    // 作品简介
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("nick_name")
    public String authorName;
    // 作者类型
    @SerializedName("user_type")
    public int userType;
    @SerializedName("portrait")
    public String authorPortrait;
    @SerializedName("category1")
    public int category;
    @SerializedName("create_at")
    public long releaseTime;
    @SerializedName("city")
    public String city;
    @SerializedName("works_num")
    public int worksNum;
    @SerializedName("fans_num")
    public int fansNum;
    @SerializedName("watch_num")
    public int watchNum;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("transmit_num")
    public int transmitNum;
    @SerializedName("like_num")
    public int likeNum;
    @SerializedName("collect_num")
    public int collectNum;
    @SerializedName("is_like")
    public int isLike;
    @SerializedName("is_collect")
    public int isCollect;
    // 标识是否被当前登录用户关注
    @SerializedName("is_follow")
    public int isFollow;
    // 作品类型
    @SerializedName("type")
    public int type;
    // R、G、B 颜色
    @SerializedName("color_r")
    public int colorR = -1;
    /**
     * Each colour channel starts at -1 from its initializer, so a channel the JSON omits reads -1
     * rather than 0.
     */
    @SerializedName("color_g")
    public int colorG = -1;
    @SerializedName("color_b")
    public int colorB = -1;
    @SerializedName("zp_size")
    public String size;
    @SerializedName("zp_year")
    public String year;
    // 拍卖状态
    @SerializedName("is_sell")
    public int saleState;
    @SerializedName("price")
    public long price;
    @SerializedName("freight_price")
    public long freightPrice;
    /**
     * Filled only from JSON; writeToParcel skips this list, so it does not survive parcelling.
     */
    @SerializedName("discuss_list")
    public ArrayList<CommonCommentInfo> commentList;
    // 是否已装裱
    @SerializedName("mounting")
    public int isMount;
    // 是否实物认证
    @SerializedName("identify")
    public int hasCertification;
    /**
     * Nested JSON object parsed into WorksGalleryInfo; when it is parcelled, only its id, title,
     * cover and count survive.
     */
    @SerializedName("gather_info")
    public WorksGalleryInfo galleryInfo;
    @SerializedName("sale_scene")
    public WorksSaleSceneInfo saleSceneInfo;

    /**
     * Gson calls this no-argument constructor even though it is package-private. isFollow and
     * category therefore stay -1 when the JSON leaves them out, which keeps them distinct from a
     * real 0.
     */
    WorksInfo() {
        isFollow = -1;
        category = -1;
    }

    protected WorksInfo(Parcel in) {
        worksId = in.readString();
        title = in.readString();
        cover = in.readString();
        introduction = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        userType = in.readInt();
        authorPortrait = in.readString();
        category = in.readInt();
        releaseTime = in.readLong();
        city = in.readString();
        worksNum = in.readInt();
        fansNum = in.readInt();
        watchNum = in.readInt();
        commentNum = in.readInt();
        transmitNum = in.readInt();
        likeNum = in.readInt();
        collectNum = in.readInt();
        isLike = in.readInt();
        isCollect = in.readInt();
        isFollow = in.readInt();
        type = in.readInt();
        colorR = in.readInt();
        colorG = in.readInt();
        colorB = in.readInt();
        size = in.readString();
        year = in.readString();
        saleState = in.readInt();
        price = in.readLong();
        freightPrice = in.readLong();
        isMount = in.readInt();
        hasCertification = in.readInt();
        // readParcelable needs a class loader that can find the nested class; a null written by
        // writeParcelable is read back as null.
        galleryInfo = in.readParcelable(WorksGalleryInfo.class.getClassLoader());
        saleSceneInfo = in.readParcelable(WorksSaleSceneInfo.class.getClassLoader());
    }

    /**
     * Unlike the no-argument constructor, this leaves isFollow and category at 0, while the colour
     * channels still start at -1 from their initializers.
     */
    public WorksInfo(String worksId) {
        this.worksId = worksId;
    }

    public static final Creator<WorksInfo> CREATOR = new Creator<WorksInfo>() {
        @Override
        public WorksInfo createFromParcel(Parcel in) {
            return new WorksInfo(in);
        }

        @Override
        public WorksInfo[] newArray(int size) {
            return new WorksInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(worksId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(introduction);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeInt(userType);
        dest.writeString(authorPortrait);
        dest.writeInt(category);
        dest.writeLong(releaseTime);
        dest.writeString(city);
        dest.writeInt(worksNum);
        dest.writeInt(fansNum);
        dest.writeInt(watchNum);
        dest.writeInt(commentNum);
        dest.writeInt(transmitNum);
        dest.writeInt(likeNum);
        dest.writeInt(collectNum);
        dest.writeInt(isLike);
        dest.writeInt(isCollect);
        dest.writeInt(isFollow);
        dest.writeInt(type);
        dest.writeInt(colorR);
        dest.writeInt(colorG);
        dest.writeInt(colorB);
        dest.writeString(size);
        dest.writeString(year);
        dest.writeInt(saleState);
        dest.writeLong(price);
        dest.writeLong(freightPrice);
        dest.writeInt(isMount);
        dest.writeInt(hasCertification);
        // The nested objects are written last to match the reads at the end of the Parcel
        // constructor; null references are allowed here.
        dest.writeParcelable(galleryInfo, flags);
        dest.writeParcelable(saleSceneInfo, flags);
    }
}
