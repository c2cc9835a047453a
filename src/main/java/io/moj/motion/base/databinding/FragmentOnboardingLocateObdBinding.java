/*
 * Gives typed access to a help container and help text in the fragment_onboarding_locate_obd
 * layout under a LinearLayout root. The inflate overloads create the tree and delegate to bind.
 * bind requires both views and throws a NullPointerException naming whichever is missing.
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

public final class FragmentOnboardingLocateObdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerHelp;

  @NonNull
  public final TextView txtHelp;

  private FragmentOnboardingLocateObdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerHelp, @NonNull TextView txtHelp) {
    this.rootView = rootView;
    this.containerHelp = containerHelp;
    this.txtHelp = txtHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingLocateObdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLocateObdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attach is false, and parent, if present, only supplies
    // layout params. Attaching needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboarding_locate_obd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLocateObdBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If container_help is found but txt_help is not, the message
    // names txt_help.
    int id;
    missingId: {
      id = R.id.container_help;
      LinearLayout containerHelp = ViewBindings.findChildViewById(rootView, id);
      if (containerHelp == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      return new FragmentOnboardingLocateObdBinding((LinearLayout) rootView, containerHelp,
          txtHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
