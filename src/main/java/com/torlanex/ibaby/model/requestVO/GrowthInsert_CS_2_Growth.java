/*
 * Describes a new growth post: author name and id, type, school-sharing flag, text, class, the
 * students it is tagged to and the attached files.
 */
package com.torlanex.ibaby.model.requestVO;

import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import java.util.List;

public class GrowthInsert_CS_2_Growth {

    private String author;
    private String authorId;
    private String type;
    private String shareToSchool;
    private String content;
    private String classId;
    /**
     * Each entry wraps one studentId, so tagging three students takes a list of three
     * GrowthInsert_CS_2_StuList objects.
     */
    private List<GrowthInsert_CS_2_StuList> stuList;
    /**
     * The element type comes from the responseVO package, and the setter stores the caller's list
     * itself, not a copy.
     */
    private List<GrowthInsert_SC_2_FileList> fileList;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setStuList(List<GrowthInsert_CS_2_StuList> stuList) {
        this.stuList = stuList;
    }

    public void setFileList(List<GrowthInsert_SC_2_FileList> fileList) {
        this.fileList = fileList;
    }
}
