/*
 * Static helpers for numeric input: setHint restyles an EditText's hint size, round, round2 and
 * roundF round a value to a set number of decimals with different rounding modes, and decimalLimit
 * trims what was typed into a decimal field. Each rounding method builds its BigDecimal from the
 * shortest decimal string of the value, so it rounds the digits that are printed rather than the
 * binary value.
 */
package com.qf.rwxchina.xiaochefudriver.utils.apputils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * 文本编辑相关类
 */

public class EditTextUtils {
    /**
     * The EditText must already have a hint, because its text is read and wrapped again; the span
     * covers the whole hint, and the boolean makes textSize density-independent.
     */
    public static void setHint(EditText editText, int textSize){
        SpannableString s = new SpannableString(editText.getHint().toString());//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize,true);//设置字体大小 true表示单位是sp
        s.setSpan(ass, 0, s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(s)); //一定要进行转换,否则属性会消失
    }


    /**
     * 功能：提供精确的舍入运算（远离零方向进位）。
     * @param v 进行舍入运算的数字
     * @param scale  保留小数的位数
     * @return 舍入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the target scale with ROUND_UP rounds away from zero, e.g.
        // round(2.781, 2) is 2.79 and round(-2.781, 2) is -2.79.
        return b.divide(one, scale, BigDecimal.ROUND_UP).doubleValue();
    }

    public static double round2(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The i must be a positive integer or zero");
        }
        // ROUND_DOWN cuts toward zero, so round2(2.789, 2) is 2.78. Going through Double.toString
        // cuts the short decimal form of v, so round2(0.29, 2) stays 0.29.
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static float roundF(float v,int scale){
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The i must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Float.toString(v));
        // ROUND_HALF_EVEN sends an exact tie to the even digit, so roundF(2.125f, 2) gives 2.12.
        return b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }



    /**
     * EditText的小数位数限制
     * @param s 当前输入的内容
     * @param decimalLength 允许的小数位数
     * @param editText 输入框
     */
    public static void decimalLimit(CharSequence s,int decimalLength,EditText editText){
        //截去多余的小数位，处理以"."或"0"开头的输入
        if (s.toString().contains(".")) {
            // Counts the digits after the point; with decimalLength 2, "12.345" has 3, so it is
            // cut to "12.34" and the cursor moves to the end of the shortened text.
            if (s.length() - 1 - s.toString().indexOf(".") > decimalLength) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + decimalLength+1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // A leading zero may only be followed by a point, so "05" collapses to "0" while "0.5" is
        // kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }
}
