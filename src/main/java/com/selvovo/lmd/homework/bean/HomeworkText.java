/*
 * Holds one text homework record as plain fields with getters and setters. It implements
 * Parcelable so instances can be passed through Intents or Bundles. writeToParcel writes the
 * fourteen fields in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence. CREATOR is the hook Android uses to call that constructor. The no-argument and
 * all-field constructors let callers fill a record either field by field or in one call.
 */
package com.selvovo.lmd.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业_文字作业表
 */
public class HomeworkText implements Parcelable {
    private int id;
    private String groupNumber;//组编码
    private String homeworkSource;
    private int publishId;//发布成员id
    private long finishTime;//作业完成时间
    private String homeworkTitle;//作业名称
    private String homeworkContent;//作业内容
    private String homeworkUrl;//作业url
    private int homeworkType;//作业类型
    private int state;
    private long creatTime;
    private String reserved1;
    private String reserved2;
    private String reserved3;

    public HomeworkText() {
    }

    /**
     * Arguments follow field declaration order. homeworkType and state are adjacent ints, and the
     * title, content and URL are adjacent strings, so swapped arguments compile without error and
     * silently land in the wrong fields.
     */
    public HomeworkText(int id, String groupNumber, String homeworkSource, int publishId, long finishTime, String homeworkTitle, String homeworkContent, String homeworkUrl, int homeworkType, int state, long creatTime, String reserved1, String reserved2, String reserved3) {
        this.id = id;
        this.groupNumber = groupNumber;
        this.homeworkSource = homeworkSource;
        this.publishId = publishId;
        this.finishTime = finishTime;
        this.homeworkTitle = homeworkTitle;
        this.homeworkContent = homeworkContent;
        this.homeworkUrl = homeworkUrl;
        this.homeworkType = homeworkType;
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

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getHomeworkSource() {
        return homeworkSource;
    }

    public void setHomeworkSource(String homeworkSource) {
        this.homeworkSource = homeworkSource;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    public String getHomeworkContent() {
        return homeworkContent;
    }

    public void setHomeworkContent(String homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public String getHomeworkUrl() {
        return homeworkUrl;
    }

    public void setHomeworkUrl(String homeworkUrl) {
        this.homeworkUrl = homeworkUrl;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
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
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor exactly. For example, moving finishTime
        // after homeworkTitle would make the reader take string data as the long and shift every
        // later field. Any new field needs the same position in both methods.
        dest.writeInt(id);
        dest.writeString(groupNumber);
        dest.writeString(homeworkSource);
        dest.writeInt(publishId);
        dest.writeLong(finishTime);
        dest.writeString(homeworkTitle);
        dest.writeString(homeworkContent);
        dest.writeString(homeworkUrl);
        dest.writeInt(homeworkType);
        dest.writeInt(state);
        dest.writeLong(creatTime);
        dest.writeString(reserved1);
        dest.writeString(reserved2);
        dest.writeString(reserved3);
    }

    /**
     * createFromParcel delegates to the Parcel constructor and reads from the parcel's current
     * position. newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<HomeworkText> CREATOR = new Creator<HomeworkText>() {
        @Override
        public HomeworkText createFromParcel(Parcel source) {
            return new HomeworkText(source);
        }

        @Override
        public HomeworkText[] newArray(int size) {
            return new HomeworkText[size];
        }
    };

    /**
     * Reads ints, longs and strings in the same order writeToParcel wrote them. The parcel must
     * hold a HomeworkText at its current position.
     */
    public HomeworkText(Parcel in) {
        id = in.readInt();
        groupNumber = in.readString();
        homeworkSource = in.readString();
        publishId = in.readInt();
        finishTime = in.readLong();
        homeworkTitle = in.readString();
        homeworkContent = in.readString();
        homeworkUrl = in.readString();
        homeworkType = in.readInt();
        state = in.readInt();
        creatTime = in.readLong();
        reserved1 = in.readString();
        reserved2 = in.readString();
        reserved3 = in.readString();
    }
}
