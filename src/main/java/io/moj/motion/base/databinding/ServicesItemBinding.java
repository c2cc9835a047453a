/*
 * Binds the services list item layout: a ConstraintLayout root holding a service image and a
 * service name text. inflate builds the view tree and passes it to bind. bind resolves both
 * children by id and throws as soon as one is absent, naming that id.
 */
package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

public final class ServicesItemBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView imgService;

@NonNull
public final TextView txtServiceName;

private ServicesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgService,
    @NonNull TextView txtServiceName) {
  this.rootView = rootView;
  this.imgService = imgService;
  this.txtServiceName = txtServiceName;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ServicesItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ServicesItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent is passed only so the root gets layout parameters suited to it; attaching is done by
  // addView below, which needs a non-null parent.
  View root = inflater.inflate(R.layout.services_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ServicesItemBinding bind(@NonNull View rootView) {
  int id;
  // The labeled block lets any failed lookup jump straight to the error path. id is set before
  // every lookup, so if img_service is found but txt_service_name is not, id still holds
  // R.id.txt_service_name.
  missingId: {
    id = R.id.img_service;
    ImageView imgService = ViewBindings.findChildViewById(rootView, id);
    if (imgService == null) {
      break missingId;
    }

    id = R.id.txt_service_name;
    TextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
    if (txtServiceName == null) {
      break missingId;
    }

    return new ServicesItemBinding((ConstraintLayout) rootView, imgService, txtServiceName);
  }
  // getResourceName turns the numeric id into its full resource name, so the exception message
  // identifies which view the layout lacks.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
