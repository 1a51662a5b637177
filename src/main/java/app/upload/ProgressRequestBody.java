/*
 * Wraps an OkHttp request body so that writing it reports progress. Length and content type come
 * from the delegate. writeTo routes the delegate's bytes through a ProgressOutputStream that is
 * given the listener and the total length.
 */
package app.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.picker.ui.ProgressOutputStream;


import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.Okio;
import okio.Sink;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The real body; every unpatched method reads from it.
     */
    public RequestBody delegate;
    public ProgressListener listener;

    public ProgressRequestBody(final RequestBody delegate, final ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14151, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Delegated unchanged, so the Content-Length header matches the wrapped body.
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14150, new Class[0], MediaType.class);
        if (proxyResult.isSupported) {
            return (MediaType) proxyResult.result;
        }
        return delegate.contentType();
    }

    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 14152, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
            return;
        }
        // A Buffer sink gets the delegate's bytes directly, with no progress reporting.
        if (sink instanceof Buffer) {
            delegate.writeTo(sink);
        } else {
            OutputStream outputStream = sink.outputStream();
            // contentLength() is read again here as the expected total; ProgressOutputStream sits
            // between okio and the sink's own output stream.
            Sink okioSink = Okio.sink(new ProgressOutputStream(outputStream, listener, contentLength()));
            BufferedSink bufferedSink = Okio.buffer(okioSink);
            delegate.writeTo(bufferedSink);
            // Okio.buffer holds written bytes in memory, so without this flush the tail of the
            // body would never reach the network sink.
            bufferedSink.flush();
        }
    }
}
