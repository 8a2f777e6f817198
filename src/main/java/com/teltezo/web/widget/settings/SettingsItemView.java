/*
 * Renders one row of a settings screen from XML attributes. The row has a title, an optional
 * description and summary, a trailing area that holds an arrow, a switch or nothing, an optional
 * leading icon and a red dot. The constructor inflates the row into itself, reads the attributes,
 * binds the child views and calls applyLayout to set visibilities. Callers then update texts, the
 * switch state and the red dot through setters. They can also turn the optional child-entry array
 * into list items that carry a selection read from preferences.
 */
package com.teltezo.web.widget.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.PrefUtils;
import app.common.utils.ScreenUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.InDialogListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Setting Page list-item
 */
public class SettingsItemView extends FrameLayout {

    @Bind(R.id.tv_setting_title)
    public TextView tv_setting_title;
    @Bind(R.id.tv_setting_dec)
    public TextView tv_item_desc_settings_fragment;
    @Bind(R.id.iv_setting_arrow)
    public ImageView iv_item_icon_settings_fragment;
    @Bind(R.id.sb_setting)
    public SwitchButton sb_setting;
    @Bind(R.id.v_red_point)
    public View v_red_point;
    @Bind(R.id.fl_item_icon_settings_fragment)
    public View fl_item_icon_settings_fragment;
    @Bind(R.id.tv_setting_summary)
    public TextView tv_setting_summary;
    @Bind(R.id.setting_icon)
    public ImageView setting_icon;

    public String title;
    public String summary;
    /**
     * Option labels; null when the attribute is absent, which the list helpers treat as no
     * entries.
     */
    public CharSequence[] childArray;

    public boolean showDesc = false;
    public boolean showSummary = false;
    public boolean enableSwitchEffect = true;
    /**
     * 0 shows no trailing control, 1 the arrow frame, 2 the switch and 3 a centred title alone.
     * The default -1 matches no branch and leaves the layout's own trailing visibilities.
     */
    public int iconMode = -1;
    /**
     * A positive resource id shows setting_icon; -1 means none.
     */
    public int iconResId = -1;


    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final View rootView = LayoutInflater.from(context).inflate(R.layout.layout_setting_item_d, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0);
        try {
            showDesc = ta.getBoolean(R.styleable.SettingsItemView_siv_descShow, false);
            showSummary = ta.getBoolean(R.styleable.SettingsItemView_siv_showSummary, false);
            enableSwitchEffect = ta.getBoolean(R.styleable.SettingsItemView_siv_enableEffect, true);
            iconMode = ta.getInt(R.styleable.SettingsItemView_siv_type, -1);
            title = ta.getString(R.styleable.SettingsItemView_siv_title);
            summary = ta.getString(R.styleable.SettingsItemView_siv_summary);
            childArray = ta.getTextArray(R.styleable.SettingsItemView_siv_childArray);
            iconResId = ta.getResourceId(R.styleable.SettingsItemView_siv_icon,-1);
            // Binding must come before the setText calls and applyLayout, which use the bound
            // fields.
            ButterKnife.bind(this, rootView);

            tv_setting_title.setText(title);
            tv_setting_summary.setText(summary);
            applyLayout();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
    }

    private void setGone(View view) {
        view.setVisibility(GONE);
    }

    private void setVisiable(View view) {
        view.setVisibility(VISIBLE);
    }

    public final void applyLayout() {
        if (showDesc) {
            setVisiable(tv_item_desc_settings_fragment);
        } else {
            setGone(tv_item_desc_settings_fragment);
        }

        if (showSummary) {
            setVisiable(tv_setting_summary);
        } else {
            setGone(tv_setting_summary);
        }

        if (iconMode == 0) {
            setGone(fl_item_icon_settings_fragment);
            setGone(sb_setting);
        } else if (iconMode == 1) {
            setVisiable(fl_item_icon_settings_fragment);
            setGone(sb_setting);
        } else if (iconMode == 2) {
            setVisiable(sb_setting);
            setGone(fl_item_icon_settings_fragment);
            sb_setting.setEnableEffect(enableSwitchEffect);
            // In switch mode a non-empty summary is shown even when showSummary is false, though
            // setSubText still ignores updates in that case.
            if (!TextUtils.isEmpty(summary)) {
                setVisiable(tv_setting_summary);
            }
        } else if (iconMode == 3) {
            // Centred title, with every other optional part hidden whatever showDesc and
            // showSummary say.
            setGone(fl_item_icon_settings_fragment);
            setGone(sb_setting);
            setGone(tv_setting_summary);
            setGone(tv_item_desc_settings_fragment);
            tv_setting_title.setGravity(Gravity.CENTER);
        }
        // With no positive id, the icon keeps whatever visibility the layout gives it.
        if (iconResId > 0){
            setting_icon.setVisibility(VISIBLE);
            setting_icon.setImageResource(iconResId);
        }
        setBackgroundResource(R.drawable.setting_item_bg);
    }


    public void changeSelectStatus(boolean status) {
        sb_setting.setChecked(status);
    }


    public CharSequence[] getItemChildArray() {
        return childArray;
    }

    public List<InDialogListItem> getItemChildList(String key) {
        List<InDialogListItem> list = new ArrayList<>();
        if (childArray != null) {
            for (int i = 0; i < childArray.length; i++) {
                InDialogListItem item = new InDialogListItem();
                item.setDisplayStr(childArray[i].toString());
                // Every item gets the same selectId, the int stored under key (0 when absent),
                // plus its position as id.
                item.setSelectId(PrefUtils.getPreferences().getInt(key, 0));
                item.setId(i);
                list.add(item);
            }
        }
        return list;
    }

    public String getSelectName(int index) {
        // Returns an empty string when there is no array or the index is past its end.
        if (childArray != null && index < childArray.length) {
            return childArray[index].toString();
        }
        return "";
    }

    public String getTitle() {
        if (title != null) {
            return title;
        }
        return "";
    }

    public boolean isChecked() {
        return sb_setting.isChecked();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Caps the description at two fifths of the screen width, for example 432 px on a 1080 px
        // wide screen, recomputed here because the width changes on rotation.
        tv_item_desc_settings_fragment.setMaxWidth((ScreenUtils.getScreenWidth() * 2) / 5);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setDescTxt(String strTxt) {
        // Ignored unless the row was declared with a description; the empty-string prefix makes a
        // null argument show as the text null.
        if (showDesc) {
            tv_item_desc_settings_fragment.setText("" + strTxt);
            tv_item_desc_settings_fragment.setMaxWidth((ScreenUtils.getScreenWidth() * 2) / 5);
        }
    }

    public void setItemChildArray(CharSequence[] childArray) {
        this.childArray = childArray;
    }

    public void setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener listener) {
        // A null listener is ignored, so this cannot clear an existing one.
        if (listener != null) {
            sb_setting.setOnCheckedChangeListener(listener);
        }
    }

    public void setShowRedPoint(boolean isShow) {
        v_red_point.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setSubText(String strTxt) {
        if (showSummary) {
            tv_setting_summary.setText("" + strTxt);
        }
    }

    public void setText(String txt) {
        tv_setting_title.setText(txt);
    }

    public void setTextSize(int unit, int size) {
        // size is a dimension resource id, converted to whole pixels before being passed with the
        // caller's unit. It applies to the title and description but not the summary.
        int textSize = getContext().getResources().getDimensionPixelOffset(size);
        tv_setting_title.setTextSize(unit, textSize);
        tv_item_desc_settings_fragment.setTextSize(unit, textSize);
    }


}
