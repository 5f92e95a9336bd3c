/*
 * Robolectric tests that drive PolicyDialogWebView as an app would. JUnit makes a new test
 * instance per test, so each test gets its own FragmentActivity. Each test shows the dialog with a
 * "url" argument and drains the main looper so the dialog exists. It then checks the text and
 * window size, or simulates closing, pressing back and recreating the activity. The selector "1"
 * gives the terms text, and the empty selector gives the privacy text.
 */
package com.normenia.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.davinder.tagoreschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogWebViewTest {
    private static final String TAG = "policy";

    /**
     * setup() takes the activity through create, start and resume, so the fragment manager can
     * show dialogs at once.
     */
    private final ActivityController<FragmentActivity> controller =
            Robolectric.buildActivity(FragmentActivity.class).setup();

    /** Shows the pop-up as an app does and returns its dialog. */
    private Dialog show(String url) {
        PolicyDialogWebView policy = new PolicyDialogWebView();
        Bundle args = new Bundle();
        args.putString("url", url);
        policy.setArguments(args);
        policy.show(fragments(), TAG);
        // show() commits the fragment transaction asynchronously, and without this idle
        // getDialog() would still return null.
        shadowOf(Looper.getMainLooper()).idle();
        return policy.getDialog();
    }

    private FragmentManager fragments() {
        return controller.get().getSupportFragmentManager();
    }

    /**
     * Throws if the view is missing or is not a TextView, which fails the calling test.
     */
    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.Policy_wevView)).getText().toString();
    }

    @Test
    public void selectorOneShowsTermsFullWidthAndScrollable() {
        Dialog dialog = show("1");

        assertTrue(dialog.isShowing());
        String terms = text(dialog);
        assertTrue(terms.startsWith("Terms & Conditons"));
        assertTrue(terms.endsWith("shall be entertained by the Payment Service Provider(s)."));
        assertTrue(dialog.findViewById(R.id.Policy_wevView).getParent() instanceof ScrollView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.getWindow().getAttributes().height);
    }

    @Test
    public void anyOtherSelectorShowsPrivacy() {
        String privacy = text(show(""));

        assertTrue(privacy.startsWith("Privacy Policy"));
        assertTrue(privacy.endsWith("shall be governed by the laws of India."));
    }

    @Test
    public void closeImageDismissesAndRemovesFragment() {
        Dialog dialog = show("1");

        dialog.findViewById(R.id.cancel_img).performClick();
        // Dismissal and fragment removal are posted to the looper, so it is drained before either
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNull(fragments().findFragmentByTag(TAG));
    }

    @Test
    public void touchOutsideDoesNotCancelButBackDoes() {
        Dialog dialog = show("2");

        // Back presses still cancel, and the test asserts that both the dialog and the tagged
        // fragment are gone.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNull(fragments().findFragmentByTag(TAG));
    }

    @Test
    public void recreatedActivityShowsSameText() {
        show("1");

        // The activity is destroyed and rebuilt, and the fragment manager restores the dialog
        // fragment under the same tag with its saved arguments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        PolicyDialogWebView again = (PolicyDialogWebView) fragments().findFragmentByTag(TAG);
        assertTrue(again.getDialog().isShowing());
        assertTrue(text(again.getDialog()).startsWith("Terms & Conditons"));
    }
}
