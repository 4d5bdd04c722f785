/*
 * Holds msgNo, msgTitle and msgContent, which Gson reads from keys C_0, C_5 and C_6, with setters
 * that fill them from code.
 */
package com.lordefen.wk.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    /**
     * Keys C_1 to C_4 have no field in this class, so Gson skips them on reading.
     */
    @SerializedName("C_0")
    public String msgNo;         /*MSG_NO*/
    @SerializedName("C_5")
    public String msgTitle;       /*MSG_TITLE*/
    @SerializedName("C_6")
    public String msgContent;     /*MSG_CONTENT*/

    public void setMsgNo(String MSG_NO) {
        this.msgNo = MSG_NO;
    }

    public void setMsgTitle(String MSG_TITLE) {
        this.msgTitle = MSG_TITLE;
    }

    public void setMsgContent(String MSG_CONTENT) {
        this.msgContent = MSG_CONTENT;
    }
}
