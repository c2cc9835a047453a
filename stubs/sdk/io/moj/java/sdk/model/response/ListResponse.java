// Stand-in for the vendor SDK (io.moj.java.sdk), written from the app's callers.
package io.moj.java.sdk.model.response;

import java.io.Serializable;
import java.util.List;

public class ListResponse<T> implements Serializable {

    private List<T> Data;
    private Integer Results;

    public List<T> getData() {
        return Data;
    }

    public void setData(List<T> data) {
        this.Data = data;
    }

    public Integer getResults() {
        return Results;
    }

    public void setResults(Integer results) {
        this.Results = results;
    }
}
