package com.valneno.android.app.olxchecker;

import android.util.Base64;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.search.repo.SignatureVerifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    private SubscriptionsActivity start() {
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    @Test
    public void unpaidUserSeesNothingToBuyOrChange() {
        SubscriptionsActivity activity = start();

        assertFalse(activity.findViewById(R.id.buy).isEnabled());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.available_skus)).getCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.purchased_skus)).getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.change).isEnabled());
        assertFalse(activity.findViewById(R.id.cancel).isEnabled());
        assertFalse(activity.findViewById(R.id.target_skus).isEnabled());

        activity.findViewById(R.id.buy).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void madeUpSignaturesAreRejected() throws Exception {
        SubscriptionsActivity activity = start();
        String data = "olxchecker.subscription.ultimate";
        String madeUp = Base64.encodeToString(new byte[256], Base64.NO_WRAP);

        assertFalse(activity.isSignatureValid(data, madeUp, "SHA1withRSA"));
        // the key itself is read: the check runs to a verdict instead of failing on the key
        assertFalse(SignatureVerifier.verifyPurchase(data, new String(SubscriptionsActivity.licenseKey), madeUp, "SHA1withRSA"));
        assertFalse(activity.isSignatureValid(data, "sig", "SHA1withRSA"));
    }
}
