/*
 * A serializable response holder. list carries the returned comments and commentCount a separate
 * total; the total is not derived from the list.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表
 */
public class ClassDynamicCommentList_SC implements Serializable {

    private List<ClassDynamicComment_SC> list;
    private int commentCount;//评论总数

    public List<ClassDynamicComment_SC> getList() {
        return list;
    }

    public void setList(List<ClassDynamicComment_SC> list) {
        this.list = list;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
