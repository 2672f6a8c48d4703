package app.search.model;

import java.io.Serializable;

/**
 * Named area with an optional parent and URL. Any field may be null.
 */
public class AreaInfo implements Serializable {
    // Properties
    public Integer id = null;
    public String name = null;
    /**
     * Links to another area's id. Null when the area has no parent.
     */
    public Integer parentId = null;
    public String url = null;

    public Integer getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
