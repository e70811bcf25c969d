/*
 * Converts a string to Hanyu Pinyin with pinyin4j. Each char above 127 is replaced by the first
 * reading pinyin4j returns, in the case given by format and without tones. Chars at or below 127
 * pass through unchanged. All whitespace is dropped.
 */
package com.zentaria.iportal.utils;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 功能：汉字转拼音
 */

public class PinyinUtils {

      /**
       * 汉字转换位汉语拼音，英文字符不变
       *
       * @param chines  汉字
       * @return 拼音
       */
      public static String toPinyin(Context context, String chines, HanyuPinyinCaseType format) {
            // Built by plain concatenation. For example "A 中" with LOWERCASE gives "Azhong": the
            // space is skipped and no separator is added between syllables.
            String pinyinName = "";
            // A null chines throws NullPointerException here. The context argument is not read.
            char[] nameChar = chines.toCharArray();
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(format);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (int i = 0; i < nameChar.length; i++) {
                  if (Character.isWhitespace(nameChar[i])) continue;
                  // Only chars above 127 are looked up; ASCII letters, digits and punctuation are
                  // appended as they are.
                  if (nameChar[i] > 127) {
                        try {
                              // For a char with several readings only temp[0] is kept. temp is
                              // null for a char pinyin4j has no reading for, and that char is then
                              // appended unchanged.
                              String[] temp = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                              if (temp != null) {
                                    pinyinName += temp[0];
                              } else {
                                    pinyinName += nameChar[i];
                              }
                        } catch (BadHanyuPinyinOutputFormatCombination e) {
                              e.printStackTrace();
                              // On an invalid format combination the raw char is appended, so no
                              // input char is lost.
                              pinyinName += nameChar[i];
                        }
                  } else {
                        pinyinName += nameChar[i];
                  }
            }
            return pinyinName;
      }
}
