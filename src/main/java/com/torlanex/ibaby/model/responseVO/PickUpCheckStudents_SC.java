/*
 * Carries one student linked to a pick-up record: role name, shuttle card id, student id and name.
 * It implements Android Parcelable so it can travel in a Bundle or Intent and be nested inside
 * PickUpCheck_SC. writeToParcel and the Parcel constructor must keep the same field order, because
 * reading depends on position alone.
 */
package com.torlanex.ibaby.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;

public class PickUpCheckStudents_SC  implements Parcelable {

    private String roleName;
    private String shuttleCardId;
    private String studentId;
    private String studentName;

    public PickUpCheckStudents_SC(String roleName, String shuttleCardId, String studentId, String studentName) {

        this.roleName = roleName;
        this.shuttleCardId = shuttleCardId;
        this.studentId = studentId;
        this.studentName = studentName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getShuttleCardId() {
        return shuttleCardId;
    }

    public void setShuttleCardId(String shuttleCardId) {
        this.shuttleCardId = shuttleCardId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. A new field must be
     * added at the same position in both places, or values land in the wrong fields.
     */
    protected PickUpCheckStudents_SC(Parcel in) {
        roleName = in.readString();
        shuttleCardId = in.readString();
        studentId = in.readString();
        studentName = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR field. PickUpCheck_SC also passes it to
     * createTypedArrayList to rebuild its students list.
     */
    public static final Creator<PickUpCheckStudents_SC> CREATOR = new Creator<PickUpCheckStudents_SC>() {
        @Override
        public PickUpCheckStudents_SC createFromParcel(Parcel in) {
            return new PickUpCheckStudents_SC(in);
        }

        @Override
        public PickUpCheckStudents_SC[] newArray(int size) {
            return new PickUpCheckStudents_SC[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(roleName);
        parcel.writeString(shuttleCardId);
        parcel.writeString(studentId);
        parcel.writeString(studentName);
    }

}
