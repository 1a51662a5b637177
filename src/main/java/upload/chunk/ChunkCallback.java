/*
 * Empty marker type for progress listeners; FileRequestBody casts it before reporting.
 */
package upload.chunk;

public interface ChunkCallback {
}
