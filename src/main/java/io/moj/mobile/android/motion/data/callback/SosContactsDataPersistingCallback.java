package io.moj.mobile.android.motion.data.callback;

import android.content.Context;

import androidx.annotation.Nullable;

import io.moj.motion.data.model.sos.SosContact;

/**
 * Replaces the stored SOS contacts with the ones the server answered.
 */
public class SosContactsDataPersistingCallback extends DataCallback<SosContact[], SosContact[]> {

    public SosContactsDataPersistingCallback(@Nullable Context context) {
        super(context, null);
        withDelete(SosContact.class);
    }

    @Override
    protected SosContact[] onTransform(SosContact[] data) {
        return data;
    }
}
