/*
 * Facilities introduction plus its pictures; the picture list stays null when the data omits it.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 硬件环境的简介和图片
 */
public class Environment_SC_2 {

    private String introduction;//简介
    private List<Environment_SC_2_FileList> fileList;//图片

    public String getIntroduction() {
        return introduction;
    }

    public List<Environment_SC_2_FileList> getFileList() {
        return fileList;
    }
}
