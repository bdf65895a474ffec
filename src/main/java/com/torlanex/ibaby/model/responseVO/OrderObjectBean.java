/*
 * Mutable detail of one entry: its text, execution date, publish time, issuing person and role,
 * completing person and chosen OrderOption items. Every field is a plain get/set pair with no
 * validation, so any of them may be null. The item list uses the same OrderOption id/name type
 * that OrderOptionList returns, so chosen items and offered items can be matched by id.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 交待事宜详情内容
 */
public class OrderObjectBean {

    private String content;//交待内容
    private String executionTime;//执行日期
    private String publishTime;//发布时间
    private String personName;//交待人
    private String personRoleName;//交待人身份
    private String completePerson;//完成人
    /**
     * The setter keeps the caller's list reference, so later edits to that list show through this
     * object.
     */
    private List<OrderOption> matterList;//选中的事项

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonRoleName() {
        return personRoleName;
    }

    public void setPersonRoleName(String personRoleName) {
        this.personRoleName = personRoleName;
    }

    public String getCompletePerson() {
        return completePerson;
    }

    public void setCompletePerson(String completePerson) {
        this.completePerson = completePerson;
    }

    public List<OrderOption> getMatterList() {
        return matterList;
    }

    public void setMatterList(List<OrderOption> matterList) {
        this.matterList = matterList;
    }
}
