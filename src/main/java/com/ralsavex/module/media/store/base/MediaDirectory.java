package com.ralsavex.module.media.store.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (bucket) of the media store with its files, newest first; the cover is the first file.
 */
public class MediaDirectory {

    public final long id;
    public final String name;
    public final List<MediaFile> files = new ArrayList<>();

    public MediaDirectory(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public MediaFile getCover() {
        return files.isEmpty() ? null : files.get(0);
    }
}
