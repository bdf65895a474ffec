/*
 * Wraps a completion list response; only the list of per-child entries can be read from outside.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 作业完成情况
 */
public class WorkCompletion_SC {

    private int code;
    private String message;
    private List<WorkCompletion_SC_2> object;

    public List<WorkCompletion_SC_2> getObject() {
        return object;
    }

}
