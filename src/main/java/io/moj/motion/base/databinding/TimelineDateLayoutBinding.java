/*
 * Binds the timeline date header layout, whose only view is a TextView root. inflate creates the
 * view and bind casts it. Callers set the header through txtTimelineTitle, which is the same
 * object getRoot() returns.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.moj.motion.base.R;

public final class TimelineDateLayoutBinding implements ViewBinding {
@NonNull
private final TextView rootView;

@NonNull
public final TextView txtTimelineTitle;

private TimelineDateLayoutBinding(@NonNull TextView rootView, @NonNull TextView txtTimelineTitle) {
  this.rootView = rootView;
  this.txtTimelineTitle = txtTimelineTitle;
}

@Override
@NonNull
public TextView getRoot() {
  return rootView;
}

@NonNull
public static TimelineDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static TimelineDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflation resolves layout parameters against parent without adding the view. The explicit
  // addView that follows requires parent to be non-null when attachToParent is set.
  View root = inflater.inflate(R.layout.timeline_date_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static TimelineDateLayoutBinding bind(@NonNull View rootView) {
  if (rootView == null) {
    throw new NullPointerException("rootView");
  }

  // The title field aliases the root, so no id lookup occurs; a root that is not a TextView fails
  // the cast.
  TextView txtTimelineTitle = (TextView) rootView;

  return new TimelineDateLayoutBinding((TextView) rootView, txtTimelineTitle);
}
}
