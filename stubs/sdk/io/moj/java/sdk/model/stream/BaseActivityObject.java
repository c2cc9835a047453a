// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.stream;

import io.moj.java.sdk.model.values.Location;
import java.io.Serializable;
import java.util.Map;

public class BaseActivityObject implements Serializable {

    private String Id;
    private String Type;
    private String Name;
    private Map<String, String> NameMap;
    private Map<String, String> SummaryMap;
    private Place Location;
    private BaseActivityObject AttributedTo;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public Map<String, String> getNameMap() {
        return NameMap;
    }

    public void setNameMap(Map<String, String> nameMap) {
        this.NameMap = nameMap;
    }

    public Map<String, String> getSummaryMap() {
        return SummaryMap;
    }

    public void setSummaryMap(Map<String, String> summaryMap) {
        this.SummaryMap = summaryMap;
    }

    public Place getLocation() {
        return Location;
    }

    public void setLocation(Place location) {
        this.Location = location;
    }

    public BaseActivityObject getAttributedTo() {
        return AttributedTo;
    }

    public void setAttributedTo(BaseActivityObject attributedTo) {
        this.AttributedTo = attributedTo;
    }
}
