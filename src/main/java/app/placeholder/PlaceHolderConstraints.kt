/*
 * Edits a ConstraintLayout's constraints in place through a ConstraintSet block, and clears a
 * view's top and bottom anchors. All four functions share the file-level changeQuickRedirect and
 * skip their body when it handles the call.
 */
package app.placeholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

fun ConstraintLayout.updateConstraints(block: ConstraintSet.() -> Unit) {
  if (PatchProxy.proxy(arrayOf(this, block), null, changeQuickRedirect, true, 17208, arrayOf(ConstraintLayout::class.java, Function1::class.java), Void.TYPE).isSupported) {
    return
  }
  // Cloning first keeps every existing constraint, so the block changes only what it touches.
  // applyTo then writes the whole set back to this layout.
  val constraints = androidx.constraintlayout.widget.ConstraintSet()
  constraints.clone(this)
  constraints.block()
  constraints.applyTo(this)
}

fun ConstraintSet.clearVerticalConstraints(target: View) {
  if (PatchProxy.proxy(arrayOf(this, target), null, changeQuickRedirect, true, 17238, arrayOf(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) {
    return
  }
  clearTop(target)
  clearBottom(target)
}

private fun ConstraintSet.clearTop(target: View) {
  if (PatchProxy.proxy(arrayOf(this, target), null, changeQuickRedirect, true, 17236, arrayOf(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) {
    return
  }
  // The anchor is cleared by the view's id, so the id must match the one the set holds for that
  // child.
  clear(target.id, ConstraintSet.TOP)
}

private fun ConstraintSet.clearBottom(target: View) {
  if (PatchProxy.proxy(arrayOf(this, target), null, changeQuickRedirect, true, 17237, arrayOf(ConstraintSet::class.java, View::class.java), Void.TYPE).isSupported) {
    return
  }
  clear(target.id, ConstraintSet.BOTTOM)
}

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
