/*
 * Binds DirectChatActivity's four text fields to views in the given source and routes clicks on
 * four controls to its one onClick(View) method. Each lookup fails at once if the id is missing,
 * and each click goes through a debouncing listener so rapid repeat taps are dropped. unbind
 * clears only the four fields, and the click listeners stay on the views.
 */
package com.teltezo.web.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

public class DirectChatActivity$$ViewBinder<T extends com.teltezo.web.activity.chat.DirectChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a renamed or removed view fails here at
    // bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
    target.et_phone_number = finder.castView(view, R.id.et_phone_number, "field 'et_phone_number'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    // The local view is reused for each lookup; all four click targets share one handler, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_contact, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_code = null;
    target.et_phone_number = null;
    target.et_message = null;
  }
}
