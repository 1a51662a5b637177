/*
 * Wraps a SocketChannel for exact-length reads and complete writes of IM frames. read(len)
 * collects exactly len bytes in chunks of at most 8192, and turns end of stream or any I/O error
 * into an OtherErrorException after logging the network state. write keeps writing until the whole
 * array has been sent. While connecting is set, read throws and close leaves the channel open;
 * isConnecting reads that flag under a lock.
 */
package app.socket.receive;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.AppContext;
import app.log.Logger;
import app.net.ImLogger;
import app.protocol.exception.OtherErrorException;
import app.socket.api.SocketChannelProvider;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketImpl implements SocketChannelProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each method copies this to a local, so one call works on a single channel even if the field
     * is replaced meanwhile.
     */
    public SocketChannel channel;

    public volatile boolean connecting = false;
    
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImLogger.log("socket", "closeSocket", "channel", String.valueOf(this.channel), "isConnecting", String.valueOf(isConnecting()));
        // While a connect is in progress the channel is left untouched, and the call only logs.
        if (!isConnecting()) {
            SocketChannel tmp = this.channel;
            if (null != tmp) {
                try {
                    tmp.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public byte[] read(int len) throws OtherErrorException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(len)}, this, changeQuickRedirect, false, 4393, new Class[]{Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        if (isConnecting()) {
            throw new OtherErrorException("socket channel is connecting");
        }
        SocketChannel tmp = this.channel;
        if (null == tmp || !tmp.isConnected()) {
            throw new OtherErrorException("socket channel is not connected");
        }
        // For example, len 20000 allocates 8192 bytes and reads up to 8192, 8192 and then 3616
        // bytes. Each read is capped by the limit, so bytes past len are never consumed; short
        // reads just take more passes, and len 0 returns an empty array.
        int chunkSize = Math.min(len, 8192);
        ByteBuffer buffer = ByteBuffer.allocate(chunkSize);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        int remaining = len;
        while (remaining > 0) {
            try {
                ((Buffer) buffer).clear();
                ((Buffer) buffer).limit(Math.min(remaining, buffer.capacity()));
                int n = tmp.read(buffer);
                // -1 means the peer closed the stream. The exception thrown here is caught by the
                // catch below, so it is logged again with reason 1001, and the caller sees the
                // wrapped "socket get data exception" message.
                if (n == -1) {
                    Logger.log("sendsocket close" + tmp);
                    NetworkInfo info = ((ConnectivityManager) AppContext.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
                    ImLogger.log("socket", "socketDisconnect", "reason", "1000", "netstate", info == null ? "null" : info.getType() + "#" + "isAvailable=" + info.isAvailable());
                    throw new OtherErrorException("socket is close");
                }
                out.write(buffer.array(), 0, n);
                remaining -= n;
            } catch (Throwable throwable) {
                // This logging is guarded so that a failure while fetching network info cannot
                // replace the exception thrown after it.
                try {
                    NetworkInfo info = ((ConnectivityManager) AppContext.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
                    ImLogger.log("socket", "socketDisconnect", "reason", "1001", "netstate", info == null ? "null" : info.getType() + "#" + "isAvailable=" + info.isAvailable(), "exp", throwable.getMessage(), "socketChannel", "" + tmp);
                } catch (Throwable ignored) {
                }
                Logger.log("sendfetch exception" + throwable);
                throw new OtherErrorException("socket get data exception" + throwable.getMessage());
            }
        }
        return out.toByteArray();
    }
    
    /**
     * Reads the connecting flag while holding the monitor of the string literal, so it waits for
     * any code that holds that same lock.
     */
    public boolean isConnecting() {
        boolean connecting;
        synchronized ("connectLock_SocketImpl") {
            connecting = this.connecting;
        }
        return connecting;
    }
    
    public void write(byte[] data) throws OtherErrorException {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4392, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike read, write does not check connecting; it only needs a channel that reports
        // itself connected.
        SocketChannel socc = this.channel;
        if (null == socc || !socc.isConnected()) {
            throw new OtherErrorException("send byte but socket is not connected");
        }
        Logger.log("socket impl send socc = " + socc);
        // The bytes are copied into a new buffer and flipped so that positions 0 through
        // data.length are what get written.
        ByteBuffer buffer = ByteBuffer.allocate(data.length);
        buffer.put(data);
        ((Buffer) buffer).flip();
        // A write may send only part of the buffer, so the loop repeats until nothing remains. Any
        // failure aborts with OtherErrorException, possibly after part of the frame was already
        // sent.
        while (buffer.hasRemaining()) {
            try {
                socc.write(buffer);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new OtherErrorException("send byte but io exception");
            }
        }
    }
    
}
