/*
 * Getter-only entry with a person id, name, relation, card id and status, all strings that stay
 * null unless assigned; status is not interpreted here.
 */
package com.torlanex.ibaby.model.responseVO;

public class PickUpCardShuttlesBean {

    private String id;
    private String name;
    private String role;
    private String parCardId;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getParCardId() {
        return parCardId;
    }

    public String getStatus() {
        return status;
    }
}
