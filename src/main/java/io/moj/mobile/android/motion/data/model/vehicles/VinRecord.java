package io.moj.mobile.android.motion.data.model.vehicles;

import io.moj.java.sdk.model.MojioObject;
import io.moj.java.sdk.model.values.VinDetails;

/**
 * The VIN details of a vehicle as stored: identified by the VIN, with the recalls of its details.
 */
public class VinRecord extends VinDetails implements MojioObject {
    private Long _id;
    private String Id;
    /** When the record was stored, in epoch milliseconds: the time its recalls were last fetched. */
    private Long Timestamp;

    @Override
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public Long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.Timestamp = timestamp;
    }
}
