package app.search.model;

import java.io.Serializable;

/**
 * One run of a search job: the search's name, the number of new ads it found and the time it ran.
 * Any field may be null.
 */
public class SearchResultInfo implements Serializable {
    // Properties
    public Integer id = null;
    public String searchName = null;
    public Integer numberOfResults = null;
    public String time = null;

    public Integer getNumberOfResults() {
        return numberOfResults;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getTime() {
        return time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNumberOfResults(Integer numberOfResults) {
        this.numberOfResults = numberOfResults;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
