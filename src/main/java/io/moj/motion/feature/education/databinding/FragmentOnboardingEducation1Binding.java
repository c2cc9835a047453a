/*
 * Holds typed references to the views of the fragment_onboarding_education_1 layout so callers
 * reach them without their own id lookups. A caller either hands an inflated view to bind or calls
 * inflate, which inflates the layout, optionally adds it to a parent, then passes it to bind. bind
 * resolves seventeen ids in a fixed order and builds the object only when all are found; otherwise
 * it throws naming the first that was not.
 */
package io.moj.motion.feature.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.feature.education.R;

public final class FragmentOnboardingEducation1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout info1;

  @NonNull
  public final TextView info11;

  @NonNull
  public final TextView info12;

  @NonNull
  public final LinearLayout info2;

  @NonNull
  public final TextView info21;

  @NonNull
  public final TextView info22;

  @NonNull
  public final LinearLayout info3;

  @NonNull
  public final TextView info31;

  @NonNull
  public final TextView info32;

  @NonNull
  public final LinearLayout info4;

  @NonNull
  public final TextView info41;

  @NonNull
  public final TextView info42;

  @NonNull
  public final LinearLayout info5;

  @NonNull
  public final TextView info51;

  @NonNull
  public final TextView info52;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes each view only after checking it is
   * not null.
   */
  private FragmentOnboardingEducation1Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout info1, @NonNull TextView info11, @NonNull TextView info12,
      @NonNull LinearLayout info2, @NonNull TextView info21, @NonNull TextView info22,
      @NonNull LinearLayout info3, @NonNull TextView info31, @NonNull TextView info32,
      @NonNull LinearLayout info4, @NonNull TextView info41, @NonNull TextView info42,
      @NonNull LinearLayout info5, @NonNull TextView info51, @NonNull TextView info52,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.info1 = info1;
    this.info11 = info11;
    this.info12 = info12;
    this.info2 = info2;
    this.info21 = info21;
    this.info22 = info22;
    this.info3 = info3;
    this.info31 = info31;
    this.info32 = info32;
    this.info4 = info4;
    this.info41 = info41;
    this.info42 = info42;
    this.info5 = info5;
    this.info51 = info51;
    this.info52 = info52;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingEducation1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the new root is left unattached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingEducation1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater only uses parent to build layout parameters;
    // attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_onboarding_education_1, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingEducation1Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are absent the error names the first one
      // in this order.
      id = R.id.info1;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants, so
      // rootView itself never matches, and a rootView that is not a ViewGroup yields null for
      // every id.
      LinearLayout info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info11;
      TextView info11 = ViewBindings.findChildViewById(rootView, id);
      if (info11 == null) {
        break missingId;
      }

      id = R.id.info12;
      TextView info12 = ViewBindings.findChildViewById(rootView, id);
      if (info12 == null) {
        break missingId;
      }

      id = R.id.info2;
      LinearLayout info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.info21;
      TextView info21 = ViewBindings.findChildViewById(rootView, id);
      if (info21 == null) {
        break missingId;
      }

      id = R.id.info22;
      TextView info22 = ViewBindings.findChildViewById(rootView, id);
      if (info22 == null) {
        break missingId;
      }

      id = R.id.info3;
      LinearLayout info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.info31;
      TextView info31 = ViewBindings.findChildViewById(rootView, id);
      if (info31 == null) {
        break missingId;
      }

      id = R.id.info32;
      TextView info32 = ViewBindings.findChildViewById(rootView, id);
      if (info32 == null) {
        break missingId;
      }

      id = R.id.info4;
      LinearLayout info4 = ViewBindings.findChildViewById(rootView, id);
      if (info4 == null) {
        break missingId;
      }

      id = R.id.info41;
      TextView info41 = ViewBindings.findChildViewById(rootView, id);
      if (info41 == null) {
        break missingId;
      }

      id = R.id.info42;
      TextView info42 = ViewBindings.findChildViewById(rootView, id);
      if (info42 == null) {
        break missingId;
      }

      id = R.id.info5;
      LinearLayout info5 = ViewBindings.findChildViewById(rootView, id);
      if (info5 == null) {
        break missingId;
      }

      id = R.id.info51;
      TextView info51 = ViewBindings.findChildViewById(rootView, id);
      if (info51 == null) {
        break missingId;
      }

      id = R.id.info52;
      TextView info52 = ViewBindings.findChildViewById(rootView, id);
      if (info52 == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new FragmentOnboardingEducation1Binding((FrameLayout) rootView, info1, info11, info12,
          info2, info21, info22, info3, info31, info32, info4, info41, info42, info5, info51, info52,
          subTitle, title);
    }
    // id still holds the failing lookup; for example, if info22 is the first absent view,
    // getResourceName returns a name of the form package:id/info22 and that name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
