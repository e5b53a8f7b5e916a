package com.fenradex.vouch365ubl.usman;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * The title of each tab comes from the fragment's URL, so every fragment must be a
 * BaseFragmentExtension.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private int baseId = 0;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
    }

    /**
     * Does not notify the pager. Call notifyDataSetChanged after it.
     */
    public void newDataSet(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
        notifyDataSetChanged();
    }

    public void removeFragment(int position) {
        fragmentList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Casting a plain Fragment here throws ClassCastException.
        BaseFragmentExtension mTab = (BaseFragmentExtension) fragmentList.get(position);
        return mTab.getTitle();
    }

    @Override
    public long getItemId(int position) {
        // give an ID different from position when position has been changed
        return baseId + position;
    }

    /**
     * Notify that the position of a fragment has been changed.
     * Create a new ID for each position to force recreation of the fragment
     *
     * @param n number of items which have been changed
     */
    public void notifyChangeInPosition(int n) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += getCount() + n;
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
