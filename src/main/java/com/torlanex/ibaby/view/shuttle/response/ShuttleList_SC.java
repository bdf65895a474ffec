/*
 * Carries one shuttle list entry from a response and lets Android pass it between components as a
 * Parcelable. Its fifteen fields are set through setters; the string getters replace null with an
 * empty string, while the two Long timestamps come back as stored and may be null. writeToParcel
 * and the Parcel constructor must walk the fields in the same order, and CREATOR is the entry
 * point the platform uses to rebuild instances from that stream.
 */
package com.torlanex.ibaby.view.shuttle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ShuttleList_SC implements Parcelable {

    private String confirmUserId;
    private String confirmUserName;
    /**
     * Boxed Long so a missing time can stay null; it passes through the parcel with writeValue
     * rather than a primitive write.
     */
    private Long createTime;
    private String description;
    private String imageKey;
    private String imageKeyUrl;
    private String sendUserId;
    private String sendUserName;
    private String shuttleAgencyId;
    private String status;
    private String studentClassId;
    private String studentClassName;
    private String studentId;
    private String studentName;
    private Long updateTime;

    public String getConfirmUserId() {
        return confirmUserId == null ? "" : confirmUserId;
    }

    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public String getConfirmUserName() {
        return confirmUserName == null ? "" : confirmUserName;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    /**
     * Unlike the string getters, returns the field untouched, so callers must handle null before
     * unboxing.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageKey() {
        return imageKey == null ? "" : imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageKeyUrl() {
        return imageKeyUrl == null ? "" : imageKeyUrl;
    }

    public void setImageKeyUrl(String imageKeyUrl) {
        this.imageKeyUrl = imageKeyUrl;
    }

    public String getSendUserId() {
        return sendUserId == null ? "" : sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName == null ? "" : sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getShuttleAgencyId() {
        return shuttleAgencyId == null ? "" : shuttleAgencyId;
    }

    public void setShuttleAgencyId(String shuttleAgencyId) {
        this.shuttleAgencyId = shuttleAgencyId;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentClassId() {
        return studentClassId == null ? "" : studentClassId;
    }

    public void setStudentClassId(String studentClassId) {
        this.studentClassId = studentClassId;
    }

    public String getStudentClassName() {
        return studentClassName == null ? "" : studentClassName;
    }

    public void setStudentClassName(String studentClassName) {
        this.studentClassName = studentClassName;
    }

    public String getStudentId() {
        return studentId == null ? "" : studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName == null ? "" : studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Same as getCreateTime: the result may be null.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Zero flags that the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getters, so a null string stays null after the round trip
        // instead of becoming empty.
        dest.writeString(this.confirmUserId);
        dest.writeString(this.confirmUserName);
        // writeValue records a type tag before the number, which lets a null Long be written and
        // read back as null.
        dest.writeValue(this.createTime);
        dest.writeString(this.description);
        dest.writeString(this.imageKey);
        dest.writeString(this.imageKeyUrl);
        dest.writeString(this.sendUserId);
        dest.writeString(this.sendUserName);
        dest.writeString(this.shuttleAgencyId);
        dest.writeString(this.status);
        dest.writeString(this.studentClassId);
        dest.writeString(this.studentClassName);
        dest.writeString(this.studentId);
        dest.writeString(this.studentName);
        dest.writeValue(this.updateTime);
    }

    /**
     * Empty instance for code that fills the fields through the setters.
     */
    public ShuttleList_SC() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; moving or adding a
     * field in one method without the other shifts every later value into the wrong field.
     */
    protected ShuttleList_SC(Parcel in) {
        this.confirmUserId = in.readString();
        this.confirmUserName = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.description = in.readString();
        this.imageKey = in.readString();
        this.imageKeyUrl = in.readString();
        this.sendUserId = in.readString();
        this.sendUserName = in.readString();
        this.shuttleAgencyId = in.readString();
        this.status = in.readString();
        this.studentClassId = in.readString();
        this.studentClassName = in.readString();
        this.studentId = in.readString();
        this.studentName = in.readString();
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor and newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<ShuttleList_SC> CREATOR = new Parcelable.Creator<ShuttleList_SC>() {
        @Override
        public ShuttleList_SC createFromParcel(Parcel source) {
            return new ShuttleList_SC(source);
        }

        @Override
        public ShuttleList_SC[] newArray(int size) {
            return new ShuttleList_SC[size];
        }
    };

    /**
     * Prints only four fields, using raw values, so an unset field shows as null here even though
     * its getter returns an empty string.
     */
    @Override
    public String toString() {
        return "ShuttleList_SC{" +
                "description='" + description + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", shuttleAgencyId='" + shuttleAgencyId + '\'' +
                ", studentName='" + studentName + '\'' +
                '}';
    }
}
