/*
 * Abstract PopupWindow base: the constructor makes the popup focusable and touchable, gives it a
 * transparent background and wrap-content size, and takes its view from the subclass's
 * getContentView. ButterKnife binds that view, then initView runs and the view is measured with
 * unspecified specs so its natural size is known before showing. These subclass hooks run inside
 * the super constructor, before the subclass's own field initializers have executed. When
 * dimBackground is set and the context is an Activity, show() dims the host window and dismiss()
 * restores it.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public abstract class BasePopupWindow extends PopupWindow {

    public boolean dimBackground = false;
    public Context context;

    /**
     * Does nothing for a null or finishing Activity. An alpha of exactly 1 clears FLAG_DIM_BEHIND,
     * and any other value adds it.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    public BasePopupWindow(Context context) {
        this(context, R.style.MenuPopupWindowStyle);
    }

    public BasePopupWindow(Context context, int animation) {
        super(context);
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(animation);
        View contentView = getContentView(context);
        // Binding happens before initView so injected views are already set when the subclass
        // initializes them.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView(getContentView());
        //测量contentView的宽高
        getContentView().measure(0, 0);
    }


    @Override
    public void dismiss() {
        // Unbinding follows the super dismiss so injected views are released once the window is
        // gone.
        super.dismiss();
        ButterKnife.unbind(this);
        if (dimBackground && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, 1);
        }
    }

    /**
     * Does not display the popup itself; it only applies the background dimming when enabled.
     */
    public void show() {
        if (dimBackground && context instanceof Activity) {
            setBackgroundAlpha((Activity) context, ALPHA_BG);
        }
    }

    public abstract void initView(View contentView);

    public abstract View getContentView(Context context);

    /**
     * Host window opacity while a dimming popup is shown: 0.7 leaves the window at 70%.
     */
    public static final float ALPHA_BG = 0.7f;
}
