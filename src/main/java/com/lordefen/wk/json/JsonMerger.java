/*
 * Combines several JSON response strings into one. The four status fields come from the first
 * response, and the OUT_ROW1 to OUT_ROW4 arrays of every response are concatenated in input order.
 * A separate little-endian int and byte conversion pair sits alongside the merge and does not
 * depend on it. Merge errors are logged through Logger2, and whatever object was built up to that
 * point is still returned as a string.
 */
package com.lordefen.wk.json;

import com.lordefen.wk.util2.CommonUtil;
import com.lordefen.wk.util2.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMerger {

    private static final String TAG = JsonMerger.class.getSimpleName();

    /**
     * Writes value into the first four slots of bytes, least significant byte first, so 0x12345678
     * becomes 0x78, 0x56, 0x34, 0x12; the array needs at least four elements.
     */
    public static void intToBytes(int value, byte[] bytes) {
        bytes[0] = (byte) (value & 0xff);
        bytes[1] = (byte) (value >>> 8 & 0xff);
        bytes[2] = (byte) (value >>> 16 & 0xff);
        bytes[3] = (byte) (value >>> 24 & 0xff);
    }

    /**
     * Reverse of intToBytes: each byte is masked with 0xff before shifting so a negative byte does
     * not sign-extend into the higher bits, and 0x78, 0x56, 0x34, 0x12 yields 0x12345678 again.
     */
    public static int bytesToInt(byte[] bytes) {
        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }


    public static String mergeJson2(final ArrayList<String> datas){
        JSONObject obj = new JSONObject();

        // A list that CommonUtil.isEmpty2 treats as empty yields an empty string, not an empty
        // JSON object.
        if(CommonUtil.isEmpty2(datas)){
            return "";
        }


        try {
            JSONArray row1Array = new JSONArray();
            JSONArray row2Array = new JSONArray();
            JSONArray row3Array = new JSONArray();
            JSONArray row4Array = new JSONArray();

            for(int i = 0; i < datas.size(); i++)
            {
                JSONObject jsonObject = new JSONObject(datas.get(i));


                // Only the first response supplies the status fields, and later responses
                // contribute rows only; get throws when a key is absent, which ends the merge in
                // the catch block.
                if(i == 0) {
                    obj.put("OUT_CODE", jsonObject.get("OUT_CODE"));
                    obj.put("OUT_MSG", jsonObject.get("OUT_MSG"));
                    obj.put("OUT_VAL", jsonObject.get("OUT_VAL"));
                    obj.put("CALLSEQ", jsonObject.get("CALLSEQ"));
                }

                // getJSONArray throws when any of the four row keys is missing or not an array, so
                // every input must carry all four.
                JSONArray jsonArray1 = jsonObject.getJSONArray("OUT_ROW1");
                JSONArray jsonArray2 = jsonObject.getJSONArray("OUT_ROW2");
                JSONArray jsonArray3 = jsonObject.getJSONArray("OUT_ROW3");
                JSONArray jsonArray4 = jsonObject.getJSONArray("OUT_ROW4");


                for(int j = 0; j < jsonArray1.length(); j++){
                    row1Array.put(jsonArray1.get(j));
                }

                for(int j = 0; j < jsonArray2.length(); j++){
                    row2Array.put(jsonArray2.get(j));
                }

                for(int j = 0; j < jsonArray3.length(); j++){
                    row3Array.put(jsonArray3.get(j));
                }

                for(int j = 0; j < jsonArray4.length(); j++){
                    row4Array.put(jsonArray4.get(j));
                }

            }




            obj.putOpt("OUT_ROW1",row1Array);
            obj.putOpt("OUT_ROW2",row2Array);
            obj.putOpt("OUT_ROW3",row3Array);
            obj.putOpt("OUT_ROW4",row4Array);

        } catch (Exception e) {
            // After a failure the putOpt calls are skipped, so no row arrays are attached, but
            // header fields already put remain in the returned string.
            Logger2.logError(TAG, "mergeJson()", e);
        }

        return obj.toString();
    }




}
