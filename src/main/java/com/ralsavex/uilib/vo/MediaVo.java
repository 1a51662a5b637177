package com.ralsavex.uilib.vo;

import java.io.Serializable;

/**
 * One page of the media browser: a picture or a video ({@link #type}) and what it shows.
 */
public class MediaVo implements Serializable {

    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_VIDEO = 1;

    public int type;
    public Object content;
    public int position;

    public MediaVo() {
    }

    public MediaVo(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Object getContent() { return content; }
    public void setContent(Object content) { this.content = content; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }

    /** Shows a picture: sets the content and the picture type. */
    public void setPictureContent(Object content) {
        this.type = TYPE_PICTURE;
        this.content = content;
    }
}
