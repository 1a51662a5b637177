/*
 * Fixed 48-byte big-endian frame header: four ints (version, magic number, command, sub-command),
 * then four single-byte method codes, then seven ints of lengths and reserved values. toBytes
 * serializes the fields with writeInts, and parse reads them back with readInt at the same
 * offsets, so the two must change together. The (cmd, len) constructor sets the original,
 * compressed and encrypted lengths all to len.
 */
package app.im.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * IM HeadER 实体
 */
public class ImHeader implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int version = 2;
    public int magicNum = 537986824; // 32 bits
    public int cmd = -1; // 命令字
    public int subCmd = 0; // 子命令字
    public byte connectStatus = (byte) 5;
    public byte unsymMethod = (byte) 1;
    public byte symMethod = (byte) 1;
    public byte compactMethod = (byte) 1;
    public int orgLen = -1; // 原始长度
    public int zipLen = -1; // 压缩长度
    public int encLen = -1; // 加密长度
    public int reserved1 = 2;
    public int reserved2 = 0;
    public int reserved3 = 1;
    public int reserved4 = 4;

    public ImHeader() {
    }

    public ImHeader(int cmd, int len) {
        this.cmd = cmd;
        this.orgLen = len;
        this.zipLen = len;
        this.encLen = len;
    }

    /**
     * Writes each int as 4 big-endian bytes starting at startIndex and returns the index just past
     * the last one. For example, 0x01020304 written at index 0 fills bytes 0 to 3 with 1, 2, 3, 4
     * and returns 4. dst needs 4 bytes per int, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static int writeInts(byte[] dst, int startIndex, int... sources) {
        for (int i : sources) {
            dst[startIndex] = (byte) ((i >> 24) & 0xFF);
            dst[startIndex + 1] = (byte) ((i >> 16) & 0xFF);
            dst[startIndex + 2] = (byte) ((i >> 8) & 0xFF);
            dst[startIndex + 3] = (byte) (i & 0xFF);
            startIndex = startIndex + 4;
        }
        return startIndex;
    }

    public static int readInt(byte[] dst, int startIndex) {
        // Reads back one big-endian int, the inverse of writeInts. Each byte is sign-extended when
        // promoted, so each is cut down to its own 8 bits. The second byte is shifted to the top
        // and then logically shifted down 8, which leaves it in bits 16 to 23 with no sign bits.
        // For example, bytes 0x80, 0xFF, 0, 1 give 0x80FF0001.
        return ((dst[startIndex] << 24) & 0xFF000000) |
                ((dst[startIndex + 1] << 24) >>> 8) |
                ((dst[startIndex + 2] << 8) & 0xFF00) |
                ((dst[startIndex + 3]) & 0xFF);
    }

    public byte[] toBytes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3060, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Bytes 0 to 15 hold version, magic, cmd and subCmd; bytes 16 to 19 hold the four method
        // bytes; bytes 20 to 47 hold the seven length and reserved ints, exactly filling the 48
        // bytes.
        byte[] header = new byte[6 * 8];
        int w = writeInts(header, 0, version, magicNum, cmd, subCmd);
        byte[] codes = new byte[]{connectStatus, unsymMethod, symMethod, compactMethod};
        for (byte b : codes) {
            header[w++] = b;
        }
        writeInts(header, w, orgLen, zipLen, encLen, reserved1, reserved2, reserved3, reserved4);
        return header;
    }

    public boolean parse(byte[] bbs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bbs}, this, changeQuickRedirect, false, 3061, new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Null or short input leaves every field unchanged and returns false. Longer input is
        // accepted, and only its first 48 bytes are read.
        if (bbs == null || bbs.length < 48) {
            return false;
        }
        version = readInt(bbs, 0);
        magicNum = readInt(bbs, 4);
        cmd = readInt(bbs, 8);
        subCmd = readInt(bbs, 12);
        connectStatus = bbs[16];
        unsymMethod = bbs[17];
        symMethod = bbs[18];
        compactMethod = bbs[19];
        orgLen = readInt(bbs, 20);
        zipLen = readInt(bbs, 24);
        encLen = readInt(bbs, 28);
        reserved1 = readInt(bbs, 32);
        reserved2 = readInt(bbs, 36);
        reserved3 = readInt(bbs, 40);
        reserved4 = readInt(bbs, 44);
        return true;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3059, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("IMHeader [").append("version=").append(version).append(", magic_num=").append(magicNum).
                append(", cmd=").append(cmd).append(", sub_cmd=").append(subCmd).append(", connectStatus=").append(connectStatus).
                append(", unsymMethod=").append(unsymMethod).append(", symMethod=").append(symMethod).append(", compactMethod=").append(compactMethod).
                append(", org_len=").append(orgLen).append(", zip_len=").append(zipLen).append(", enc_len=").append(encLen).
                append(", reserved1=").append(reserved1).append(", reserved2=").append(reserved2).append(", reserved3=").append(reserved3).
                append(", reserved4=").append(reserved4).
                append("]");
        return sb.toString();
    }

}
