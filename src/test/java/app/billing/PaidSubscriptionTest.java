package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.valneno.android.app.olxchecker.FavoritesAdListActivity;
import com.valneno.android.app.olxchecker.MainActivity;
import com.valneno.android.app.olxchecker.R;
import com.valneno.android.app.olxchecker.SearchCriteriaListActivity;
import com.valneno.android.app.olxchecker.SettingsActivity;
import com.valneno.android.app.olxchecker.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        c_2.purchases.clear();
    }

    private static void buy(String sku) {
        c_2.purchases.add(new Purchase(sku, 1, "token", "sig", "SHA1withRSA"));
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    private static SearchCriteriaListActivity startCriteriaList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCriteriaListActivity.class)
                .putExtra("scl_mode", SearchCriteriaListActivity.ListMode.SEARCH_CRITERIA);
        SearchCriteriaListActivity activity = Robolectric.buildActivity(SearchCriteriaListActivity.class, intent)
                .setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    private static String versionLabel() {
        return ((TextView) start(MainActivity.class).findViewById(R.id.applicationVersionNumber)).getText().toString();
    }

    @Test
    public void adBannerIsLoadedForUnpaidUsers() {
        AdView banner = start(FavoritesAdListActivity.class).findViewById(R.id.adView);

        assertTrue(banner.isLoaded());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void basicSubscriptionRaisesLimitAndEnablesSuggestions() {
        buy(BASIC);

        assertEquals("1.0 - " + RuntimeEnvironment.getApplication().getString(R.string.subscriptionBasic), versionLabel());
        assertEquals(3, startCriteriaList().maxCriteria);
        SettingsActivity settings = start(SettingsActivity.class);
        SettingsActivity.GeneralPreferenceFragment fragment = (SettingsActivity.GeneralPreferenceFragment)
                settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference showSuggestions = fragment.getPreferenceScreen().findPreference("showSuggestions");
        assertTrue(showSuggestions.isEnabled());
    }

    @Test
    public void ultimateSubscriptionHidesBannerAndLiftsLimit() {
        buy(ULTIMATE);

        AdView banner = start(FavoritesAdListActivity.class).findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(banner.isLoaded());
        assertEquals("1.0 - " + RuntimeEnvironment.getApplication().getString(R.string.subscriptionUltimate), versionLabel());
        assertEquals(Integer.MAX_VALUE, startCriteriaList().maxCriteria);
    }
}
