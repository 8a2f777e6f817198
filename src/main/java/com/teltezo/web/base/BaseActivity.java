package com.teltezo.web.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.utils.ChangeLanguageUtil;
import com.teltezo.web.utils.EventUtil;
import com.teltezo.web.utils.FileUploadUtil;
import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

/**
 * Base of the app's screens: sets the layout from getLayoutId, binds it with ButterKnife, hands
 * the root view to initView and receives EventUtil events in onEvent while alive.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public View rootView;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void onEvent(EventInfo info);

    /**
     * The status bar colour; screens with their own look override it.
     */
    public int getThemeColor() {
        return ContextCompat.getColor(this, R.color.base_theme_color);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Same locale handling as the application, so the chosen language shows in every screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N the locale goes in through a wrapped context; older versions get
            // updateLanguage on base before it is attached.
            super.attachBaseContext(ChangeLanguageUtil.wrapContext(base));
        } else {
            ChangeLanguageUtil.updateLanguage(base);
            super.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so a getThemeColor override can't rely on fields set in initView.
        applyStatusBarStyle();
        // With no parent the root's XML layout params are dropped; setContentView(View) fills the
        // window instead.
        rootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(rootView);
        // Binding follows setContentView so ButterKnife finds the views in the content.
        ButterKnife.bind(this);
        EventUtil.register(this);
        initView(rootView);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity being destroyed.
        EventUtil.unregister(this);
        super.onDestroy();
        // Bound views are released last, after the activity's own teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Colours the status bar with getThemeColor.
     */
    public void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getThemeColor());
        }
    }

    /**
     * A light status bar takes dark icons; otherwise the icons are light.
     */
    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Read-modify-write keeps the other system UI flags as they were.
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Shows or hides the window's action bar, for screens that draw their own title bar.
     */
    public void setToolbarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * The window is hardware accelerated, or its views draw in software.
     */
    public void setHardwareAccelerated(boolean accelerated) {
        if (accelerated) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } else {
            // Hardware acceleration can't be turned off for a window once granted, so the decor
            // view draws through a software layer instead.
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so PermissionUtil receives every permission result of the app's
        // screens.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so FileUploadUtil receives file chooser results.
        FileUploadUtil.onActivityResult(requestCode, resultCode, data);
    }
}
