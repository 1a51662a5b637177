/*
 * Provides a standalone LifecycleOwner whose state follows whatever is set on the exposed
 * registry. Camera use cases and state observers are bound to it.
 */
package com.ralsavex.module.media.store.picker.common.camera

import androidx.annotation.RestrictTo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class CameraLifecycle : LifecycleOwner {

    var lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
}
