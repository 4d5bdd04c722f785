/*
 * Plain holder for one push notification's values: ids, title, content, extra custom content,
 * target activity, action type, update time and a check flag. The full constructor sets everything
 * at once. The no-argument constructor leaves every reference field null and actionType at 0. id
 * has a getter but no setter, and isCheck has neither, so both keep whatever the constructor gave
 * them.
 */
package com.lordefen.wk.push;

public class PushMessage {
    private Integer id;
    private Long msgId;
    private String title;
    private String content;
    private String customContent;
    private String updateTime;
    private String activity;
    private int actionType;
    private String isCheck;

    public PushMessage() {
        super();
    }

    /**
     * The arguments come in the order id, msg_id, title, content, customContent, activity,
     * actionType, update_time, is_check. This differs from the field order: activity and
     * actionType come before update_time.
     */
    public PushMessage(Integer id, Long msg_id, String title, String content, String customContent,
                       String activity, int actionType, String update_time, String is_check) {
        this.id=id;
        this.msgId = msg_id;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activity = activity;
        this.actionType=actionType;
        this.updateTime = update_time;
        this.isCheck = is_check;
    }

    /**
     * id is an Integer and msgId a Long, so both are null when the object is built with the
     * no-argument constructor.
     */
    public Integer getId() {
        return id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msg_id) {
        this.msgId = msg_id;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String update_time) {
        this.updateTime = update_time;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int notificationActionType) {
        this.actionType = notificationActionType;
    }
}
