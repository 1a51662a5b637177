/*
 * Empty marker type; ProgressReporter implements it, and ProgressRequestBody hands one to
 * ProgressOutputStream.
 */
package app.upload;

public interface ProgressListener  {
    }
