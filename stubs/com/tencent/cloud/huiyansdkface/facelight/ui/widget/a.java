// Stand-in for the face-liveness SDK (com.tencent.cloud.huiyansdkface and helpers), which no registry serves.
package com.tencent.cloud.huiyansdkface.facelight.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK's two-button dialog: title a_4, message b, buttons c (go on) and d (quit). */
public class a extends Dialog {
    /** Buttons of the dialog: a() refuse or quit, b() go on or try again. */
    public interface a_2 {
        void a();

        void b();
    }

    public String a_4;
    public String b;
    public String c;
    public String d;
    public a_2 g_3;

    public a(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(a_4);
        root.addView(title);
        TextView message = new TextView(getContext());
        message.setText(b);
        root.addView(message);
        Button goOn = new Button(getContext());
        goOn.setText(c);
        goOn.setOnClickListener(v -> {
            if (g_3 != null) {
                g_3.b();
            }
        });
        root.addView(goOn);
        Button quit = new Button(getContext());
        quit.setText(d);
        quit.setOnClickListener(v -> {
            if (g_3 != null) {
                g_3.a();
            }
        });
        root.addView(quit);
        setContentView(root);
    }
}
