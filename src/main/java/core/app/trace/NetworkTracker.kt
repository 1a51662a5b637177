package core.app.trace

import app.core.analytics.api.ITracker

/** A tracking module the ZPM boot task registers. */
class NetworkTracker : ITracker
