/*
 * Shows and edits the download settings: the download path, the download task count, and two
 * on/off rows for an external downloader and resource sniffing. initView fills each row from
 * AppSettings and PrefUtils, and onClick reacts to taps on the rows and the back icon. The two
 * switches write their state to PrefUtils under "third_party_downloader" and
 * "download_resource_sniffer", both from the switch listener and from a row tap. The task count is
 * stored as a zero-based index under "download_task_num". onResume re-reads the download path so
 * the row reflects any change made while the screen was away.
 */
package com.teltezo.web.activity.settings;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.PrefUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;

import app.config.AppSettings;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.utils.PermissionUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.dialog.CustomDialog;
import com.teltezo.web.widget.dialog.InDialogListItem;
import com.teltezo.web.widget.settings.SettingsItemView;

public class DownloadConfigActivity extends BaseActivity {


    /**
     * Assigned by the generated binder, which needs the field to be public, and set back to null
     * by its unbind.
     */
    @Bind(R.id.tv_title)
    public TextView tv_title_settings;

    @Bind(R.id.iv_back)
    public ImageView iv_back_settings;
    @Bind(R.id.item_settings_view_external_download)
    public SettingsItemView item_settings_view_external_download;
    @Bind(R.id.item_settings_view_download_task_num)
    public SettingsItemView item_settings_view_download_task_num;
    @Bind(R.id.item_settings_view_download_path)
    public SettingsItemView item_settings_view_download_path;

    @Bind(R.id.item_settings_view_video_sniffer)
    public SettingsItemView item_settings_view_video_sniffer;


    @Override
    public void initView(View rootView) {
        // Row labels run from "1" to "4". The saved setting is the chosen zero-based position, so
        // the label shown is the saved value + 1.
        item_settings_view_download_task_num.setItemChildArray(new String[]{"1", "2", "3", "4"});
        item_settings_view_download_path.setSubText(AppSettings.getDownloadPath());
        item_settings_view_external_download.changeSelectStatus(AppSettings.isThirdPartyDownloader());
        item_settings_view_video_sniffer.changeSelectStatus(AppSettings.isResourceSnifferEnabled());
        // A tap on a switch itself flips it without a row click, so the switch stores what it shows.
        item_settings_view_external_download.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefUtils.put("third_party_downloader", isChecked);
            }
        });
        item_settings_view_video_sniffer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefUtils.put("download_resource_sniffer", isChecked);
            }
        });
        // With no saved value the default 2 is used, so AppSettings receives 2 and the row shows
        // "3"; a saved 0 would show "1".
        AppSettings.setDownloadTaskNum(PrefUtils.getInt("download_task_num", 2));
        item_settings_view_download_task_num.setDescTxt(String.valueOf(PrefUtils.getInt("download_task_num", 2) + 1));
        tv_title_settings.setText(R.string.base_download);
    }

    @OnClick({R.id.iv_back,
            R.id.item_settings_view_external_download,
            R.id.item_settings_view_download_task_num,
            R.id.item_settings_view_download_path,
            R.id.item_settings_view_video_sniffer
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.item_settings_view_external_download:
                // Writes the negation of what AppSettings currently reports, then redraws the
                // switch from AppSettings again rather than from the value just written.
                PrefUtils.put("third_party_downloader", !AppSettings.isThirdPartyDownloader());
                item_settings_view_external_download.changeSelectStatus(AppSettings.isThirdPartyDownloader());
                break;
            case R.id.item_settings_view_download_task_num:
                CustomDialog.Builder buildertask = new CustomDialog.Builder(this);
                buildertask.setNegativeButton(R.string.settings_dialog_cancel, null);
                // The id of the item picked in the dialog is taken as the new zero-based task
                // setting.
                buildertask.setRecyclerData(item_settings_view_download_task_num.getItemChildList("download_task_num"),
                        new CustomDialog.OnItemClick() {
                            @Override
                            public void onItemClick(InDialogListItem item) {
                                int key = item.getId();
                                AppSettings.setDownloadTaskNum(key);
                                // Same +1 mapping as in initView: item id 0 shows "1", and id 3
                                // shows "4".
                                item_settings_view_download_task_num.setDescTxt(key+1+"");
                            }
                        });
                buildertask.create().show();
                break;
            case R.id.item_settings_view_download_path:
                // Tapping the path row only asks for external-storage read and write permission;
                // the row's path text is refreshed in onResume.
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case R.id.item_settings_view_video_sniffer:
                // Follows the same read, negate, write and redraw order as the external download
                // row.
                PrefUtils.put("download_resource_sniffer", !AppSettings.isResourceSnifferEnabled());
                item_settings_view_video_sniffer.changeSelectStatus(AppSettings.isResourceSnifferEnabled());
                break;

            default:
                break;
        }
    }


    @Override
    public void onEvent(EventInfo eventInfo) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps onResume from failing if the row field has not been bound yet.
        if (item_settings_view_download_path != null) {
            item_settings_view_download_path.setSubText(AppSettings.getDownloadPath());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_config;
    }
}
