/*
 * A Robolectric test of the feedback screen. Tapping a star colours it and the stars before it.
 * Sending with no text only shows a prompt toast, while sending text shows a success toast,
 * finishes the screen and ignores later taps. The helpers tap and idle, read a star's drawable
 * resource, and read the custom toast's text.
 */
package com.teltezo.web.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltezo.web.whatsweb.whatscan.whatsapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int starRes(ImageView star) {
        // Robolectric records which resource id a drawable was created from, and that id tells an
        // orange star from a white one.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast))
                .getText().toString();
    }

    @Test
    public void starsChooseTheRatingAndOnlyContentIsSentOnce() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // After tapping star 3, stars 1 and 3 are orange and star 4 stays white, so every star up
        // to the tapped one is filled.
        tap(activity.iv_feedback_star_3);
        assertEquals(R.drawable.dialog_guide_5_star_orange_c, starRes(activity.iv_feedback_star_1));
        assertEquals(R.drawable.dialog_guide_5_star_orange_c, starRes(activity.iv_feedback_star_3));
        assertEquals(R.drawable.dialog_guide_5_star_white_c, starRes(activity.iv_feedback_star_4));

        // With empty content the button only shows the prompt toast and the screen stays open.
        tap(activity.tv_feedback_btn);
        assertEquals(activity.getString(R.string.menu_addbookmark_title_not_none), latestToast());
        assertFalse(activity.isFinishing());

        activity.et_feedback_content.setText("Works well");
        tap(activity.tv_feedback_btn);
        assertEquals(activity.getString(R.string.feedback_success_msg), latestToast());
        assertTrue(activity.isFinishing());
        // A tap after finishing must show no further toast, so the feedback is sent only once.
        int shown = ShadowToast.shownToastCount();
        tap(activity.tv_feedback_btn);
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
