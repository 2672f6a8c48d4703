// Stand-in for the billing client's SKU details query parameters, which cannot be had here: holds
// the SKU ids and the SKU type.
package app.billing;

import java.util.List;

public class i {
    final List<String> skus;
    private final String skuType;

    private i(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private List<String> skus;
        private String skuType;

        private Builder() {
        }

        public Builder b(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder c(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public i a() {
            return new i(skus, skuType);
        }
    }
}
