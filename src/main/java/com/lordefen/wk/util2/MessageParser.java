/*
 * Splits one push message string on the "│" separator into a PushMessage, assigning the fields
 * strictly in position order.
 */
package com.lordefen.wk.util2;

import com.lordefen.wk.database.PushMessage;

public class MessageParser {
    private static final String TAG = MessageParser.class.getSimpleName();

    //message내용 Parsing하기
    public static PushMessage parseMessage(String Msg){
        String[] msg_field;

        PushMessage data = new PushMessage();
        // Null or blank input returns an empty PushMessage without parsing.
        if (CommonUtil.isEmpty2(Msg)) return data;

        // The appended ";" keeps trailing empty fields that split would otherwise drop, so "a││"
        // yields three parts. The last field then ends with ";".
        msg_field = (Msg+";").split("│");

        int i = 0;

        // Exactly 31 positions are read. A message with fewer parts throws
        // ArrayIndexOutOfBoundsException, and extra parts are ignored.
        data.setMsgNo(StringUtil.parseLong(msg_field[i++]));
        data.setPutDate(StringUtil.parseLong(msg_field[i++]));
        data.setChannelType(msg_field[i++]);
        data.setViewType(msg_field[i++]);
        data.setMsgTypeCode(msg_field[i++]);
        data.setMsgTitle(msg_field[i++]);
        data.setMsgContent(msg_field[i++]);

        data.setBtn1Type(msg_field[i++]);
        data.setBtn1Text(msg_field[i++]);
        data.setBtn2Type(msg_field[i++]);
        data.setBtn2Text(msg_field[i++]);
        data.setBtn3Type(msg_field[i++]);
        data.setBtn3Text(msg_field[i++]);

        data.setConType(msg_field[i++]);
        data.setConSeqNo(msg_field[i++]);
        data.setAddValue1(msg_field[i++]);
        data.setAddValue2(msg_field[i++]);
        data.setAddValue3(msg_field[i++]);
        data.setSndGrpType(msg_field[i++]);
        data.setSndGrpCode(msg_field[i++]);
        data.setSndGrpId(msg_field[i++]);
        data.setSndDeviceId(msg_field[i++]);
        data.setSndDeviceType(msg_field[i++]);
        data.setMsgSound(msg_field[i++]);

        data.setModDate(StringUtil.parseLong(msg_field[i++]));
        data.setConfYn(msg_field[i++]);

        data.setRcvGrpType(msg_field[i++]);
        data.setRcvGrpCode(msg_field[i++]);
        data.setRcvGrpId(msg_field[i++]);
        data.setRcvDeviceId(msg_field[i++]);
        data.setRcvDeviceType(msg_field[i++]);

        return data;
    }
}
