// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Recall implements Serializable {

    private String OwnerNotificationDate;
    private String ReportReceivedDate;
    private String RecordCreationDate;
    private String RecalledComponentId;
    private String DefectSummary;
    private String CorrectiveAction;
    private String Title;

    public String getOwnerNotificationDate() {
        return OwnerNotificationDate;
    }

    public void setOwnerNotificationDate(String ownerNotificationDate) {
        this.OwnerNotificationDate = ownerNotificationDate;
    }

    public String getReportReceivedDate() {
        return ReportReceivedDate;
    }

    public void setReportReceivedDate(String reportReceivedDate) {
        this.ReportReceivedDate = reportReceivedDate;
    }

    public String getRecordCreationDate() {
        return RecordCreationDate;
    }

    public void setRecordCreationDate(String recordCreationDate) {
        this.RecordCreationDate = recordCreationDate;
    }

    public String getRecalledComponentId() {
        return RecalledComponentId;
    }

    public void setRecalledComponentId(String recalledComponentId) {
        this.RecalledComponentId = recalledComponentId;
    }

    public String getDefectSummary() {
        return DefectSummary;
    }

    public void setDefectSummary(String defectSummary) {
        this.DefectSummary = defectSummary;
    }

    public String getCorrectiveAction() {
        return CorrectiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.CorrectiveAction = correctiveAction;
    }

    public String getTitle() {
        return Title;
    }
}
