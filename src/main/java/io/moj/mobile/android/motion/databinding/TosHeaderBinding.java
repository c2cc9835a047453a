/*
 * Binds the four views of the tos_header layout, which is inflated straight into a caller-supplied
 * parent instead of producing its own root. inflate adds the layout's children to that parent and
 * then hands the parent to bind, so getRoot returns the parent. bind looks up each child by id in
 * a fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Only when all four are found does it build the binding.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.DynamicImageView;

/** A {@link ViewBinding} for the tos_header layout. */
public final class TosHeaderBinding implements ViewBinding {
  /**
   * This is the view passed to bind. After inflate it is the parent the layout was added into, not
   * a view created by this layout.
   */
  @NonNull  private final View rootView;

  @NonNull  public final TextView txtAgreeTosDescription;

  @NonNull  public final TextView txtAllstateTosHeader;

  @NonNull  public final DynamicImageView txtAllstateTosImage;

  @NonNull  public final TextView txtAllstateTosMsg;

  private TosHeaderBinding(@NonNull View rootView, @NonNull TextView txtAgreeTosDescription,
      @NonNull TextView txtAllstateTosHeader, @NonNull DynamicImageView txtAllstateTosImage,
      @NonNull TextView txtAllstateTosMsg) {
    this.rootView = rootView;
    this.txtAgreeTosDescription = txtAgreeTosDescription;
    this.txtAllstateTosHeader = txtAllstateTosHeader;
    this.txtAllstateTosImage = txtAllstateTosImage;
    this.txtAllstateTosMsg = txtAllstateTosMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TosHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added directly to it. A null parent
    // fails here with a NullPointerException naming parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the parent itself then serves as the root
    // handed to bind.
    inflater.inflate(R.layout.tos_header, parent);
    return bind(parent);
  }

  @NonNull
  public static TosHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id on the view
    // that was not found. For example, if only the second lookup fails, id holds the header id and
    // the image and message views are never searched.
    missingId: {
      id = R.id.txt_agree_tos_description;
      TextView txtAgreeTosDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreeTosDescription == null) {
        break missingId;
      }

      id = R.id.txt_allstate_tos_header;
      TextView txtAllstateTosHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateTosHeader == null) {
        break missingId;
      }

      id = R.id.txt_allstate_tos_image;
      DynamicImageView txtAllstateTosImage = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateTosImage == null) {
        break missingId;
      }

      id = R.id.txt_allstate_tos_msg;
      TextView txtAllstateTosMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtAllstateTosMsg == null) {
        break missingId;
      }

      return new TosHeaderBinding(rootView, txtAgreeTosDescription, txtAllstateTosHeader,
          txtAllstateTosImage, txtAllstateTosMsg);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
