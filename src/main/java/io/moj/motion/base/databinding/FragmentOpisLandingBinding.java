/*
 * Wraps a LinearLayout-rooted landing layout that holds a button, an icon and four text views.
 * Every instance is created through bind, either directly on an existing view or via inflate. bind
 * fetches each child by id in field order. The first null lookup aborts with a
 * NullPointerException naming that id, instead of returning a partly filled binding.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentOpisLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShowMe;

  @NonNull
  public final TextView gasStationsNumbersDesc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView milesRange;

  @NonNull
  public final TextView priceRange;

  @NonNull
  public final TextView today;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentOpisLandingBinding(@NonNull LinearLayout rootView, @NonNull Button btnShowMe,
      @NonNull TextView gasStationsNumbersDesc, @NonNull ImageView icon,
      @NonNull TextView milesRange, @NonNull TextView priceRange, @NonNull TextView today) {
    this.rootView = rootView;
    this.btnShowMe = btnShowMe;
    this.gasStationsNumbersDesc = gasStationsNumbersDesc;
    this.icon = icon;
    this.milesRange = milesRange;
    this.priceRange = priceRange;
    this.today = today;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpisLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpisLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // inflated root as the return value handed to bind.
    View root = inflater.inflate(R.layout.fragment_opis_landing, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; with attachToParent true and parent null this line
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order below. If icon and today are both absent, btn_show_me and
   * gasStationsNumbersDesc are found first, and the message names icon.
   */
  @NonNull
  public static FragmentOpisLandingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_show_me;
      Button btnShowMe = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMe == null) {
        break missingId;
      }

      id = R.id.gasStationsNumbersDesc;
      TextView gasStationsNumbersDesc = ViewBindings.findChildViewById(rootView, id);
      if (gasStationsNumbersDesc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.milesRange;
      TextView milesRange = ViewBindings.findChildViewById(rootView, id);
      if (milesRange == null) {
        break missingId;
      }

      id = R.id.priceRange;
      TextView priceRange = ViewBindings.findChildViewById(rootView, id);
      if (priceRange == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type fails here with
      // ClassCastException.
      return new FragmentOpisLandingBinding((LinearLayout) rootView, btnShowMe,
          gasStationsNumbersDesc, icon, milesRange, priceRange, today);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
