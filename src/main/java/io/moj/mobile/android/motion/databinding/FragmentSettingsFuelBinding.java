/*
 * Gives typed access to the fragment_settings_fuel layout: a title, two linear layouts and an
 * included fuel gauge exposed as its own ViewFuelGaugeBinding. inflate creates the layout and
 * hands the root to bind. bind looks up the four children by ID in order and builds the binding
 * only when all of them exist. Otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

public final class FragmentSettingsFuelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardCurrentFuel;

  /**
   * Holds the nested binding for the included gauge rather than its root view, so the gauge's
   * children are reached through it.
   */
  @NonNull
  public final ViewFuelGaugeBinding containerFuel;

  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final TextView txtTitle;

  private FragmentSettingsFuelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardCurrentFuel, @NonNull ViewFuelGaugeBinding containerFuel,
      @NonNull LinearLayout dataContainer, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardCurrentFuel = cardCurrentFuel;
    this.containerFuel = containerFuel;
    this.dataContainer = dataContainer;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsFuelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root that bind expects. A
    // parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_settings_fuel, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsFuelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.card_current_fuel;
      LinearLayout cardCurrentFuel = ViewBindings.findChildViewById(rootView, id);
      if (cardCurrentFuel == null) {
        break missingId;
      }

      id = R.id.container_fuel;
      // Looked up as a plain View, because only the included layout's root is needed to bind it.
      View containerFuel = ViewBindings.findChildViewById(rootView, id);
      if (containerFuel == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so anything ViewFuelGaugeBinding.bind
      // throws surfaces before a later missing view would be reported.
      ViewFuelGaugeBinding binding_containerFuel = ViewFuelGaugeBinding.bind(containerFuel);

      id = R.id.data_container;
      LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentSettingsFuelBinding((ConstraintLayout) rootView, cardCurrentFuel,
          binding_containerFuel, dataContainer, txtTitle);
    }
    // id holds the last ID tried, which is the missing one, and getResourceName turns it into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
