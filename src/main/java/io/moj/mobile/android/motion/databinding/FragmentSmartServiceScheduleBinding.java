/*
 * Binds the views of the fragment_smart_service_schedule layout to typed fields, so callers do not
 * have to look them up by id themselves. Both inflate overloads lead to bind. bind finds each
 * required child by id in a fixed order and stops at the first one that is absent. If all are
 * found, it passes them to the private constructor. The resulting object holds a LinearLayout root
 * and four children, and none of these references change after construction.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.features.vehicles.serviceschedule.ServiceScheduleComponent;

/**
 * A view binding representing the fragment_smart_service_schedule.xml file.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentSmartServiceScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearchMechanic;

  @NonNull
  public final ServiceScheduleComponent currentScheduledServiceStatusComponent;

  @NonNull
  public final ImageView maintenanceIcon;

  @NonNull
  public final ServiceScheduleComponent mostRecentServiceComponent;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private FragmentSmartServiceScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSearchMechanic,
      @NonNull ServiceScheduleComponent currentScheduledServiceStatusComponent,
      @NonNull ImageView maintenanceIcon,
      @NonNull ServiceScheduleComponent mostRecentServiceComponent) {
    this.rootView = rootView;
    this.btnSearchMechanic = btnSearchMechanic;
    this.currentScheduledServiceStatusComponent = currentScheduledServiceStatusComponent;
    this.maintenanceIcon = maintenanceIcon;
    this.mostRecentServiceComponent = mostRecentServiceComponent;
  }

  /**
   * Returns the same view bind was given, cast to LinearLayout; every child in the public fields
   * sits beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and its root takes no layout parameters
   * from a container.
   */
  @NonNull
  public static FragmentSmartServiceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartServiceScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done by hand below so that bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_smart_service_schedule, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartServiceScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_search_mechanic;
      // The generic result is cast to Button on assignment, so a view of another class under this
      // id throws ClassCastException instead of yielding null.
      Button btnSearchMechanic = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchMechanic == null) {
        break missingId;
      }

      id = R.id.current_scheduled_service_status_component;
      ServiceScheduleComponent currentScheduledServiceStatusComponent = ViewBindings.findChildViewById(rootView, id);
      if (currentScheduledServiceStatusComponent == null) {
        break missingId;
      }

      id = R.id.maintenance_icon;
      ImageView maintenanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceIcon == null) {
        break missingId;
      }

      id = R.id.most_recent_service_component;
      ServiceScheduleComponent mostRecentServiceComponent = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentServiceComponent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class throws
      // ClassCastException even when all four children are found.
      return new FragmentSmartServiceScheduleBinding((LinearLayout) rootView, btnSearchMechanic,
          currentScheduledServiceStatusComponent, maintenanceIcon, mostRecentServiceComponent);
    }
    // id still holds the lookup that failed. For example, if maintenance_icon is absent after the
    // first two lookups succeed, its resource name goes into the message and
    // most_recent_service_component is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
