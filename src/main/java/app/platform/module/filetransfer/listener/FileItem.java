package app.platform.module.filetransfer.listener;

/**
 * A listener of an upload, as the transfer handler holds it.
 */
public abstract class FileItem {
}
