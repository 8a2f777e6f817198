package com.teltezo.web.activity.status;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import base.common.util.ResUtil;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import java.util.ArrayList;

/**
 * Builds both pages once and keeps the ones the pager shows in a list, so the activity can reach
 * the live fragment by index.
 */
public class StatusFragmentAdapter extends FragmentPagerAdapter {


    /**
     * Titles follow the order of the fragments list: index 0 is recent, index 1 is saved.
     */
    public final ArrayList<String> pageTitles = new ArrayList<String>() {{
        add(ResUtil.getString(R.string.base_recent));
        add(ResUtil.getString(R.string.base_saved));
    }};
    public final ArrayList<WebMediaFragment> fragments = new ArrayList<>();

    public StatusFragmentAdapter(FragmentManager manager) {
        super(manager);
        fragments.add(new RecentFragment());
        fragments.add(new SavedFragment());
    }


    /**
     * Throws for any index outside 0 to 1.
     */
    public WebMediaFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * After the activity is rebuilt the pager shows the fragments the manager restored, not the
     * ones built here, so the list takes the shown one in their place.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WebMediaFragment fragment = (WebMediaFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

}
