/*
 * Binds the timeline date setting text layout: a LinearLayout root containing one subtitle
 * TextView. inflate creates the tree, then bind finds the subtitle by id. If the subtitle is
 * absent, bind throws with that id's resource name instead of returning a binding with a null
 * field.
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

public final class TimelineDateSettingTextBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView txtSubtitle;

private TimelineDateSettingTextBinding(@NonNull LinearLayout rootView,
    @NonNull TextView txtSubtitle) {
  this.rootView = rootView;
  this.txtSubtitle = txtSubtitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static TimelineDateSettingTextBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static TimelineDateSettingTextBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent shapes the root's layout parameters here; adding to parent is a separate step guarded
  // by attachToParent.
  View root = inflater.inflate(R.layout.timeline_date_setting_text, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static TimelineDateSettingTextBinding bind(@NonNull View rootView) {
  int id;
  // Only one required child exists, but the same labeled-break pattern is kept. A null lookup
  // leaves id at R.id.txt_subtitle for the error message below.
  missingId: {
    id = R.id.txt_subtitle;
    TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (txtSubtitle == null) {
      break missingId;
    }

    // The root is cast to LinearLayout only after the child is found, so a wrong root type
    // surfaces as ClassCastException at this point.
    return new TimelineDateSettingTextBinding((LinearLayout) rootView, txtSubtitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
