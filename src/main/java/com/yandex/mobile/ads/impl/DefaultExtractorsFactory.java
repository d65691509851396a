/*
 * Provides extractor arrays. The plain call defers to ExtractorHelper.create. The URI variant
 * hands this factory, the URI and the headers map to ExtractorFactoryHelper.create.
 */
package com.yandex.mobile.ads.impl;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors() {
    return ExtractorHelper.create();
  }

  @Override
  public Extractor[] createExtractorsForUri(Uri uri, Map headers) {
    return ExtractorFactoryHelper.create(this, uri, headers);
  }
}
