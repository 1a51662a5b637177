package app.core.base.share.poster;

import app.share.clipboard.PosterShareData;

/**
 * Told when a photo of the album is picked or dropped (false refuses it) and when one is to be
 * previewed.
 */
public interface NotificationBuilder {
    boolean addData(PosterShareData data);

    boolean removeData(PosterShareData data);

    void gotoPreview(int position, PosterShareData data, Object extra);
}
