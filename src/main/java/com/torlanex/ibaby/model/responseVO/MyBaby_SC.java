/*
 * Wraps the child list as MyBaby_SC_2 entries, with no code or message.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class MyBaby_SC {

    private List<MyBaby_SC_2> object;

    public List<MyBaby_SC_2> getObject() {
        return object;
    }
}
