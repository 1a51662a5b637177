package com.tencent.cloud.huiyansdkface.facelight.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public abstract class StatusBarActivity extends Activity {

    /**
     * 设置状态栏样式：传入 black 时状态栏图标为浅色，其他值为深色
     */
    public void setStatusBarStyle(String style) {
        // On EMUI 3.1 the translucent status flag stays set. On other systems it is cleared, and
        // so is any translucency applied earlier.
        View decorView = getWindow().getDecorView();
        String emuiVer = "";
        try {
            // SystemProperties is read by reflection. Any failure is swallowed and leaves the
            // version unmatched, so the flag is then cleared.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            emuiVer = (String) method.invoke(clazz, "ro.build.version.emui");
        } catch (Exception e) {
        }
        // EMUI 3.1 上保留半透明状态栏标志
        if (!"EmotionUI_3.1".equals(emuiVer)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if ("black".equals(style)) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // The status bar color only takes effect with this flag set and translucency cleared.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
