/*
 * When run, passes a stored colour to setReflectColor on the H0 of the page reached through an
 * ActionType owner.
 */
package ui.page.callback;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
public class SetReflectColorRunnable implements Runnable {
    public final int color;
    /**
     * Despite its name, this field holds the ActionType owner; the page itself is that owner's
     * page field.
     */
    public final ActionType page;
    public transient NBSRunnableInspect runnableInspect;

    // 设置反光颜色
    public SetReflectColorRunnable(ActionType owner, int color) {
        this.page = owner;
        this.color = color;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // Two hops: owner, then its page, then H0. None of them is null-checked.
        this.page.page.H0.setReflectColor(this.color);
        NBSRunnableInspect inspectAfter = this.runnableInspect;
        if (inspectAfter != null) {
            inspectAfter.sufRunMethod();
        }
    }
}
