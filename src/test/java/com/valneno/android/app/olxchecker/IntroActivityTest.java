/*
 * Checks the six-slide intro. Buttons are found by their visible text in the view tree. Both paths
 * are tested: walking NEXT through to DONE, and SKIP. Each must finish the activity and store
 * showIntro as 1.
 */
package com.valneno.android.app.olxchecker;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * The expected title of each slide, in slide order.
     */
    private static final int[] TITLES = {R.string.intro0Title, R.string.intro1Title, R.string.intro2Title,
            R.string.intro3Title, R.string.intro4Title, R.string.intro5Title};

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    /**
     * Depth-first search of the view tree, checking each view before its children. Returns the
     * first match, or null when nothing matches.
     */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Matches only a TextView whose whole text equals the given string.
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static int storedShowIntro() {
        // Returns -1 when showIntro has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("showIntro", -1);
    }

    @Test
    public void nextWalksSixSlidesInOrderAndDoneStoresShowIntro() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = (ViewPager) find(root, v -> v instanceof ViewPager);
        assertEquals(6, pager.getAdapter().getCount());

        // Slides 0 to 4 are left with NEXT and slide 5 with DONE. Before each click the current
        // page must equal the loop index and show that slide's title.
        for (int slide = 0; slide < 6; slide++) {
            // The condition is already true, so this wait ends at its first check.
            TestSupport.waitFor(() -> true);
            assertEquals(slide, pager.getCurrentItem());
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(slide).requireView();
            assertNotNull(withText(page, activity.getString(TITLES[slide])));
            withText(root, slide < 5 ? "NEXT" : "DONE").performClick();
        }

        assertTrue(activity.isFinishing());
        // Finishing through DONE stores showIntro as 1.
        assertEquals(1, storedShowIntro());
    }

    @Test
    public void skipStoresShowIntroAndFinishes() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // SKIP finishes at once from the first slide and stores the same flag.
        withText(activity.getWindow().getDecorView(), "SKIP").performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, storedShowIntro());
    }
}
