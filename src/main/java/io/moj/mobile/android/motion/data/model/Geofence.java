/*
 * Geofence record stored through Cupboard and filled through Gson, both of which use the
 * capitalized field names as column and JSON keys. _id is the local row id, separate from the Id
 * that getId returns. Setters store the given objects themselves. Only the nested Notification is
 * Parcelable; it writes its two flags as ints and the sound as a string, and reads them back in
 * that order.
 */
package io.moj.mobile.android.motion.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.moj.java.sdk.model.MojioObject;
import io.moj.mobile.android.motion.data.model.values.Region;

import java.util.List;

/**
 * A geofence as the app stores it: a circle (centre and radius in meters) or a polygon, the
 * vehicles it applies to, and when to notify.
 */
public class Geofence implements MojioObject {

    /**
     * Local row id; DatabaseWrapper.put strips _id from incoming values, so stored rows are
     * matched by Id.
     */
    private Long _id;
    private String Id;
    private String Name;
    private String Description;
    private Region Region;
    private Notification Notification;
    /**
     * setAssetIds keeps the given list itself, so later changes to that list show here.
     */
    private List<String> AssetIds;
    /**
     * Kept as the string it arrives in; nothing here parses it as a date.
     */
    private String CreatedOn;

    public Geofence() {
    }

    /**
     * A copy to edit: the notification settings are copied too, so changing them leaves
     * {@code other} as it was. The region and asset id list are shared.
     */
    public Geofence(Geofence other) {
        // Copying both ids makes the copy stand for the same stored geofence.
        this._id = other._id;
        this.Id = other.Id;
        this.Name = other.Name;
        this.Description = other.Description;
        this.Region = other.Region;
        // A null notification stays null in the copy.
        if (other.Notification != null) {
            this.Notification = new Notification();
            this.Notification.setOnEnter(other.Notification.getOnEnter());
            this.Notification.setOnExit(other.Notification.getOnExit());
            this.Notification.setSound(other.Notification.getSound());
        }
        this.AssetIds = other.AssetIds;
        this.CreatedOn = other.CreatedOn;
    }

    @Override
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public Region getRegion() {
        return Region;
    }

    public void setRegion(Region region) {
        this.Region = region;
    }

    public Notification getNotification() {
        return Notification;
    }

    public void setNotification(Notification notification) {
        // Stores the given object, not a copy; only the copy constructor duplicates notification
        // settings.
        this.Notification = notification;
    }

    public List<String> getAssetIds() {
        return AssetIds;
    }

    public void setAssetIds(List<String> assetIds) {
        this.AssetIds = assetIds;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = createdOn;
    }

    /**
     * When the owner hears of a vehicle crossing the fence, and with which sound.
     */
    public static class Notification implements Parcelable {
        /**
         * Primitive booleans, so a new Notification starts with both flags false and Sound null.
         */
        private boolean OnEnter;
        private boolean OnExit;
        private String Sound;

        public Notification() {
        }

        /**
         * Reads in the order writeToParcel writes (enter flag, exit flag, sound); changing one
         * order without the other mixes up the values.
         */
        private Notification(Parcel in) {
            // Any non-zero int reads as true, which covers the 1 and 0 writeToParcel writes.
            OnEnter = in.readInt() != 0;
            OnExit = in.readInt() != 0;
            Sound = in.readString();
        }

        public boolean getOnEnter() {
            return OnEnter;
        }

        public void setOnEnter(boolean onEnter) {
            this.OnEnter = onEnter;
        }

        public boolean getOnExit() {
            return OnExit;
        }

        public void setOnExit(boolean onExit) {
            this.OnExit = onExit;
        }

        public String getSound() {
            return Sound;
        }

        public void setSound(String sound) {
            this.Sound = sound;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(OnEnter ? 1 : 0);
            out.writeInt(OnExit ? 1 : 0);
            out.writeString(Sound);
        }

        /**
         * Android rebuilds Parcelable objects through this static CREATOR, both single
         * notifications and arrays of them.
         */
        public static final Creator<Notification> CREATOR = new Creator<Notification>() {
            @Override
            public Notification createFromParcel(Parcel in) {
                return new Notification(in);
            }

            @Override
            public Notification[] newArray(int size) {
                return new Notification[size];
            }
        };
    }
}
