/*
 * Abstract class without members; it keeps no state and offers no methods.
 */
package com.yandex.mobile.ads.impl;

public abstract class CodecDefaults {

}
