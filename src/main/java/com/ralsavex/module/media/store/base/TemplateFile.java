package com.ralsavex.module.media.store.base;

import android.net.Uri;

/**
 * One filled template slot of the picker result: the template's id, the picked image (if any),
 * the template's real picture url and its md5. Its media fields are those of the picked image.
 */
public class TemplateFile extends MediaFile {

    public final String templateId;
    public final MediaFile image;
    public final String realImagePath;
    public final String md5;

    public TemplateFile(String templateId, MediaFile image, String realImagePath, String md5) {
        super(image != null ? image.mimeType : "image",
                image != null ? image.uri : Uri.parse(realImagePath == null ? "" : realImagePath),
                image != null ? image.sizeInBytes : 0L,
                image != null ? image.createTime : 0L,
                image != null && image.fromCamera,
                image != null ? image.text : null);
        this.templateId = templateId;
        this.image = image;
        this.realImagePath = realImagePath;
        this.md5 = md5;
    }
}
