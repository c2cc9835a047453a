package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * A view binding class for the {@link R.layout.fragment_notification_detail_text_button} layout file.
 * This class allows access to the views inside the layout file and provides a more type-safe way to
 * reference them.
 */
public final class FragmentNotificationDetailTextButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A reference to the root view of the inflated layout file.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public final LayoutBottomBarBinding bottomView;

    @NonNull
    public final Button btnNotification;

    @NonNull
    public final TextView txtBody;

    @NonNull
    public final TextView txtDate;

    @NonNull
    public final TextView txtTitle;

    private FragmentNotificationDetailTextButtonBinding(@NonNull LinearLayout rootView,
            @NonNull LayoutBottomBarBinding bottomView, @NonNull Button btnNotification,
            @NonNull TextView txtBody, @NonNull TextView txtDate, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.btnNotification = btnNotification;
        this.txtBody = txtBody;
        this.txtDate = txtDate;
        this.txtTitle = txtTitle;
    }

    @NonNull
    public static FragmentNotificationDetailTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new view hierarchy based on the layout file and returns a new instance of this
     * binding class.
     *
     * @param inflater The LayoutInflater used to inflate the layout file.
     * @param root The optional parent view.
     * @param attachToRoot Whether the inflated hierarchy should be attached to the {@code root}
     *            parameter. If false, {@code root} is only used to create the correct subclass of
     *            {@link LayoutParams} for the root view in the XML.
     * @return A new instance of this binding class.
     */
    @NonNull
    public static FragmentNotificationDetailTextButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_text_button, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of this binding class.
     *
     * @param rootView The root of the view hierarchy to bind to.
     * @return A new instance of this binding class.
     * @throws NullPointerException if a required view is missing from the hierarchy.
     */
    @NonNull
    public static FragmentNotificationDetailTextButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_view;
            View bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }
            LayoutBottomBarBinding binding_bottomView = LayoutBottomBarBinding.bind(bottomView);

            id = R.id.btn_notification;
            Button btnNotification = ViewBindings.findChildViewById(rootView, id);
            if (btnNotification == null) {
                break missingId;
            }

            id = R.id.txt_body;
            TextView txtBody = ViewBindings.findChildViewById(rootView, id);
            if (txtBody == null) {
                break missingId;
            }

            id = R.id.txt_date;
            TextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new FragmentNotificationDetailTextButtonBinding((LinearLayout) rootView,
                    binding_bottomView, btnNotification, txtBody, txtDate, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
