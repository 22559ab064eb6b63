// Stand-in for the Mobile Ads SDK's start-up status, which is not served here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
