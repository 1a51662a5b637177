// Stands in for the video transcoding SDK (not served by any registry; no codecs run under the
// host). transcode() writes the source video's bytes to outputPath unchanged; the size, time range
// and bitrate settings are kept but not applied.
package media.transcode;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaTranscoder {
    private TranscodeSource source;
    private String outputPath;
    private int width;
    private int height;
    private int startTimeMs;
    private int endTimeMs;
    private int bitrate;

    public MediaTranscoder(Context context) {
    }

    public TranscodeSource getSource() { return source; }
    public void setSource(TranscodeSource source) { this.source = source; }
    public String getOutputPath() { return outputPath; }
    public void setOutputPath(String outputPath) { this.outputPath = outputPath; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getStartTimeMs() { return startTimeMs; }
    public void setStartTimeMs(int startTimeMs) { this.startTimeMs = startTimeMs; }
    public int getEndTimeMs() { return endTimeMs; }
    public void setEndTimeMs(int endTimeMs) { this.endTimeMs = endTimeMs; }
    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }

    /** Blocks until the output is written; throws when the source cannot be read. */
    public void transcode() throws IOException {
        try (InputStream in = new FileInputStream(source.path); OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
