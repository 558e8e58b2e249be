/*
 * Converts text to pinyin one character at a time, keeping any character without a reading as it
 * is. getPinYin builds full lowercase, toneless syllables; getPinYinHead takes only the first
 * letter of each syllable.
 */
package cn.mivarex.cbn123.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：多音字取第一个读音，非汉字原样保留。
 */
public class PinyinUtil {

	/**
	 * 全拼，如 "北京" 得 "beijing"
	 */
	public static String getPinYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] pinyins = null;
			try {
				// The lowercase, toneless format set above makes each syllable arrive plain; a bad
				// format combination is only logged and the character is kept.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 拼音首字母，如 "北京" 得 "bj"
	 */
	public static String getPinYinHead(String src) {
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			// The default format is used here and may carry a tone digit, but only the first
			// letter is taken, so 京A gives jA.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
