/*
 * Holds the state of one media picker session, keyed by bizId, which selects the picker
 * configuration that PickerResultCache returns each time pickConfig is read. Its holders are
 * LiveData and an observable list that views observe. templateMediaData feeds both the derived
 * selectedMediaCount and the templateFiles result list. A session ends either by handing a media
 * list to notifyResult or by cancelling the callback, and both finishing methods then close the
 * activity. bizId has to be set before any config-dependent member is used.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.viewmodel

import android.app.Activity
import android.app.Application

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.TemplateFile
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.business.medialist.TemplateMediaData
import com.ralsavex.module.privacy.permission.UsageScene

import com.ralsavex.module.media.store.base.MediaDirectory
import app.media.edit.MediaPickConfig
import app.media.edit.PickerResultCache

import java.util.concurrent.atomic.AtomicBoolean
import media.picker.load.LoadMediaFiles

/**
 * 图片选择器的viewmodel
 */
class MediaPickerViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }


    /**
     * Each lazy holder is created on first access through its public getter, which then always
     * returns that same instance.
     */
    private val loadingFlagLazy by lazy {
        AtomicBoolean(false)
    }
    private val selectedItemsLazy by lazy {
        ObservableArrayList<MediaDirectory>()
    }
    private val itemLiveDataLazy by lazy {
        MutableLiveData<MediaDirectory>()
    }
    private val mediaFilesLiveDataLazy by lazy {
        MutableLiveData<List<MediaFile>>()
    }
    /**
     * The key for every PickerResultCache call, and 0 until assigned, so assign it before reading
     * pickConfig, usageScene or the limit checks.
     */
    var bizId: Long = 0

    private val mediaFileLiveDataLazy by lazy {
        MutableLiveData<MediaFile>()
    }
    private val imageFileLiveDataLazy by lazy {
        MutableLiveData<MediaFile>()
    }
    var templateModel: TemplateModel? = null
    private val templateMediaLiveDataLazy by lazy {
        MutableLiveData<TemplateMediaData>()
    }
    /**
     * Example for selectedMediaCount: of three items, one with a mediaFile, one with a non-empty
     * realPic and one with neither, the count is 2.
     */
    val templateMediaData = MutableLiveData<List<TemplateMediaData>>()

    // 已有媒体（已选文件或真实图片）的模板项数量
    val selectedMediaCount: LiveData<Int> = templateMediaData.switchMap { list ->
        MutableLiveData(list.count { data ->
            data.mediaFile != null || !data.template.realPic.isNullOrEmpty()
        })
    }
    val selectedCountInput = MutableLiveData(0)
    private val extraLiveDataLazy by lazy {
        MutableLiveData<Boolean>()
    }

    /** True hides the picker's tabs. */
    val extra: MutableLiveData<Boolean> get() = extraLiveDataLazy

    /**
     * 被选中的项
     */
    val selectedItems: ObservableArrayList<MediaDirectory> get() = selectedItemsLazy

    /**
     * item的livedata
     */
    val itemLiveData: MutableLiveData<MediaDirectory> get() = itemLiveDataLazy

    /**
     * 加载中flag
     */
    val loadingFlag: AtomicBoolean get() = loadingFlagLazy

    /**
     * 图片选择器的配置
     */
    val pickConfig: MediaPickConfig get() = PickerResultCache.getFileInfo(bizId)

    /**
     * 图片使用场景
     */
    val usageScene: UsageScene get() = pickConfig.usageScene

    /**
     * 当前选中的图片
     */
    val mediaFilesLiveData: MutableLiveData<List<MediaFile>> get() = mediaFilesLiveDataLazy

    /**
     * A read-only view of the same instance as templateDataLiveData, so whatever setTemplateData
     * posts reaches observers of either property.
     */
    val templateMediaLiveData: LiveData<TemplateMediaData> get() = templateDataLiveData

    val templateFiles: List<TemplateFile>?
        get() {
            // This is null while no list has been set, and items without a templateId or any media
            // are dropped, so the "" fallback below is never used.
            return templateMediaData.value
                ?.filter { data ->
                    data.template.templateId != null &&
                        (data.mediaFile != null || !data.template.realPic.isNullOrEmpty())
                }
                ?.map { data ->
                    TemplateFile(
                        data.template.templateId ?: "",
                        data.mediaFile,
                        data.template.realPic,
                        data.template.imageMD5
                    )
                }
        }

    /**
     * 接收图片的livedata
     */
    val mediaFileLiveData: MutableLiveData<MediaFile> get() = mediaFileLiveDataLazy

    /**
     * 模板数据的livedata
     */
    val templateDataLiveData: MutableLiveData<TemplateMediaData> get() = templateMediaLiveDataLazy

    /**
     * 接收图片的livedata
     */
    val imageFileLiveData: MutableLiveData<MediaFile> get() = imageFileLiveDataLazy

    /**
     * An unset list counts as not full; with maxCount 9, nine files return true.
     */
    fun isMediaFilesFull(): Boolean {
            val value = mediaFilesLiveData.value ?: return false
            return value.size >= pickConfig.options.maxCount
    }

    /**
     * switchMap output only recomputes while it has an active observer, so without one the count
     * may be stale or null, which counts as 0.
     */
    fun isSelectedFull(): Boolean {
            val maxCount = pickConfig.options.maxCount
            return (selectedMediaCount.value ?: 0) >= maxCount
    }

    /**
     * A pick beyond the limit: the user is told the most that may be picked.
     */
    fun onSelectionFull() {
        PickerResultCache.showMaxSelectedTip(getApplication(), bizId)
    }

    /**
     * Reads the media store's folders for [mediaType] and publishes them (see LoadMediaFiles).
     */
    suspend fun loadMediaDirs(mediaType: Int) {
        // Suspends until the loader, which is given this view model, finishes.
        LoadMediaFiles(mediaType, this).load()
    }

    fun setMediaFile(file: MediaFile) {
        // LiveData.setValue must run on the main thread, so call these setters from there.
        mediaFileLiveData.value = file
    }

    fun setImageFile(file: MediaFile) {
        imageFileLiveData.value = file
    }

    fun resetPicker() {
        // Cancels the pending callback but leaves the activity open, unlike finishPick.
        PickerResultCache.cancelCallback(bizId)
    }

    /**
     * The album's close button: the launch is cancelled and the picker closes.
     */
    fun finishPick(activity: Activity) {
        PickerResultCache.cancelCallback(bizId)
        activity.finish()
    }

    fun finishWithMedia(activity: Activity, list: List<MediaFile>?) {
        // The result is handed over before finishing, and a null list is passed through as is.
        PickerResultCache.notifyResult(activity.applicationContext, bizId, list)
        activity.finish()
    }

    fun hasSelection(): Boolean {
        return !pickConfig.options.selectedList.isNullOrEmpty()
    }

    fun setTemplateData(data: TemplateMediaData?) {
        // A null is ignored, so observers keep the last template item.
        if (data == null) {
            return
        }
        templateDataLiveData.value = data
    }
}
