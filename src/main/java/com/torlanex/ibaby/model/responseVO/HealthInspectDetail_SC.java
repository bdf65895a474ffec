/*
 * One health check holding its time, temperature, comment, symptom groups and photo addresses, all
 * read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class HealthInspectDetail_SC {

    /**
     * A primitive long, so it reads 0 when the data lacks it.
     */
    private long checkTime;
    /**
     * Temperature kept as text, so parse it before any numeric comparison.
     */
    private String temperature;
    private String comment;
    private List<HealthInspectDetailIllnessList_SC> illnessTypeList;
    private List<String> photoUrlList;

    public long getCheckTime() {
        return checkTime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getComment() {
        return comment;
    }

    public List<HealthInspectDetailIllnessList_SC> getIllnessTypeList() {
        return illnessTypeList;
    }

    public List<String> getPhotoUrlList() {
        return photoUrlList;
    }
}
