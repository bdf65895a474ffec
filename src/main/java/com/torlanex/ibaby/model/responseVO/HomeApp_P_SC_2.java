/*
 * Parcelable record of a student, class and school, with twelve String fields, each with a getter
 * and a setter. writeToParcel and the Parcel constructor use the same sequence: sex, schoolName,
 * ageDay, classId, studentId, studentName, className, schoolId, photoUrl, logoUrl, userid,
 * userkey. That sequence, not the declaration order, is what must match, because Parcel values are
 * read by position. A field added or moved on one side only shifts every later value.
 */
package com.torlanex.ibaby.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeApp_P_SC_2 implements Parcelable {

    private String sex;
    private String schoolName;
    private String ageDay;
    private String classId;
    private String studentId;
    private String studentName;
    private String className;
    private String schoolId;
    private String photoUrl;
    private String userid;
    private String userkey;

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Declared below its accessors but written and read tenth, between photoUrl and userid.
     */
    private String logoUrl;

    /**
     * Must mirror writeToParcel exactly; for example, dropping the ageDay read would put classId's
     * text into ageDay and shift each later field by one place.
     */
    protected HomeApp_P_SC_2(Parcel in) {
        sex = in.readString();
        schoolName = in.readString();
        ageDay = in.readString();
        classId = in.readString();
        studentId = in.readString();
        studentName = in.readString();
        className = in.readString();
        schoolId = in.readString();
        photoUrl = in.readString();
        logoUrl = in.readString();
        userid = in.readString();
        userkey = in.readString();
    }

    /**
     * Used when a Parcel is unpacked, including by createTypedArrayList in HomeApp_P_SC, to
     * rebuild each list element.
     */
    public static final Creator<HomeApp_P_SC_2> CREATOR = new Creator<HomeApp_P_SC_2>() {
        @Override
        public HomeApp_P_SC_2 createFromParcel(Parcel in) {
            return new HomeApp_P_SC_2(in);
        }

        @Override
        public HomeApp_P_SC_2[] newArray(int size) {
            return new HomeApp_P_SC_2[size];
        }
    };

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setAgeDay(String ageDay) {
        this.ageDay = ageDay;
    }

    public String getAgeDay() {
        return ageDay;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so an unset field survives
        // the round trip as null rather than an empty string.
        dest.writeString(sex);
        dest.writeString(schoolName);
        dest.writeString(ageDay);
        dest.writeString(classId);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(schoolId);
        dest.writeString(photoUrl);
        dest.writeString(logoUrl);
        dest.writeString(userid);
        dest.writeString(userkey);
    }
}
