/*
 * setArea lists the provinces on page 0 and moves there. Tapping a row on page n stores it in
 * chosen[n], rebuilds page n+1 onward from its children and swipes forward. complete() sends the
 * names and ids to the listener. The three ListViews are made once and only get new adapters.
 * pages, levels and chosen stay aligned by index.
 */
package com.bralario.activity.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bralario.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-page address picker: provinces, then the chosen province's cities, then the chosen city's
 * districts. A level not chosen is titled and reported as "请选择" with an empty id.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private static final String UNCHOSEN = "请选择";
    private Activity activity;
    private ViewPager viewPager;
    /**
     * Fixed at three; getCount, the loop in showLevel and the three slots in complete all follow
     * this length.
     */
    private ListView[] pages = new ListView[3];
    // The areas listed on each page and the chosen one per page (null when not chosen).
    private List<List<AreaBean.ResultBean>> levels = new ArrayList<>();
    private AreaBean.ResultBean[] chosen = new AreaBean.ResultBean[3];
    private OnAddressChooseListener listener;

    public ViewPagerAdapter(Activity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ListView(activity);
            levels.add(new ArrayList<>());
        }
    }

    public void setArea(AreaBean bean) {
        // Restarting from level 0 clears every choice, so a second setArea starts the picker over.
        showLevel(0, bean.getResult());
        viewPager.setCurrentItem(0);
    }

    /**
     * Lists the areas on a page and clears the choice there and on the pages after it.
     */
    private void showLevel(int level, List<AreaBean.ResultBean> areas) {
        // Every page after level is emptied and its choice cleared. For example, choosing a new
        // province calls showLevel(1, cities), which leaves page 2 empty with chosen[2] null, so
        // an old district is never reported.
        for (int i = level; i < pages.length; i++) {
            chosen[i] = null;
            levels.set(i, i == level ? areas : new ArrayList<>());
            List<String> names = new ArrayList<>();
            for (AreaBean.ResultBean area : levels.get(i)) {
                names.add(area.getArea_name());
            }
            StringChoiceAdapter adapter = new StringChoiceAdapter(activity, names);
            adapter.setTextSize(15);
            // Copied into a final local so each listener keeps its own page. The click position
            // indexes levels.get(page).
            final int page = i;
            adapter.setOnItemClickListener((v, position) -> choose(page, position));
            pages[i].setAdapter(adapter);
        }
        // Page titles come from nameOf, so they are refreshed here to drop cleared choices.
        notifyDataSetChanged();
    }

    private void choose(int level, int position) {
        AreaBean.ResultBean area = levels.get(level).get(position);
        chosen[level] = area;
        if (level + 1 < pages.length) {
            showLevel(level + 1, area.getChildren());
            viewPager.setCurrentItem(level + 1);
        } else {
            // The last page has no next page, so only the titles are refreshed, to show the
            // district.
            notifyDataSetChanged();
        }
    }

    /**
     * Reports what is chosen so far.
     */
    public void complete() {
        if (listener != null) {
            // A level not yet chosen gives UNCHOSEN and an empty id. For example, a lone province
            // yields its name, UNCHOSEN twice, its id and two empty ids. Nothing is sent without a
            // listener.
            listener.onAddressChoose(nameOf(0), nameOf(1), nameOf(2), idOf(0), idOf(1), idOf(2));
        }
    }

    private String nameOf(int level) {
        return chosen[level] == null ? UNCHOSEN : chosen[level].getArea_name();
    }

    private String idOf(int level) {
        return chosen[level] == null ? "" : chosen[level].getArea_id();
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameOf(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ListView is reused on every call, so destroyItem must remove it from the
        // container before it can be added again.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnAddressChooseListener(OnAddressChooseListener listener) {
        this.listener = listener;
    }

    public interface OnAddressChooseListener {
        void onAddressChoose(String provinceName, String cityName, String districtName, String provinceId, String cityId, String districtId);
    }
}
