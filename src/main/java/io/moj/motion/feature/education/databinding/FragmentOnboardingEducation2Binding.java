/*
 * Holds typed references to the views of the fragment_onboarding_education_2 layout: two
 * AppCompatImageViews, a ConstraintLayout, two LinearLayouts, four TextViews and the FrameLayout
 * root. inflate inflates the layout and hands it to bind, which looks up nine ids in field order
 * and throws naming the first one absent; the private constructor stores the results in final
 * fields.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.feature.education.R;

public final class FragmentOnboardingEducation2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgBluetooth;

  @NonNull
  public final AppCompatImageView imgLock;

  /**
   * ConstraintLayout found by R.id.info; info1 and info2 are separate lookups from the root, not
   * searched inside it.
   */
  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final LinearLayout info1;

  @NonNull
  public final TextView info11;

  @NonNull
  public final LinearLayout info2;

  @NonNull
  public final TextView info21;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private FragmentOnboardingEducation2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgBluetooth, @NonNull AppCompatImageView imgLock,
      @NonNull ConstraintLayout info, @NonNull LinearLayout info1, @NonNull TextView info11,
      @NonNull LinearLayout info2, @NonNull TextView info21, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imgBluetooth = imgBluetooth;
    this.imgLock = imgLock;
    this.info = info;
    this.info1 = info1;
    this.info11 = info11;
    this.info2 = info2;
    this.info21 = info21;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingEducation2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingEducation2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_onboarding_education_2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingEducation2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.img_bluetooth;
      // findChildViewById only searches below rootView, and returns null for every id when
      // rootView is not a ViewGroup.
      AppCompatImageView imgBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (imgBluetooth == null) {
        break missingId;
      }

      id = R.id.img_lock;
      AppCompatImageView imgLock = ViewBindings.findChildViewById(rootView, id);
      if (imgLock == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info1;
      LinearLayout info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info11;
      TextView info11 = ViewBindings.findChildViewById(rootView, id);
      if (info11 == null) {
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

      id = R.id.sub_title;
      // The id sub_title maps to the camel-case field subTitle; img_bluetooth and img_lock map the
      // same way.
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new FragmentOnboardingEducation2Binding((FrameLayout) rootView, imgBluetooth, imgLock,
          info, info1, info11, info2, info21, subTitle, title);
    }
    // If img_lock were the first absent view, id would still hold R.id.img_lock and the message
    // would end in its package:id/img_lock name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
