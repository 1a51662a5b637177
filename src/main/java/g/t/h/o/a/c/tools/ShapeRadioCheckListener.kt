/*
 * Reacts to a checked-radio change in the shape sheet. It compares the checked id against the
 * ToolIds line, arrow, oval and rect constants in that order, with a final branch for any other
 * id.
 */
package g.t.h.o.a.c.tools

import android.widget.RadioGroup
import com.meituan.robust.PatchProxy
import com.ralsavex.module.image.editor.ui.tools.ShapeBSFragment
import image.editor.tools.ToolIds

class ShapeRadioCheckListener(val fragment: ShapeBSFragment): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, i: Int) {
        // When PatchProxy reports the call as supported, it returns before any id is tested. This
        // listener makes no instrumentation calls. Int is listed as the primitive class to match
        // the onCheckedChanged parameter.
        if (PatchProxy.proxy(arrayOf(fragment, group, i), null,
                ShapeBSFragment.changeQuickRedirect,
                true, 6984, arrayOf(ShapeBSFragment::class.java,
                    RadioGroup::class.java,
                    Int::class.javaPrimitiveType
                ), Void.TYPE).isSupported) return
        // The shape setting to update is null here, so every choice ends in a NullPointerException.
        if (i == ToolIds.lineRadioButton) {
            throw NullPointerException()
        } else if (i == ToolIds.arrowRadioButton) {
            throw NullPointerException()
        } else if (i == ToolIds.ovalRadioButton) {
            throw NullPointerException()
        } else if (i == ToolIds.rectRadioButton) {
            throw NullPointerException()
        } else {
            throw NullPointerException()
        }
    }

}
