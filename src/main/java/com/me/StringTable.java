/*
 * Builds a fixed lookup table of string pairs when the class is loaded. The static initializer
 * walks two blocks of length-prefixed segments, unmasks each segment with a seven-value repeating
 * XOR key and stores the results in order in a twelve-slot array. It then fills entries by pairing
 * array slots in a fixed order, so callers read entries only after class initialization has
 * finished.
 */
package com.me;

import java.util.HashMap;
import java.util.Map;

public class StringTable {

    public static Map<String, String> entries = null;
    public static int decodeStart = 0;
    public static int decodeCount = 0;

    public static void main(String args[]) {
    }

    // Decodes two length-prefixed, XOR-masked string blocks and fills the lookup table.
    static {
        String allstr = "";
        int start = -1;
        int length = 151;
        String[] dstr = new String[12];
        boolean firstBlock = true;
        int count = 0;
        int endIndex = 64;
        int sLen = 9;
        outer:
        while (true) {
            int pos = start + 1;
            String sb = allstr.substring(pos, pos + sLen);
            while (true) {
                char[] cArr = sb.toCharArray();
                int length2 = cArr.length;
                for (int i = 0; length2 > i; i++) {
                    char c = cArr[i];
                    // The key repeats every seven chars: for example, index 8 gives 8 % 7 = 1, so
                    // that char is XORed with 60.
                    switch (i % 7) {
                        case 0:
                            c = (char) (c ^ 31);
                            break;
                        case 1:
                            c = (char) (c ^ 60);
                            break;
                        case 2:
                            c = (char) (c ^ 63);
                            break;
                        case 3:
                            c = (char) (c ^ 52);
                            break;
                        case 4:
                            c = (char) (c ^ 14);
                            break;
                        case 5:
                            c = (char) (c ^ 32);
                            break;
                        default:
                            c = (char) (c ^ 53);
                            break;
                    }
                    cArr[i] = c;
                }
                // Segments are stored in dstr in the order they are decoded, so the slot numbers
                // used for the map below depend on this order.
                String s = new String(cArr).intern();
                int next;
                if (firstBlock) {
                    dstr[count++] = s;
                    // The char at start gives the next segment's length, and that segment begins
                    // one char later at start + 1 when the outer loop restarts.
                    start = pos + sLen;
                    if (start < length) {
                        sLen = (int) allstr.charAt(start);
                        break;
                    }
                    // When the first block is used up, the source string is reset, the limit
                    // becomes 64, the segment length becomes 61, and next is set to -1 so the
                    // following segment starts at offset 0.
                    allstr = "";
                    length = endIndex;
                    next = -1;
                    sLen = 61;
                } else {
                    dstr[count++] = s;
                    next = pos + sLen;
                    // The second block ends decoding once the end of a segment reaches the limit.
                    if (next >= length) {
                        break outer;
                    }
                    sLen = (int) allstr.charAt(next);
                }
                pos = next + 1;
                sb = allstr.substring(pos, pos + sLen);
                firstBlock = false;
            }
        }
        // Each put uses one decoded string as the key and another as its value, in fixed slot
        // pairs.
        entries = new HashMap<String, String>();
        entries.put(dstr[11], dstr[10]);
        entries.put(dstr[7], dstr[4]);
        entries.put(dstr[2], dstr[3]);
        entries.put(dstr[6], dstr[5]);
        entries.put(dstr[9], dstr[1]);
        entries.put(dstr[0], dstr[8]);
    }
}
