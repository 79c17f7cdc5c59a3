/*
 * Describes one poem that Gson fills from JSON, with snake_case keys mapped to fields through
 * SerializedName, and that passes between Android components as a Parcelable. The parcel
 * constructor reads the ten fields in exactly the order writeToParcel writes them, so adding or
 * reordering a field means changing both. The nested content travels as its own Parcelable. An
 * instance can also be used wherever a StoreItem is expected.
 */
package com.midato.wenhuahutong.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.midato.wenhuahutong.ui.store.item.StoreItem

class PoetryInfo() : Parcelable, StoreItem {

    //ID
    var id = 0

    //标题
    var title: String? = null

    //章节
    var chapter: String? = null

    //节
    var section: String? = null

    //作者ID
    @SerializedName("author_id")
    var authorId = 0

    //作者名
    @SerializedName("author_name")
    var authorName: String? = null

    //朝代
    var dynasty: String? = null

    //内容
    var content: PoetryContentInfo? = null

    @SerializedName("create_at")
    var createAt: Long = 0

    var cover: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()
        chapter = parcel.readString()
        section = parcel.readString()
        authorId = parcel.readInt()
        authorName = parcel.readString()
        dynasty = parcel.readString()
        // The class loader comes from the class of PoetryContentInfo's companion, so the nested
        // object can be rebuilt here. A null content written by writeParcelable reads back as
        // null.
        content = parcel.readParcelable(PoetryContentInfo.CREATOR::class.java.getClassLoader())
        createAt = parcel.readLong()
        cover = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(chapter)
        parcel.writeString(section)
        parcel.writeInt(authorId)
        parcel.writeString(authorName)
        parcel.writeString(dynasty)
        parcel.writeParcelable(content, flags)
        parcel.writeLong(createAt)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PoetryInfo> {
        override fun createFromParcel(parcel: Parcel): PoetryInfo {
            return PoetryInfo(parcel)
        }

        override fun newArray(size: Int): Array<PoetryInfo?> {
            return arrayOfNulls(size)
        }
    }

}
