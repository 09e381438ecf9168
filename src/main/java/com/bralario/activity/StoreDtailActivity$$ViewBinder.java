/*
 * Copies views from a StoreDtailActivity layout into the activity's fields, and later clears them.
 * bind looks up each view by resource id with findRequiredView, then converts it with castView to
 * the type the field declares before assigning it. unbind sets the same eighteen fields back to
 * null. bind has to run before any code reads these fields.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class StoreDtailActivity$$ViewBinder<T extends StoreDtailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views. The single view local is reused for every
   * lookup. The quoted field description is passed to both calls, so a missing or mistyped view is
   * reported under the field's name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast on the next line. The cast's target type comes from the
    // field being assigned, such as ImageView or TextView.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_more, "field 'titlebarMore'");
    target.titlebarMore = finder.castView(view, R.id.titlebar_more, "field 'titlebarMore'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.store_img, "field 'storeImg'");
    target.storeImg = finder.castView(view, R.id.store_img, "field 'storeImg'");
    view = finder.findRequiredView(source, R.id.store_headicon, "field 'storeHeadicon'");
    target.storeHeadicon = finder.castView(view, R.id.store_headicon, "field 'storeHeadicon'");
    view = finder.findRequiredView(source, R.id.store_title_name, "field 'storeTitleName'");
    target.storeTitleName = finder.castView(view, R.id.store_title_name, "field 'storeTitleName'");
    view = finder.findRequiredView(source, R.id.store_address, "field 'storeAddress'");
    target.storeAddress = finder.castView(view, R.id.store_address, "field 'storeAddress'");
    // The description quotes the field as written in the activity, so snake-case names like
    // store_fanwei appear in it as they are.
    view = finder.findRequiredView(source, R.id.store_fanwei, "field 'store_fanwei'");
    target.store_fanwei = finder.castView(view, R.id.store_fanwei, "field 'store_fanwei'");
    view = finder.findRequiredView(source, R.id.store_go, "field 'storeGo'");
    target.storeGo = finder.castView(view, R.id.store_go, "field 'storeGo'");
    view = finder.findRequiredView(source, R.id.store_industry, "field 'storeIndustry'");
    target.storeIndustry = finder.castView(view, R.id.store_industry, "field 'storeIndustry'");
    view = finder.findRequiredView(source, R.id.store_area, "field 'storeArea'");
    target.storeArea = finder.castView(view, R.id.store_area, "field 'storeArea'");
    view = finder.findRequiredView(source, R.id.store_phone, "field 'storePhone'");
    target.storePhone = finder.castView(view, R.id.store_phone, "field 'storePhone'");
    view = finder.findRequiredView(source, R.id.store_call, "field 'storeCall'");
    target.storeCall = finder.castView(view, R.id.store_call, "field 'storeCall'");
    view = finder.findRequiredView(source, R.id.store_intruduce, "field 'storeIntruduce'");
    target.storeIntruduce = finder.castView(view, R.id.store_intruduce, "field 'storeIntruduce'");
    // The cast here yields a WebView, because storedetail_web is declared as one in the activity.
    view = finder.findRequiredView(source, R.id.storedetail_web, "field 'storedetail_web'");
    target.storedetail_web = finder.castView(view, R.id.storedetail_web, "field 'storedetail_web'");
    // fanwei and jieshao are layout containers, not text views, so castView returns an
    // AutoLinearLayout for each.
    view = finder.findRequiredView(source, R.id.fanwei, "field 'fanwei'");
    target.fanwei = finder.castView(view, R.id.fanwei, "field 'fanwei'");
    view = finder.findRequiredView(source, R.id.jieshao, "field 'jieshao'");
    target.jieshao = finder.castView(view, R.id.jieshao, "field 'jieshao'");
  }

  /**
   * Nulls exactly the fields that bind sets, in the same order, so the activity no longer keeps
   * these view references.
   */
  @Override public void unbind(T target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarMore = null;
    target.titlebarRe = null;
    target.storeImg = null;
    target.storeHeadicon = null;
    target.storeTitleName = null;
    target.storeAddress = null;
    target.store_fanwei = null;
    target.storeGo = null;
    target.storeIndustry = null;
    target.storeArea = null;
    target.storePhone = null;
    target.storeCall = null;
    target.storeIntruduce = null;
    target.storedetail_web = null;
    target.fanwei = null;
    target.jieshao = null;
  }
}
