/*
 * Connects DownloadActivity's layout to its code for ButterKnife. bind looks up the title text
 * view and the grid by id and stores them in the activity's fields, then routes clicks on the back
 * icon to the activity's onClick. unbind clears only the two fields; the click listener stays on
 * the back view.
 */
package com.teltezo.web.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = finder.castView(finder
                .findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.recycler_view = finder.castView(finder
                .findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'");
        ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.recycler_view = null;
    }
}
