/*
 * Getter-only id and name pair, both null unless assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

public class Teacher_JobTitleSc_2 {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
