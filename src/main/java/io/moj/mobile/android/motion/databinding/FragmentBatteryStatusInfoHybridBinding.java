/*
 * Binds the hybrid battery status layout's child views to typed, final fields so a screen can
 * update them without repeated lookups. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind looks up each required child by ID in a fixed order. If
 * all are found, it hands them to the private constructor; otherwise it throws, naming the first
 * missing ID. The fields are set once and never reassigned, so a binding stays tied to the single
 * view tree it was built from.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.battery.BatteryLevelIndicatorView;

public final class FragmentBatteryStatusInfoHybridBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind passes the same object as the public root
   * field, so both refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batteryAvgVoltageTitle;

  @NonNull
  public final TextView batteryAvgVoltageValue;

  @NonNull
  public final TextView batteryCurrentVoltageTitle;

  @NonNull
  public final TextView batteryCurrentVoltageValue;

  @NonNull
  public final BatteryLevelIndicatorView batteryIndicator;

  @NonNull
  public final TextView chargedPercent;

  @NonNull
  public final View divider;

  /**
   * The trends button is the one view this binding requires that the regular battery status
   * binding does not, so that layout can omit it.
   */
  @NonNull
  public final Button goToBatteryTrends;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group hybridBatteryGroup;

  @NonNull
  public final TextView hybridBatteryTitle;

  @NonNull
  public final Guideline middleScreenGuideline;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView starterBattery;

  @NonNull
  public final AppCompatImageView starterBatteryImage;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentBatteryStatusInfoHybridBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batteryAvgVoltageTitle, @NonNull TextView batteryAvgVoltageValue,
      @NonNull TextView batteryCurrentVoltageTitle, @NonNull TextView batteryCurrentVoltageValue,
      @NonNull BatteryLevelIndicatorView batteryIndicator, @NonNull TextView chargedPercent,
      @NonNull View divider, @NonNull Button goToBatteryTrends, @NonNull Group hybridBatteryGroup,
      @NonNull TextView hybridBatteryTitle, @NonNull Guideline middleScreenGuideline,
      @NonNull ConstraintLayout root, @NonNull TextView starterBattery,
      @NonNull AppCompatImageView starterBatteryImage) {
    this.rootView = rootView;
    this.batteryAvgVoltageTitle = batteryAvgVoltageTitle;
    this.batteryAvgVoltageValue = batteryAvgVoltageValue;
    this.batteryCurrentVoltageTitle = batteryCurrentVoltageTitle;
    this.batteryCurrentVoltageValue = batteryCurrentVoltageValue;
    this.batteryIndicator = batteryIndicator;
    this.chargedPercent = chargedPercent;
    this.divider = divider;
    this.goToBatteryTrends = goToBatteryTrends;
    this.hybridBatteryGroup = hybridBatteryGroup;
    this.hybridBatteryTitle = hybridBatteryTitle;
    this.middleScreenGuideline = middleScreenGuideline;
    this.root = root;
    this.starterBattery = starterBattery;
    this.starterBatteryImage = starterBatteryImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryStatusInfoHybridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the inflated root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryStatusInfoHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. With true, the inflater would return
    // the parent instead of the new root, and bind must be given the layout's own root to find its
    // children.
    View root = inflater.inflate(R.layout.fragment_battery_status_info_hybrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryStatusInfoHybridBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the resource ID
    // whose lookup just failed.
    int id;
    // Each lookup breaks out of this block on the first null; reaching the return at the end means
    // every required child was found.
    missingId: {
      id = R.id.batteryAvgVoltageTitle;
      // findChildViewById searches below rootView. The lookup order decides which ID is reported
      // when several are missing: if both chargedPercent and divider are absent, the error names
      // chargedPercent.
      TextView batteryAvgVoltageTitle = ViewBindings.findChildViewById(rootView, id);
      if (batteryAvgVoltageTitle == null) {
        break missingId;
      }

      id = R.id.batteryAvgVoltageValue;
      TextView batteryAvgVoltageValue = ViewBindings.findChildViewById(rootView, id);
      if (batteryAvgVoltageValue == null) {
        break missingId;
      }

      id = R.id.batteryCurrentVoltageTitle;
      TextView batteryCurrentVoltageTitle = ViewBindings.findChildViewById(rootView, id);
      if (batteryCurrentVoltageTitle == null) {
        break missingId;
      }

      id = R.id.batteryCurrentVoltageValue;
      TextView batteryCurrentVoltageValue = ViewBindings.findChildViewById(rootView, id);
      if (batteryCurrentVoltageValue == null) {
        break missingId;
      }

      id = R.id.batteryIndicator;
      BatteryLevelIndicatorView batteryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (batteryIndicator == null) {
        break missingId;
      }

      id = R.id.chargedPercent;
      TextView chargedPercent = ViewBindings.findChildViewById(rootView, id);
      if (chargedPercent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.goToBatteryTrends;
      Button goToBatteryTrends = ViewBindings.findChildViewById(rootView, id);
      if (goToBatteryTrends == null) {
        break missingId;
      }

      id = R.id.hybridBatteryGroup;
      Group hybridBatteryGroup = ViewBindings.findChildViewById(rootView, id);
      if (hybridBatteryGroup == null) {
        break missingId;
      }

      id = R.id.hybridBatteryTitle;
      TextView hybridBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (hybridBatteryTitle == null) {
        break missingId;
      }

      id = R.id.middleScreenGuideline;
      Guideline middleScreenGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleScreenGuideline == null) {
        break missingId;
      }

      // Taken from the root itself rather than by ID lookup, so no null check applies. A root of
      // any other type fails here with a ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.starterBattery;
      TextView starterBattery = ViewBindings.findChildViewById(rootView, id);
      if (starterBattery == null) {
        break missingId;
      }

      id = R.id.starterBatteryImage;
      AppCompatImageView starterBatteryImage = ViewBindings.findChildViewById(rootView, id);
      if (starterBatteryImage == null) {
        break missingId;
      }

      return new FragmentBatteryStatusInfoHybridBinding((ConstraintLayout) rootView,
          batteryAvgVoltageTitle, batteryAvgVoltageValue, batteryCurrentVoltageTitle,
          batteryCurrentVoltageValue, batteryIndicator, chargedPercent, divider, goToBatteryTrends,
          hybridBatteryGroup, hybridBatteryTitle, middleScreenGuideline, root, starterBattery,
          starterBatteryImage);
    }
    // Turns the failed numeric ID into its full resource name, such as package:id/starterBattery,
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of building a binding with a null field, keeps every @NonNull field
    // non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
