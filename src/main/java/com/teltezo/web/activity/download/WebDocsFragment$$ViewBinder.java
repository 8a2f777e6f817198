/*
 * Connects the fragment's empty-state layout and list to the views with matching ids in the
 * inflated layout, and drops both references on unbind.
 */
package com.teltezo.web.activity.download;


import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class WebDocsFragment$$ViewBinder<T extends WebDocsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent, so the
        // layout must hold both ids.
        target.layout_file_empty = finder.castView(finder.findRequiredView(source, R.id.layout_file_empty, "field 'layout_file_empty'"), R.id.layout_file_empty, "field 'layout_file_empty'");
        target.recycler_view = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding on to a view tree it no longer
        // shows.
        target.layout_file_empty = null;
        target.recycler_view = null;
    }
}
