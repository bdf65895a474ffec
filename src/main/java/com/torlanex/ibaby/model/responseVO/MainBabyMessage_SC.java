/*
 * Home-screen class activity reply: a text code and an ObjectBean whose list holds ClassDynamic_SC
 * items from the class dynamic view package.
 */
package com.torlanex.ibaby.model.responseVO;

import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import java.util.List;

/**
 * 首页-班级动态消息
 */
public class MainBabyMessage_SC {

    private String code;
    private ObjectBean object;

    public String getCode() {
        return code;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * Adds a level of nesting: the items sit at object.list, not directly under object.
     */
    public static class ObjectBean {

        private List<ClassDynamic_SC> list;

        public List<ClassDynamic_SC> getList() {
            return list;
        }
    }
}
