/*
 * Lets the user pick an app language from a list. LanguageAdapter builds the names once: the
 * device-language label first, then the current language when it differs from that label, then
 * every supported language whose name is not the current one. The adapter's constructor also sets
 * the outer selectedIndex, which getView uses to check the row of the active language. Tapping a
 * row whose name differs from the current language opens a confirm dialog. Its positive button
 * passes the name to LanguageSelectListener, and its negative button dismisses.
 */
package com.teltezo.web.activity.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.common.util.ResUtil;

import app.settings.listener.DismissDialogListener;
import app.settings.listener.LanguageSelectListener;

import app.config.AppSettings;
import butterknife.Bind;

import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.bean.LanguageItem;
import com.teltezo.web.utils.ChangeLanguageUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_select)
    public ListView lv_select;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_back)
    public ImageView iv_back;

    public LanguageAdapter languageAdapter;//语言
    /**
     * Position of the active language in the adapter list: 0 when it equals the device-language
     * label, otherwise 1.
     */
    public int selectedIndex;

    @Override
    public void initView(View rootView) {
        tv_title.setText(R.string.settings_language);
        languageAdapter = new LanguageAdapter(this);
        lv_select.setAdapter(languageAdapter);
        lv_select.setOnItemClickListener(this);
        // The back icon's click is handled here, since the binder for this screen only assigns
        // fields.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_select_list_d;
    }

    //语言adapter
    public class LanguageAdapter extends BaseAdapter {

        public String[] languageNames;
        public final LayoutInflater inflater;

        public LanguageAdapter(Context context) {
            String deviceLanguage = ResUtil.getString(R.string.settings_language_device_language);
            String currentLanguage = AppSettings.getLanguageName();
            List<LanguageItem> supportLanguages = ChangeLanguageUtil.getSupportLanguages();
            List<String> languageNameList = new ArrayList<>();
            languageNameList.add(deviceLanguage);
            selectedIndex = 0;
            // Example: when the current language's name differs from the device label, the list
            // starts with [device label, current] and selectedIndex is 1.
            if (!TextUtils.equals(deviceLanguage, currentLanguage)) {
                languageNameList.add(currentLanguage);
                selectedIndex = 1;
            }
            for (int i = 0; i < supportLanguages.size(); i++) {
                // Skipping the current name keeps it from appearing twice, since it already sits
                // at position 0 or 1.
                if (!currentLanguage.equals(supportLanguages.get(i).name)) {
                    languageNameList.add(supportLanguages.get(i).name);
                }
            }
            languageNames = new String[languageNameList.size()];
            // toArray fills the pre-sized array, so languageNames holds exactly one entry per
            // collected name.
            languageNames = languageNameList.toArray(languageNames);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return languageNames.length;
        }

        @Override
        public Object getItem(int position) {
            return languageNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call. Only the checkbox is made visible, and it is
            // checked just for the row at selectedIndex.
            View row = inflater.inflate(R.layout.base_select_list_item, parent, false);
            ImageView iv_select_item = row.findViewById(R.id.iv_select_item);
            TextView tv_select_item = row.findViewById(R.id.tv_select_item);
            ImageView iv_checkbox = row.findViewById(R.id.iv_checkbox);
            ImageView iv_radiobutton = row.findViewById(R.id.iv_radiobutton);
            tv_select_item.setText(languageNames[position]);
            iv_checkbox.setVisibility(View.VISIBLE);
            iv_checkbox.setSelected(position == selectedIndex);
            return row;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String languageName = languageAdapter.languageNames[position];
        // Choosing the entry equal to the active language, including the device label when that is
        // active, opens no dialog.
        if (!TextUtils.equals(languageName, AppSettings.getLanguageName())) {
            new CustomDialog.Builder(this)
                    .setTitle(R.string.settings_language_restart_effect)
                    .setPositiveButton(R.string.settings_language_restart, new LanguageSelectListener(SelectListActivity.this, languageName))
                    .setNegativeButton(R.string.base_cancel, new DismissDialogListener(this)).create().show();
        }
        // Redraws the rows. selectedIndex is not changed here, so the check stays on the active
        // language until it is switched.
        if (languageAdapter != null) {
            languageAdapter.notifyDataSetChanged();
        }
    }


}
