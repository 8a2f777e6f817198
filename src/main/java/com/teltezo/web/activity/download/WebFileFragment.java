/*
 * Base for the file-manager pages. initView takes the pager, the selection count label and the
 * select icon from the host activity for subclasses to use. The abstract methods are the actions
 * that activity-level bars and back handling call on the current page. Two static helpers turn a
 * file list into a single or multiple send intent and show a chooser.
 */
package com.teltezo.web.activity.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltezo.web.base.BaseFragment;
import com.teltezo.web.utils.FileUtil;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class WebFileFragment extends BaseFragment {

    public CustomViewPager viewPager;
    public TextView countText;
    public ImageView selectIcon;

    /**
     * Select-all state shared with subclasses; WebDocsFragment toggles it in toggleSelectAll and
     * resets it whenever select mode changes.
     */
    public boolean allSelected = false;

    @Override
    public void initView(View view) {
        // These views come from the activity, so its layout must already be in place when initView
        // runs.
        this.viewPager = getActivity().findViewById(R.id.viewpager);
        RelativeLayout rl_tool_bar = getActivity().findViewById(R.id.rl_tool_bar);
        countText = getActivity().findViewById(R.id.tv_select);
        selectIcon = getActivity().findViewById(R.id.iv_select);

    }

    public abstract void confirmDelete();

    public abstract void shareToWhatsApp();

    public abstract void toggleSelectAll();

    public abstract void shareFiles();

    public abstract void handleBackPressed();

    public static void shareToWhatsApp(Context context, List<File> files) {
        try {
            // A null or empty list does nothing, which also keeps uris.get(0) below from failing.
            if (!(files == null || files.size() == 0)) {
                Intent whatsapp = new Intent("android.intent.action.SEND");
                // Restricting the package limits the intent to that single app.
                whatsapp.setPackage("com.whatsapp");
                ArrayList<Uri> uris = new ArrayList();
                for (File file : files) {
                    uris.add(FileUtil.file2Uri(file.getAbsolutePath()));
                }
                // One uri goes as a single stream extra on SEND; two or more switch the action to
                // SEND_MULTIPLE with a uri list.
                if (uris.size() > 1) {
                    whatsapp.setAction("android.intent.action.SEND_MULTIPLE");
                    whatsapp.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                } else {
                    whatsapp.putExtra("android.intent.extra.STREAM", uris.get(0));
                }
                whatsapp.setType("video/*");
                context.startActivity(Intent.createChooser(whatsapp, ""));
            }
        } catch (Exception e) {
            // Any failure, such as no app able to receive the intent, is only printed.
            e.printStackTrace();
        }
    }

    public static void shareFiles(Context context, List<File> files) {
        try {
            // Same steps as shareToWhatsApp, without a package restriction, so the chooser lists
            // every matching app.
            if (!(files == null || files.size() == 0)) {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                ArrayList<Uri> uris = new ArrayList();
                for (File file : files) {
                    uris.add(FileUtil.file2Uri(file.getAbsolutePath()));
                }
                if (uris.size() > 1) {
                    shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
                    shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                } else {
                    shareIntent.putExtra("android.intent.extra.STREAM", uris.get(0));
                }
                shareIntent.setType("video/*");
                context.startActivity(Intent.createChooser(shareIntent, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
