package com.normenia.global;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.davinder.tagoreschool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example that plays the app: shows the pop-up from an activity and prints the text it shows.
 * Run on its own: mvn -B test -Dtest=PolicyDialogExample -Dpolicy=1 (2 for the privacy text).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogExample {
    @Test
    public void show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PolicyDialogWebView policy = new PolicyDialogWebView();
        Bundle args = new Bundle();
        args.putString("url", System.getProperty("policy", "1"));
        policy.setArguments(args);
        policy.show(activity.getSupportFragmentManager(), "policy");
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = policy.getDialog().findViewById(R.id.Policy_wevView);
        System.out.println(text.getText());
    }
}
