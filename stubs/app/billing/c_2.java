// Stand-in for the billing client, which cannot be had here: it connects at once, reaches no store,
// buys nothing and answers unpaid. SKU details come from the catalogue subscription-catalogue.json
// (stubs/data, on the class path). Its purchase query answers only from the package-private list
// below, which nothing outside the tests fills.
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class c_2 {
    /** The owned purchases. Package-private: only tests in app.billing add to it. */
    static final List<Purchase> purchases = new ArrayList<>();
    /** The purchase flows launched. Package-private: only tests in app.billing read it. */
    static final List<f> flows = new ArrayList<>();

    private final h listener;

    private c_2(h listener) {
        this.listener = listener;
    }

    public static Builder d(Context context) {
        return new Builder();
    }

    /** Starts the connection; it always succeeds. The result is posted to the main looper. */
    public void g(e stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> stateListener.a(new g(0)));
    }

    /** Ends the connection. */
    public void b() {
    }

    /** Queries the owned purchases; answers with response code 0 and a copy of the list. */
    public Purchase.a_2 e(String skuType) {
        return new Purchase.a_2(0, new ArrayList<>(purchases));
    }

    /** Acknowledges a purchase: 0 when its token is owned, otherwise 8 (item not owned). */
    public void a(a_2 params, AcknowledgeListener acknowledgeListener) {
        int responseCode = 8;
        for (Purchase purchase : purchases) {
            if (purchase.c().equals(params.token)) {
                responseCode = 0;
            }
        }
        acknowledgeListener.a(new g(responseCode));
    }

    /** Launches a purchase flow: nothing is bought, so the listener hears 1 (user cancelled) and no purchases. */
    public g c(Activity activity, f params) {
        flows.add(params);
        g result = new g(1);
        listener.b(result, null);
        return result;
    }

    /** Queries SKU details: answers 0 with the catalogue's entries for the asked ids, in the asked order. */
    public void f(i params, SkuDetailsListener skuDetailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        JsonElement catalogue = JsonParser.parseReader(new InputStreamReader(
                c_2.class.getResourceAsStream("/subscription-catalogue.json"), StandardCharsets.UTF_8));
        for (String sku : params.skus) {
            for (JsonElement element : catalogue.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.get("id").getAsString().equals(sku)) {
                    details.add(new SkuDetails(sku, entry.get("title").getAsString(),
                            entry.get("price").getAsString(), entry.get("period").getAsString()));
                }
            }
        }
        skuDetailsListener.a(new g(0), details);
    }

    public interface AcknowledgeListener {
        void a(g result);
    }

    public interface SkuDetailsListener {
        void a(g result, List<SkuDetails> skuDetails);
    }

    public static class Builder {
        private h listener;

        private Builder() {
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        public Builder c(h listener) {
            this.listener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
