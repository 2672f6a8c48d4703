/*
 * Wraps a billing client built in the constructor and answers whether a given sku has a qualifying
 * purchase. The constructor registers a callback whose a method calls the supplied listener's
 * onUpdate. On each call, hasPurchase queries purchases of type "subs" through queryPurchases.
 */
package app.adlist;

import android.content.Context;

import androidx.annotation.NonNull;

import app.billing.c_2;
import app.billing.e;
import app.billing.g;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseManager
{
    public final c_2 billingClient;

    public interface PurchaseListener
    {
        void onUpdate();
    }

    public PurchaseManager(Context context, final PurchaseListener listener)
    {
        billingClient = c_2.d(context)
                .b().c((bcr, list) -> { })
                .a();

        billingClient.g(new e() {
            @Override
            public void a(@NonNull g billingResult) {
                listener.onUpdate();
            }
            @Override
            public void b() { }
        });
    }

    public boolean hasPurchase(String sku)
    {
        List<Purchase> purchases = queryPurchases();
        boolean hasPurchase = false;

        if (purchases != null) {
            // the last purchase with a matching sku decides the result
            for (Purchase purchase : purchases) {
                if (purchase.e().equals(sku)) {
                    // A matching purchase counts only when its b() value is 1.
                    hasPurchase = purchase.b() == 1;
                }
            }
        }

        return hasPurchase;
    }

    public final List<Purchase> queryPurchases()
    {
        Purchase.a_2 result = billingClient.e("subs");
        // The list is returned only when c() on the result is 0; otherwise the result is null,
        // which hasPurchase treats as no purchase.
        return (result.c() == 0) ? result.b() : null;
    }
}
