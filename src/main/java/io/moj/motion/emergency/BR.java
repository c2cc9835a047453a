package io.moj.motion.emergency;

/**
 * Integer keys of the bindable variables of this module: _all is 0, the named ones follow in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int item = 2;

  public static final int itemModel = 3;

  public static final int itemPosition = 4;

  public static final int itemStateListener = 5;

  public static final int subtitle = 6;

  public static final int title = 7;

  public static final int type = 8;

  public static final int vehicle = 9;

  public static final int vehicleName = 10;

  public static final int viewModel = 11;

  public static final int vm = 12;
}
