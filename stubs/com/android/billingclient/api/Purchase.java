// Stand-in for the billing client's purchase, which cannot be had here: holds the SKU id, state
// (1 = purchased), token, signature and signature algorithm. Constructing one reports nothing; the
// billing stand-in reports only purchases in its package-private list.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    private final int state;
    private final String token;
    private final String signature;
    private final String signatureAlgorithm;

    public Purchase(String sku, int state, String token, String signature, String signatureAlgorithm) {
        this.sku = sku;
        this.state = state;
        this.token = token;
        this.signature = signature;
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /** The signature. */
    public String a() {
        return signature;
    }

    /** The state; 1 = purchased. */
    public int b() {
        return state;
    }

    /** The purchase token. */
    public String c() {
        return token;
    }

    /** The signature algorithm. */
    public String d() {
        return signatureAlgorithm;
    }

    /** The SKU id. */
    public String e() {
        return sku;
    }

    /** The result of a purchase query: a response code (0 = OK) and the purchases. */
    public static class a_2 {
        private final int responseCode;
        private final List<Purchase> purchases;

        public a_2(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public List<Purchase> b() {
            return purchases;
        }

        public int c() {
            return responseCode;
        }
    }
}
