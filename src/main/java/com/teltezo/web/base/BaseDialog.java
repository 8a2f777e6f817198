package com.teltezo.web.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * A dialog shown over an activity: its layout comes from getLayoutId, is bound by ButterKnife and
 * handed to initView.
 */
public abstract class BaseDialog extends DialogFragment {

    public Context context;
    public View contentView;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    /**
     * How much the screen behind the dialog is dimmed, 0 to 1.
     */
    public float getDimAmount() {
        return 0.4f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach and never cleared.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created; setting the style later has no effect.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here: the container only supplies layout params, and the dialog adds the
        // view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is ready by onStart. getDialog is null when the fragment is not
        // shown as a dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0 leaves the background as it is, 1 makes it black; the default 0.4 dims it by 40%.
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views last.
        ButterKnife.unbind(this);
    }

    /**
     * Shows the dialog over the given activity.
     */
    public void show(Context context, String tag) {
        // The context must be a FragmentActivity; any other context throws ClassCastException.
        show(((FragmentActivity) context).getSupportFragmentManager(), tag);
    }
}
