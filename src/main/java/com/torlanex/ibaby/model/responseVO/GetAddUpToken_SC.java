/*
 * Upload-token reply holding a text code and an object with a token and a domain URL.
 */
package com.torlanex.ibaby.model.responseVO;

public class GetAddUpToken_SC {

    private String code;
    private ObjectBean object;

    public String getCode() {
        return code;
    }

    public ObjectBean getObject() {
        return object;
    }

    /**
     * A static nested class, so it can be created without an outer instance; both of its values
     * are text.
     */
    public static class ObjectBean {
        private String token;
        private String domainUrl;

        public String getToken() {
            return token;
        }

        public String getDomainUrl() {
            return domainUrl;
        }
    }
}
