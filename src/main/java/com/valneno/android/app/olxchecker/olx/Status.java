/*
 * Holds status details read by Gson: an allow_edit flag, a display string with its
 * translated_display counterpart, a nested Flags object and a status string. The Builder sets the
 * same five fields.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("allow_edit")
    private Boolean allowEdit;
    @Expose
    private String display;
    @Expose
    private Flags flags;
    /**
     * The annotation names the same key the field already has, so under Gson's default naming it
     * changes nothing, and under any other naming policy it still pins the JSON key to status.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("translated_display")
    private String translatedDisplay;

    public Boolean getAllowEdit() {
        return allowEdit;
    }

    public String getDisplay() {
        return display;
    }

    public Flags getFlags() {
        return flags;
    }

    public String getStatus() {
        return status;
    }

    public String getTranslatedDisplay() {
        return translatedDisplay;
    }


    public static class Builder {
        private Boolean allowEdit;
        private String display;
        private Flags flags;
        private String status;
        private String translatedDisplay;

        public Status build() {
            // This local is named status and hides the builder field of the same name for the rest
            // of build().
            Status status = new Status();
            status.allowEdit = allowEdit;
            status.display = display;
            status.flags = flags;
            // this.status is required here: a bare status would refer to the local Status object
            // being built rather than the builder's String, and the assignment would not compile.
            status.status = this.status;
            status.translatedDisplay = translatedDisplay;
            return status;
        }

        public Builder withAllowEdit(Boolean allowEdit) {
            this.allowEdit = allowEdit;
            return this;
        }

        public Builder withDisplay(String display) {
            this.display = display;
            return this;
        }

        public Builder withFlags(Flags flags) {
            this.flags = flags;
            return this;
        }

        public Builder withStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder withTranslatedDisplay(String translatedDisplay) {
            this.translatedDisplay = translatedDisplay;
            return this;
        }
    }

}
