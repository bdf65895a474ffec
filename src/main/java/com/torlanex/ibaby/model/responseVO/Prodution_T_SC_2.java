/*
 * Getter-only item with a title, two URL strings and a status string; none of them is checked or
 * parsed in this class.
 */
package com.torlanex.ibaby.model.responseVO;

public class Prodution_T_SC_2 {

    private String title;
    private String url;
    private String urlImg;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public String getStatus() {
        return status;
    }
}
