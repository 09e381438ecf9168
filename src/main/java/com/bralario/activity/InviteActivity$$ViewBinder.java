/*
 * Copies each view of the invite screen from the inflated layout into the matching fields of
 * InviteActivity, and clears those fields again on unbind. bind looks up every id through the
 * given Finder, so the same code works for any source object the Finder can search. unbind nulls
 * the same ten fields, so the activity stops holding the views.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is not in the layout, and
        // castView checks the view against the field's type. A layout change that drops or retypes
        // an id therefore shows up here, not as a later null.
        target.titlebarBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'"), R.id.titlebar_back, "field 'titlebarBack'");
        target.titlebarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'"), R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarRe = (AutoRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'"), R.id.titlebar_re, "field 'titlebarRe'");
        target.invitCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invit_code, "field 'invitCode'"), R.id.invit_code, "field 'invitCode'");
        target.invitImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invit_img, "field 'invitImg'"), R.id.invit_img, "field 'invitImg'");
        target.invitWeichat = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invit_weichat, "field 'invitWeichat'"), R.id.invit_weichat, "field 'invitWeichat'");
        target.invitPengyouquan = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invit_pengyouquan, "field 'invitPengyouquan'"), R.id.invit_pengyouquan, "field 'invitPengyouquan'");
        target.invitQq = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invit_qq, "field 'invitQq'"), R.id.invit_qq, "field 'invitQq'");
        target.invitWeibo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.invit_weibo, "field 'invitWeibo'"), R.id.invit_weibo, "field 'invitWeibo'");
        target.popLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'"), R.id.pop_layout, "field 'popLayout'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so a new binding also needs a matching
        // null line.
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.titlebarRe = null;
        target.invitCode = null;
        target.invitImg = null;
        target.invitWeichat = null;
        target.invitPengyouquan = null;
        target.invitQq = null;
        target.invitWeibo = null;
        target.popLayout = null;
    }
}
