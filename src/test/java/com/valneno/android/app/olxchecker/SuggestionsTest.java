/*
 * Robolectric tests for the suggestion list screen and the suggestion gallery on MainActivity,
 * both fed from a criteria's query. listFor waits for the adapter, then measures and lays out the
 * RecyclerView so its view holders exist. itemPage builds the expected item URL from the
 * suggestions.baseUrl system property. The tests check row texts, the view intent from an image
 * click, how queries match, and that the gallery fills only while showSuggestions is on.
 */
package com.valneno.android.app.olxchecker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adlist.SuggestionsAdapter;
import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    private static SearchParams criteria(String query) {
        SearchParams params = new SearchParams();
        params.setQuery(query);
        return params;
    }

    /**
     * Without a measure and layout pass the RecyclerView creates no view holders, and
     * findViewHolderForAdapterPosition returns null. A 1080 by 4000 box leaves room for the rows
     * read.
     */
    private static RecyclerView listFor(SuggestionListActivity activity) {
        TestSupport.waitFor(() -> activity.resultsList.getAdapter() != null);
        RecyclerView list = activity.findViewById(R.id.suggestion_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static SuggestionListActivity open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestionListActivity.class)
                .putExtra("searchCriteria", criteria(query));
        return Robolectric.buildActivity(SuggestionListActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * For id 295000100011 this is the base URL followed by itm/295000100011.
     */
    private static String itemPage(String itemId) {
        return System.getProperty("suggestions.baseUrl") + "itm/" + itemId;
    }

    @Test
    public void suggestionListShowsMatchingItemsAndOpensItemPage() {
        SuggestionListActivity activity = open("iphone");
        RecyclerView list = listFor(activity);

        // Results use a grid, four items for "iphone"; row 0 shows the title, the price with its
        // currency prefix and a city,country location.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Apple iPhone 13 128GB Unlocked Blue", text(row, R.id.title));
        assertEquals("USD389.99", text(row, R.id.price));
        assertEquals("San Jose,USA", text(row, R.id.location));

        row.findViewById(R.id.image).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(itemPage("295000100011"), view.getDataString());

        SuggestionsAdapter adapter = (SuggestionsAdapter) list.getAdapter();
        SuggestionsAdapter.SuggestionHolder holder =
                (SuggestionsAdapter.SuggestionHolder) list.findViewHolderForAdapterPosition(0);
        // Item 1 loses its gallery URL and is bound into row 0's holder, after which clicking its
        // image starts nothing.
        adapter.items.get(1).setGalleryURL(null);
        adapter.onBindViewHolder(holder, 1);
        holder.image.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keywordsAreCleanedAndUnmatchedOnesShowNothing() {
        // A query with no match gives an empty list. "iPhone 13!" still matches one item, so the !
        // does not block matching and the extra word narrows it.
        assertEquals(0, listFor(open("zzzz")).getAdapter().getItemCount());

        assertEquals(1, listFor(open("iPhone 13!")).getAdapter().getItemCount());
    }

    @Test
    public void mainGalleryShowsSuggestionsOfLastJobOnlyWhenEnabled() {
        Context context = RuntimeEnvironment.getApplication();
        // The criteria id is stored as lastJob for the gallery to find, with suggestions switched
        // off at first.
        int id = AdRepository.getInstance(context).insertSearchCriteria(criteria("iphone"));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("lastJob", id).putBoolean("showSuggestions", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        RelativeLayout layout = activity.findViewById(R.id.suggestionsLayout);
        View gallery = findView((ViewGroup) activity.findViewById(R.id.drawer_layout), MainEBaySuggestionsView.class);
        // The test draws the gallery onto this 100 by 100 canvas, as the layout only changes after
        // a draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        gallery.draw(canvas);
        TestSupport.waitFor(() -> true);
        // With showSuggestions false the draw adds nothing to suggestionsLayout.
        assertEquals(0, layout.getChildCount());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("showSuggestions", true).commit();
        gallery.draw(canvas);
        TestSupport.waitFor(() -> layout.getChildCount() > 0);
        // Once enabled, a draw adds one child, and a further draw adds no second one.
        assertEquals(1, layout.getChildCount());
        gallery.draw(canvas);
        assertEquals(1, layout.getChildCount());
        ViewGroup items = layout.getChildAt(0).findViewById(R.id.id_gallery);
        // The child's id_gallery holds the four suggestions in order, and tapping an image opens
        // the same item page as the list screen.
        assertEquals(4, items.getChildCount());
        assertEquals("Apple iPhone 13 128GB Unlocked Blue", text(items.getChildAt(0), R.id.title));
        assertEquals("USD389.99", text(items.getChildAt(0), R.id.price));

        items.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(itemPage("295000100011"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Depth-first search that tests each child before descending into it and returns the first
     * view of the type, or null if the tree has none.
     */
    private static View findView(ViewGroup root, Class<?> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findView((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
