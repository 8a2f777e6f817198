/*
 * Collects feedback text, an optional email and a star rating from one to five, then confirms with
 * a toast and closes. initView can preset the rating from the "praise_dialog" extra and makes the
 * five star images act as a rating bar. The rating is kept as a zero-based star index, with -1
 * meaning no stars. On submit, a star the user picked on this screen wins over the preset one.
 */
package com.teltezo.web.activity.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.common.util.ResUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.teltezo.web.analyze.AnalyticsUtil;
import com.teltezo.web.base.BaseActivity;
import com.teltezo.web.bean.EventInfo;
import com.teltezo.web.whatsweb.whatscan.whatsapp.R;
import com.teltezo.web.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    public TextView tv_title_settings;
    @Bind(R.id.et_feedback_content)
    public EditText et_feedback_content;
    @Bind(R.id.et_feedback_email)
    public EditText et_feedback_email;

    //5个星星布局
    @Bind(R.id.iv_feedback_star_1)
    public ImageView iv_feedback_star_1;
    @Bind(R.id.iv_feedback_star_2)
    public ImageView iv_feedback_star_2;
    @Bind(R.id.iv_feedback_star_3)
    public ImageView iv_feedback_star_3;
    @Bind(R.id.iv_feedback_star_4)
    public ImageView iv_feedback_star_4;
    @Bind(R.id.iv_feedback_star_5)
    public ImageView iv_feedback_star_5;
    @Bind(R.id.tv_feedback_btn)
    public TextView tv_feedback_btn;
    /**
     * Set once valid content has been submitted; after that, taps on the submit view return at
     * once.
     */
    public boolean submitted = false;

    public int praiseStars = -1; // 来自引导页传过来的星级
    public int selectedStars = -1; // 意见反馈 重新选择的星级

    @Override
    public void initView(View rootView) {
        tv_title_settings.setText(R.string.feedback_title);
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            // Only an Integer extra is used; any other type, or a missing extra, leaves
            // praiseStars at -1.
            Object object = intent.getExtras().get("praise_dialog");
            if (object instanceof Integer) {
                praiseStars = (int) object;
            }
        }

        final List<ImageView> list = new ArrayList<>();
        list.add(iv_feedback_star_1);
        list.add(iv_feedback_star_2);
        list.add(iv_feedback_star_3);
        list.add(iv_feedback_star_4);
        list.add(iv_feedback_star_5);
        for (int i = 0; i < list.size(); i++) {
            // Stars 0 through praiseStars start orange. For example, praiseStars 2 colours the
            // first three and -1 colours none; the rest keep the layout's image.
            if (i <= praiseStars) {
                list.get(i).setImageDrawable(ResUtil.getDrawable(R.drawable.dialog_guide_5_star_orange_c));
            }

            // The loop index is copied into a final local so each listener keeps its own star
            // position.
            final int starIndex = i;
            list.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedStars = starIndex;
                    // Tapping star k paints stars 0 through k orange and the rest white. For
                    // example, the fourth star (k = 3) gives four orange stars and one white.
                    for (int i = 0; i < list.size(); i++) {
                        if (i <= starIndex) {
                            list.get(i).setImageDrawable(ResUtil.getDrawable(R.drawable.dialog_guide_5_star_orange_c));
                        } else {
                            list.get(i).setImageDrawable(ResUtil.getDrawable(R.drawable.dialog_guide_5_star_white_c));
                        }
                    }

                }
            });
        }
        AnalyticsUtil.logEvent("feedback_pv");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_feedback_btn})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_feedback_btn:
                if (submitted) {
                    return;
                }
                String feedBackContent = et_feedback_content.getText().toString();
                String email = et_feedback_email.getText().toString();
                // Empty content shows a toast and returns before submitted is set, so the user can
                // fill it in and try again.
                if (TextUtils.isEmpty(feedBackContent)) {
                    XToast.showToast(R.string.menu_addbookmark_title_not_none);
                    return;
                } else {
                    submitted = true;
                    Map<String, String> params = new HashMap<>();
                    // Without a new tap the preset rating is used; if neither exists, the count
                    // below becomes 0.
                    if (selectedStars == -1) {
                        selectedStars = praiseStars;
                    }
                    // Stars are written one-based: selectedStars 3 with the text "ok" becomes
                    // "<Stars = 4> ok".
                    params.put("feedbackContent", "<Stars = " + (selectedStars + 1) + "> " + feedBackContent);
                    params.put("email", email);
                    XToast.showToast(R.string.feedback_success_msg);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_a;
    }
}
