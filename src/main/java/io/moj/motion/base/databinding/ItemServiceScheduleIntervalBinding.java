/*
 * Binds the item_service_schedule_interval layout: a ConstraintLayout root with an arrow ImageView
 * and a TextView for the event name. Both inflate overloads create the tree and pass it to bind.
 * bind finds the two children by ID and throws NullPointerException if either is missing, so a
 * returned binding always has every field set.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ItemServiceScheduleIntervalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView serviceScheduleEventName;

  private ItemServiceScheduleIntervalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull TextView serviceScheduleEventName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.serviceScheduleEventName = serviceScheduleEventName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceScheduleIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceScheduleIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute the root's layout parameters. The root is attached later,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_service_schedule_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceScheduleIntervalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // arrow_right is checked before service_schedule_event_name. If both are missing, the message
    // names arrow_right, because the first null lookup ends the block.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.service_schedule_event_name;
      TextView serviceScheduleEventName = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleEventName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after both children are found. A root of any other
      // type throws ClassCastException.
      return new ItemServiceScheduleIntervalBinding((ConstraintLayout) rootView, arrowRight,
          serviceScheduleEventName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
