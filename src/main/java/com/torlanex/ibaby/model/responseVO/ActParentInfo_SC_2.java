/*
 * One parent entry with id, name and a boolean flag. The flag defaults to false when never set,
 * and its setter lets it change after the entry is built.
 */
package com.torlanex.ibaby.model.responseVO;

public class ActParentInfo_SC_2 {

    private String id;
    private String name;
    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
