/*
 * Binds the twelve views that GeneralizeActivity uses into its fields and clears them again. bind
 * finds each id in source through the finder, which fails when a required view is absent, and
 * casts the view to the field's type. The title bar views come first, then the tab view, the photo
 * grid, the release button, the kind and area texts and the three text inputs. unbind sets the
 * same twelve fields to null so the activity no longer refers to its views.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bralario.R;
import com.bralario.weight.ExpandTabView;
import com.zhy.autolayout.AutoRelativeLayout;

public class GeneralizeActivity$$ViewBinder<T extends GeneralizeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted names appear only in the error raised when an id is missing or the view
        // cannot be cast.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
        target.titlebarBack = (ImageView) finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_right, "field 'titlebarRight'");
        target.titlebarRight = (TextView) finder.castView(view, R.id.titlebar_right, "field 'titlebarRight'");
        view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
        target.titlebarRe = (AutoRelativeLayout) finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
        // This ExpandTabView is what the presenter gets through getExpandTabView.
        view = finder.findRequiredView(source, R.id.generaliz_view, "field 'generalizView'");
        target.generalizView = (ExpandTabView) finder.castView(view, R.id.generaliz_view, "field 'generalizView'");
        // The view at this id must be a BGASortableNinePhotoLayout, or castView fails.
        view = finder.findRequiredView(source, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
        target.snplMomentAddPhotos = (BGASortableNinePhotoLayout) finder.castView(view, R.id.snpl_moment_add_photos, "field 'snplMomentAddPhotos'");
        view = finder.findRequiredView(source, R.id.release_btn, "field 'releaseBtn'");
        target.releaseBtn = (Button) finder.castView(view, R.id.release_btn, "field 'releaseBtn'");
        // The quoted names match the field names exactly, including their spelling.
        view = finder.findRequiredView(source, R.id.generaliz_kind_tv, "field 'generaliz_kind_tv'");
        target.generaliz_kind_tv = (TextView) finder.castView(view, R.id.generaliz_kind_tv, "field 'generaliz_kind_tv'");
        view = finder.findRequiredView(source, R.id.geberalize_title, "field 'geberalize_title'");
        target.geberalize_title = (EditText) finder.castView(view, R.id.geberalize_title, "field 'geberalize_title'");
        view = finder.findRequiredView(source, R.id.geberalize_phone, "field 'geberalize_phone'");
        target.geberalize_phone = (EditText) finder.castView(view, R.id.geberalize_phone, "field 'geberalize_phone'");
        view = finder.findRequiredView(source, R.id.generalize_detail, "field 'generalize_detail'");
        target.generalize_detail = (EditText) finder.castView(view, R.id.generalize_detail, "field 'generalize_detail'");
        view = finder.findRequiredView(source, R.id.tui_area, "field 'tui_area'");
        target.tui_area = (TextView) finder.castView(view, R.id.tui_area, "field 'tui_area'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the twelve fields that bind set. Keep the two lists in step whenever a
        // view is added or removed.
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.titlebarRight = null;
        target.titlebarRe = null;
        target.generalizView = null;
        target.snplMomentAddPhotos = null;
        target.releaseBtn = null;
        target.generaliz_kind_tv = null;
        target.geberalize_title = null;
        target.geberalize_phone = null;
        target.generalize_detail = null;
        target.tui_area = null;
    }
}
