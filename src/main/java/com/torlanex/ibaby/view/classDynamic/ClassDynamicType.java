/*
 * A plain mutable holder whose select flag can be flipped in place when another category is
 * picked. No equality is defined, so two entries with the same listType are still distinct
 * objects.
 */
package com.torlanex.ibaby.view.classDynamic;

/**
 * 班级动态的分类 (下拉菜单的一项): 名称, 请求列表时的 listType, 是否选中
 */
public class ClassDynamicType {

    private String typeName;
    private String listType;
    private boolean select;

    public ClassDynamicType(String typeName, String listType, boolean select) {
        this.typeName = typeName;
        this.listType = listType;
        this.select = select;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
