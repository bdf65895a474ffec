/*
 * Holds one notice: id, title, body, audience type, class and school names, author with id,
 * publish time, read flag and image addresses. It implements Serializable, so a whole notice can
 * go through Java serialization, for example into an Android Bundle.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 一条通知; type 0 全园家长通知, 1 全园老师通知, 2 班级通知 (显示班级名)
 */
public class NoticeCenterList_SC_2 implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * The type is an int; of the values listed above, only 2 marks a class notice, which is the
     * case that uses className.
     */
    private int type;
    private String className;
    private String schoolName;
    private String author;
    private String authorId;
    /**
     * The publish time is a long of milliseconds, so it needs no parsing, unlike the text times in
     * the sibling models.
     */
    private long date;//发布时间(毫秒)
    /**
     * A real boolean with an isRead getter, whereas MailboxList_SC_2 keeps its read state as text.
     */
    private boolean read;//是否已读
    /**
     * Any number of image addresses; the list has no initial value, so it is null until set.
     */
    private List<String> imgArr;//图片地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public List<String> getImgArr() {
        return imgArr;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }

}
