/*
 * Checks JsonMerger.mergeJson2, which joins a reply sent in chunks. The merged reply takes its
 * header fields from the first chunk and joins each OUT_ROW array across chunks in order. Empty or
 * null input gives an empty string. The test also checks that intToBytes and bytesToInt write and
 * read the four-byte length frame lowest byte first.
 */
package com.lordefen.wk.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A reply that comes in several chunks is merged into one; lengths are framed little-endian. */
@RunWith(RobolectricTestRunner.class)
public class JsonMergerTest {

    private static String chunk(String code, String seq, String row1, String row2) {
        // OUT_MSG is "m" plus the code, so a test can tell which chunk's header was kept. The row
        // arguments go in as raw array contents, and "" gives an empty array.
        return "{\"OUT_CODE\":\"" + code + "\",\"OUT_MSG\":\"m" + code + "\",\"OUT_VAL\":\"v\",\"CALLSEQ\":\"" + seq + "\","
                + "\"OUT_ROW1\":[" + row1 + "],\"OUT_ROW2\":[" + row2 + "],\"OUT_ROW3\":[],\"OUT_ROW4\":[]}";
    }

    @Test
    public void chunksMergeRowsInOrderWithTheFirstHeader() throws Exception {
        ArrayList<String> parts = new ArrayList<>(Arrays.asList(
                chunk("0000", "7", "{\"C_0\":\"a\"},{\"C_0\":\"b\"}", "{\"C_0\":\"x\"}"),
                chunk("9999", "8", "{\"C_0\":\"c\"}", "")));

        // OUT_ROW1 gets two rows from the first chunk and one from the second, giving a, b, c;
        // OUT_ROW2 has only x, because the second chunk adds none.
        JSONObject merged = new JSONObject(JsonMerger.mergeJson2(parts));

        // The second chunk's "9999" and "8" are ignored; only the first chunk's header is kept.
        assertEquals("0000", merged.getString("OUT_CODE"));
        assertEquals("m0000", merged.getString("OUT_MSG"));
        assertEquals("7", merged.getString("CALLSEQ"));
        assertEquals(3, merged.getJSONArray("OUT_ROW1").length());
        assertEquals("a", merged.getJSONArray("OUT_ROW1").getJSONObject(0).getString("C_0"));
        assertEquals("c", merged.getJSONArray("OUT_ROW1").getJSONObject(2).getString("C_0"));
        assertEquals(1, merged.getJSONArray("OUT_ROW2").length());
        assertEquals(0, merged.getJSONArray("OUT_ROW4").length());
    }

    @Test
    public void emptyOrBrokenChunksGiveNoRows() throws Exception {
        // An empty list and null both give "", not an empty object.
        assertEquals("", JsonMerger.mergeJson2(new ArrayList<String>()));
        assertEquals("", JsonMerger.mergeJson2(null));

        // A chunk without OUT_ROW3/4 stops the merge: the header stays, the rows are dropped.
        ArrayList<String> parts = new ArrayList<>(Arrays.asList(
                "{\"OUT_CODE\":\"0000\",\"OUT_MSG\":\"\",\"OUT_VAL\":\"\",\"CALLSEQ\":\"1\",\"OUT_ROW1\":[],\"OUT_ROW2\":[]}"));
        JSONObject merged = new JSONObject(JsonMerger.mergeJson2(parts));
        assertEquals("0000", merged.getString("OUT_CODE"));
        // OUT_CODE survives but OUT_ROW1 is missing, even though the chunk had it.
        assertFalse(merged.has("OUT_ROW1"));
    }

    @Test
    public void lengthFramingIsLittleEndian() {
        byte[] bytes = new byte[4];
        // 0x01020304 is written lowest byte first, giving 04 03 02 01.
        JsonMerger.intToBytes(0x01020304, bytes);
        assertArrayEquals(new byte[]{4, 3, 2, 1}, bytes);
        assertEquals(0x01020304, JsonMerger.bytesToInt(bytes));

        // 255 is stored as the byte -1, so reading it back as 255 shows bytesToInt does not
        // sign-extend.
        JsonMerger.intToBytes(255, bytes);
        assertEquals(255, JsonMerger.bytesToInt(bytes));
        // 70000 is 0x00011170, which spans three bytes: 0x70, 0x11, 0x01, 0x00.
        JsonMerger.intToBytes(70000, bytes);
        assertEquals(70000, JsonMerger.bytesToInt(bytes));
    }
}
