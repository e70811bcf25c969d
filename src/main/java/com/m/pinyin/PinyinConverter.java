/*
 * Maps a character to a string from PinyinData.PINYIN_TABLE through a packed lookup table. The
 * character's offset from the table start selects one of three grouped tables, and each entry is
 * rebuilt as a 9-bit index into PINYIN_TABLE. isHanzi accepts characters in U+4E00..U+9FA5 whose
 * entry is nonzero, plus '〇'; toPinyin returns other characters unchanged as a one-character
 * string.
 */
package com.m.pinyin;


public final class PinyinConverter {

    private PinyinConverter() {
    }


    // An entry is the low byte from values plus a ninth bit packed into bits.
    private static short readCodeEntry(byte[] bits, byte[] values, int position) {
        // Example: position 13 reads byte 1 and bit 5 of bits, so values fit in 0..511.
        int byteNum = position / 8;
        int bitNum = position % 8;
        short value = (short) (values[position] & 0xff);
        if ((bits[byteNum] & PinyinData.BIT_MASKS[bitNum]) != 0) {
            value = (short) (value | 0x100);
        }
        return value;
    }

    // The table starts at U+4E00 and is split into three groups of 7000 entries.
    private static int getGlyphIndex(final char c) {
        // Offsets below 0 or past the third group would index outside the tables, so callers must
        // range-check first, as isHanzi does before calling.
        int gpOffset = c - 19968;
        if (gpOffset >= 0 && gpOffset < 7000) {
            return readCodeEntry(PinyinGroup1.GROUP1_BITS, PinyinGroup1.GROUP1_VALUES, gpOffset);
        }
        if (7000 <= gpOffset && gpOffset < 14000) {
            return readCodeEntry(PinyinGroup2.GROUP2_BITS, PinyinGroup2.GROUP2_VALUES, gpOffset - 7000);
        }
        return readCodeEntry(PinyinGroup3.GROUP3_BITS, PinyinGroup3.GROUP3_VALUES, gpOffset - 14000);
    }

    public static boolean isHanzi(char ch) {
        // The range check comes first and && short-circuits, so getGlyphIndex only sees offsets
        // 0..20901; an entry of 0 means the character has no mapping.
        return ((ch >= '\u4e00') &&
                (ch <= '\u9fa5') &&
                (getGlyphIndex(ch)) > 0) || ('〇' == ch);
    }

    public static String toPinyin(final char c) {
        if (isHanzi(c)) {
            // '〇' is outside the table range, so it gets a fixed result.
            if (c == '〇') return "LING";
            final int index = getGlyphIndex(c);
            return PinyinData.PINYIN_TABLE[index];
        }
        return String.valueOf(c);
    }
}
