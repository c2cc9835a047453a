// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.values;

import java.io.Serializable;

public class Aggregate implements Serializable {

    private Float Average;
    private String Date;
    private Long EndDate;
    private Float Min;
    private Float Max;
    private String Units;
    private Integer Count;
    private Float Total;
    private Integer TripCount;
    private Long _id;

    public Float getAverage() {
        return Average;
    }

    public void setAverage(Float average) {
        this.Average = average;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public Long getEndDate() {
        return EndDate;
    }

    public void setEndDate(Long endDate) {
        this.EndDate = endDate;
    }

    public Float getMin() {
        return Min;
    }

    public void setMin(Float min) {
        this.Min = min;
    }

    public Float getMax() {
        return Max;
    }

    public void setMax(Float max) {
        this.Max = max;
    }

    public String getUnits() {
        return Units;
    }

    public void setUnits(String units) {
        this.Units = units;
    }

    public Integer getCount() {
        return Count;
    }

    public void setCount(Integer count) {
        this.Count = count;
    }

    public Float getTotal() {
        return Total;
    }

    public void setTotal(Float total) {
        this.Total = total;
    }

    public Integer getTripCount() {
        return TripCount;
    }

    public void setTripCount(Integer tripCount) {
        this.TripCount = tripCount;
    }
}
