/*
 * Connects a WebVideoFragment's empty-state layout and grid list fields to the views with the
 * matching ids, and clears them again on unbind. Each lookup is required, so a layout lacking
 * either id fails at bind time.
 */
package com.teltezo.web.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class WebVideoFragment$$ViewBinder<T extends WebVideoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_file_empty, "field 'layout_file_empty'");
        // castView checks the found view against the field's type; the quoted text names the field
        // in any error.
        target.layout_file_empty = finder.castView(view, R.id.layout_file_empty, "field 'layout_file_empty'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
    }

    @Override
    public void unbind(T target) {
        target.layout_file_empty = null;
        target.recycler_view = null;
    }
}
