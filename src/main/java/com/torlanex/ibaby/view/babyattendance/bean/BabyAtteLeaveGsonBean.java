/*
 * Holds one leave record as plain strings: the record and child, the leave type, start and end
 * dates each with a day-part, the day count and the reason. writeToParcel writes the nine fields
 * in a fixed order and the Parcel constructor reads them back in that same order; CREATOR calls
 * that constructor, while the public no-argument constructor serves code that fills the fields by
 * setters.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条请假详情。Parcelable so it can be handed to BabyAtteLeaveActivity to edit the leave.
 * Dates are "yyyy-MM-dd" text; the date types are 全天/上午/下午; days is text such as "1.5".
 */
public class BabyAtteLeaveGsonBean implements Parcelable {

    private String id;//请假ID
    private String studentName;
    /**
     * Kept as text, so compare it with "10" and "0" via equals, not numerically.
     */
    private String typeId;//请假类型 10：事假 0：病假
    private String startDate;
    private String startDateType;
    private String endDate;
    private String endDateType;
    private String days;
    private String content;//请假事由

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDateType() {
        return startDateType;
    }

    public void setStartDateType(String startDateType) {
        this.startDateType = startDateType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDateType() {
        return endDateType;
    }

    public void setEndDateType(String endDateType) {
        this.endDateType = endDateType;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The write order must match the read order of the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields travel as null and read back as null.
        dest.writeString(this.id);
        dest.writeString(this.studentName);
        dest.writeString(this.typeId);
        dest.writeString(this.startDate);
        dest.writeString(this.startDateType);
        dest.writeString(this.endDate);
        dest.writeString(this.endDateType);
        dest.writeString(this.days);
        // A new field needs a write here and a read at the same position in the constructor; if
        // content were written before days, reading back would put the reason into days and the
        // count into content.
        dest.writeString(this.content);
    }

    /**
     * Lets the bean be created empty and filled through the setters.
     */
    public BabyAtteLeaveGsonBean() {
    }

    /**
     * protected so outside code rebuilds through CREATOR; each read mirrors writeToParcel's order.
     */
    protected BabyAtteLeaveGsonBean(Parcel in) {
        this.id = in.readString();
        this.studentName = in.readString();
        this.typeId = in.readString();
        this.startDate = in.readString();
        this.startDateType = in.readString();
        this.endDate = in.readString();
        this.endDateType = in.readString();
        this.days = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * parcel, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<BabyAtteLeaveGsonBean> CREATOR = new Parcelable.Creator<BabyAtteLeaveGsonBean>() {
        @Override
        public BabyAtteLeaveGsonBean createFromParcel(Parcel source) {
            return new BabyAtteLeaveGsonBean(source);
        }

        @Override
        public BabyAtteLeaveGsonBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new BabyAtteLeaveGsonBean[size];
        }
    };
}
