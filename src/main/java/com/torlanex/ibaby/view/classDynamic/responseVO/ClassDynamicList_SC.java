/*
 * Serializable wrapper that holds a list of ClassDynamic_SC by reference. The list is null until
 * set, and toString embeds the list's own toString, which prints null in that case.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;
import java.util.List;

public class ClassDynamicList_SC implements Serializable {

    private List<ClassDynamic_SC> list;

    public List<ClassDynamic_SC> getList() {
        return list;
    }

    public void setList(List<ClassDynamic_SC> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ClassDynamicList_SC{" +
                "list=" + list +
                "}";
    }
}
