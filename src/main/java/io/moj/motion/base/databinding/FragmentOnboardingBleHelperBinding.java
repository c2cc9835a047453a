package io.moj.motion.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.moj.motion.base.R;

/**
 * A view binding class for the {@link R.layout.fragment_onboarding_ble_helper} layout file.
 * This class allows access to the views inside the layout file and provides a more type-safe way to
 * reference them.
 */
public final class FragmentOnboardingBleHelperBinding implements ViewBinding {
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
    public final Button btnNo;

    @NonNull
    public final Button btnTryAgain;

    @NonNull
    public final Button btnYes;

    @NonNull
    public final TextView imei;

    @NonNull
    public final TextView line1;

    @NonNull
    public final ImageView line1Status;

    @NonNull
    public final TextView line2;

    @NonNull
    public final ImageView line2Status;

    @NonNull
    public final TextView line3;

    @NonNull
    public final ImageView line3Status;

    @NonNull
    public final TextView troubleshootingDesc;

    @NonNull
    public final TextView troubleshootingTitle;

    private FragmentOnboardingBleHelperBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
            @NonNull Button btnTryAgain, @NonNull Button btnYes, @NonNull TextView imei,
            @NonNull TextView line1, @NonNull ImageView line1Status, @NonNull TextView line2,
            @NonNull ImageView line2Status, @NonNull TextView line3,
            @NonNull ImageView line3Status, @NonNull TextView troubleshootingDesc,
            @NonNull TextView troubleshootingTitle) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnTryAgain = btnTryAgain;
        this.btnYes = btnYes;
        this.imei = imei;
        this.line1 = line1;
        this.line1Status = line1Status;
        this.line2 = line2;
        this.line2Status = line2Status;
        this.line3 = line3;
        this.line3Status = line3Status;
        this.troubleshootingDesc = troubleshootingDesc;
        this.troubleshootingTitle = troubleshootingTitle;
    }

    @NonNull
    public static FragmentOnboardingBleHelperBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static FragmentOnboardingBleHelperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.fragment_onboarding_ble_helper, root, false);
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
    public static FragmentOnboardingBleHelperBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnNo;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btnTryAgain;
            Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }

            id = R.id.btnYes;
            Button btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.imei;
            TextView imei = ViewBindings.findChildViewById(rootView, id);
            if (imei == null) {
                break missingId;
            }

            id = R.id.line1;
            TextView line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line1Status;
            ImageView line1Status = ViewBindings.findChildViewById(rootView, id);
            if (line1Status == null) {
                break missingId;
            }

            id = R.id.line2;
            TextView line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line2Status;
            ImageView line2Status = ViewBindings.findChildViewById(rootView, id);
            if (line2Status == null) {
                break missingId;
            }

            id = R.id.line3;
            TextView line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line3Status;
            ImageView line3Status = ViewBindings.findChildViewById(rootView, id);
            if (line3Status == null) {
                break missingId;
            }

            id = R.id.troubleshooting_desc;
            TextView troubleshootingDesc = ViewBindings.findChildViewById(rootView, id);
            if (troubleshootingDesc == null) {
                break missingId;
            }

            id = R.id.troubleshooting_title;
            TextView troubleshootingTitle = ViewBindings.findChildViewById(rootView, id);
            if (troubleshootingTitle == null) {
                break missingId;
            }

            return new FragmentOnboardingBleHelperBinding((LinearLayout) rootView, btnNo, btnTryAgain,
                    btnYes, imei, line1, line1Status, line2, line2Status, line3, line3Status,
                    troubleshootingDesc, troubleshootingTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
