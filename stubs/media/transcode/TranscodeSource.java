// Stands in for the video transcoding SDK's input description (not served by any registry): the
// path of the video to transcode.
package media.transcode;

public class TranscodeSource {
    public final String path;

    public TranscodeSource(String path) {
        this.path = path;
    }
}
