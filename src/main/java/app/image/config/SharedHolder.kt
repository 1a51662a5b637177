package app.image.config

/**
 * Empty object with no members; declaring it creates one instance.
 */
object SharedHolder
