package app.module.base.push.core;

/** The logger an app may hand the push SDK (PushManager.setLogger). */
public interface ImageLoader {
}
