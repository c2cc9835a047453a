/*
 * Binds the document categories view: a LinearLayout root holding four AppCompatImageView
 * children, a RecyclerView and a NestedScrollView. The inflate overloads build
 * view_document_categories, attach it to a parent only on request, and pass the root to bind. bind
 * resolves each child by id in a fixed order and throws at the first absent one with its resource
 * name. A binding is therefore produced only when all six children are present.
 */
package io.moj.mobile.android.motion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.mobile.android.motion.R;

/** A {@link ViewBinding} for the document categories view. */
public final class ViewDocumentCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView carBackground;

  @NonNull
  public final AppCompatImageView carDetailsPrismBackground;

  @NonNull
  public final AppCompatImageView carImage;

  @NonNull
  public final AppCompatImageView carPhoto;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollview;

  private ViewDocumentCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView carBackground,
      @NonNull AppCompatImageView carDetailsPrismBackground, @NonNull AppCompatImageView carImage,
      @NonNull AppCompatImageView carPhoto, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollview) {
    this.rootView = rootView;
    this.carBackground = carBackground;
    this.carDetailsPrismBackground = carDetailsPrismBackground;
    this.carImage = carImage;
    this.carPhoto = carPhoto;
    this.recycler = recycler;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Passing true would return parent
    // instead, and the LinearLayout cast in bind would then apply to the parent.
    View root = inflater.inflate(R.layout.view_document_categories, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentCategoriesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // If any of the six ids is not found under rootView, its lookup returns null and the break
      // leads to the exception for that id. For example, a missing car_image throws after the
      // first two lookups succeed, and carPhoto, recycler and scrollview are not searched.
      id = R.id.carBackground;
      AppCompatImageView carBackground = ViewBindings.findChildViewById(rootView, id);
      if (carBackground == null) {
        break missingId;
      }

      id = R.id.car_details_prism_background;
      AppCompatImageView carDetailsPrismBackground = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsPrismBackground == null) {
        break missingId;
      }

      id = R.id.car_image;
      AppCompatImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.carPhoto;
      AppCompatImageView carPhoto = ViewBindings.findChildViewById(rootView, id);
      if (carPhoto == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ViewDocumentCategoriesBinding((LinearLayout) rootView, carBackground,
          carDetailsPrismBackground, carImage, carPhoto, recycler, scrollview);
    }
    // This is reached only through a break, so id names the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
