/*
 * Extends LuxuryImageData with video state, label info, text content and flaw-image fields, and
 * carries them through a Parcel. The mute, hidden-mute and playing flags are stored as Ints and
 * exposed through is/set methods. writeToParcel appends these fields after the superclass's
 * fields, and the Parcel constructor reads them back in the same order, so the two field lists
 * must change together. asVideoVo copies the image URL, video URL and duration into a VideoVo and
 * attaches this object to it.
 */
package com.ralsavex.base.imagepreviewer.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ralsavex.base.imagepreviewer.luxury.TextContentVo
import com.ralsavex.uilib.vo.VideoVo

/**
 * 豪华的图片预览数据（支持视频播放）
 */
@Keep
class LuxuryMediaData : LuxuryImageData {

    constructor() : super()

    constructor(url: String?, topImageData: TopImageData?) : super(url, topImageData)

    /**
     * super(parcel) runs first so the superclass fields are consumed before these, which matches
     * writeToParcel writing the superclass part first.
     */
    constructor(parcel: Parcel) : super(parcel) {
        videoUrl = parcel.readString()
        videoDuration = parcel.readLong()
        videoCurrentTime = parcel.readLong()
        videoIsMute = parcel.readInt()
        isHiddenMute = parcel.readInt()
        videoIsPlaying = parcel.readInt()
        videoDesc = parcel.readString()
        functionLabelsInfo = parcel.readParcelable(LabelsInfo::class.java.classLoader)
        appearanceLabelsInfo = parcel.readParcelable(LabelsInfo::class.java.classLoader)
        // A null written by writeSerializable reads back as null, and the cast is to a nullable
        // type, so a missing text content stays null.
        textContentVo = parcel.readSerializable() as TextContentVo?
        extendParams = parcel.readString()
        flawUrl = parcel.readString()
        flawImageTitle = parcel.readString()
    }

    /**
     * 视频Url
     */
    var videoUrl: String? = null
        /**
         * videoUrl, videoDuration, videoDesc and the flaw fields have private setters that only
         * the Parcel constructor uses. Instances made with the other constructors keep their
         * defaults, so for example isVideo() returns false and the duration is 0.
         */
        private set

    /**
     * 视频时长
     */
    var videoDuration: Long = 0
        private set

    /**
     * 视频当前进度
     */
    var videoCurrentTime: Long = 0

    /**
     * 视频是否静音
     */
    private var videoIsMute = 0

    /**
     * 是否隐藏静音按钮
     */
    private var isHiddenMute = 0 // 0: 不隐藏, 1: 隐藏

    /**
     * 视频简介
     */
    var videoDesc: String? = null
        private set

    /**
     * videoIsPlaying 是否正在播放
     */
    private var videoIsPlaying = 1

    // 功能标签相关信息
    var functionLabelsInfo: LabelsInfo? = null

    // 外观标签相关信息
    var appearanceLabelsInfo: LabelsInfo? = null

    // 文本内容信息
    var textContentVo: TextContentVo? = null

    // 扩展参数
    var extendParams: String? = null

    // 瑕疵图地址
    var flawUrl: String? = null
        private set

    // 瑕疵图标题
    var flawImageTitle: String? = null
        private set

    /**
     * 是否存在瑕疵图地址
     */
    fun hasFlawUrl(): Boolean {
        // Both a null URL and an empty URL count as having no flaw image.
        return !flawUrl.isNullOrEmpty()
    }

    /**
     * 是否隐藏静音按钮 0: false, 1: true
     */
    fun isHiddenMute(): Boolean {
        return isHiddenMute == 1
    }

    // 是否存在文本描述
    fun isTextContent(): Boolean {
        return textContentVo != null
    }

    // 是否存在视频资源
    fun isVideo(): Boolean {
        return !videoUrl.isNullOrEmpty()
    }

    /**
     * 视频是否静音
     */
    fun isVideoMute(): Boolean {
        // Any nonzero value counts as muted, whereas isHiddenMute and isVideoPlaying need exactly
        // 1.
        return videoIsMute != 0
    }

    // 视频是否正在播放
    fun isVideoPlaying(): Boolean {
        return videoIsPlaying == 1
    }

    /**
     * 设置视频Mute状态
     *
     * @param isMute 是否静音
     */
    fun setVideoMute(isMute: Boolean) {
        // Only 1 or 0 is ever stored here, so the nonzero check in isVideoMute matches the 1
        // checks elsewhere for values set this way.
        videoIsMute = if (isMute) 1 else 0
    }

    // 设置视频的播放状态
    fun setVideoPlaying(isPlaying: Boolean) {
        videoIsPlaying = if (isPlaying) 1 else 0
    }

    /**
     * LuxuryMediaData[LuxuryImageData] -> VideoVo
     *
     * 注：
     *   1. VideoVo.picUrl = LuxuryMediaData.url
     *   2. VideoVo.videoUrl = LuxuryMediaData.videoUrl
     *   3. VideoVo.recordTime = LuxuryMediaData.videoDuration
     *
     * @return VideoVo
     */
    fun asVideoVo(): VideoVo {
        return VideoVo().apply {
            setPicUrl(this@LuxuryMediaData.url)
            setVideoUrl(this@LuxuryMediaData.videoUrl)
            // The duration is converted to its decimal string with no unit change, so 15000L
            // becomes "15000".
            setRecordTime(this@LuxuryMediaData.videoDuration.toString())
            setAttachment(this@LuxuryMediaData)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(videoUrl)
        parcel.writeLong(videoDuration)
        parcel.writeLong(videoCurrentTime)
        parcel.writeInt(videoIsMute)
        parcel.writeInt(isHiddenMute)
        parcel.writeInt(videoIsPlaying)
        parcel.writeString(videoDesc)
        // Nested Parcelables are written with the same flags, and the reader recreates them using
        // LabelsInfo's class loader.
        parcel.writeParcelable(functionLabelsInfo, flags)
        parcel.writeParcelable(appearanceLabelsInfo, flags)
        parcel.writeSerializable(textContentVo)
        parcel.writeString(extendParams)
        parcel.writeString(flawUrl)
        parcel.writeString(flawImageTitle)
    }

    companion object CREATOR : Parcelable.Creator<LuxuryMediaData> {
        override fun createFromParcel(parcel: Parcel): LuxuryMediaData {
            // Delegates to the Parcel constructor, so fields are restored with the same read order
            // as above.
            return LuxuryMediaData(parcel)
        }

        override fun newArray(size: Int): Array<LuxuryMediaData?> {
            return arrayOfNulls(size)
        }
    }
}
