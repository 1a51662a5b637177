package app.log.storage;

/**
 * Holder of the shared services (written in full by the shared part).
 */
public interface ServiceLocator {
}
