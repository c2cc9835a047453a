/*
 * Binds the fragment_onboarding_tutorial_page_roadside layout, whose FrameLayout root holds two
 * required texts: the skip text and the header. inflate builds the tree and bind finds both
 * children by id, then wraps them in the private constructor. The public final fields give direct
 * access, and a missing child makes bind throw.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/**
 * A view binding for the fragment_onboarding_tutorial_page_roadside layout.
 */
public final class FragmentOnboardingTutorialPageRoadsideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView skipTextView;

  @NonNull
  public final TextView txtHeader;

  private FragmentOnboardingTutorialPageRoadsideBinding(@NonNull FrameLayout rootView, @NonNull TextView skipTextView, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.skipTextView = skipTextView;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingTutorialPageRoadsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTutorialPageRoadsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always gets this layout's root; the parent is added to
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_tutorial_page_roadside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTutorialPageRoadsideBinding bind(@NonNull View rootView) {
    int id;
    // The skip text is looked up before the header, and id is updated before each search, so a
    // break reports the first one missing, e.g. skip_text_view when both are gone.
    missingId: {
      id = R.id.skip_text_view;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentOnboardingTutorialPageRoadsideBinding((FrameLayout) rootView, skipTextView, txtHeader);
    }
    // The numeric id of the failed lookup becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
