/*
 * Keeps one process-wide holder that lazily creates and caches one instance of each of four
 * fragments, so repeated calls return the same fragment object. The holder and every fragment
 * getter use the same pattern: check, lock on the FragmentHolder class object, then check again.
 * That way only one object is made even when threads race on the first call.
 */
package com.bralario.activity.fragment;

public class FragmentHolder {

    /**
     * Null until the first getInstance call, and never reset in this class.
     */
    static FragmentHolder instance;
    private HomeFragment homeFragment;
    private TuiGuangFragment tuiGuangFragment;
    private BuyFragment buyFragment;
    private MineFragment mineFragment;

    private FragmentHolder() {
    }

    public static FragmentHolder getInstance() {
        if (instance == null) {
            synchronized (FragmentHolder.class) {
                if (instance == null) {
                    instance = new FragmentHolder();
                }
            }
        }
        return instance;
    }

    /**
     * After the first call the cached fragment is returned, with whatever state it holds, until
     * the process ends.
     */
    public HomeFragment getHomeFragment() {
        if (homeFragment == null) {
            synchronized (FragmentHolder.class) {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
            }
        }
        return homeFragment;
    }

    public TuiGuangFragment getTuiGuangFragment() {
        if (tuiGuangFragment == null) {
            synchronized (FragmentHolder.class) {
                if (tuiGuangFragment == null) {
                    tuiGuangFragment = new TuiGuangFragment();
                }
            }
        }
        return tuiGuangFragment;
    }

    public BuyFragment getBuyFragment() {
        if (buyFragment == null) {
            synchronized (FragmentHolder.class) {
                if (buyFragment == null) {
                    buyFragment = new BuyFragment();
                }
            }
        }
        return buyFragment;
    }

    public MineFragment getMineFragment() {
        if (mineFragment == null) {
            synchronized (FragmentHolder.class) {
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
            }
        }
        return mineFragment;
    }
}
