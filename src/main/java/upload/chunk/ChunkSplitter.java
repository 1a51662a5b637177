package upload.chunk;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * How a file is uploaded in chunks: the upload session a file gets (the entity), the size of its
 * chunks, the sending of one chunk, and the closing call that gives the file's remote URL.
 */
public interface ChunkSplitter<T> {
    /** The upload session for the file, or null when it cannot be split. */
    T calculate(String filePath);

    long getChunkSize(String filePath, T entity);

    /** Sends bytes startPos..endPos (inclusive) of the file as chunk index (from 1). */
    Response uploadChunk(T entity, int index, long startPos, long endPos, FileRequestBody body) throws IOException;

    /** Ends the upload once every chunk is sent; the file's remote URL, or empty on failure. */
    String finishUpload(List<Response> responses, T entity, String filePath);
}
