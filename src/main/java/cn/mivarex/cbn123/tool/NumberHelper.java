/*
 * Formats an integer to at least two digits: 7 gives "07", 123 stays "123" and -5 gives "-05".
 */
package cn.mivarex.cbn123.tool;

import java.text.DecimalFormat;

public class NumberHelper {

    public static String LeftPad_Tow_Zero(int number) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(number);

    }

}
