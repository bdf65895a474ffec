/*
 * One class feed post with id, author, class, two dates, text content, visible and commentFlag
 * values and its attached files, all read-only. It implements Serializable, so Java serialization
 * of a post succeeds only if the ClassDynamicFile_SC items in fileList are serializable too. The
 * file list uses ClassDynamicFile_SC from another package, not ClassDailyList_SC_3_FileList.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import java.util.List;

public class ClassDailyList_SC_2 implements Serializable {

    private String id;
    private String author;
    private String className;
    private String date;
    /**
     * Kept apart from date, so a post carries both its own date and this separate collect date.
     */
    private String collectDate;
    private String content;
    /**
     * visible and commentFlag are text values with no meanings defined in this class.
     */
    private String visible;
    private String commentFlag;
    private List<ClassDynamicFile_SC> fileList;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getClassName() {
        return className;
    }

    public String getDate() {
        return date;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public String getContent() {
        return content;
    }

    public String getVisible() {
        return visible;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public List<ClassDynamicFile_SC> getFileList() {
        return fileList;
    }
}
