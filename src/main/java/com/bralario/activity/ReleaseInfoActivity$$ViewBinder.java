/*
 * Connects each view field of a ReleaseInfoActivity to its widget in the inflated layout, and
 * later clears those fields. bind looks up every id through the ButterKnife Finder, casts the view
 * to the field's type and stores it on the target. The Finder fails with the quoted field
 * description if a view is missing or has the wrong type. unbind sets the same sixteen fields back
 * to null. bind has to run after the layout exists and before any of these fields is read.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.baidu.mapapi.map.MapView;
import com.bralario.R;
import com.bralario.weight.MapContainer;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The bound T extends ReleaseInfoActivity, so subclasses of the activity can use this binder too.
 * The fields are assigned directly on the target, so they must not be private in the activity.
 */
public class ReleaseInfoActivity$$ViewBinder<T extends ReleaseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One View local is reused for every lookup, and each field takes a find step followed by a
    // cast step.
    View view;
    // findRequiredView treats every view as mandatory. The quoted text is only the description
    // used in the failure message, so the first id missing from release_layout stops the whole
    // bind.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = (ImageView) finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = (TextView) finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = (AutoRelativeLayout) finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.expandtab_view, "field 'expandtab_view'");
    target.expandtab_view = (TextView) finder.castView(view, R.id.expandtab_view, "field 'expandtab_view'");
    view = finder.findRequiredView(source, R.id.release_btn, "field 'releaseBtn'");
    target.releaseBtn = (Button) finder.castView(view, R.id.release_btn, "field 'releaseBtn'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = (ImageView) finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.release_companyname, "field 'release_companyname'");
    target.release_companyname = (EditText) finder.castView(view, R.id.release_companyname, "field 'release_companyname'");
    view = finder.findRequiredView(source, R.id.releaseinfo_phone, "field 'releaseinfo_phone'");
    target.releaseinfo_phone = (EditText) finder.castView(view, R.id.releaseinfo_phone, "field 'releaseinfo_phone'");
    view = finder.findRequiredView(source, R.id.releaseinfo_address, "field 'releaseinfo_address'");
    target.releaseinfo_address = (EditText) finder.castView(view, R.id.releaseinfo_address, "field 'releaseinfo_address'");
    view = finder.findRequiredView(source, R.id.releaseinfo_scope, "field 'releaseinfo_scope'");
    target.releaseinfo_scope = (EditText) finder.castView(view, R.id.releaseinfo_scope, "field 'releaseinfo_scope'");
    view = finder.findRequiredView(source, R.id.releaseinfo_intr, "field 'releaseinfo_intr'");
    target.releaseinfo_intr = (EditText) finder.castView(view, R.id.releaseinfo_intr, "field 'releaseinfo_intr'");
    view = finder.findRequiredView(source, R.id.release_area, "field 'release_area'");
    target.release_area = (TextView) finder.castView(view, R.id.release_area, "field 'release_area'");
    view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snpl_moment_add_photos'");
    target.snpl_moment_add_photos = (BGASortableNinePhotoLayout) finder.castView(view, R.id.snpl_moment_add_photos, "field 'snpl_moment_add_photos'");
    // The field mMapView is bound to the id bmapView. The field name and the id differ, so a
    // rename has to keep the @Bind annotation in the activity in step.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.bmapView, "field 'mMapView'");
    // The map container and the scroll view are bound one after the other here. initViews then
    // links them with setScrollView, so both must be present in the layout.
    view = finder.findRequiredView(source, R.id.mapContainer, "field 'mapContainer'");
    target.mapContainer = (MapContainer) finder.castView(view, R.id.mapContainer, "field 'mapContainer'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, in the same order. Any activity code that touches
    // one of these widgets after unbind, for example a late location or sensor callback, would see
    // null.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.expandtab_view = null;
    target.releaseBtn = null;
    target.arrow = null;
    target.release_companyname = null;
    target.releaseinfo_phone = null;
    target.releaseinfo_address = null;
    target.releaseinfo_scope = null;
    target.releaseinfo_intr = null;
    target.release_area = null;
    target.snpl_moment_add_photos = null;
    target.mMapView = null;
    target.mapContainer = null;
    target.scrollView = null;
  }
}
