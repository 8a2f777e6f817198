/*
 * Hosts a two-page tabbed pager of media fragments and routes the toolbar buttons and the back key
 * to whichever fragment is showing. initView builds the adapter, attaches it to the pager and
 * tabs, and registers the activity as page listener. After that, each button looks up the current
 * fragment by the pager's index. Page changes swap the helper icon, and the helper button's action
 * also depends on the page.
 */
package com.teltezo.web.activity.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.CustomViewPager;
import com.teltezo.web.widget.dialog.HowToUseDialog2;

public class StatusActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Holds the fragments that onClick and onBackPressed index by the pager's current item; it
     * stays null until initView runs.
     */
    public StatusFragmentAdapter adapter;
    @Bind(R.id.rl_tool_bar)
    public RelativeLayout rl_tool_bar;

    @Bind(R.id.iv_helper)
    public ImageView iv_helper;

    @Bind(R.id.tab_layout)
    public TabLayout tabLayout;

    @Bind(R.id.viewpager)
    public CustomViewPager viewpager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_status;
    }

    @Override
    public void initView(View contentView) {
        setLightStatusBar(false);
        // The adapter must be on the pager before setupWithViewPager so the tabs are built from
        // its page titles.
        adapter = new StatusFragmentAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        // With this listener, onPageSelected runs on page changes and keeps the helper icon in
        // step with the page.
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @OnClick({R.id.iv_back, R.id.iv_helper, R.id.iv_select, R.id.iv_delete, R.id.iv_close, R.id.iv_share, R.id.iv_repost})
    public void onClick(View view) {
        // Back and close both go through onBackPressed, so they reach the current fragment's own
        // back handling; the remaining buttons also act on the fragment at the pager's current
        // index.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_helper:
                // On page 0 the helper button opens a help dialog. On any other page it acts only
                // when that page holds a SavedFragment, which is asked to show its selection bar
                // if it has items.
                if (viewpager.getCurrentItem() == 0) {
                    new HowToUseDialog2().show(this, "HowToUseDialog2");
                } else {
                    WebMediaFragment fragment = adapter.getFragment(viewpager.getCurrentItem());
                    if (fragment instanceof SavedFragment) ((SavedFragment) fragment).showSelectionBarIfNotEmpty();

                }


                break;
            case R.id.iv_select:
                adapter.getFragment(viewpager.getCurrentItem()).toggleSelectAll();
                break;
            case R.id.iv_delete:
                adapter.getFragment(viewpager.getCurrentItem()).confirmDelete();
                break;
            case R.id.iv_share:
                adapter.getFragment(viewpager.getCurrentItem()).shareFiles();
                break;
            case R.id.iv_repost:
                adapter.getFragment(viewpager.getCurrentItem()).shareToWhatsApp();
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the help icon and any other page shows the delete-select icon, matching the
        // two branches of the helper click.
        iv_helper.setImageResource(position == 0 ? R.drawable.ic_status_help : R.drawable.delete_select);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        adapter.getFragment(viewpager.getCurrentItem()).handleBackPressed();
    }
}
