/*
 * Binds a PIN input layout whose content is inflated straight into a caller-supplied parent, so
 * the binding's root is that parent rather than a view of its own. inflate therefore takes no
 * attach flag, requires a non-null parent, inflates into it and then binds the parent. bind must
 * find container_edit_texts under whatever root it is given, or it throws naming that id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ViewPinTextInputLayoutBinding implements ViewBinding {
  /**
   * Typed as View because bind keeps whatever container it receives without casting it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerEditTexts;

  private ViewPinTextInputLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout containerEditTexts) {
    this.rootView = rootView;
    this.containerEditTexts = containerEditTexts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinTextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // Checked first, because the inflate call below would not report a null parent with this
      // name.
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent because parent is non-null, so the content is
    // already a child of parent when bind runs.
    inflater.inflate(R.layout.view_pin_text_input_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPinTextInputLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the view that was not found.
    int id;
    missingId: {
      // The only required view; if it is absent id stays at R.id.container_edit_texts for the
      // message.
      id = R.id.container_edit_texts;
      LinearLayout containerEditTexts = ViewBindings.findChildViewById(rootView, id);
      if (containerEditTexts == null) {
        break missingId;
      }

      // rootView is stored uncast, so after inflate, getRoot returns the parent that was passed
      // in.
      return new ViewPinTextInputLayoutBinding(rootView, containerEditTexts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
