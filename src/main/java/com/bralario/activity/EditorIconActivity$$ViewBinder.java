/*
 * Binds EditorIconActivity's layout views into its fields and releases them again. bind looks up
 * each of seven ids in source through the finder, which fails when a required view is absent, then
 * casts the view to the field's declared type. unbind sets the same seven fields back to null so
 * the activity stops holding its views. bind must have run before the activity reads any of these
 * fields.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.bralario.weight.RoundImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class EditorIconActivity$$ViewBinder<T extends EditorIconActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is used only to build the error message when the id is missing or
        // the view has a different type.
        view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
        target.titlebarBack = (ImageView) finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
        view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarTitle = (TextView) finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
        view = finder.findRequiredView(source, R.id.titlebar_right, "field 'titlebarRight'");
        target.titlebarRight = (TextView) finder.castView(view, R.id.titlebar_right, "field 'titlebarRight'");
        view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
        target.titlebarRe = (AutoRelativeLayout) finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
        view = finder.findRequiredView(source, R.id.editor_headicon, "field 'editorHeadicon'");
        target.editorHeadicon = (RoundImageView) finder.castView(view, R.id.editor_headicon, "field 'editorHeadicon'");
        view = finder.findRequiredView(source, R.id.editor_username, "field 'editorUsername'");
        target.editorUsername = (EditText) finder.castView(view, R.id.editor_username, "field 'editorUsername'");
        view = finder.findRequiredView(source, R.id.editor_suggest_code, "field 'editorSuggestCode'");
        target.editorSuggestCode = (EditText) finder.castView(view, R.id.editor_suggest_code, "field 'editorSuggestCode'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled. A view added to bind needs a matching line
        // here.
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.titlebarRight = null;
        target.titlebarRe = null;
        target.editorHeadicon = null;
        target.editorUsername = null;
        target.editorSuggestCode = null;
    }
}
