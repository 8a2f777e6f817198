/*
 * Binds the fragment's two view fields from the inflated layout by id. bind looks up each view as
 * required, so a layout without one of these ids fails with the quoted field name. unbind sets
 * both fields back to null.
 */
package com.teltezo.web.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class WebImageFragment$$ViewBinder<T extends com.teltezo.web.activity.download.WebImageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_file_empty, "field 'layout_file_empty'");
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
