/*
 * Looks up the rename dialog's suffix label, OK button and name field by id and stores them in the
 * target; unbind sets all three back to null. findRequiredView fails if any of these ids is
 * missing from the layout.
 */
package com.teltezo.web.widget.dialog;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class FileRenameDialog$$ViewBinder<T extends FileRenameDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_file_suffix = finder.castView(finder.findRequiredView(source, R.id.tv_file_suffix, "field 'tv_file_suffix'"), R.id.tv_file_suffix, "field 'tv_file_suffix'");
        target.btn_ok = finder.castView(finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'"), R.id.btn_ok, "field 'btn_ok'");
        target.et_name = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
    }

    @Override
    public void unbind(T target) {
        target.tv_file_suffix = null;
        target.btn_ok = null;
        target.et_name = null;
    }
}
