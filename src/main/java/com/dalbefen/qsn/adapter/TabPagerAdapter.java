package com.dalbefen.qsn.adapter;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalbefen.qsn.fragment.ActivityHost;

import java.util.ArrayList;

/**
 * One page a tab. Page i is fragments.get(i) titled titles.get(i); both lists are the ones that
 * getFragments() and getTitles() return, so callers edit them in place and then notify.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<ActivityHost> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * Set by the batch edits (removeFragment, restoreFragments, restoreTitles), which leave the
     * pager out of step until the caller notifies once and clears it. While it is set,
     * addFragment does not notify either.
     */
    public boolean suppressNotify;

    public TabPagerAdapter(Activity activity, FragmentManager fragmentManager, TabLayout tabLayout, ViewPager viewPager) {
        super(fragmentManager);
    }

    public void addFragment(ActivityHost fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        if (!suppressNotify) {
            notifyDataSetChanged();
        }
    }

    public void removeFragment(int position) {
        suppressNotify = true;
        fragments.remove(position);
        titles.remove(position);
    }

    public void restoreFragments(ArrayList<ActivityHost> fragments) {
        suppressNotify = true;
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    public void restoreTitles(ArrayList<String> titles) {
        suppressNotify = true;
        this.titles.clear();
        this.titles.addAll(titles);
    }

    public ArrayList<ActivityHost> getFragments() {
        return fragments;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The id names the fragment, not its place, so a moved page keeps its fragment.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
