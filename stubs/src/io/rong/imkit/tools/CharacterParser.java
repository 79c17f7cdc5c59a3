// Stand-in for Rong IM kit's CharacterParser (io.rong.imkit.tools): turns Chinese names into pinyin letters for sorting.
package io.rong.imkit.tools;

import java.nio.charset.Charset;

public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    /** First GB2312 code of each pinyin initial; level-1 characters are ordered by pinyin. */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GB2312 = Charset.forName("GB2312");

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Each Chinese character becomes its pinyin initial; other characters are kept. */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            byte[] bytes = String.valueOf(c).getBytes(GB2312);
            int code = bytes.length == 2 ? ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF) : 0;
            char initial = c;
            for (int j = 0; j < INITIALS.length(); j++) {
                if (code >= BOUNDS[j] && code < BOUNDS[j + 1]) {
                    initial = INITIALS.charAt(j);
                    break;
                }
            }
            sb.append(initial);
        }
        return sb.toString();
    }
}
