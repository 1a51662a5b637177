package app.ui.anim.utils

/**
 * The app utilities handed to the web pages through the hybrid bridge's web delegate.
 */
class AppUtilsImpl
