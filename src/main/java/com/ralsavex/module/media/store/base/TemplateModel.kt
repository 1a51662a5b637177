/*
 * Holds one template slot from the web page and carries it across a Parcel. Tip and Sample are not
 * Parcelable themselves, so writeToParcel flattens them into the parent's stream and CREATOR
 * rebuilds them. The thirteen top-level fields go first, in constructor order, so the reads in
 * createFromParcel line up with the writes.
 */
package com.ralsavex.module.media.store.base

import android.os.Parcel
import android.os.Parcelable

/**
 * One template slot of the picker, as the web page sends it (gson): its id, name, sample and
 * recommend pictures, tips, and the real picture already filled in.
 */
data class TemplateModel(
    var templateId: String? = null,
    var text: String? = null,
    var realPic: String? = null,
    var imageMD5: String? = null,
    var templateImgUrl: String? = null,
    var demoImgUrl: String? = null,
    var demoJumpUrl: String? = null,
    var defaultPhotoPic: String? = null,
    var reminderText: String? = null,
    var autoAdd: Boolean? = null,
    var autoEnterBoxSelection: Boolean? = null,
    var boxSelectionTipMessage: String? = null,
    var autoPopUpJumpUrl: String? = null,
    var tip: Tip? = null,
    var sample: Sample? = null
) : Parcelable {

    /** A coloured hint shown under the slot. */
    data class Tip(var text: String? = null, var color: String? = null) {
        /**
         * An empty text counts as no data, even when a color is set.
         */
        fun hasData(): Boolean = !text.isNullOrEmpty()
    }

    /** How the sample picture sits over the camera preview. */
    data class Sample(
        var type: Int = 0,
        var anchorType: Int = 0,
        var marginTop: Int = 0,
        var marginBottom: Int = 0,
        var showDescription: Boolean = true,
        var showBottomText: Boolean = true
    )

    /** Clears what a filled slot carries, so the copy stands for an empty slot. */
    fun reset() {
        /**
         * Only realPic and imageMD5 are cleared; the id, texts, urls, tip and sample stay.
         */
        realPic = null
        imageMD5 = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId); dest.writeString(text); dest.writeString(realPic)
        dest.writeString(imageMD5); dest.writeString(templateImgUrl); dest.writeString(demoImgUrl)
        dest.writeString(demoJumpUrl); dest.writeString(defaultPhotoPic); dest.writeString(reminderText)
        // writeValue keeps the nulls of these Boolean? fields, which writeInt could not, so
        // readValue returns null, true or false.
        dest.writeValue(autoAdd); dest.writeValue(autoEnterBoxSelection); dest.writeString(boxSelectionTipMessage)
        dest.writeString(autoPopUpJumpUrl)
        // A missing tip writes two null strings, and the reader rebuilds a Tip only when either
        // string is non-null, so a Tip with both fields null comes back as no tip.
        dest.writeString(tip?.text); dest.writeString(tip?.color)
        // A 1 or 0 flag tells the reader whether six sample ints follow, so a null sample adds
        // just one int.
        dest.writeInt(if (sample == null) 0 else 1)
        sample?.let {
            dest.writeInt(it.type); dest.writeInt(it.anchorType); dest.writeInt(it.marginTop); dest.writeInt(it.marginBottom)
            // Booleans travel as 1 or 0 ints and read back as true only for 1.
            dest.writeInt(if (it.showDescription) 1 else 0); dest.writeInt(if (it.showBottomText) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemplateModel> {
            override fun createFromParcel(p: Parcel): TemplateModel {
                val m = TemplateModel(p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                    p.readString(), p.readString(), p.readString(), p.readString(), p.readValue(null) as Boolean?, p.readValue(null) as Boolean?,
                    p.readString(), p.readString())
                val tipText = p.readString()
                val tipColor = p.readString()
                if (tipText != null || tipColor != null) m.tip = Tip(tipText, tipColor)
                if (p.readInt() == 1) {
                    m.sample = Sample(p.readInt(), p.readInt(), p.readInt(), p.readInt(), p.readInt() == 1, p.readInt() == 1)
                }
                return m
            }

            override fun newArray(size: Int): Array<TemplateModel?> = arrayOfNulls(size)
        }
    }
}
