// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model;

import java.io.Serializable;

public class TirePressureObject implements Serializable {

    private String LftpSt;
    private String LrotpSt;
    private String LrtpSt;
    private String RftpSt;
    private String RrotpSt;
    private String RrtpSt;

    public String getLftpSt() {
        return LftpSt;
    }

    public void setLftpSt(String lftpSt) {
        this.LftpSt = lftpSt;
    }

    public String getLrotpSt() {
        return LrotpSt;
    }

    public void setLrotpSt(String lrotpSt) {
        this.LrotpSt = lrotpSt;
    }

    public String getLrtpSt() {
        return LrtpSt;
    }

    public void setLrtpSt(String lrtpSt) {
        this.LrtpSt = lrtpSt;
    }

    public String getRftpSt() {
        return RftpSt;
    }

    public void setRftpSt(String rftpSt) {
        this.RftpSt = rftpSt;
    }

    public String getRrotpSt() {
        return RrotpSt;
    }

    public void setRrotpSt(String rrotpSt) {
        this.RrotpSt = rrotpSt;
    }

    public String getRrtpSt() {
        return RrtpSt;
    }

    public void setRrtpSt(String rrtpSt) {
        this.RrtpSt = rrtpSt;
    }
}
