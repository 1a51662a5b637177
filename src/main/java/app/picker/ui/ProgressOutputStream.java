/*
 * Wraps an OutputStream and forwards every write to it. After each write it reports bytes written
 * so far, the expected total and their ratio to the sink. A negative total means the size is
 * unknown: writes still go through, but progress is reported as -1, -1, -1.0 and nothing is
 * counted. The sink must be a ProgressReporter, because both write paths cast it.
 */
package app.picker.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.upload.ProgressListener;
import app.upload.ProgressReporter;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OutputStream out;
    public final ProgressListener sink;
    public long total;
    /**
     * Bytes counted so far. It starts at 0 and only grows while total is not negative.
     */
    public long written;

    public ProgressOutputStream(OutputStream out, ProgressListener listener, long totalSize) {
        this.out = out;
        this.sink = listener;
        this.total = totalSize;
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.out != null) {
            this.out.close();
        }
    }

    @Override
    public void flush() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.out != null) {
            this.out.flush();
        }
    }

    @Override
    public void write(byte[] data, int offset, int len) throws IOException {
        if (PatchProxy.proxy(new Object[]{data, new Integer(offset), new Integer(len)}, this, changeQuickRedirect, false, 13650, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write happens before counting, so if it throws, written stays unchanged and no
        // progress is reported.
        this.out.write(data, offset, len);
        if (this.total < 0) {
            ((ProgressReporter) this.sink).reportProgress(-1, -1, -1.0f);
            return;
        }
        // Adds the smaller of len and data.length; for example, writing 100 bytes from an
        // 8192-byte buffer adds 100.
        if (len < data.length) {
            this.written += len;
        } else {
            this.written += data.length;
        }
        ((ProgressReporter) this.sink).reportProgress(this.written, this.total, (((float) this.written) * 1.0f) / ((float) this.total));
    }

    @Override
    public void write(int oneByte) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(oneByte)}, this, changeQuickRedirect, false, 13651, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.out.write(oneByte);
        if (this.total < 0) {
            ((ProgressReporter) this.sink).reportProgress(-1, -1, -1.0f);
            return;
        }
        // Counts one byte per call. With total 1000, the 250th byte reports 250, 1000 and 0.25. A
        // total of 0 turns the ratio into a float division by zero, which gives NaN or Infinity.
        this.written++;
        ((ProgressReporter) this.sink).reportProgress(this.written, this.total, (((float) this.written) * 1.0f) / ((float) this.total));
    }
}
