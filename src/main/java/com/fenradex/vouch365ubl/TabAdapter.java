package com.fenradex.vouch365ubl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenradex.vouch365ubl.usman.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentTabAdapter whose tab titles are the ones given to addFrag, so its fragments need not
 * be BaseFragmentExtension. The list is shared with the base class, which reads it for getItem
 * and getCount; nothing here notifies the pager, so callers call notifyDataSetChanged.
 */
public class TabAdapter extends FragmentTabAdapter {

    private final List<Fragment> mFragmentList;
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public TabAdapter(FragmentManager manager) {
        this(manager, new ArrayList<Fragment>());
    }

    private TabAdapter(FragmentManager manager, List<Fragment> fragmentList) {
        super(manager, fragmentList);
        mFragmentList = fragmentList;
    }

    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    public void clearFrags() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
