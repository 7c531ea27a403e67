/*
 * Holds one int constant naming the provider_paths XML resource.
 */
package com.beldabex.frame_ui;

public final class R$xml {
  private R$xml() {}

  public static final int provider_paths = 2132017157;
}
