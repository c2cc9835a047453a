/*
 * Binds a filter layout whose LinearLayout root holds two text labels, two radio groups and six
 * radio buttons. Each of the ten children is looked up from the root by id, so bind does not
 * depend on which group a button sits in. The private constructor runs only after all ten lookups
 * succeed, and the caller receives either a fully populated instance or an exception.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentGasStationsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterBy;

  @NonNull
  public final RadioGroup filterByGroup;

  @NonNull
  public final RadioButton radioDiesel;

  @NonNull
  public final RadioButton radioMidgrade;

  @NonNull
  public final RadioButton radioNearby;

  @NonNull
  public final RadioButton radioPremium;

  @NonNull
  public final RadioButton radioPrice;

  @NonNull
  public final RadioButton radioRegular;

  @NonNull
  public final TextView sortBy;

  @NonNull
  public final RadioGroup sortByGroup;

  /**
   * Takes views already verified by bind and does no checks of its own, which is why only bind
   * calls it.
   */
  private FragmentGasStationsFilterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterBy, @NonNull RadioGroup filterByGroup,
      @NonNull RadioButton radioDiesel, @NonNull RadioButton radioMidgrade,
      @NonNull RadioButton radioNearby, @NonNull RadioButton radioPremium,
      @NonNull RadioButton radioPrice, @NonNull RadioButton radioRegular, @NonNull TextView sortBy,
      @NonNull RadioGroup sortByGroup) {
    this.rootView = rootView;
    this.filterBy = filterBy;
    this.filterByGroup = filterByGroup;
    this.radioDiesel = radioDiesel;
    this.radioMidgrade = radioMidgrade;
    this.radioNearby = radioNearby;
    this.radioPremium = radioPremium;
    this.radioPrice = radioPrice;
    this.radioRegular = radioRegular;
    this.sortBy = sortBy;
    this.sortByGroup = sortByGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGasStationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGasStationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the inflated root; passing true
    // would return parent instead and break the LinearLayout cast in bind.
    View root = inflater.inflate(R.layout.fragment_gas_stations_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGasStationsFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups follow alphabetical field order: filterBy, filterByGroup, the six buttons, sortBy,
      // sortByGroup. The first missing one ends the search, so with radio_premium and sortBy both
      // absent the message names radio_premium.
      id = R.id.filterBy;
      TextView filterBy = ViewBindings.findChildViewById(rootView, id);
      if (filterBy == null) {
        break missingId;
      }

      id = R.id.filterByGroup;
      RadioGroup filterByGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterByGroup == null) {
        break missingId;
      }

      id = R.id.radio_diesel;
      RadioButton radioDiesel = ViewBindings.findChildViewById(rootView, id);
      if (radioDiesel == null) {
        break missingId;
      }

      id = R.id.radio_midgrade;
      RadioButton radioMidgrade = ViewBindings.findChildViewById(rootView, id);
      if (radioMidgrade == null) {
        break missingId;
      }

      id = R.id.radio_nearby;
      RadioButton radioNearby = ViewBindings.findChildViewById(rootView, id);
      if (radioNearby == null) {
        break missingId;
      }

      id = R.id.radio_premium;
      RadioButton radioPremium = ViewBindings.findChildViewById(rootView, id);
      if (radioPremium == null) {
        break missingId;
      }

      // R.id.radio_price is the same constant the sort dialog binding uses, but findChildViewById
      // searches only under this rootView, so the shared id does not mix the two layouts.
      id = R.id.radio_price;
      RadioButton radioPrice = ViewBindings.findChildViewById(rootView, id);
      if (radioPrice == null) {
        break missingId;
      }

      id = R.id.radio_regular;
      RadioButton radioRegular = ViewBindings.findChildViewById(rootView, id);
      if (radioRegular == null) {
        break missingId;
      }

      id = R.id.sortBy;
      TextView sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.sortByGroup;
      RadioGroup sortByGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortByGroup == null) {
        break missingId;
      }

      // The root is cast directly; a root that is not a LinearLayout throws ClassCastException
      // here, after all lookups have passed.
      return new FragmentGasStationsFilterBinding((LinearLayout) rootView, filterBy, filterByGroup,
          radioDiesel, radioMidgrade, radioNearby, radioPremium, radioPrice, radioRegular, sortBy,
          sortByGroup);
    }
    // Reached only by a break, with id naming the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
