/*
 * Sets the text of the page's u view and keeps a per-text tally in the q0 map, so each run both
 * updates the view and increments that text's count.
 */
package ui.page.callback;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.cloud.huiyansdkface.facelight.ui.fragment.a;

@NBSInstrumented
public class SetTextRunnable implements Runnable {
    public final a page;
    public final String text;
    public transient NBSRunnableInspect runnableInspect;

    public SetTextRunnable(a fragment, String text) {
        this.page = fragment;
        this.text = text;
        this.runnableInspect = new NBSRunnableInspect();
    }

    @Override
    public void run() {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        this.page.u.setText(this.text);
        // count how often each tip text was shown
        if (this.page.q0.containsKey(this.text)) {
            // Example: a text already mapped to 2 becomes 3. The unboxing assumes q0 holds Integer
            // values.
            int intValue = (Integer) this.page.q0.get(this.text);
            this.page.q0.put(this.text, intValue + 1);
            // Each branch closes the hook itself because this branch returns early.
            if (inspect != null) {
                inspect.sufRunMethod();
            }
            return;
        }
        // The first time a text appears, its tally starts at 1.
        this.page.q0.put(this.text, 1);
        if (inspect != null) {
            inspect.sufRunMethod();
        }
    }
}
