/*
 * Holds one homework group record as plain fields with getters and setters, and implements
 * Parcelable so it can travel between Android components. writeToParcel and the Parcel constructor
 * work as a pair: the constructor reads the thirteen fields back in exactly the order they were
 * written. CREATOR sends all unparcelling through that constructor. getParcelHomeworkGroupList
 * builds a list of new objects that carry the same field values as the input items.
 */
package com.selvovo.lmd.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业_作业组表
 */
public class HomeworkGroup implements Parcelable {
    private int id;
    private String school;
    private String groupName;
    private String groupNumber;
    private String subject;
    private String managerName;
    private int managerId;
    private String memberIds;
    private int state;
    private long creatTime;
    private String reserved1;
    private String reserved2;
    private String reserved3;

    public HomeworkGroup() {

    }

    public HomeworkGroup(int id, String school, String groupName, String groupNumber, String subject, String managerName, int managerId, String memberIds, int state, long creatTime, String reserved1, String reserved2, String reserved3) {
        this.id = id;
        this.school = school;
        this.groupName = groupName;
        this.groupNumber = groupNumber;
        this.subject = subject;
        this.managerName = managerName;
        this.managerId = managerId;
        this.memberIds = memberIds;
        this.state = state;
        this.creatTime = creatTime;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
        this.reserved3 = reserved3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved3() {
        return reserved3;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record holds only ints, a long and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format and must match the Parcel constructor field for
        // field. Otherwise every later read picks up the wrong value. A new field has to be added
        // at the same position in both methods.
        dest.writeInt(id);
        dest.writeString(school);
        dest.writeString(groupName);
        dest.writeString(groupNumber);
        dest.writeString(subject);
        dest.writeString(managerName);
        dest.writeInt(managerId);
        dest.writeString(memberIds);
        dest.writeInt(state);
        dest.writeLong(creatTime);
        dest.writeString(reserved1);
        dest.writeString(reserved2);
        dest.writeString(reserved3);
    }

    /**
     * Android calls createFromParcel to rebuild an instance, which delegates to the Parcel
     * constructor. newArray sizes typed arrays.
     */
    public static final Creator<HomeworkGroup> CREATOR = new Creator<HomeworkGroup>() {
        @Override
        public HomeworkGroup createFromParcel(Parcel source) {
            return new HomeworkGroup(source);
        }

        @Override
        public HomeworkGroup[] newArray(int size) {
            return new HomeworkGroup[size];
        }
    };

    /**
     * The parcel must be positioned at the start of data written by writeToParcel, because fields
     * are read strictly in sequence.
     */
    public HomeworkGroup(Parcel in) {
        id = in.readInt();
        school = in.readString();
        groupName = in.readString();
        groupNumber = in.readString();
        subject = in.readString();
        managerName = in.readString();
        managerId = in.readInt();
        memberIds = in.readString();
        state = in.readInt();
        creatTime = in.readLong();
        reserved1 = in.readString();
        reserved2 = in.readString();
        reserved3 = in.readString();
    }

    /**
     * Returns a new ArrayList with one new HomeworkGroup per input item, in the same order. An
     * empty list gives an empty result, and a null list throws NullPointerException at the loop.
     * Setting fields on a returned entry leaves the input item unchanged, though its strings are
     * the same references.
     */
    public static ArrayList<HomeworkGroup> getParcelHomeworkGroupList(List<HomeworkGroup> tempList) {
        ArrayList<HomeworkGroup> copylist = new ArrayList<>();
        // One pooled Parcel is obtained once and reused for every item. Nothing is ever written
        // into it.
        Parcel p1 = Parcel.obtain();
        for (HomeworkGroup fi : tempList) {

            // Whatever this read yields is discarded, because the thirteen setters below overwrite
            // every field with the input item's values.
            HomeworkGroup entity = HomeworkGroup.CREATOR.createFromParcel(p1);
            entity.setId(fi.getId());
            entity.setSchool(fi.getSchool());
            entity.setGroupName(fi.getGroupName());
            entity.setGroupNumber(fi.getGroupNumber());
            entity.setSubject(fi.getSubject());
            entity.setManagerName(fi.getManagerName());
            entity.setManagerId(fi.getManagerId());
            entity.setMemberIds(fi.getMemberIds());
            entity.setState(fi.getState());
            entity.setCreatTime(fi.getCreatTime());
            entity.setReserved1(fi.getReserved1());
            entity.setReserved2(fi.getReserved2());
            entity.setReserved3(fi.getReserved3());
            copylist.add(entity);
        }
        // Returns p1 to the pool, so it must not be touched after this point.
        p1.recycle();
        return copylist;
    }
}
