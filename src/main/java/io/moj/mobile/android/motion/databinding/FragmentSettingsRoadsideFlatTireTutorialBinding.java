/*
 * Binds the flat tire tutorial layout, whose root is a LinearLayout, to typed fields: a frame
 * container, a page indicator, a ViewPager and three text views. Both inflate methods lead to
 * bind, which resolves all six children in a fixed order and throws on the first one that is
 * absent. The constructor is reachable only from bind, so every field of a returned binding refers
 * to a real view.
 */
package io.moj.mobile.android.motion.databinding;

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
import androidx.viewpager.widget.ViewPager;

import io.moj.mobile.android.motion.R;
import io.moj.motion.base.widget.CirclePageIndicator;

public final class FragmentSettingsRoadsideFlatTireTutorialBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerAnchoredView;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView txtFlatTireTutorialDesc;

  @NonNull
  public final TextView txtFlatTireTutorialInstruction;

  @NonNull
  public final TextView txtFlatTireTutorialTitle;

  /**
   * bind is the only caller and passes only non-null views.
   */
  private FragmentSettingsRoadsideFlatTireTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerAnchoredView, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ViewPager pager, @NonNull TextView txtFlatTireTutorialDesc,
      @NonNull TextView txtFlatTireTutorialInstruction, @NonNull TextView txtFlatTireTutorialTitle) {
    this.rootView = rootView;
    this.containerAnchoredView = containerAnchoredView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.txtFlatTireTutorialDesc = txtFlatTireTutorialDesc;
    this.txtFlatTireTutorialInstruction = txtFlatTireTutorialInstruction;
    this.txtFlatTireTutorialTitle = txtFlatTireTutorialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRoadsideFlatTireTutorialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRoadsideFlatTireTutorialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. The parent is
    // passed only to derive the root's layout params.
    View root = inflater.inflate(R.layout.fragment_settings_roadside_flat_tire_tutorial, parent, false);
    // If this flag is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRoadsideFlatTireTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a null result breaks out, it names
      // exactly the view that could not be found.
      id = R.id.container_anchored_view;
      FrameLayout containerAnchoredView = ViewBindings.findChildViewById(rootView, id);
      if (containerAnchoredView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.txt_flat_tire_tutorial_desc;
      TextView txtFlatTireTutorialDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtFlatTireTutorialDesc == null) {
        break missingId;
      }

      id = R.id.txt_flat_tire_tutorial_instruction;
      TextView txtFlatTireTutorialInstruction = ViewBindings.findChildViewById(rootView, id);
      if (txtFlatTireTutorialInstruction == null) {
        break missingId;
      }

      id = R.id.txt_flat_tire_tutorial_title;
      TextView txtFlatTireTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFlatTireTutorialTitle == null) {
        break missingId;
      }

      // Runs only if none of the six lookups broke out. The cast throws ClassCastException when
      // the root is not a LinearLayout.
      return new FragmentSettingsRoadsideFlatTireTutorialBinding((LinearLayout) rootView,
          containerAnchoredView, pageIndicator, pager, txtFlatTireTutorialDesc,
          txtFlatTireTutorialInstruction, txtFlatTireTutorialTitle);
    }
    // The resource name, in package:type/entry form, is used instead of the raw integer so the
    // failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
