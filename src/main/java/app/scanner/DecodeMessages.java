package app.scanner;

/**
 * What-codes of the messages the scanner's camera, decode thread and page handler pass each other.
 */
public final class DecodeMessages {
    /** A preview frame to decode (decode thread). */
    public static final int decode = 1;
    /** A frame held a code; obj is the zxing Result (page handler). */
    public static final int decode_succeeded = 2;
    /** A frame held no code; the next frame is asked for (page handler). */
    public static final int decode_failed = 3;
    /** Stops the decode thread's looper. */
    public static final int quit = 4;
    /** The camera finished focusing; focusing is asked for again while previewing. */
    public static final int auto_focus = 5;
    /** Restarts preview decoding after a result. */
    public static final int restart_preview = 6;
    /** An album image to decode; obj is its file path (page handler, then decode thread). */
    public static final int decode_img = 7;
    /** The result of an album image; obj is the Result or null (page handler). */
    public static final int decode_img_result = 8;

    private DecodeMessages() {
    }
}
