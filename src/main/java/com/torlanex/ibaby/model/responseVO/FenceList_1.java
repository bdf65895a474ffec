/*
 * One geo-fence row combining server data with a local flag for the list toggle. Most fields are
 * read-only, while status and selected have setters, so a row can change in place after the user
 * toggles it.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 电子围栏列表中的一项。selected 是列表开关的显示状态。
 */
public class FenceList_1 {

    private String id;
    private String name;
    private String radius;//半径
    private String point;//中心点
    private String status;//0禁用 1启用
    /**
     * A primitive, so it starts false when the data lacks it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRadius() {
        return radius;
    }

    public String getPoint() {
        return point;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changes only status and leaves selected as it was, so the caller keeps the two in step.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
