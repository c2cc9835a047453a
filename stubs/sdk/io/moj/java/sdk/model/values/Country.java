// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;
import java.util.Objects;

/** A country with its calling code; also read with Gson from the app's countries asset. */
public class Country implements Serializable {

    private String Name;
    private int Code;
    private String IsoRegion;

    public Country(String name, int code, String isoRegion) {
        this.Name = name;
        this.Code = code;
        this.IsoRegion = isoRegion;
    }

    public String getName() {
        return Name;
    }

    public int getCode() {
        return Code;
    }

    public String getIsoRegion() {
        return IsoRegion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Country)) {
            return false;
        }
        Country other = (Country) o;
        return Code == other.Code && Objects.equals(Name, other.Name) && Objects.equals(IsoRegion, other.IsoRegion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Name, Code, IsoRegion);
    }
}
