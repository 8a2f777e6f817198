/*
 * Builds a configurable dialog from public fields that the nested Builder fills in before the
 * dialog is shown. When initView runs, it reads those fields once to show or hide the title,
 * message, custom view, buttons and item list, and in the guide style it also restyles the layout
 * and buttons. onStart then sizes and dims the window. dismiss closes the dialog only when it is
 * cancelable, while forceDismiss always closes it and notifies the dismiss listener. Item rows
 * come from the inner adapter, whose clicks report the chosen InDialogListItem and then close the
 * dialog.
 */
package com.teltezo.web.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.common.util.ResUtil;
import app.common.utils.ScreenUtils;

import com.teltezo.web.base.BaseDialog;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Only STYLE_GUIDE changes behaviour, picking a different layout and restyling in initView;
     * every other value gets the common layout.
     */
    public static final int STYLE_COMMON = 0;
    public static final int STYLE_GUIDE = 1;

    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;

    public ViewGroup buttonContainer;
    public ViewGroup contentLayout;
    public ViewGroup contentContainer;
    public ViewGroup bodyContainer;

    public RecyclerView recyclerView;
    public View divider1;
    public View divider2;

    /**
     * A supplied view wins over customViewLayoutRes, which is inflated only when this is null.
     */
    public View customView;
    public String title;
    public String message;
    public String negativeText;
    public String positiveText;
    public OnDialogClickListener positiveListener;
    public OnDialogClickListener negativeListener;
    public OnDismissListener dismissListener = null;
    /**
     * Zero keeps the layout's own max lines for the title.
     */
    public int titleMaxLines;
    public Context builderContext;
    public int customViewLayoutRes;
    public OnContentViewCreateListener contentViewCreateListener = null;

    //whether show the close icon
    public boolean showCloseIcon;

    /**
     * Zero makes onStart skip all window setup, including width, dim and the transparent
     * background.
     */
    public int gravity = Gravity.CENTER;

    public boolean cancelable = true;

    /**
     * Zero keeps the layout's text colour; the guide style replaces zero with the theme button
     * colour.
     */
    public int positiveButtonColor;

    public int customStyle;
    public boolean scrollSupport;//when the content is too long,support scroll mode

    /**
     * Applied as the last step of initView, so it overrides the visibility that any earlier step
     * gave the button row.
     */
    public int buttonContainerVisibility = View.VISIBLE;

    public List<InDialogListItem> recyclerItems;

    public OnItemClick itemClickListener = null;

    /**
     * -1 leaves the body margins untouched; 0 or more is applied to all four sides of the body
     * container.
     */
    public int margin = -1;

    @Override
    public int getLayoutId() {
        if (customStyle == STYLE_GUIDE) {
            return R.layout.layout_custom_guide_dialog;
        }

        return R.layout.layout_custom_dialog;
    }

    @Override
    public void initView(View view) {
        // The views must be looked up first, because every later step reads or changes them.
        titleView = view.findViewById(R.id.tv_dialog_title);
        messageView = view.findViewById(R.id.tv_dialog_message);
        positiveButton = view.findViewById(R.id.tv_dialog_confirm);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.tv_dialog_cancel);
        negativeButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);

        contentContainer = view.findViewById(R.id.fl_dialog_container);
        contentLayout = view.findViewById(R.id.ll_content_container);

        buttonContainer = view.findViewById(R.id.ll_dialog_button);
        bodyContainer = view.findViewById(R.id.id_msg_body);

        divider1 = view.findViewById(R.id.view_line_1);
        divider2 = view.findViewById(R.id.view_line_2);

        //初始化标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);

        } else {
            titleView.setVisibility(View.GONE);
        }

        if (titleMaxLines != 0) {
            titleView.setMaxLines(titleMaxLines);
        }

        //初始化对话内容
        if (!TextUtils.isEmpty(message)) {
            // The item-list step below runs later and shows the list again if items exist, so a
            // non-empty list takes the content area even when a message is set.
            recyclerView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (customView == null && customViewLayoutRes == 0) {
            contentContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

        } else {
            // The view is inflated with no parent; its size comes from the layout params passed to
            // addView below.
            if (customView == null && customViewLayoutRes != 0) {
                //充气
                customView = View.inflate(context, customViewLayoutRes, null);
            }

            //增添自定义内容的布局。
            contentContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            contentContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Lets the custom view draw outside the container's bounds.
            contentContainer.setClipChildren(false);
        }

        // Empty or null text hides a button, so a dialog with neither text shows no buttons even
        // when the row is visible.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);

            if (positiveButtonColor != 0) {
                positiveButton.setTextColor(positiveButtonColor);
            }
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }

        //初始化RecyclerView
        if (recyclerItems != null && recyclerItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            DialogRecyclerAdapter dialogRecyclerAdapter =
                    new DialogRecyclerAdapter(this.context, recyclerItems, this.itemClickListener, this);
            recyclerView.setAdapter(dialogRecyclerAdapter);
            // The layout manager catches IndexOutOfBoundsException during layout, so such a layout
            // pass ends early and the app does not crash.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        // layout inconsistencies are ignored
                    }
                }
            });
        }

        // Runs after the content views are filled in but before the margin, scroll and guide-style
        // changes below.
        if (this.contentViewCreateListener != null) {
            this.contentViewCreateListener.onContentViewCreate(this, getContentView());
        }

        if (margin > -1) {
            // The cast needs the body container's parent to be a FrameLayout; for example, margin
            // 24 gives 24 px on each side.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
        }

        // Only the false case is forwarded; with the default true the base dialog's cancel setting
        // is left alone.
        if (!cancelable) {
            setCancelable(false);
        }

        if (scrollSupport) {
            // Zero height with weight 1 makes the content area take the space left over in the
            // vertical layout instead of wrapping its content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            contentLayout.setLayoutParams(layoutParams);
        }

        if (customStyle == STYLE_GUIDE) {
            // This local value shadows the margin field, and it also forces gravity to CENTER
            // whatever the builder set.
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.dialog_guide_width_margin);
            gravity = Gravity.CENTER;

            ViewGroup.LayoutParams layoutParams = bodyContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, 0, margin, 0);
                bodyContainer.setLayoutParams(layoutParams);
            }

            LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            contentLayout.setLayoutParams(scrollLayoutParams);
            contentLayout.setPadding(0, 0, 0, 0);

            int buttonPaddingHalf = context.getResources().getDimensionPixelOffset(R.dimen.dialog_guide_button_padding_half);
            buttonContainer.setPadding(buttonPaddingHalf, buttonPaddingHalf, buttonPaddingHalf, buttonPaddingHalf);

            // The guide style adds its close icon here; the other styles add it below.
            if (showCloseIcon)
                addCloseIcon();

            // A zero colour here means the builder gave no colour, so the theme default is used
            // for the styled button.
            if (positiveButtonColor == 0) {
                //set default color
                positiveButtonColor = ResUtil.getColor(R.color.custom_dialog_base_theme_btn_text_color);
            }

            styleButton(positiveButton, R.drawable.shape_orange_button_d, positiveButtonColor);
            styleButton(negativeButton, R.drawable.shape_grey_button_d, ResUtil.getColor(R.color.custom_dialog_gery_btn_text_color));

            if (divider1 != null) {
                divider1.setVisibility(View.GONE);
            }

            if (divider2 != null) {
                divider2.setVisibility(View.GONE);
            }

            if (buttonContainer != null) {
                // Wrap-content height lets the row fit the restyled buttons, which get a fixed
                // height and margins in styleButton.
                buttonContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                buttonContainer.requestLayout();
            }
        } else if (showCloseIcon) {
            addCloseIcon();
        }

        buttonContainer.setVisibility(this.buttonContainerVisibility);
    }

    /**
     * Adds a clickable icon at the end edge of the content container, showing the container when
     * no custom view did. It closes through forceDismiss, so it works even when the dialog is not
     * cancelable.
     */
    public final void addCloseIcon() {
        ImageView closeIcon = new ImageView(this.context);
        int closeIconSize = context.getResources().getDimensionPixelOffset(R.dimen.dialog_guide_close_icon_size);
        int closeIconPadding = context.getResources().getDimensionPixelOffset(R.dimen.dialog_guide_close_icon_padding);
        // A square icon whose side is the close-icon size dimension; the padding below shrinks the
        // drawn image inside it.
        RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
        closeIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        closeIcon.setLayoutParams(closeIconLayoutParams);
        closeIcon.setImageResource(R.drawable.dialog_close_icon_b);
        closeIcon.setPadding(closeIconPadding, closeIconPadding, closeIconPadding, closeIconPadding);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forceDismiss();
            }
        });

        // The container is made visible even when no custom view is set, so the icon can appear
        // above the regular content.
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.addView(closeIcon);
    }

    /**
     * Gives a button a background, a pixel text size, all-caps ellipsized text, and then, when its
     * layout params support margins, a fixed height with equal margins and horizontal padding
     * taken from the half-padding dimension.
     */
    public final void styleButton(TextView btn, int bgDrawableId, int textColor) {
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dialog_guide_button_padding_half);
        int buttonHeight = context.getResources().getDimensionPixelOffset(R.dimen.dialog_guide_button_height);
        int textSize = context.getResources().getDimensionPixelOffset(R.dimen.base_text_size_middle);

        btn.setBackgroundResource(bgDrawableId);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        btn.setTextColor(textColor);
        btn.setAllCaps(true);
        btn.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup.LayoutParams layoutParams = btn.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
            layoutParams.height = buttonHeight;
            btn.setLayoutParams(layoutParams);

            btn.setGravity(Gravity.CENTER);
            btn.setPadding(margin, 0, margin, 0);
        }
    }

    /**
     * When the dialog is not cancelable, this call does nothing, so the default button action and
     * item clicks leave it open.
     */
    @Override
    public void dismiss() {
        if (this.cancelable)
            forceDismiss();
    }

    public void forceDismiss() {
        // The base dismiss runs first, and the dismiss listener is called after it.
        super.dismiss();

        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

    }

    public View getContentView() {
        return this.contentView;
    }

    /**
     * A set listener replaces the default close, so it must close the dialog itself; without one,
     * the click goes through dismiss and respects cancelable.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.tv_dialog_confirm:
                OnDialogClickListener confirmListener = this.positiveListener;
                if (confirmListener != null) {
                    confirmListener.onClick(this);
                } else {
                    dismiss();
                }
                break;

            case R.id.tv_dialog_cancel:
                OnDialogClickListener cancelListener = this.negativeListener;
                if (cancelListener != null) {
                    cancelListener.onClick(this);
                } else {
                    dismiss();
                }
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Window changes need onStart, because the dialog window exists only after the base start;
        // a zero gravity skips them.
        if (this.gravity != 0) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = this.gravity;
            // In portrait the window fills the width; otherwise its width is set to the screen
            // height, for example 720 on a 1280×720 landscape screen.
            if (ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight()) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ScreenUtils.getScreenHeight();
            }

            layoutParams.dimAmount = 0.39999998F;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        // Hands the builder's context and that context's class name to the base show.
        show(this.builderContext, this.builderContext.getClass().getName());
    }

    public interface OnContentViewCreateListener {
        void onContentViewCreate(CustomDialog dialog, View contentView);
    }

    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Turns recyclerItems into rows; the dialog passed in is the same instance as the enclosing
     * CustomDialog.this.
     */
    public class DialogRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {

        public final List<InDialogListItem> items;
        public final OnItemClick itemClickListener;
        public final Context context;
        public final CustomDialog dialog;

        public DialogRecyclerAdapter(Context context, List<InDialogListItem> list, OnItemClick listener, CustomDialog dialog) {
            // A null list becomes an empty list, so getItemCount returns 0 instead of failing.
            if (list != null) {
                this.items = list;
            } else {
                this.items = new ArrayList<>();
            }

            this.itemClickListener = listener;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onClick(View v) {
            // The tag holds the row position set in onBindViewHolder; a click with a listener
            // reports that item, and every path then goes through dismiss, which respects
            // cancelable.
            Object tag = v.getTag();
            if (this.itemClickListener != null && tag != null) {
                int position = (int) tag;
                this.itemClickListener.onItemClick(this.items.get(position));
                CustomDialog.this.dismiss();
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            if (holder != null) {
                boolean selected = false;
                // A row is highlighted when its item's selectId equals its position; for example,
                // an item at position 2 with selectId 2 gets the orange text and the check icon,
                // and because selectId defaults to 0 the first row counts as selected unless it is
                // set.
                if (this.items.get(position).getSelectId() == position) {
                    selected = true;
                }
                String disPlayStr = this.items.get(position).getDisplayStr();
                if (selected) {
                    holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.shortcut_dialog_text_orange));
                    holder.statusIcon.setImageResource(R.drawable.select_icon);
                } else {
                    holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.shortcut_dialog_text_black_type));
                    holder.statusIcon.setImageDrawable(null);
                }

                holder.contentText.setText(disPlayStr);
                holder.rootView.setOnClickListener(this);
                // The position tag is refreshed on every bind, so a recycled row reports the item
                // it currently shows.
                holder.rootView.setTag(position);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null context this returns null instead of a holder.
            if (context != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                return new MyViewHolder(inflater.inflate(R.layout.item_list_in_dialog, parent, false));
            }

            return null;
        }
    }

    public interface OnItemClick {
        void onItemClick(InDialogListItem item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView contentText;
        public final ImageView statusIcon;
        public final View rootView;

        public MyViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.contentText = view.findViewById(R.id.tv_content_dialog);
            this.statusIcon = view.findViewById(R.id.iv_status_dialog);
        }
    }

    public static class Builder {
        /**
         * The dialog is created together with the builder, and create returns this same instance
         * each time it is called.
         */
        public final CustomDialog dialog = new CustomDialog();

        public Builder(Context context) {
            this.dialog.builderContext = context;
        }

        public CustomDialog create() {
            return this.dialog;
        }

        /**
         * Takes one of the View visibility constants, which initView applies to the button row as
         * its last step.
         */
        public CustomDialog.Builder setButtonContainerVisible(int visible) {
            this.dialog.buttonContainerVisibility = visible;
            return this;
        }

        public CustomDialog.Builder setCancelable(boolean cancelable) {
            this.dialog.cancelable = cancelable;
            return this;
        }

        public CustomDialog.Builder setCloseIcon() {
            this.dialog.showCloseIcon = true;
            return this;
        }

        public CustomDialog.Builder setContentViewCreateListener(OnContentViewCreateListener listener) {
            this.dialog.contentViewCreateListener = listener;
            return this;
        }

        public CustomDialog.Builder setCustomStyle(int style) {
            this.dialog.customStyle = style;
            return this;
        }

        public CustomDialog.Builder setDismissListener(OnDismissListener listener) {
            this.dialog.dismissListener = listener;
            return this;
        }

        public CustomDialog.Builder setGravity(int gravity) {
            this.dialog.gravity = gravity;
            return this;
        }

        public CustomDialog.Builder setMargin(int margin) {
            this.dialog.margin = margin;
            return this;
        }

        public CustomDialog.Builder setMessage(String message) {
            this.dialog.message = message;
            return this;
        }

        public CustomDialog.Builder setMessage(int messageRes) {
            // A resource overload resolves its string through ResUtil when the setter is called,
            // not when the dialog is shown.
            return this.setMessage(ResUtil.getString(messageRes));
        }

        public CustomDialog.Builder setNegativeButton(int textRes, OnDialogClickListener listener) {
            return this.setNegativeButton(ResUtil.getString(textRes), listener);
        }

        /**
         * A null listener makes the button fall back to dismiss when clicked.
         */
        public CustomDialog.Builder setNegativeButton(String text, OnDialogClickListener listener) {
            this.dialog.negativeListener = listener;
            this.dialog.negativeText = text;
            return this;
        }

        public CustomDialog.Builder setPositiveButton(int textRes, OnDialogClickListener listener) {
            return this.setPositiveButton(ResUtil.getString(textRes), listener);
        }

        public CustomDialog.Builder setPositiveButton(String text, OnDialogClickListener listener) {
            this.dialog.positiveListener = listener;
            this.dialog.positiveText = text;
            return this;
        }

        public CustomDialog.Builder setPositiveButtonColor(int color) {
            this.dialog.positiveButtonColor = color;
            return this;
        }

        /**
         * Non-empty data makes initView show the list in place of the regular content area.
         */
        public CustomDialog.Builder setRecyclerData(List<InDialogListItem> dataItems, OnItemClick listener) {
            this.dialog.recyclerItems = dataItems;
            this.dialog.itemClickListener = listener;
            return this;
        }

        public CustomDialog.Builder setTitle(int titleRes) {
            return this.setTitle(ResUtil.getString(titleRes));
        }

        public CustomDialog.Builder setTitle(String title) {
            this.dialog.title = title;
            return this;
        }

        public CustomDialog.Builder setTitleMaxLines(int maxLines) {
            this.dialog.titleMaxLines = maxLines;
            return this;
        }

        public CustomDialog.Builder setView(View view) {
            this.dialog.customView = view;
            return this;
        }

        /**
         * Used only when no view was given through setView(View).
         */
        public CustomDialog.Builder setView(int layoutRes) {
            this.dialog.customViewLayoutRes = layoutRes;
            return this;
        }

        public CustomDialog.Builder setViewScrollSupport() {
            this.dialog.scrollSupport = true;
            return this;
        }
    }
}
