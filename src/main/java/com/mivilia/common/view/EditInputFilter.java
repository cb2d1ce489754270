/*
 * An InputFilter for amount fields. It accepts only digits and at most one dot, limits the digits
 * after the dot and rejects edits whose result exceeds MAX_VALUE. Returning "" drops the
 * insertion, returning source accepts it, and returning the replaced slice of dest leaves the text
 * unchanged.
 */
package com.mivilia.common.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 需要实现 InputFilter
public class EditInputFilter implements InputFilter {

    public int MAX_VALUE = 500000;// 500000 是你定的金额数
    private static final String POINTER = ".";
    public int POINTER_LENGTH = 1;// 保留小数点后一位
    Pattern p;

    public EditInputFilter(int MAX_VALUE) {
        this.MAX_VALUE = MAX_VALUE;
        p = Pattern.compile("([0-9]|\\.)*");
    }

    public EditInputFilter(int MAX_VALUE, int POINTER_LENGTH) {
        this.MAX_VALUE = MAX_VALUE;
        this.POINTER_LENGTH = POINTER_LENGTH;
        p = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // A deletion at the start while the dot sits at index 1 puts "0" back. For example,
            // deleting the 5 in "5.3" leaves "0.3" rather than ".3".
            if (dstart == 0 && destText.indexOf(POINTER) == 1) {
                return "0";
            }
            return "";
        }

        // 验证输入的是否有效数字
        Matcher matcher = p.matcher(source);

        // POINTER为小数点
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) { //已经存在小数点的情况下，不能够再输入‘.’
                    return "";
                }
                // 如果存在小数点，小数点右边最多只能输入 POINTER_LENGTH 位
                int index = destText.indexOf(POINTER);
                // The length counts the dot itself. In "12.5" the index is 2 and the length 2,
                // which exceeds 1, so typing after the dot is refused while typing before it is
                // still allowed.
                int length = destText.trim().length() - index;
                if (length > POINTER_LENGTH && dstart > index) {
                    return "";
                }
            }

        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A leading "." or "0" is rewritten to "0.", so the field never starts with a bare
                // dot or a leading zero.
                if (POINTER.equals(sourceText) && dstart == 0) {
                    return "0.";
                }
                if ("0".equals(sourceText) && dstart == 0) {
                    return "0.";
                }
            }
        }
        String sumString = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());
        // Catches a second dot arriving through a paste, which the earlier single-character checks
        // miss.
        if (sumString.indexOf(POINTER) != sumString.lastIndexOf(POINTER)) {
            return "";
        }
        double sumText = Double.parseDouble(sumString);
        // With MAX_VALUE 500000, typing "1" after "50000" gives 500001, so the edit is undone.
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        return source;
    }
}
