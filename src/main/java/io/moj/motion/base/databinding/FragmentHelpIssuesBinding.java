/*
 * Binds the help-issues layout: a LinearLayout root with two TextViews. inflate hands the inflated
 * root to bind, which finds both text views by id and builds the instance only when both exist.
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

public final class FragmentHelpIssuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDtcExplanation1;

  @NonNull
  public final TextView txtDtcExplanation2;

  private FragmentHelpIssuesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDtcExplanation1, @NonNull TextView txtDtcExplanation2) {
    this.rootView = rootView;
    this.txtDtcExplanation1 = txtDtcExplanation1;
    this.txtDtcExplanation2 = txtDtcExplanation2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind needs for its
    // LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_help_issues, parent, false);
    // parent must be non-null when attachToParent is true, as addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpIssuesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Checked first; if both text views are missing, only txt_dtc_explanation_1 is named in the
      // error.
      id = R.id.txt_dtc_explanation_1;
      TextView txtDtcExplanation1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcExplanation1 == null) {
        break missingId;
      }

      id = R.id.txt_dtc_explanation_2;
      TextView txtDtcExplanation2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDtcExplanation2 == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here instead of the missing-view message.
      return new FragmentHelpIssuesBinding((LinearLayout) rootView, txtDtcExplanation1,
          txtDtcExplanation2);
    }
    // id is whichever lookup failed, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
