/*
 * Fixed integer ids for bindable names, from _all at 0 through vm at 5.
 */
package com.syteza.game.service.console;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int click = 2;

  public static final int clickProxy = 3;

  public static final int viewModel = 4;

  public static final int vm = 5;
}
