// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Polyline implements Serializable {

    private String Polyline;
    private Heading Heading;
    private Long _id;

    public String getPolyline() {
        return Polyline;
    }

    public void setPolyline(String polyline) {
        this.Polyline = polyline;
    }

    public Heading getHeading() {
        return Heading;
    }

    public void setHeading(Heading heading) {
        this.Heading = heading;
    }
}
