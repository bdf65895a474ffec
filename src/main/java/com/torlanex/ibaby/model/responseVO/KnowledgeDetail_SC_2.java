package com.torlanex.ibaby.model.responseVO;

import com.torlanex.ibaby.model.AudioInfo;
import java.util.List;

/**
 * Holds one parenting article's detail: author id, title, summary, type and free flag, like and
 * collect counts, the current user's like and collect state, cover images and attached audio files
 * as AudioInfo.
 */
public class KnowledgeDetail_SC_2 {

    private String authorId;
    private String title;
    private String summary;
    private String type;
    private String freeFlag;
    /**
     * Like and collect counts arrive as text, so they must be parsed before any arithmetic, such
     * as adding one after a like.
     */
    private String likeNum;
    private String collectNum;
    /**
     * The per-user like and collect states are ints, while the matching counters above are text.
     */
    private int likeFlag;
    private int collectFlag;
    private List<CoverListBean> coverList;
    private List<AudioInfo> fileList;

    public String getAuthorId() {
        return authorId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public int getLikeFlag() {
        return likeFlag;
    }

    public int getCollectFlag() {
        return collectFlag;
    }

    public List<CoverListBean> getCoverList() {
        return coverList;
    }

    public List<AudioInfo> getFileList() {
        return fileList;
    }

    /**
     * One cover image, reduced to its address; coverList may hold several of them.
     */
    public static class CoverListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
