// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import io.moj.java.sdk.model.enums.RiskSeverity;
import java.io.Serializable;

public class DiagnosticCode implements Serializable {

    private String Code;
    private String Description;
    private String Instructions;
    private RiskSeverity Severity;
    private String Timestamp;
    private Boolean Ignored;
    private Boolean ExtraCode;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getInstructions() {
        return Instructions;
    }

    public void setInstructions(String instructions) {
        this.Instructions = instructions;
    }

    public RiskSeverity getSeverity() {
        return Severity;
    }

    public void setSeverity(RiskSeverity severity) {
        this.Severity = severity;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = timestamp;
    }

    /** False when the server leaves the field out (the app reads it as a plain boolean). */
    public Boolean getIgnored() {
        return Ignored != null && Ignored;
    }

    public void setIgnored(Boolean ignored) {
        this.Ignored = ignored;
    }

    /** False when the server leaves the field out: the server's own codes, each with its card. */
    public Boolean isExtraCode() {
        return ExtraCode != null && ExtraCode;
    }

    public void setExtraCode(Boolean extraCode) {
        this.ExtraCode = extraCode;
    }
}
