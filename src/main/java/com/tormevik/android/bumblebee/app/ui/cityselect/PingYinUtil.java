/*
 * Converts Chinese text to pinyin initials with pinyin4j, using the first reading that the library
 * returns for each character. `getPingYin` produces lowercase initials for `City` names.
 * `converterToFirstSpell` produces uppercase initials and passes other characters through
 * unchanged.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 获取汉字字符串拼音首字母
 */
public class PingYinUtil {

    /**
     * 获取汉字串拼音首字母，英文字符不变
     *
     * @param chinese 汉字串
     * @return 汉语拼音首字母
     */
    public static String getPingYin(String chinese) {
        // Builds lowercase, toneless output, with "v" used for "ü".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 输出小写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带声调
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pinyingStr = "";
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5A-Za-z_]+$");
        // Only the first, untrimmed character is tested, so input that starts with a space or a
        // digit returns an empty string. For example, "北京" gives "bj" and "A区" gives "Aq".
        Matcher matcher = pattern.matcher(chinese.substring(0, 1));
        if (matcher.find()) {
            char[] newChar = chinese.trim().toCharArray();
            try {
                for (int i = 0; i < newChar.length; i++) {
                    if (Character.toString(newChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        // Takes the first letter of the first reading, so a character with several
                        // readings always gets the initial of the one listed first.
                        pinyingStr += PinyinHelper.toHanyuPinyinStringArray(newChar[i], format)[0].substring(0, 1);
                    } else {
                        pinyingStr += Character.toString(newChar[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e1) {
                e1.printStackTrace();
            }
        }
        return pinyingStr;
    }

    /**
     * 将字符串中的中文转化为拼音首字母大写,其他字符不变
     */
    public static String converterToFirstSpell(String inputString) {
        char[] input = inputString.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String output = "";
        for (int i = 0; i < input.length; i++) {
            // Characters above 128 go through the lookup. When it returns no reading, the
            // character is kept, so "上海1" gives "SH1".
            if (input[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], outputFormat);
                    if (temp != null && temp.length > 0) {
                        output += temp[0].charAt(0);
                    } else {
                        output += input[i];
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // If the lookup throws, that character adds nothing to the output.
                    e.printStackTrace();
                }
            } else {
                output += input[i];
            }
        }
        return output;
    }
}
