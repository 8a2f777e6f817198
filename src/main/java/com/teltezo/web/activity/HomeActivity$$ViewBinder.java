/*
 * Wires HomeActivity's layout for ButterKnife. bind stores the logo text view in tv_logo and
 * attaches a debouncing click listener to six views: settings, direct chat, status, web, share and
 * rate us. Each listener passes the tapped view to the activity's one onClick, which tells them
 * apart by id. Every lookup is required, so the layout must contain all seven ids.
 */
package com.teltezo.web.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_logo = finder.castView(finder
                .findRequiredView(source, R.id.tv_logo, "field 'tv_logo'"), R.id.tv_logo, "field 'tv_logo'");
        ((View) finder.findRequiredView(source, R.id.ll_settings, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.cl_direct_chat, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.cl_status, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.cl_whatsapp_web, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_home_share, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_home_rate_us, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared. The six click listeners stay attached to their views and
        // still hold a reference to the target.
        target.tv_logo = null;
    }
}
