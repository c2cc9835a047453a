/*
 * Binds the service-schedule list layout, a ConstraintLayout root holding one required
 * RecyclerView. inflate loads the layout detached, attaches it to the parent only on request, and
 * passes the root to bind. bind looks up the RecyclerView and throws if it is missing, so a
 * returned binding always has both fields set.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentServiceScheduleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView serviceScheduleRecyclerView;

  private FragmentServiceScheduleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView serviceScheduleRecyclerView) {
    this.rootView = rootView;
    this.serviceScheduleRecyclerView = serviceScheduleRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater apply the root's layout_ attributes, while
    // the addView below decides attachment. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_service_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceScheduleListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.service_schedule_recycler_view;
      RecyclerView serviceScheduleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view whose root is not a ConstraintLayout is
      // bound.
      return new FragmentServiceScheduleListBinding((ConstraintLayout) rootView,
          serviceScheduleRecyclerView);
    }
    // With only one lookup, id here is always R.id.service_schedule_recycler_view, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
