/*
 * Supplies ViewPager pages from a list of FragmentInfo entries. The page count and page titles
 * come straight from the list. Each page fragment is created by reflection from the entry's class
 * and receives the entry's type in its arguments.
 */
package com.beldabex.translate.mine.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beldabex.frame_ui.bean.mine.FragmentInfo;

import java.util.List;

public class FragmentInfoAdapter extends FragmentPagerAdapter {
    private List<FragmentInfo> fragmentInfos;

    public FragmentInfoAdapter(FragmentManager fm, List<FragmentInfo> fragmentInfos) {
        super(fm);
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor. If creation fails, the
            // stack trace is printed and this page gets null. The type is stored under the "type"
            // key, where the fragment can read it from getArguments.
            fragment = (Fragment) fragmentInfos.get(position).getFragment().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("type", fragmentInfos.get(position).getType());
            fragment.setArguments(bundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).getTitle();
    }
}
