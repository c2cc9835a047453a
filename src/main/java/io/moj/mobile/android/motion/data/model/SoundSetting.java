/*
 * Holds one notification sound choice as the two JSON fields "Sound" and "UseDefault". The
 * NotificationSound getter and setter convert to and from the sound's key, so the stored form
 * stays a plain string.
 */
package io.moj.mobile.android.motion.data.model;

import com.google.gson.annotations.SerializedName;

import io.moj.mobile.android.motion.ui.shared.NotificationSound;

/**
 * The sound chosen for one kind of notification; stored as JSON in the user's storage.
 */
public class SoundSetting {
    @SerializedName("Sound")
    private String sound;

    @SerializedName("UseDefault")
    private Boolean useDefault;

    /**
     * The phone's default sound.
     */
    public static SoundSetting newDefault() {
        SoundSetting setting = new SoundSetting();
        // The default setting fills both fields: the flag is true and the sound key is DEFAULT's
        // key, so a reader that checks either field sees the default.
        setting.setUseDefault(true);
        setting.setNotificationSound(NotificationSound.DEFAULT);
        return setting;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public Boolean getUseDefault() {
        return useDefault;
    }

    public void setUseDefault(Boolean useDefault) {
        this.useDefault = useDefault;
    }

    public NotificationSound getNotificationSound() {
        return NotificationSound.Companion.fromKey(sound);
    }

    public void setNotificationSound(NotificationSound notificationSound) {
        this.sound = notificationSound.getKey();
    }
}
