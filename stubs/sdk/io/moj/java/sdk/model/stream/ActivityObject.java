// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

public class ActivityObject extends BaseActivityObject {

    private BaseActivityObject Actor;
    private BaseActivityObject Target;
    private BaseActivityObject Origin;
    private BaseActivityObject Result;
    private BaseActivityObject Object;
    private Long Published;
    private Long StartTime;
    private Long EndTime;
    private Image Icon;

    public BaseActivityObject getActor() {
        return Actor;
    }

    public void setActor(BaseActivityObject actor) {
        this.Actor = actor;
    }

    public BaseActivityObject getTarget() {
        return Target;
    }

    public void setTarget(BaseActivityObject target) {
        this.Target = target;
    }

    public BaseActivityObject getOrigin() {
        return Origin;
    }

    public void setOrigin(BaseActivityObject origin) {
        this.Origin = origin;
    }

    public BaseActivityObject getResult() {
        return Result;
    }

    public void setResult(BaseActivityObject result) {
        this.Result = result;
    }

    public BaseActivityObject getObject() {
        return Object;
    }

    public void setObject(BaseActivityObject objectValue) {
        this.Object = objectValue;
    }

    public Long getPublished() {
        return Published;
    }

    public void setPublished(Long published) {
        this.Published = published;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public void setStartTime(Long startTime) {
        this.StartTime = startTime;
    }

    public Long getEndTime() {
        return EndTime;
    }

    public void setEndTime(Long endTime) {
        this.EndTime = endTime;
    }

    public Image getIcon() {
        return Icon;
    }

    public void setIcon(Image icon) {
        this.Icon = icon;
    }
}
