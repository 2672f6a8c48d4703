/*
 * Robolectric test that SubscriptionsActivity.isSignatureValid and
 * SignatureVerifier.verifyPurchase return false for signatures they were never given. The cases
 * are a well-formed Base64 signature and a string that is not one, and each call must return
 * rather than throw.
 */
package com.valneno.android.app.olxchecker;

import android.util.Base64;

import app.search.repo.SignatureVerifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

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
    public void madeUpSignaturesAreRejected() throws Exception {
        SubscriptionsActivity activity = start();
        String data = "olxchecker.subscription.ultimate";
        // Valid Base64 of a 256-byte array, so decoding succeeds and the result comes from the
        // verification step.
        String madeUp = Base64.encodeToString(new byte[256], Base64.NO_WRAP);

        assertFalse(activity.isSignatureValid(data, madeUp, "SHA1withRSA"));
        // the key itself is read: the check runs to a verdict instead of failing on the key
        assertFalse(SignatureVerifier.verifyPurchase(data, new String(SubscriptionsActivity.licenseKey), madeUp, "SHA1withRSA"));
        // A short string that is no signature must also yield false, not an exception escaping the
        // test.
        assertFalse(activity.isSignatureValid(data, "sig", "SHA1withRSA"));
    }
}
