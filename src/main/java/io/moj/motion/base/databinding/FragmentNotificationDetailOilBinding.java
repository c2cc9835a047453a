package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * A view binding class for the {@link R.layout.fragment_notification_detail_oil} layout file.
 * This class allows access to the views inside the layout file and provides a more type-safe way to
 * reference them.
 */
public final class FragmentNotificationDetailOilBinding implements ViewBinding {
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
    public final ImageView imgOilNotification;

    @NonNull
    public final TextView lastUpdated;

    @NonNull
    public final TextView txtOilNotificationMessageOne;

    @NonNull
    public final TextView txtOilNotificationMessageTwo;

    @NonNull
    public final TextView txtOilNotificationSubtitleOne;

    @NonNull
    public final TextView txtOilNotificationSubtitleTwo;

    @NonNull
    public final TextView txtOilNotificationTitle;

    private FragmentNotificationDetailOilBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgOilNotification, @NonNull TextView lastUpdated,
            @NonNull TextView txtOilNotificationMessageOne,
            @NonNull TextView txtOilNotificationMessageTwo,
            @NonNull TextView txtOilNotificationSubtitleOne,
            @NonNull TextView txtOilNotificationSubtitleTwo,
            @NonNull TextView txtOilNotificationTitle) {
        this.rootView = rootView;
        this.imgOilNotification = imgOilNotification;
        this.lastUpdated = lastUpdated;
        this.txtOilNotificationMessageOne = txtOilNotificationMessageOne;
        this.txtOilNotificationMessageTwo = txtOilNotificationMessageTwo;
        this.txtOilNotificationSubtitleOne = txtOilNotificationSubtitleOne;
        this.txtOilNotificationSubtitleTwo = txtOilNotificationSubtitleTwo;
        this.txtOilNotificationTitle = txtOilNotificationTitle;
    }

    @NonNull
    public static FragmentNotificationDetailOilBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentNotificationDetailOilBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_oil, root, false);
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
    public static FragmentNotificationDetailOilBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.img_oil_notification;
            ImageView imgOilNotification = ViewBindings.findChildViewById(rootView, id);
            if (imgOilNotification == null) {
                break missingId;
            }

            id = R.id.lastUpdated;
            TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
            if (lastUpdated == null) {
                break missingId;
            }

            id = R.id.txt_oil_notification_message_one;
            TextView txtOilNotificationMessageOne = ViewBindings.findChildViewById(rootView, id);
            if (txtOilNotificationMessageOne == null) {
                break missingId;
            }

            id = R.id.txt_oil_notification_message_two;
            TextView txtOilNotificationMessageTwo = ViewBindings.findChildViewById(rootView, id);
            if (txtOilNotificationMessageTwo == null) {
                break missingId;
            }

            id = R.id.txt_oil_notification_subtitle_one;
            TextView txtOilNotificationSubtitleOne = ViewBindings.findChildViewById(rootView, id);
            if (txtOilNotificationSubtitleOne == null) {
                break missingId;
            }

            id = R.id.txt_oil_notification_subtitle_two;
            TextView txtOilNotificationSubtitleTwo = ViewBindings.findChildViewById(rootView, id);
            if (txtOilNotificationSubtitleTwo == null) {
                break missingId;
            }

            id = R.id.txt_oil_notification_title;
            TextView txtOilNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtOilNotificationTitle == null) {
                break missingId;
            }

            return new FragmentNotificationDetailOilBinding((LinearLayout) rootView,
                    imgOilNotification, lastUpdated, txtOilNotificationMessageOne,
                    txtOilNotificationMessageTwo, txtOilNotificationSubtitleOne,
                    txtOilNotificationSubtitleTwo, txtOilNotificationTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
