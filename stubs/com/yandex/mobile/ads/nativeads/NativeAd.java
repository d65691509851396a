// Stand-in for Yandex Mobile Ads' NativeAd (com.yandex.android:mobileads), which Maven Central does
// not serve: a native ad that binds itself to the views a NativeAdViewBinder names. Nothing in the
// stand-in loads native ads (there is no fill).
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    void bindNativeAd(NativeAdViewBinder binder);
}
