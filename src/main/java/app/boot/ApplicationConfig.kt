package app.boot

/**
 * The boot config goes by two names in the tree; both are [ModuleConfig].
 */
typealias ApplicationConfig = ModuleConfig
