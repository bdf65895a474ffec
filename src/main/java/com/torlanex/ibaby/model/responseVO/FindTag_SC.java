/*
 * Tag list reply holding a text code and read-only tag entries.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 发现-标签
 */
public class FindTag_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    /**
     * One tag with its school id and two text flags. Compare the flags with equals on the literal,
     * as in "0".equals(getChildLevel()), which also gives false when the flag is null instead of
     * throwing.
     */
    public static class ObjectBean {

        private String id;
        private String name;
        private String schoolId;
        private String isRecommend;//0：不推荐
        private String childLevel;//0：没有子级

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public String getChildLevel() {
            return childLevel;
        }
    }
}
