/*
 * Supplies the fragment for each page of a tabbed pager. Positions 0 to 3 map to KhToEnFragment,
 * EnToKhFragment, KhToKhFragment and PhrasalVerbsFragment, and a new instance is created each time
 * the pager asks. The page count is whatever the caller passed in, so it must not exceed 4.
 */
package com.fenbeno.dictionary.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbeno.dictionary.fragments.EnToKhFragment;
import com.fenbeno.dictionary.fragments.KhToEnFragment;
import com.fenbeno.dictionary.fragments.KhToKhFragment;
import com.fenbeno.dictionary.fragments.PhrasalVerbsFragment;

public class TabPagerAdapter extends FragmentPagerAdapter
{
    int tabCount;

    public TabPagerAdapter(FragmentManager fm, int tabCount){
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position)
    {

        switch (position) {
            case 0:
                return new KhToEnFragment();
            case 1:
                return new EnToKhFragment();
            case 2:
                return new KhToKhFragment();
            case 3:
                return new PhrasalVerbsFragment();

            default:
                // Any position outside 0 to 3 returns null.
                return null;
        }
    }
    @Override
    public int getCount()
    {
        return tabCount;
    }
}
