/*
 * Gives typed access to the views of the fragment_roadscore_calculation layout, whose root is a
 * ScrollView. Both inflate overloads inflate that layout and pass the result to bind. bind looks
 * up every required view by id in a fixed order and stores them in a new instance through the
 * private constructor. If any view is missing, bind stops at the first one and throws a
 * NullPointerException naming that id, so an instance never holds a null view.
 */
package io.moj.motion.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.timeline.R;
import io.moj.motion.timeline.util.InfractionsGroupNew;

public final class FragmentRoadscoreCalculationBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; it is the same view bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A nested binding rather than a plain View: the included container's own views are reached
   * through it, and it was bound as soon as the container was found.
   */
  @NonNull
  public final ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding driverScoreContainerVehicleTimeline;

  @NonNull
  public final InfractionsGroupNew igInfractions;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo1;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo2;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo3;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo4;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo5;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo6;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo7;

  @NonNull
  public final TextView txtRoadscoreCalculationInfo8;

  private FragmentRoadscoreCalculationBinding(@NonNull ScrollView rootView,
      @NonNull ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding driverScoreContainerVehicleTimeline,
      @NonNull InfractionsGroupNew igInfractions, @NonNull TextView txtRoadscoreCalculationInfo1,
      @NonNull TextView txtRoadscoreCalculationInfo2, @NonNull TextView txtRoadscoreCalculationInfo3,
      @NonNull TextView txtRoadscoreCalculationInfo4, @NonNull TextView txtRoadscoreCalculationInfo5,
      @NonNull TextView txtRoadscoreCalculationInfo6, @NonNull TextView txtRoadscoreCalculationInfo7,
      @NonNull TextView txtRoadscoreCalculationInfo8) {
    this.rootView = rootView;
    this.driverScoreContainerVehicleTimeline = driverScoreContainerVehicleTimeline;
    this.igInfractions = igInfractions;
    this.txtRoadscoreCalculationInfo1 = txtRoadscoreCalculationInfo1;
    this.txtRoadscoreCalculationInfo2 = txtRoadscoreCalculationInfo2;
    this.txtRoadscoreCalculationInfo3 = txtRoadscoreCalculationInfo3;
    this.txtRoadscoreCalculationInfo4 = txtRoadscoreCalculationInfo4;
    this.txtRoadscoreCalculationInfo5 = txtRoadscoreCalculationInfo5;
    this.txtRoadscoreCalculationInfo6 = txtRoadscoreCalculationInfo6;
    this.txtRoadscoreCalculationInfo7 = txtRoadscoreCalculationInfo7;
    this.txtRoadscoreCalculationInfo8 = txtRoadscoreCalculationInfo8;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoadscoreCalculationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters have no parent to be resolved against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoadscoreCalculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand; the parent is still
    // used to build layout parameters. A caller that passes true must also pass a non-null parent,
    // or parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_roadscore_calculation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, and it searches only below the inflated root.
    return bind(root);
  }

  @NonNull
  public static FragmentRoadscoreCalculationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return, so control reaches the error
    // code with id still set to the view that was not found.
    missingId: {
      id = R.id.driver_score_container_vehicle_timeline;
      View driverScoreContainerVehicleTimeline = ViewBindings.findChildViewById(rootView, id);
      if (driverScoreContainerVehicleTimeline == null) {
        break missingId;
      }
      // Binding the include right away means that a view missing inside it fails here, before the
      // rest of the layout is checked.
      ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding binding_driverScoreContainerVehicleTimeline = ItemCarTimelineTripCompletedDriverScoreNoWasDriverBinding.bind(driverScoreContainerVehicleTimeline);

      id = R.id.igInfractions;
      InfractionsGroupNew igInfractions = ViewBindings.findChildViewById(rootView, id);
      if (igInfractions == null) {
        break missingId;
      }

      // The eight info text views are checked in numeric order; if several are missing, only the
      // lowest-numbered one is reported.
      id = R.id.txt_roadscore_calculation_info_1;
      TextView txtRoadscoreCalculationInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo1 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_2;
      TextView txtRoadscoreCalculationInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo2 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_3;
      TextView txtRoadscoreCalculationInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo3 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_4;
      TextView txtRoadscoreCalculationInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo4 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_5;
      TextView txtRoadscoreCalculationInfo5 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo5 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_6;
      TextView txtRoadscoreCalculationInfo6 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo6 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_7;
      TextView txtRoadscoreCalculationInfo7 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo7 == null) {
        break missingId;
      }

      id = R.id.txt_roadscore_calculation_info_8;
      TextView txtRoadscoreCalculationInfo8 = ViewBindings.findChildViewById(rootView, id);
      if (txtRoadscoreCalculationInfo8 == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException even when every
      // child view was found.
      return new FragmentRoadscoreCalculationBinding((ScrollView) rootView,
          binding_driverScoreContainerVehicleTimeline, igInfractions, txtRoadscoreCalculationInfo1,
          txtRoadscoreCalculationInfo2, txtRoadscoreCalculationInfo3, txtRoadscoreCalculationInfo4,
          txtRoadscoreCalculationInfo5, txtRoadscoreCalculationInfo6, txtRoadscoreCalculationInfo7,
          txtRoadscoreCalculationInfo8);
    }
    // Turns the numeric id of the failed lookup into its full resource name so the message names
    // the view, for example the entry for txt_roadscore_calculation_info_3 when that lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
