/*
 * Supplies the main ViewPager with four fragments. They are fetched from FragmentHolder's getters
 * rather than constructed here.
 */
package com.bralario.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bralario.activity.fragment.FragmentHolder;

/**
 * The four main tabs in icon order: home, promotion, buy, mine.
 */
public class GankAdapter extends FragmentPagerAdapter {

    public GankAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return FragmentHolder.getInstance().getHomeFragment();
            case 1:
                return FragmentHolder.getInstance().getTuiGuangFragment();
            case 2:
                return FragmentHolder.getInstance().getBuyFragment();
            // default also catches position 3 and any position outside 0..3, so an out-of-range
            // position gets the mine fragment.
            default:
                return FragmentHolder.getInstance().getMineFragment();
        }
    }

    @Override
    public int getCount() {
        // This count must match the cases above. Raising it without adding a case would show the
        // mine fragment again.
        return 4;
    }
}
