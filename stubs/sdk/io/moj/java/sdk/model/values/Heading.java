// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

public class Heading extends DeviceMeasurement {

    private String HeadingUnit;
    private String BaseHeadingUnit;

    public String getHeadingUnit() {
        return HeadingUnit;
    }

    public void setHeadingUnit(String headingUnit) {
        this.HeadingUnit = headingUnit;
    }

    public String getBaseHeadingUnit() {
        return BaseHeadingUnit;
    }

    public void setBaseHeadingUnit(String baseHeadingUnit) {
        this.BaseHeadingUnit = baseHeadingUnit;
    }
}
