// Stand-in for the ads SDK's initialization status, which cannot be had here: it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
