package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * <p>A view binding for res/layout/{@code fragment_allstate_tow_elsewhere_address_picker.xml}.</p>
 *
 * @see FragmentAllstateTowElsewhereAddressPickerBinding#inflate(LayoutInflater, ViewGroup, boolean)
 * @see FragmentAllstateTowElsewhereAddressPickerBinding#inflate(LayoutInflater)
 */
public final class FragmentAllstateTowElsewhereAddressPickerBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it, so the layout root must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * <p>The view field for the
   * {@code recycler}
   * view of the binding file.</p>
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * <p>The view field for the
   * {@code txt_address}
   * view of the binding file.</p>
   */
  @NonNull
  public final EditText txtAddress;

  private FragmentAllstateTowElsewhereAddressPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull EditText txtAddress) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.txtAddress = txtAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllstateTowElsewhereAddressPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllstateTowElsewhereAddressPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below so bind receives the inflated
    // root.
    View root = inflater.inflate(R.layout.fragment_allstate_tow_elsewhere_address_picker, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllstateTowElsewhereAddressPickerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // recycler is checked before txt_address, so when both are missing the error names recycler.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txt_address;
      EditText txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException even though both
      // views were found.
      return new FragmentAllstateTowElsewhereAddressPickerBinding((LinearLayout) rootView, recycler,
          txtAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
