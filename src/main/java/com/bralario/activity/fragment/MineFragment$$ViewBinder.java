/*
 * Connects MineFragment's view fields to the views in its inflated layout, and later clears them.
 * bind looks up each view by resource id in source, casts it to the field's type and assigns it to
 * target. unbind sets the same twenty fields back to null, so the fragment drops its view
 * references.
 */
package com.bralario.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.bralario.weight.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast result is kept.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    // The target fields are assigned from this class, so they cannot be private in MineFragment.
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.mine_headicon, "field 'mineHeadicon'");
    target.mineHeadicon = finder.castView(view, R.id.mine_headicon, "field 'mineHeadicon'");
    view = finder.findRequiredView(source, R.id.mine_name, "field 'mineName'");
    target.mineName = finder.castView(view, R.id.mine_name, "field 'mineName'");
    view = finder.findRequiredView(source, R.id.mine_viplevel, "field 'mineViplevel'");
    target.mineViplevel = finder.castView(view, R.id.mine_viplevel, "field 'mineViplevel'");
    view = finder.findRequiredView(source, R.id.mine_jiansuo, "field 'mineJiansuo'");
    target.mineJiansuo = finder.castView(view, R.id.mine_jiansuo, "field 'mineJiansuo'");
    view = finder.findRequiredView(source, R.id.mine_add, "field 'mineAdd'");
    target.mineAdd = finder.castView(view, R.id.mine_add, "field 'mineAdd'");
    view = finder.findRequiredView(source, R.id.mine_fabu_tv, "field 'mineFabuTv'");
    target.mineFabuTv = finder.castView(view, R.id.mine_fabu_tv, "field 'mineFabuTv'");
    view = finder.findRequiredView(source, R.id.mine_tuiguang_re, "field 'mineTuiguangRe'");
    target.mineTuiguangRe = finder.castView(view, R.id.mine_tuiguang_re, "field 'mineTuiguangRe'");
    view = finder.findRequiredView(source, R.id.mine_fabu_re, "field 'mineFabuRe'");
    target.mineFabuRe = finder.castView(view, R.id.mine_fabu_re, "field 'mineFabuRe'");
    view = finder.findRequiredView(source, R.id.mine_clear_re, "field 'mineClearRe'");
    target.mineClearRe = finder.castView(view, R.id.mine_clear_re, "field 'mineClearRe'");
    view = finder.findRequiredView(source, R.id.mine_member_re, "field 'mineMemberRe'");
    target.mineMemberRe = finder.castView(view, R.id.mine_member_re, "field 'mineMemberRe'");
    view = finder.findRequiredView(source, R.id.mine_vip_re, "field 'mineVipRe'");
    target.mineVipRe = finder.castView(view, R.id.mine_vip_re, "field 'mineVipRe'");
    view = finder.findRequiredView(source, R.id.mine_agency_re, "field 'mineAgencyRe'");
    target.mineAgencyRe = finder.castView(view, R.id.mine_agency_re, "field 'mineAgencyRe'");
    view = finder.findRequiredView(source, R.id.mine_apply_re, "field 'mineApplyRe'");
    target.mineApplyRe = finder.castView(view, R.id.mine_apply_re, "field 'mineApplyRe'");
    view = finder.findRequiredView(source, R.id.mine_callus_re, "field 'mineCallusRe'");
    target.mineCallusRe = finder.castView(view, R.id.mine_callus_re, "field 'mineCallusRe'");
    view = finder.findRequiredView(source, R.id.mine_about_re, "field 'mineAboutRe'");
    target.mineAboutRe = finder.castView(view, R.id.mine_about_re, "field 'mineAboutRe'");
    // mineLoginout is cast to Button, the type declared in MineFragment; a different view type at
    // this id fails the cast here.
    view = finder.findRequiredView(source, R.id.mine_loginout, "field 'mineLoginout'");
    target.mineLoginout = finder.castView(view, R.id.mine_loginout, "field 'mineLoginout'");
    // Fields declared with underscores keep those exact names in the error text as well.
    view = finder.findRequiredView(source, R.id.mine_init_re, "field 'mine_init_re'");
    target.mine_init_re = finder.castView(view, R.id.mine_init_re, "field 'mine_init_re'");
    view = finder.findRequiredView(source, R.id.mine_suggest_code, "field 'mine_suggest_code'");
    target.mine_suggest_code = finder.castView(view, R.id.mine_suggest_code, "field 'mine_suggest_code'");
  }

  @Override
  public void unbind(T target) {
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.mineHeadicon = null;
    target.mineName = null;
    target.mineViplevel = null;
    target.mineJiansuo = null;
    target.mineAdd = null;
    target.mineFabuTv = null;
    target.mineTuiguangRe = null;
    target.mineFabuRe = null;
    target.mineClearRe = null;
    target.mineMemberRe = null;
    target.mineVipRe = null;
    target.mineAgencyRe = null;
    target.mineApplyRe = null;
    target.mineCallusRe = null;
    target.mineAboutRe = null;
    target.mineLoginout = null;
    target.mine_init_re = null;
    target.mine_suggest_code = null;
  }
}
