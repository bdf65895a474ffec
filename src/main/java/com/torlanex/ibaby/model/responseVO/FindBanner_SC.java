/*
 * Banner list reply holding a text code and banner entries.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class FindBanner_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    /**
     * One banner with an image URL plus address, status and type text, all read-only. This class
     * does not interpret the status or type values. A key absent from the data leaves its getter
     * returning null.
     */
    public static class ObjectBean {
        private String imageUrl;
        private String address;
        private String status;
        private String type;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}
