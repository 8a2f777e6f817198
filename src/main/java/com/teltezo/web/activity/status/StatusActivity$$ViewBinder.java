/*
 * Wires the activity's views once its layout is inflated. Four views are looked up and stored in
 * the activity's fields, and seven views get a click listener that forwards to the activity's
 * single onClick. bind must run before the activity uses those fields, and unbind clears the
 * fields again.
 */
package com.teltezo.web.activity.status;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class StatusActivity$$ViewBinder<T extends StatusActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each findRequiredView throws when the id is absent from the source, and the quoted text
        // naming the field or method goes into the message, so a layout missing any of these ids
        // fails at bind time rather than later.
        target.rl_tool_bar = finder.castView(finder.findRequiredView(source, R.id.rl_tool_bar, "field 'rl_tool_bar'"), R.id.rl_tool_bar, "field 'rl_tool_bar'");
        // iv_helper is looked up once and used twice: the view goes into the field and also
        // receives a click listener.
        View view = finder.findRequiredView(source, R.id.iv_helper, "field 'iv_helper' and method 'onClick'");
        target.iv_helper = finder.castView(view, R.id.iv_helper, "field 'iv_helper'");
        // Debounced listeners drop a click that arrives while an earlier debounced click is still
        // pending, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so onClick can switch on its id; every button
                // here shares that one handler.
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_select, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_share, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_repost, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the four stored fields are nulled; the listeners set in bind stay on their views and
     * still reference the target.
     */
    @Override
    public void unbind(T target) {
        target.rl_tool_bar = null;
        target.iv_helper = null;
        target.tabLayout = null;
        target.viewpager = null;
    }
}
