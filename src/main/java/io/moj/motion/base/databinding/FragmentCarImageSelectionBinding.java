/*
 * Gives typed access to the car image selection layout, with a ConstraintLayout root: a next
 * button, a Guideline, the vehicle image, a colour list and a colour label. Inflation always ends
 * in bind. bind resolves the five children in a fixed order, stops at the first one it cannot
 * find, and throws with that id's resource name. A successful bind returns an object whose final
 * fields all point into that one tree.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarImageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Layout helper for ConstraintLayout constraints, treated as a required view, so its absence
   * makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageVehicle;

  @NonNull
  public final RecyclerView listColors;

  @NonNull
  public final TextView txtVehicleColor;

  private FragmentCarImageSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull Guideline guideline, @NonNull ImageView imageVehicle,
      @NonNull RecyclerView listColors, @NonNull TextView txtVehicleColor) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.guideline = guideline;
    this.imageVehicle = imageVehicle;
    this.listColors = listColors;
    this.txtVehicleColor = txtVehicleColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root that parent's layout params, while attach false defers
    // adding it to the branch below. That branch needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_car_image_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarImageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id holding its id and skips all later lookups. For example,
    // if list_colors is absent, txt_vehicle_color is never checked and the error names
    // list_colors.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_vehicle;
      ImageView imageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicle == null) {
        break missingId;
      }

      id = R.id.list_colors;
      RecyclerView listColors = ViewBindings.findChildViewById(rootView, id);
      if (listColors == null) {
        break missingId;
      }

      id = R.id.txt_vehicle_color;
      TextView txtVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleColor == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The root must be a
      // ConstraintLayout, or the cast throws.
      return new FragmentCarImageSelectionBinding((ConstraintLayout) rootView, btnNext, guideline,
          imageVehicle, listColors, txtVehicleColor);
    }
    // Resolves the failing id to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
