/*
 * Holds one message record: school, group, sender and receiver ids, message type, title, content,
 * state, creation time and three reserved strings. Only the type, title, content and state have
 * getters. The id, school, group, sender, receiver, time and reserved fields can only be written
 * through their setters.
 */
package com.selvovo.lmd.homework.bean;

/**
 * 作业_消息表
 */
public class HomeworkMessage {
    private int id;
    private String school;
    private String groupName;
    private String groupNumber;
    /**
     * sendID and acceptID are primitive ints, so an unset sender or receiver reads as 0.
     */
    private int sendID;
    private int acceptID;
    private int messageType;
    private String messageTitle;
    private String messageContent;
    private int state;
    /**
     * Kept as a long; nothing in the class fixes its unit.
     */
    private long creatTime;
    private String reserved1;
    private String reserved2;
    private String reserved3;

    public void setId(int id) {
        this.id = id;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setSendID(int sendID) {
        this.sendID = sendID;
    }

    public void setAcceptID(int acceptID) {
        this.acceptID = acceptID;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public void setReserved3(String reserved3) {
        this.reserved3 = reserved3;
    }
}
