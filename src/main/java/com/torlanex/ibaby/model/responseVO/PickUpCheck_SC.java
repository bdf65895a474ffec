/*
 * Holds one pick-up person's authorisation record: binding status, card ids, relation, contact
 * details and the students linked to that person. It implements Parcelable so the record and its
 * nested PickUpCheckStudents_SC list can pass between Android components. Coded fields such as
 * boundStatus, role and sex keep their numeric codes as strings. Writing and reading share one
 * fixed field order between writeToParcel and the Parcel constructor.
 */
package com.torlanex.ibaby.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PickUpCheck_SC implements Parcelable {

    private String boundStatus;//	认证状态：0未绑定，1已绑定，2待审核，3审核失败
    private String changeType;//	换绑类型：0未换绑，1当天换绑，2永久换绑
    private String createSelfStatus;//	无卡时授权状态：0未设置，1已设置
    private String date;//	数据更新时间
    private String id;//	老人id
    private String name;//	老人名称
    private String parCardId;//	老人接送卡卡号
    private String parentId;
    private String phone;//	老人电话
    private String photo;
    private String role;//	老人亲属关系：0奶奶，1姥姥，2爷爷，3姥爷，4其他，5妈妈，6爸爸
    private String sex;//	性别：0女，1男
    private String stuCardId;//	老人卡号授权卡号
    /**
     * Written with writeTypedList and read back with createTypedArrayList, so each element goes
     * through PickUpCheckStudents_SC's own parcel format and list order is kept.
     */
    private List<PickUpCheckStudents_SC> students;//	老人人员列表

    /**
     * Sets nine of the fourteen fields; createSelfStatus, date, parentId, phone and photo stay
     * null until their setters run. The parameters put stuCardId before role and sex, unlike the
     * field order, so callers must pass arguments in parameter order or the values swap.
     */
    public PickUpCheck_SC(String boundStatus, String changeType, String id, String name, String parCardId, String stuCardId, String role, String sex, List<PickUpCheckStudents_SC> students) {
        this.boundStatus = boundStatus;
        this.changeType = changeType;
        this.id = id;
        this.name = name;
        this.parCardId = parCardId;
        this.role = role;
        this.sex = sex;
        this.stuCardId = stuCardId;
        this.students = students;
    }

    public String getBoundStatus() {
        return boundStatus;
    }

    public void setBoundStatus(String boundStatus) {
        this.boundStatus = boundStatus;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getCreateSelfStatus() {
        return createSelfStatus;
    }

    public void setCreateSelfStatus(String createSelfStatus) {
        this.createSelfStatus = createSelfStatus;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParCardId() {
        return parCardId;
    }

    public void setParCardId(String parCardId) {
        this.parCardId = parCardId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStuCardId() {
        return stuCardId;
    }

    public void setStuCardId(String stuCardId) {
        this.stuCardId = stuCardId;
    }

    public List<PickUpCheckStudents_SC> getStudents() {
        return students;
    }

    public void setStudents(List<PickUpCheckStudents_SC> students) {
        this.students = students;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, ending with the students list.
     * A mismatch would shift every later value into the wrong field.
     */
    protected PickUpCheck_SC(Parcel in) {
        boundStatus = in.readString();
        changeType = in.readString();
        createSelfStatus = in.readString();
        date = in.readString();
        id = in.readString();
        name = in.readString();
        parCardId = in.readString();
        parentId = in.readString();
        phone = in.readString();
        photo = in.readString();
        role = in.readString();
        sex = in.readString();
        stuCardId = in.readString();
        // Each element is rebuilt with PickUpCheckStudents_SC.CREATOR, giving a new list rather
        // than the one the writer held.
        students = in.createTypedArrayList(PickUpCheckStudents_SC.CREATOR);
    }

    public static final Creator<PickUpCheck_SC> CREATOR = new Creator<PickUpCheck_SC>() {
        @Override
        public PickUpCheck_SC createFromParcel(Parcel in) {
            return new PickUpCheck_SC(in);
        }

        @Override
        public PickUpCheck_SC[] newArray(int size) {
            return new PickUpCheck_SC[size];
        }
    };

    /**
     * Returns 0 because nothing written carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Thirteen strings go out in declaration order, then the typed list last, matching the
        // read order; the flags argument i is not used.
        parcel.writeString(boundStatus);
        parcel.writeString(changeType);
        parcel.writeString(createSelfStatus);
        parcel.writeString(date);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(parCardId);
        parcel.writeString(parentId);
        parcel.writeString(phone);
        parcel.writeString(photo);
        parcel.writeString(role);
        parcel.writeString(sex);
        parcel.writeString(stuCardId);
        parcel.writeTypedList(students);
    }

}
