/*
 * Checks the random number screen: two bound fields, a count slider, and a list that shows the
 * numbers drawn. Bad bounds set an error on the second field's layout, and no numbers are
 * produced.
 */
package com.dallevex.vip.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.R;
import com.dallevex.vip.activity.RandomActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomToolTest {
    @Test
    public void randomNumbersStayInsideTheRange() {
        RandomActivity activity = Robolectric.buildActivity(RandomActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.textInputEditText1)).setText("7");
        ((TextView) activity.findViewById(R.id.textInputEditText2)).setText("3");
        // The lower bound 7 is above the upper bound 3, so the second field is flagged.
        activity.findViewById(R.id.button2).performClick();
        assertTrue(((TextInputLayout) activity.findViewById(R.id.textInputLayout2)).isErrorEnabled());

        ((TextView) activity.findViewById(R.id.textInputEditText2)).setText("9");
        ((Slider) activity.findViewById(R.id.seekbar1)).setValue(20);
        // Bounds 7 to 9, with the slider asking for 20 numbers.
        activity.findViewById(R.id.button2).performClick();
        RecyclerView list = activity.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(0, 0);
        // Measures and lays out by hand in a 1000 by 5000 box, so the list binds rows the test can
        // read.
        list.layout(0, 0, 1000, 5000);
        // The adapter holds exactly as many numbers as the slider asked for.
        assertEquals(20, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            int n = Integer.parseInt(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
            // Every shown number lies in the range 7 to 9, ends included.
            assertTrue(String.valueOf(n), n >= 7 && n <= 9);
        }
        // At least one row was checked, so the loop above did not pass on an empty list.
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void aBoundThatIsOnlyASignIsRefused() {
        RandomActivity activity = Robolectric.buildActivity(RandomActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.textInputEditText1)).setText("-");
        ((TextView) activity.findViewById(R.id.textInputEditText2)).setText("3");
        // A lone minus sign is no number, so the bound is refused.
        activity.findViewById(R.id.button2).performClick();
        assertTrue(((TextInputLayout) activity.findViewById(R.id.textInputLayout2)).isErrorEnabled());
    }
}
