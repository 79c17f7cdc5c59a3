/*
 * Holds a poem's paragraphs and notes as two nullable string lists and carries them between
 * Android components through a Parcel. The parcel constructor must read the lists in the order
 * writeToParcel writes them.
 */
package com.midato.wenhuahutong.model

import android.os.Parcel
import android.os.Parcelable

class PoetryContentInfo() : Parcelable {

    private var paragraphs : ArrayList<String>? = null

    private var notes: ArrayList<String>? = null

    fun getParagraphs(): ArrayList<String>? {
        return paragraphs
    }

    fun setParagraphs(paragraphs: ArrayList<String>?) {
        this.paragraphs = paragraphs
    }

    fun getNotes(): ArrayList<String>? {
        return notes
    }

    fun setNotes(notes: ArrayList<String>?) {
        this.notes = notes
    }

    constructor(parcel: Parcel) : this() {
        // Paragraphs come first, then notes, matching writeToParcel. A list written as null reads
        // back as null.
        paragraphs = parcel.createStringArrayList()
        notes = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(paragraphs)
        parcel.writeStringList(notes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this object by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PoetryContentInfo> {
        override fun createFromParcel(parcel: Parcel): PoetryContentInfo {
            return PoetryContentInfo(parcel)
        }

        override fun newArray(size: Int): Array<PoetryContentInfo?> {
            return arrayOfNulls(size)
        }
    }

}
