package com.ralsavex.takephoto.selectPic.activity;

import android.os.Bundle;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.fragment.CameraFragment;

/**
 * 拍照 (route core/WizCamera/jump): hosts the in-app camera CameraFragment, whose arguments are
 * the route's extras (currentCapture, maxCapture, fromSource). The fragment returns the shots
 * with result 111; back goes through the fragment, which closes the page or asks first.
 */
public class WizCameraActivity extends BaseActivity {

    private CameraFragment cameraFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag("camera");
        if (cameraFragment == null) {
            cameraFragment = new CameraFragment();
            cameraFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, cameraFragment, "camera").commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        cameraFragment.needSlideBack();
    }
}
