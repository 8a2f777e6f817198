/*
 * Supplies three file-manager pages (images, videos and documents) to a pager, with titles at the
 * same indexes. getFragment exposes the page objects so the activity can send select, share and
 * delete actions to them. The two lists share indexes, so they must change together.
 */
package com.teltezo.web.activity.download;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import base.common.util.ResUtil;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.util.ArrayList;

public class WebFileManagerFragmentAdapter extends FragmentPagerAdapter {

    public final ArrayList<WebFileFragment> fragments = new ArrayList<>();

    /**
     * Titles are read from resources when the adapter is built, in the same order as the fragments
     * added in the constructor.
     */
    public final ArrayList<String> titles = new ArrayList<String>() {{
        add(ResUtil.getString(R.string.images));
        add(ResUtil.getString(R.string.videos));
        add(ResUtil.getString(R.string.documents));
    }};

    public WebFileManagerFragmentAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(new WebImageFragment());
        fragments.add(new WebVideoFragment());
        fragments.add(new WebDocsFragment());
    }

    /**
     * Returns whatever instantiateItem last stored at that index, which is the instance actually
     * attached to the pager.
     */
    public WebFileFragment getFragment(int id) {
        return this.fragments.get(id);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * After the activity is rebuilt the pager shows the fragments the manager restored, not the
     * ones built here, so the list takes the shown one in their place.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebFileFragment fragment = (WebFileFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
