/*
 * Wraps the car photo picker layout, with a LinearLayout root, in typed fields for a colour
 * selection button and the text views for make, model, year, their labels and a no-colours
 * message. bind looks up all seven children by id and builds the binding only when each one
 * exists. Both inflate overloads route through bind, so a layout missing any of these ids fails
 * the same way wherever it was inflated.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class FragmentCarPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectColor;

  @NonNull
  public final TextView txtMake;

  @NonNull
  public final TextView txtMakeLabel;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtModelLabel;

  /**
   * A required TextView like the others, so bind throws if it is missing from the layout.
   */
  @NonNull
  public final TextView txtNoColorsMessage;

  @NonNull
  public final TextView txtYear;

  private FragmentCarPhotoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSelectColor, @NonNull TextView txtMake, @NonNull TextView txtMakeLabel,
      @NonNull TextView txtModel, @NonNull TextView txtModelLabel,
      @NonNull TextView txtNoColorsMessage, @NonNull TextView txtYear) {
    this.rootView = rootView;
    this.btnSelectColor = btnSelectColor;
    this.txtMake = txtMake;
    this.txtMakeLabel = txtMakeLabel;
    this.txtModel = txtModel;
    this.txtModelLabel = txtModelLabel;
    this.txtNoColorsMessage = txtNoColorsMessage;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attach is false in this call. When
    // attachToParent is true the explicit addView attaches the tree, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_car_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first null lookup with id still set to that view's id. The order is
    // the button first, then the text views, so if both txt_make and txt_year are missing only
    // txt_make is reported.
    missingId: {
      id = R.id.btn_select_color;
      Button btnSelectColor = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectColor == null) {
        break missingId;
      }

      id = R.id.txt_make;
      TextView txtMake = ViewBindings.findChildViewById(rootView, id);
      if (txtMake == null) {
        break missingId;
      }

      id = R.id.txt_make_label;
      TextView txtMakeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMakeLabel == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextView txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txt_model_label;
      TextView txtModelLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtModelLabel == null) {
        break missingId;
      }

      id = R.id.txt_no_colors_message;
      TextView txtNoColorsMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtNoColorsMessage == null) {
        break missingId;
      }

      id = R.id.txt_year;
      TextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FragmentCarPhotoPickerBinding((LinearLayout) rootView, btnSelectColor, txtMake,
          txtMakeLabel, txtModel, txtModelLabel, txtNoColorsMessage, txtYear);
    }
    // Turns the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
