/*
 * Carries one saved growth record read from a response. Every field is private and has only a
 * getter, so values arrive only through reflection or Java deserialization, and any key missing
 * from the data leaves its field null. Because the class is Serializable, Java serialization works
 * only if everything it reaches, including the file list and its items, is serializable too.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import java.util.List;

/**
 * 收藏的成长记录（详情页按 ListForParent_SC_2 读取，字段同名）
 */
public class CollectionList_Grow_SC_2 implements Serializable {

    private String id;
    private String authorId;//作者id（详情页读取）
    private String author;
    private String parentRole;//发布人与宝贝的关系
    private String studentId;
    private String name;//宝贝姓名
    private String age;
    private String babyUrl;//宝贝头像
    private String date;
    private String collectDate;//收藏时间
    private String content;
    private String shareToSchool;//是否分享到班级
    /**
     * Stays null, rather than empty, when the data has no such key, so a loop over it needs a null
     * check first.
     */
    private List<ClassDynamicFile_SC> fileList;

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getBabyUrl() {
        return babyUrl;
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

    public List<ClassDynamicFile_SC> getFileList() {
        return fileList;
    }
}
