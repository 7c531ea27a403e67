/*
 * An immutable value that holds an optional exposure area ratio and a visual-diagnosis flag. Its
 * equality, hash code and text form are all built from those two fields.
 */
package com.bytedance.applog.exposure;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExposureConfig {

  public final Float areaRatio;

  public final Boolean visualDiagnosis;

  public ViewExposureConfig(
      Float areaRatio,
      Boolean visualDiagnosis
  ) {
    this.areaRatio = areaRatio;
    this.visualDiagnosis = visualDiagnosis;
  }

  // defaults: no area ratio, visual diagnosis off
  public ViewExposureConfig() {
    this(null, Boolean.FALSE);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof ViewExposureConfig)) {
      return false;
    }

    ViewExposureConfig config = (ViewExposureConfig) other;
    // Intrinsics.areEqual compares null-safely, so two configs that both have null ratios are
    // equal.
    if (!Intrinsics.areEqual(this.areaRatio, config.areaRatio)) {
      return false;
    }

    if (!Intrinsics.areEqual(this.visualDiagnosis, config.visualDiagnosis)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A null field hashes as 0, and the two fields are combined with the usual multiplier of 31,
    // so the hash agrees with equals.
    int result = areaRatio != null ? areaRatio.hashCode() : 0;
    result = 31 * result + (visualDiagnosis != null ? visualDiagnosis.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ViewExposureConfig(areaRatio=" + areaRatio + ", visualDiagnosis=" + visualDiagnosis + ")";
  }
}
