/*
 * Connects the layout R.layout.fragment_enter_imei to typed fields. The inflate methods build the
 * tree and pass its root to bind. bind finds four required views, an input of type
 * PinTextInputLayout and three text views, and passes them to the private constructor. A missing
 * view makes bind throw a NullPointerException naming it.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.PinTextInputLayout;

public final class FragmentEnterImeiBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ScrollView, so the root view must be of that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This and the three text fields are non-null in every instance, because bind calls the
   * constructor only after all four lookups succeed.
   */
  @NonNull
  public final PinTextInputLayout editImei;

  @NonNull
  public final TextView txtContactSupport;

  @NonNull
  public final TextView txtHavingTrouble;

  @NonNull
  public final TextView txtSubmit;

  private FragmentEnterImeiBinding(@NonNull ScrollView rootView,
      @NonNull PinTextInputLayout editImei, @NonNull TextView txtContactSupport,
      @NonNull TextView txtHavingTrouble, @NonNull TextView txtSubmit) {
    this.rootView = rootView;
    this.editImei = editImei;
    this.txtContactSupport = txtContactSupport;
    this.txtHavingTrouble = txtHavingTrouble;
    this.txtSubmit = txtSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterImeiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterImeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // False keeps the layout root as the return value so bind receives it; parent, when present,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_enter_imei, parent, false);
    // Requires a non-null parent whenever attachToRoot is true.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterImeiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first missing view breaks out with id still set. If txt_having_trouble is absent,
    // edit_imei and txt_contact_support are found first, id is R.id.txt_having_trouble, and
    // txt_submit is not searched.
    missingId: {
      id = R.id.edit_imei;
      PinTextInputLayout editImei = ViewBindings.findChildViewById(rootView, id);
      if (editImei == null) {
        break missingId;
      }

      id = R.id.txt_contact_support;
      TextView txtContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtContactSupport == null) {
        break missingId;
      }

      id = R.id.txt_having_trouble;
      TextView txtHavingTrouble = ViewBindings.findChildViewById(rootView, id);
      if (txtHavingTrouble == null) {
        break missingId;
      }

      id = R.id.txt_submit;
      TextView txtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmit == null) {
        break missingId;
      }

      return new FragmentEnterImeiBinding((ScrollView) rootView, editImei, txtContactSupport,
          txtHavingTrouble, txtSubmit);
    }
    // Only reached by a break; the numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
