/*
 * Tests what each subscription unlocks by seeding purchases into c_2.purchases and then starting
 * real activities through Robolectric. It checks the ad banner, the version label, the criteria
 * list's search limit, the suggestions setting and the subscriptions screen. Flows started from
 * SubscriptionsActivity are checked through the entries of c_2.flows. tearDown empties both lists,
 * so every test starts with nothing bought.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.valneno.android.app.olxchecker.FavoritesAdListActivity;
import com.valneno.android.app.olxchecker.MainActivity;
import com.valneno.android.app.olxchecker.R;
import com.valneno.android.app.olxchecker.SearchCriteriaListActivity;
import com.valneno.android.app.olxchecker.SettingsActivity;
import com.valneno.android.app.olxchecker.SubscriptionsActivity;
import com.valneno.android.app.olxchecker.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaidSubscriptionTest {

    private static final String BASIC = "olxchecker.subscription.basic";
    private static final String ULTIMATE = "olxchecker.subscription.ultimate";

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    @After
    public void tearDown() {
        // Both lists are shared by every test in the class. A purchase or flow left here would
        // change what the next test unlocks.
        c_2.purchases.clear();
        c_2.flows.clear();
    }

    /**
     * Records an owned purchase of sku with the purchase token "token", the value the upgrade test
     * later expects to be passed on.
     */
    private static void buy(String sku) {
        c_2.purchases.add(new Purchase(sku, 1, "token", "sig", "SHA1withRSA"));
    }

    /**
     * Builds the activity through create, start and resume, then returns it so its views can be
     * read.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    /**
     * The criteria list needs its scl_mode extra. Its maxCriteria field is what the tier tests
     * compare.
     */
    private static SearchCriteriaListActivity startCriteriaList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCriteriaListActivity.class)
                .putExtra("scl_mode", SearchCriteriaListActivity.ListMode.SEARCH_CRITERIA);
        SearchCriteriaListActivity activity = Robolectric.buildActivity(SearchCriteriaListActivity.class, intent)
                .setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    /**
     * Starts a fresh MainActivity on each call, so the label reflects the purchases present at
     * that moment.
     */
    private static String versionLabel() {
        return ((TextView) start(MainActivity.class).findViewById(R.id.applicationVersionNumber)).getText().toString();
    }

    @Test
    public void adBannerIsLoadedForUnpaidUsers() {
        AdView banner = start(FavoritesAdListActivity.class).findViewById(R.id.adView);

        // With nothing bought, the banner is both loaded and visible.
        assertTrue(banner.isLoaded());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void unpaidUserStartsBuyingButBuysNothing() {
        String version = versionLabel();
        SubscriptionsActivity activity = start(SubscriptionsActivity.class);
        Spinner available = activity.findViewById(R.id.available_skus);

        // Both paid tiers are offered and nothing is owned. Only buying is possible, since there
        // is no owned subscription to change from.
        assertEquals(2, available.getCount());
        assertEquals("Basic subscription: price (without VAT) Rs. 149.00 per 3 months", available.getItemAtPosition(0).toString());
        assertEquals("Ultimate subscription: price (without VAT) Rs. 99.00 per month", available.getItemAtPosition(1).toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.purchased_skus)).getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.change).isEnabled());
        assertTrue(activity.findViewById(R.id.buy).isEnabled());

        // Position 1 is the ultimate tier, so the recorded flow must name it and carry no old SKU,
        // since nothing is replaced.
        available.setSelection(1);
        activity.findViewById(R.id.buy).performClick();
        TestSupport.waitFor(() -> true);

        assertEquals(ULTIMATE, c_2.flows.get(0).skuDetails.d());
        assertNull(c_2.flows.get(0).oldSku);
        // Starting the flow alone buys nothing: no toast appears and the version label keeps its
        // unpaid text.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(version, versionLabel());
    }

    @Test
    public void basicSubscriptionRaisesLimitAndEnablesSuggestions() {
        buy(BASIC);

        // A basic purchase adds its tier name after the version and allows three saved searches.
        assertEquals("1.0 - " + RuntimeEnvironment.getApplication().getString(R.string.subscriptionBasic), versionLabel());
        assertEquals(3, startCriteriaList().maxCriteria);
        SettingsActivity settings = start(SettingsActivity.class);
        SettingsActivity.GeneralPreferenceFragment fragment = (SettingsActivity.GeneralPreferenceFragment)
                settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference showSuggestions = fragment.getPreferenceScreen().findPreference("showSuggestions");
        // The suggestions switch is enabled for a basic buyer.
        assertTrue(showSuggestions.isEnabled());

        SubscriptionsActivity subscriptions = start(SubscriptionsActivity.class);
        RecyclerView owned = subscriptions.findViewById(R.id.purchased_skus);
        Spinner targets = subscriptions.findViewById(R.id.target_skus);
        assertEquals(1, owned.getAdapter().getItemCount());
        // The first row must be bound before its checkbox can be fetched;
        // findViewHolderForAdapterPosition gives null until then.
        TestSupport.waitFor(() -> owned.findViewHolderForAdapterPosition(0) != null);
        CheckBox basic = owned.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subscription);
        assertEquals("Basic subscription", basic.getText().toString());
        // Only the ultimate tier is left as an upgrade target. Change stays disabled until an
        // owned subscription is ticked.
        assertEquals(1, targets.getCount());
        assertTrue(targets.getItemAtPosition(0).toString().startsWith("Ultimate subscription"));
        assertFalse(subscriptions.findViewById(R.id.change).isEnabled());

        basic.performClick();
        assertTrue(subscriptions.findViewById(R.id.change).isEnabled());
        // Ticking basic enables change. The resulting flow replaces basic, passes the token
        // recorded by buy and targets ultimate. The purchase list stays at one entry because no
        // purchase completes.
        subscriptions.findViewById(R.id.change).performClick();
        TestSupport.waitFor(() -> true);

        f upgrade = c_2.flows.get(0);
        assertEquals(BASIC, upgrade.oldSku);
        assertEquals("token", upgrade.purchaseToken);
        assertEquals(ULTIMATE, upgrade.skuDetails.d());
        assertEquals(1, c_2.purchases.size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void ultimateSubscriptionHidesBannerAndLiftsLimit() {
        // An ultimate purchase hides the banner without loading it and removes the search limit,
        // which shows as Integer.MAX_VALUE.
        buy(ULTIMATE);

        AdView banner = start(FavoritesAdListActivity.class).findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(banner.isLoaded());
        assertEquals("1.0 - " + RuntimeEnvironment.getApplication().getString(R.string.subscriptionUltimate), versionLabel());
        assertEquals(Integer.MAX_VALUE, startCriteriaList().maxCriteria);
    }
}
