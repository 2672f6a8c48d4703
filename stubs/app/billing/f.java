// Stand-in for the billing client's purchase flow parameters, which cannot be had here: holds the
// SKU to buy and, for an upgrade, the old SKU and its purchase token.
package app.billing;

import com.android.billingclient.api.SkuDetails;

public class f {
    final String oldSku;
    final String purchaseToken;
    final SkuDetails skuDetails;

    private f(String oldSku, String purchaseToken, SkuDetails skuDetails) {
        this.oldSku = oldSku;
        this.purchaseToken = purchaseToken;
        this.skuDetails = skuDetails;
    }

    public static Builder e() {
        return new Builder();
    }

    public static class Builder {
        private String oldSku;
        private String purchaseToken;
        private SkuDetails skuDetails;

        private Builder() {
        }

        public Builder b(String oldSku, String purchaseToken) {
            this.oldSku = oldSku;
            this.purchaseToken = purchaseToken;
            return this;
        }

        public Builder c(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f a() {
            return new f(oldSku, purchaseToken, skuDetails);
        }
    }
}
