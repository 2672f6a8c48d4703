/*
 * Holds the outcome of a billing SKU details query: the response code, its debug message, and a
 * list of details that may be null. The fields are final and public, and the getters just return
 * them.
 */
package app.billing;

import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public final class SkuDetailsResult {

    @Nullable public final List<SkuDetails> skuDetails;
    public final int responseCode;
    public final String debugMessage;

    public SkuDetailsResult(int responseCode, String debugMessage, @Nullable List<SkuDetails> skuDetails) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.skuDetails = skuDetails;
    }

    @Nullable
    public final List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public final int getResponseCode() {
        return responseCode;
    }

    public final String getDebugMessage(){
        return debugMessage;
    }
}
