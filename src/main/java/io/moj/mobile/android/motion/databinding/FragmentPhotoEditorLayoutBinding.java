/*
 * Binds the fragment_photo_editor_layout views: a LinearLayout root holding a TextView and a
 * CropIwaView. The inflate overloads build the tree and hand it to bind. bind looks up both
 * children by id, checking instruction before photoImageView, and throws naming whichever is
 * absent first.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.steelkiwi.cropiwa.CropIwaView;

import io.moj.mobile.android.motion.R;

public final class FragmentPhotoEditorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final CropIwaView photoImageView;

  private FragmentPhotoEditorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView instruction, @NonNull CropIwaView photoImageView) {
    this.rootView = rootView;
    this.instruction = instruction;
    this.photoImageView = photoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoEditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no layout params come from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoEditorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoEditorLayoutBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      CropIwaView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, so no null reaches the @NonNull fields. The
      // cast requires the root to be a LinearLayout.
      return new FragmentPhotoEditorLayoutBinding((LinearLayout) rootView, instruction,
          photoImageView);
    }
    // If instruction is missing, id is still R.id.instruction and photoImageView is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
