/*
 * Shows a list of industry categories that slides down from the top, with a ListView backed by the
 * nested IndustryAdapter over the list passed in. Tapping a row posts an InduutyBean with that
 * row's name and id to the EventBus default instance and then dismisses the popup. The back key
 * does not dismiss it, while a touch outside does.
 */
package com.bralario.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.bean.GetIndustryBean;
import com.bralario.bean.InduutyBean;
import com.bralario.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class IndustryPopup extends BasePopupWindow {

    private List<GetIndustryBean.ResultBean> industries;

    public IndustryPopup(Activity activity, List<GetIndustryBean.ResultBean> industries) {
        super(activity);
        setBackPressEnable(false);
        setDismissWhenTouchOutside(true);
        // The new ArrayList is replaced at once, so the popup, its adapter and the click handler
        // all use the caller's list object, and a null list fails as soon as the ListView asks the
        // adapter for getCount.
        this.industries=new ArrayList<>();
        this.industries=industries;
        ListView listView = (ListView) findViewById(R.id.popup_list);
        IndustryAdapter adapter=new IndustryAdapter(activity,this.industries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the list directly, which matches getItemId returning
                // the position.
                EventBus.getDefault().post(new InduutyBean(industries.get(position).getCat_name(),
                        industries.get(position).getCat_id()));
                dismiss();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // The view starts dpToPx(350) above its resting place and drops over 450 ms, and tension 1
        // carries it about 3.7% past the end at two thirds of the time before it settles.
        TranslateAnimation animation=new TranslateAnimation(0,0,-AppUtils.dpToPx(350.0F),0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation animation=new TranslateAnimation(0,0,0,-AppUtils.dpToPx(350.0F));
        animation.setDuration(450);
        // A negative tension makes the curve dip below zero first, to about -0.05 near 11% of the
        // duration, so the view moves about 5% of the distance down before it rises out of sight.
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        // The constructor's findViewById calls search the layout returned here.
        return createPopupById(R.layout.popup_select_from_top);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
    /**
     * The adapter maps rows to positions in the shared list, and getItem returns the category name
     * string, not the bean.
     */
    private static class IndustryAdapter extends BaseAdapter {
        private Context context;
        private List<GetIndustryBean.ResultBean> industries;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getCatnameAt(position);
        }

        public IndustryAdapter(Context context, @NonNull List<GetIndustryBean.ResultBean> industries) {
            this.context=context;
            this.industries=industries;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return industries.size();
        }

        public String getCatnameAt(int index) {
            return industries.get(index).getCat_name();
        }




        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a new row is inflated and has its TextView cached in a holder, while a recycled
            // row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_popup_list, parent, false);
                holder.textView = (TextView) convertView.findViewById(R.id.item_tx);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(getCatnameAt(position));

            return convertView;
        }

        class ViewHolder {
            public TextView textView;
        }

    }
}
