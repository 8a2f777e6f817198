/*
 * Assigns the back icon, title and list views of a SelectListActivity by id, and unbind sets the
 * same three fields back to null. No listeners are attached here; the activity sets its own in
 * initView.
 */
package com.teltezo.web.activity.settings;

import butterknife.ButterKnife;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class SelectListActivity$$ViewBinder<T extends SelectListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.lv_select = finder.castView(finder.findRequiredView(source, R.id.lv_select, "field 'lv_select'"), R.id.lv_select, "field 'lv_select'");
    }

    @Override
    public void unbind(T target) {
        target.iv_back = null;
        target.tv_title = null;
        target.lv_select = null;
    }
}
