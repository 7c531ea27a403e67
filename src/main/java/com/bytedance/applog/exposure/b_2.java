/*
 * Declares a single accessor that returns a ViewExposureConfig.
 */
package com.bytedance.applog.exposure;

public final class b_2 {

  public final ViewExposureConfig a() {
    throw null;
  }
}
