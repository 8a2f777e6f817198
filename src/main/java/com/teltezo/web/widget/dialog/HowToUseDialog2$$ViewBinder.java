/*
 * Sends clicks on the cancel button in the how-to-use dialog's layout to the target's onClick
 * through ButterKnife's debouncing listener, which ignores rapid repeat taps. No fields are bound,
 * so unbind has nothing to clear.
 */
package com.teltezo.web.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class HowToUseDialog2$$ViewBinder<T extends HowToUseDialog2> implements ButterKnife.ViewBinder<T> {
    public HowToUseDialog2$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
