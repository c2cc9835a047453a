/*
 * Binds the regular battery status layout's child views to typed, final fields. It has the same
 * lookup flow as the hybrid variant but no trends button. The inflate overloads inflate the layout
 * without attaching it, optionally add it to a parent, and then call bind. bind resolves each
 * required ID in turn and either returns a fully populated binding or throws for the first ID it
 * cannot find. After construction the binding only exposes the views; it holds no other state.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentBatteryStatusInfoRegularBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this same view in the public root field.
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
   * The hybrid group and title are required here too, so the regular layout must still declare
   * those IDs even though it is not the hybrid variant.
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
   * Reachable only through bind, which guarantees each view argument was found before calling it.
   */
  private FragmentBatteryStatusInfoRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView batteryAvgVoltageTitle, @NonNull TextView batteryAvgVoltageValue,
      @NonNull TextView batteryCurrentVoltageTitle, @NonNull TextView batteryCurrentVoltageValue,
      @NonNull BatteryLevelIndicatorView batteryIndicator, @NonNull TextView chargedPercent,
      @NonNull View divider, @NonNull Group hybridBatteryGroup,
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
  public static FragmentBatteryStatusInfoRegularBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryStatusInfoRegularBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call yields the layout's own root. When
    // attachToParent is set, the root is added to the parent explicitly before binding.
    View root = inflater.inflate(R.layout.fragment_battery_status_info_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryStatusInfoRegularBinding bind(@NonNull View rootView) {
    // Kept in scope past the labelled block so the failure path knows which ID broke out.
    int id;
    // Breaking out of this block skips the return and falls through to the exception; only a
    // lookup that finds every view reaches the constructor.
    missingId: {
      id = R.id.batteryAvgVoltageTitle;
      // Each lookup is checked immediately, so the first ID missing in this order is the one
      // reported; for example, if divider and starterBattery are both absent, the error names
      // divider.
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

      // Cast from the root rather than found by ID. A root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view exception.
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

      // The root is cast a second time for the private rootView field, so rootView and root hold
      // the same instance.
      return new FragmentBatteryStatusInfoRegularBinding((ConstraintLayout) rootView,
          batteryAvgVoltageTitle, batteryAvgVoltageValue, batteryCurrentVoltageTitle,
          batteryCurrentVoltageValue, batteryIndicator, chargedPercent, divider, hybridBatteryGroup,
          hybridBatteryTitle, middleScreenGuideline, root, starterBattery, starterBatteryImage);
    }
    // getResourceName yields the package-qualified name of the ID, for example
    // package:id/chargedPercent, which makes the exception point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
