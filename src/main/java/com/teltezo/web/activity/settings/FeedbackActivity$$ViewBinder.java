/*
 * Binds the feedback layout to a FeedbackActivity. The title, both text inputs, the five star
 * images and the submit text view are looked up by id and cast into the target's public fields.
 * Only the submit view and the back icon get a debouncing listener, and both forward to
 * target.onItemClick, where the view id chooses the action. The star images get their click
 * handling from the activity itself. unbind clears the nine fields that bind assigned.
 */
package com.teltezo.web.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title_settings = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title_settings'"), R.id.tv_title, "field 'tv_title_settings'");
        target.et_feedback_content = finder.castView(finder.findRequiredView(source, R.id.et_feedback_content, "field 'et_feedback_content'"), R.id.et_feedback_content, "field 'et_feedback_content'");
        target.et_feedback_email = finder.castView(finder.findRequiredView(source, R.id.et_feedback_email, "field 'et_feedback_email'"), R.id.et_feedback_email, "field 'et_feedback_email'");
        target.iv_feedback_star_1 = finder.castView(finder.findRequiredView(source, R.id.iv_feedback_star_1, "field 'iv_feedback_star_1'"), R.id.iv_feedback_star_1, "field 'iv_feedback_star_1'");
        target.iv_feedback_star_2 = finder.castView(finder.findRequiredView(source, R.id.iv_feedback_star_2, "field 'iv_feedback_star_2'"), R.id.iv_feedback_star_2, "field 'iv_feedback_star_2'");
        target.iv_feedback_star_3 = finder.castView(finder.findRequiredView(source, R.id.iv_feedback_star_3, "field 'iv_feedback_star_3'"), R.id.iv_feedback_star_3, "field 'iv_feedback_star_3'");
        target.iv_feedback_star_4 = finder.castView(finder.findRequiredView(source, R.id.iv_feedback_star_4, "field 'iv_feedback_star_4'"), R.id.iv_feedback_star_4, "field 'iv_feedback_star_4'");
        target.iv_feedback_star_5 = finder.castView(finder.findRequiredView(source, R.id.iv_feedback_star_5, "field 'iv_feedback_star_5'"), R.id.iv_feedback_star_5, "field 'iv_feedback_star_5'");
        // The submit view is both stored and listened to, from one lookup.
        View view = finder.findRequiredView(source, R.id.tv_feedback_btn, "field 'tv_feedback_btn' and method 'onItemClick'");
        target.tv_feedback_btn = finder.castView(view, R.id.tv_feedback_btn, "field 'tv_feedback_btn'");
        // Rapid repeated taps are dropped by the debouncing wrapper; the activity also keeps its
        // own submitted flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });

        // The back icon has no field, so the description names only the method, and unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onItemClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_title_settings = null;
        target.et_feedback_content = null;
        target.et_feedback_email = null;
        target.iv_feedback_star_1 = null;
        target.iv_feedback_star_2 = null;
        target.iv_feedback_star_3 = null;
        target.iv_feedback_star_4 = null;
        target.iv_feedback_star_5 = null;
        target.tv_feedback_btn = null;
    }

}
