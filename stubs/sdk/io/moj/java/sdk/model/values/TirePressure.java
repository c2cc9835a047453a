// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class TirePressure implements Serializable {

    private Boolean TirePressureWarning;
    private String Timestamp;
    private TirePressureStatus LeftFrontTirePressureStatus;
    private TirePressureStatus LeftRearTirePressureStatus;
    private TirePressureStatus LeftRearOuterTirePressureStatus;
    private TirePressureStatus RightFrontTirePressureStatus;
    private TirePressureStatus RightRearTirePressureStatus;
    private TirePressureStatus RightRearOuterTirePressureStatus;

    public Boolean getTirePressureWarning() {
        return TirePressureWarning;
    }

    public void setTirePressureWarning(Boolean tirePressureWarning) {
        this.TirePressureWarning = tirePressureWarning;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }

    public TirePressureStatus getLeftFrontTirePressureStatus() {
        return LeftFrontTirePressureStatus;
    }

    public void setLeftFrontTirePressureStatus(TirePressureStatus leftFrontTirePressureStatus) {
        this.LeftFrontTirePressureStatus = leftFrontTirePressureStatus;
    }

    public TirePressureStatus getLeftRearTirePressureStatus() {
        return LeftRearTirePressureStatus;
    }

    public void setLeftRearTirePressureStatus(TirePressureStatus leftRearTirePressureStatus) {
        this.LeftRearTirePressureStatus = leftRearTirePressureStatus;
    }

    public TirePressureStatus getLeftRearOuterTirePressureStatus() {
        return LeftRearOuterTirePressureStatus;
    }

    public void setLeftRearOuterTirePressureStatus(TirePressureStatus leftRearOuterTirePressureStatus) {
        this.LeftRearOuterTirePressureStatus = leftRearOuterTirePressureStatus;
    }

    public TirePressureStatus getRightFrontTirePressureStatus() {
        return RightFrontTirePressureStatus;
    }

    public void setRightFrontTirePressureStatus(TirePressureStatus rightFrontTirePressureStatus) {
        this.RightFrontTirePressureStatus = rightFrontTirePressureStatus;
    }

    public TirePressureStatus getRightRearTirePressureStatus() {
        return RightRearTirePressureStatus;
    }

    public void setRightRearTirePressureStatus(TirePressureStatus rightRearTirePressureStatus) {
        this.RightRearTirePressureStatus = rightRearTirePressureStatus;
    }

    public TirePressureStatus getRightRearOuterTirePressureStatus() {
        return RightRearOuterTirePressureStatus;
    }

    public void setRightRearOuterTirePressureStatus(TirePressureStatus rightRearOuterTirePressureStatus) {
        this.RightRearOuterTirePressureStatus = rightRearOuterTirePressureStatus;
    }
}
