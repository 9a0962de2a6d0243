// Stand-in for the Google Mobile Ads SDK's InterstitialAd: the app only declares a field of this
// type, so the class is empty.
package com.google.android.gms.ads;

public class InterstitialAd {
}
