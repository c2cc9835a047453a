/*
 * Binds the layout_service_schedule_component layout, a LinearLayout root with a description
 * TextView and a title TextView. inflate builds the view and passes it to bind, which finds the
 * two text views by id. Description is checked before title, and the first absent one ends the
 * search and is named in the exception.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class LayoutServiceScheduleComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared before the title, matching the order in which bind looks the views up.
   */
  @NonNull
  public final TextView serviceScheduleComponentDescription;

  @NonNull
  public final TextView serviceScheduleComponentTitle;

  private LayoutServiceScheduleComponentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView serviceScheduleComponentDescription,
      @NonNull TextView serviceScheduleComponentTitle) {
    this.rootView = rootView;
    this.serviceScheduleComponentDescription = serviceScheduleComponentDescription;
    this.serviceScheduleComponentTitle = serviceScheduleComponentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServiceScheduleComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServiceScheduleComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the attach step below stays under the caller's control; a non-null
    // parent still lends its layout params to the root.
    View root = inflater.inflate(R.layout.layout_service_schedule_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServiceScheduleComponentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error message below.
    int id;
    missingId: {
      // If both text views are missing, the error names the description's id since it is looked up
      // first.
      id = R.id.service_schedule_component_description;
      TextView serviceScheduleComponentDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleComponentDescription == null) {
        break missingId;
      }

      id = R.id.service_schedule_component_title;
      TextView serviceScheduleComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleComponentTitle == null) {
        break missingId;
      }

      // Both children are known non-null here; only the root cast to LinearLayout can still fail.
      return new LayoutServiceScheduleComponentBinding((LinearLayout) rootView,
          serviceScheduleComponentDescription, serviceScheduleComponentTitle);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
