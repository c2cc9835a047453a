/*
 * Holds direct references to the views of the fragment_sign_up layout, so callers reach the
 * sign-up button, the two check boxes and their containers, the three StickyTextInputLayout
 * fields, the scroll view and two text views without repeated lookups. Both inflate overloads end
 * in bind. bind looks up each required child by id in a fixed order, then either builds the holder
 * or throws naming the first id it could not find. The root stays private behind getRoot, while
 * each child is a public final field set once.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;
import io.moj.motion.base.widget.StickyTextInputLayout;

public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; it is the top of the layout, not one of
   * its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final CheckBox checkDcu;

  @NonNull
  public final CheckBox checkTos;

  @NonNull
  public final LinearLayout containerDataCollectionAndUse;

  @NonNull
  public final LinearLayout containerTosCheck;

  @NonNull
  public final StickyTextInputLayout editEmail;

  @NonNull
  public final StickyTextInputLayout editPassword;

  @NonNull
  public final StickyTextInputLayout editPhone;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView txtDcu;

  @NonNull
  public final TextView txtTos;

  /**
   * Private so that bind is the only way to get an instance, which means no instance exists unless
   * all eleven children were found.
   */
  private FragmentSignUpBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignUp,
      @NonNull CheckBox checkDcu, @NonNull CheckBox checkTos,
      @NonNull LinearLayout containerDataCollectionAndUse,
      @NonNull LinearLayout containerTosCheck, @NonNull StickyTextInputLayout editEmail,
      @NonNull StickyTextInputLayout editPassword, @NonNull StickyTextInputLayout editPhone,
      @NonNull ScrollView scrollview, @NonNull TextView txtDcu, @NonNull TextView txtTos) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.checkDcu = checkDcu;
    this.checkTos = checkTos;
    this.containerDataCollectionAndUse = containerDataCollectionAndUse;
    this.containerTosCheck = containerTosCheck;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editPhone = editPhone;
    this.scrollview = scrollview;
    this.txtDcu = txtDcu;
    this.txtTos = txtTos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_* attributes get no parent
   * to build params from; the caller adds getRoot() wherever it belongs.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on parent directly.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is only used for the root's layout params,
    // and the returned view is the new root rather than parent.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still set to the failed lookup. Because lookups run in this order, only the
    // first absent view is reported: with check_tos absent, btn_sign_up and check_dcu are found
    // and the break leaves id at R.id.check_tos.
    missingId: {
      id = R.id.btn_sign_up;
      // findChildViewById returns null rather than throwing when nothing under rootView has this
      // id, which the null checks depend on.
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.check_dcu;
      CheckBox checkDcu = ViewBindings.findChildViewById(rootView, id);
      if (checkDcu == null) {
        break missingId;
      }

      id = R.id.check_tos;
      CheckBox checkTos = ViewBindings.findChildViewById(rootView, id);
      if (checkTos == null) {
        break missingId;
      }

      id = R.id.container_data_collection_and_use;
      LinearLayout containerDataCollectionAndUse = ViewBindings.findChildViewById(rootView, id);
      if (containerDataCollectionAndUse == null) {
        break missingId;
      }

      id = R.id.container_tos_check;
      LinearLayout containerTosCheck = ViewBindings.findChildViewById(rootView, id);
      if (containerTosCheck == null) {
        break missingId;
      }

      id = R.id.edit_email;
      StickyTextInputLayout editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_password;
      StickyTextInputLayout editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      StickyTextInputLayout editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txt_dcu;
      TextView txtDcu = ViewBindings.findChildViewById(rootView, id);
      if (txtDcu == null) {
        break missingId;
      }

      id = R.id.txt_tos;
      TextView txtTos = ViewBindings.findChildViewById(rootView, id);
      if (txtTos == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new FragmentSignUpBinding((LinearLayout) rootView, btnSignUp, checkDcu, checkTos,
          containerDataCollectionAndUse, containerTosCheck, editEmail, editPassword, editPhone,
          scrollview, txtDcu, txtTos);
    }
    // Reached only through a break; getResourceName turns the int into the full resource name,
    // ending in id/ plus the entry, e.g. id/txt_tos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
