/*
 * Presents a panel with a title, a description and one button, built from constructor text.
 * createView inflates the layout and wires a close icon straight to close(). It wires the button
 * to a CloseClickListener that closes only while a DataHolder is bound through bindModel. close()
 * reports selection 1 to the listener, then releases the holder, so the button does nothing until
 * a new model is bound.
 */
package app.picker.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

import app.base.ui.anim.state.CoroutineUtils;
import app.dialog.dismiss.DataHolder;

public class SingleButtonMenu implements Presenter, ModelBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String description;
    public String message;
    public String title;
    public TextView firstButton;
    public DataHolder dataHolder;
    public SelectionListener selectionListener;

    /**
     * textArray must hold at least two entries, the title at 0 and the description at 1; a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    public SingleButtonMenu(String[] textArray, String buttonText, SelectionListener listener) {
        this.title = textArray[0];
        this.description = textArray[1];
        this.message = buttonText;
        this.selectionListener = listener;
    }

    @Override
    public void start() {
    }

    @Override
    public void bindModel( Object model) {
        // The model must be a DataHolder or null; any other type throws ClassCastException.
        this.dataHolder = (DataHolder) model;
    }

    @Override
    public void pause() {
    }

    @Override
    public View createView(View parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 13654, new Class[]{View.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // parent is used only for its Context and must be non-null. The inflated view is not
        // attached to any parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.menu_single_btn_menu_module, null);
        view.findViewById(ResIds.close_icon).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked);
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 13657, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AutoTrackClick.INSTANCE.autoTrackOnClick(clicked);
                if (CoroutineUtils.clickBlocked) {
                    NBSActionInstrumentation.onClickEventExit();
                } else {
                    // The close icon ignores whether a holder is bound, so it also notifies the
                    // listener on repeated clicks.
                    SingleButtonMenu.this.close();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }
        });
        // This field must be set before setCallButtonClickListener runs, since that method reads
        // it and skips wiring when it is null.
        this.firstButton = (TextView) view.findViewById(ResIds.border_textview_first);
        ((TextView) view.findViewById(ResIds.title)).setText(this.title);
        ((TextView) view.findViewById(ResIds.description)).setText(this.description);
        this.firstButton.setText(this.message);
        setCallButtonClickListener();
        return view;
    }

    private void setCallButtonClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13655, new Class[0], Void.TYPE).isSupported || this.firstButton == null) {
            return;
        }
        this.firstButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.selectionListener != null) {
            // Two separate Selection objects, both with index 1, are sent: first to onSelected,
            // then to onItemChanged with index 0.
            this.selectionListener.onSelected(Selection.of(1));
            this.selectionListener.onItemChanged(Selection.of(1), 0);
        }
        if (this.dataHolder != null) {
            // Passes null to setDismissAction before dropping the reference, which also makes
            // later button clicks do nothing.
            this.dataHolder.setDismissAction(null);
            this.dataHolder = null;
        }
    }
}
