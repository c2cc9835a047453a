// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.util.List;

public class VinDetails extends VehicleDetails {

    private String Vin;
    private String DetectedImageColor;
    private String DetectedImageUrl;
    private Engine Engine;
    /** The recalls the VIN lookup reports for this VIN. */
    private List<Recall> Recalls;

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        this.Vin = vin;
    }

    public String getDetectedImageColor() {
        return DetectedImageColor;
    }

    public void setDetectedImageColor(String detectedImageColor) {
        this.DetectedImageColor = detectedImageColor;
    }

    public String getDetectedImageUrl() {
        return DetectedImageUrl;
    }

    public void setDetectedImageUrl(String detectedImageUrl) {
        this.DetectedImageUrl = detectedImageUrl;
    }

    public Engine getEngine() {
        return Engine;
    }

    public void setEngine(Engine engine) {
        this.Engine = engine;
    }

    public List<Recall> getRecalls() {
        return Recalls;
    }

    public void setRecalls(List<Recall> recalls) {
        this.Recalls = recalls;
    }
}
