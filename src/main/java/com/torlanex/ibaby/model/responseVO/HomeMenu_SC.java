/*
 * Holds the list of AclsBean menu entries; the list is null until setAcls is called.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

@SuppressWarnings("all")
public class HomeMenu_SC {

    private List<AclsBean> acls;


    public List<AclsBean> getAcls() {
        return acls;
    }

    public void setAcls(List<AclsBean> acls) {
        this.acls = acls;
    }

}
