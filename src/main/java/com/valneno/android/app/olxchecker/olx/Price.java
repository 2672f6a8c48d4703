/*
 * Pairs a key string and a key_name string with a nested Value object, as Gson reads them from
 * JSON; the Builder sets the same three fields.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {

    @Expose
    private String key;
    @SerializedName("key_name")
    private String keyName;
    @Expose
    private Value value;

    public String getKey() {
        return key;
    }

    public String getKeyName() {
        return keyName;
    }

    public Value getValue() {
        return value;
    }


    public static class Builder {
        private String key;
        private String keyName;
        private Value value;

        public Price build() {
            Price price = new Price();
            price.key = key;
            price.keyName = keyName;
            price.value = value;
            return price;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withKeyName(String keyName) {
            this.keyName = keyName;
            return this;
        }

        public Builder withValue(Value value) {
            this.value = value;
            return this;
        }
    }

}
