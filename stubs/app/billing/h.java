// Stand-in for the billing client's purchases-updated listener, which cannot be had here.
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h {
    void b(g result, List<Purchase> purchases);
}
