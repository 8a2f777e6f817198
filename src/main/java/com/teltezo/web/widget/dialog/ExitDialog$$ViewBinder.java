/*
 * Links an exit dialog's fields and click handler to its inflated layout: bind looks up the ad
 * container by id and stores it, and it sends clicks on the exit view to the target's onClick
 * through ButterKnife's debouncing listener, which ignores rapid repeat taps; unbind clears the
 * field again.
 */
package com.teltezo.web.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T> {
    public ExitDialog$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, so the layout must contain this container.
        target.fl_ad_container = finder.castView(finder.findRequiredView(source, R.id.fl_ad_container, "field 'fl_ad_container'"), R.id.fl_ad_container, "field 'fl_ad_container'");
        View view = finder.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fl_ad_container = null;
    }
}
