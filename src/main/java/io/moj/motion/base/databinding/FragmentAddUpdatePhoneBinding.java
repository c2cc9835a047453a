package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

/**
 * <p>A view binding for res/layout/{@code fragment_add_update_phone.xml}.</p>
 *
 * @see FragmentAddUpdatePhoneBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentAddUpdatePhoneBinding#inflate(LayoutInflater)
 */
public final class FragmentAddUpdatePhoneBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it, so the layout root must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * <p>The view field for the
   * {@code btn_add_update}
   * view of the binding file.</p>
   */
  @NonNull
  public final Button btnAddUpdate;

  /**
   * <p>The view field for the
   * {@code edit_phone}
   * view of the binding file.</p>
   */
  @NonNull
  public final StickyTextInputLayout editPhone;

  private FragmentAddUpdatePhoneBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddUpdate,
      @NonNull StickyTextInputLayout editPhone) {
    this.rootView = rootView;
    this.btnAddUpdate = btnAddUpdate;
    this.editPhone = editPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so bind always receives the inflated root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_add_update_phone, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUpdatePhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // btn_add_update is checked before edit_phone, so when both are missing the error names
    // btn_add_update.
    missingId: {
      id = R.id.btn_add_update;
      Button btnAddUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUpdate == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      StickyTextInputLayout editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      // All lookups have passed here; a root that is not a LinearLayout still fails with
      // ClassCastException.
      return new FragmentAddUpdatePhoneBinding((LinearLayout) rootView, btnAddUpdate, editPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
