/*
 * Shows a tabbed pager of saved-file pages and passes each toolbar action to whichever page is
 * showing. initView builds the adapter, attaches it to the pager and links the tabs. After that,
 * onClick and onBackPressed find the current page through
 * adapter.getFragment(viewpager.getCurrentItem()), so the adapter must exist before any click or
 * back press. Back, close and the system back key all end in the page's handleBackPressed.
 */
package com.teltezo.web.activity.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class FileManagerActivity extends BaseActivity {

    @Bind(R.id.rl_tool_bar)
    public RelativeLayout rl_tool_bar;
    @Bind(R.id.tv_title)
    public TextView tv_title;
    @Bind(R.id.iv_helper)
    public ImageView iv_helper;
    @Bind(R.id.viewpager)
    public ViewPager viewpager;
    @Bind(R.id.tab_layout)
    public TabLayout tabLayout;

    /**
     * Created in initView and read by every action; it is the only route from the activity to its
     * pages.
     */
    public WebFileManagerFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_manager;
    }

    @Override
    public void initView(View view) {
        setToolbarVisible(false);
        adapter = new WebFileManagerFragmentAdapter(getSupportFragmentManager());
        // The adapter is set before setupWithViewPager so the tabs are built from its pages.
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        tv_title.setText(R.string.save_files);
        iv_helper.setImageResource(R.drawable.delete_select);

    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.iv_select, R.id.iv_share, R.id.iv_repost, R.id.iv_delete, R.id.iv_helper})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                // Routed through onBackPressed so both buttons get the same page-specific handling
                // as the system back key.
                onBackPressed();
                break;
            case R.id.iv_share:
                adapter.getFragment(viewpager.getCurrentItem()).shareFiles();
                break;
            case R.id.iv_repost:
                adapter.getFragment(viewpager.getCurrentItem()).shareToWhatsApp();
                break;
            case R.id.iv_delete:
                adapter.getFragment(viewpager.getCurrentItem()).confirmDelete();
                break;
            case R.id.iv_select:
                adapter.getFragment(viewpager.getCurrentItem()).toggleSelectAll();
                break;
            case R.id.iv_helper:
                // The helper icon starts a mode that depends on the page type; a page of any other
                // type ignores the tap.
                WebFileFragment fragment = adapter.getFragment(viewpager.getCurrentItem());
                if (fragment instanceof WebImageFragment) {
                    ((WebImageFragment) fragment).showEditBarsIfAny();
                } else if (fragment instanceof WebVideoFragment) {
                    ((WebVideoFragment) fragment).startEditMode();
                } else if (fragment instanceof WebDocsFragment) {
                    ((WebDocsFragment) fragment).startSelectMode();
                }

                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    /**
     * No superclass call is made here, so closing the screen is left to the page's handler.
     */
    @Override
    public void onBackPressed() {
        // the current page decides how the back press is handled
        adapter.getFragment(viewpager.getCurrentItem()).handleBackPressed();
    }
}
