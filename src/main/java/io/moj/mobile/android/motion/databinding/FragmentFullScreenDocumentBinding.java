/*
 * Connects the layout R.layout.fragment_full_screen_document to one typed field. The inflate
 * methods build the tree and pass its root to bind. bind finds the single required PinchImageView
 * and returns a binding holding it, or throws a NullPointerException naming its id if it is
 * absent.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;
import io.moj.mobile.android.motion.ui.widget.PinchImageView;

public final class FragmentFullScreenDocumentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinchImageView fullScreenDocumentImageView;

  private FragmentFullScreenDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinchImageView fullScreenDocumentImageView) {
    this.rootView = rootView;
    this.fullScreenDocumentImageView = fullScreenDocumentImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // False keeps the returned view equal to the layout root that bind needs; attaching, when
    // asked, happens below.
    View root = inflater.inflate(R.layout.fragment_full_screen_document, parent, false);
    // parent must be non-null when attachToRoot is true.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, the only id this block can report is
    // R.id.full_screen_document_image_view.
    missingId: {
      id = R.id.full_screen_document_image_view;
      PinchImageView fullScreenDocumentImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenDocumentImageView == null) {
        break missingId;
      }

      return new FragmentFullScreenDocumentBinding((ConstraintLayout) rootView,
          fullScreenDocumentImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
