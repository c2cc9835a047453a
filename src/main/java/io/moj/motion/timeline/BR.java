/*
 * Integer ids for bindable variables and properties. Binding classes compare incoming ids against
 * these, as in setVariable. _all (0) marks a change to a whole observed object rather than to one
 * property.
 */
package io.moj.motion.timeline;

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
