package app.core.analytics.api

/** A tracking module registered with the ZPM module registry at boot. */
interface ITracker
