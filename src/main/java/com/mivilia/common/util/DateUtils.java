/*
 * Turns dates into yyyyMMdd integers or into formatted strings, building a new SimpleDateFormat on
 * each call.
 */
package com.mivilia.common.util;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtils {

  /**
   * 获取当前时间，格式为yyyyMMdd
   *
   * @return int 型日期
   */
  public static int getIntDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//获取当前时间
    Date curDate = new Date();
    String str = sdf.format(curDate);
    // Because the year comes first, the result always has eight digits. Larger numbers are also
    // later dates.
    return Integer.parseInt(str);
  }

  /**
   * 获取传入时间，格式为yyyyMMdd
   *
   * @return int 型日期
   */
  public static int getIntDate(String date) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    // The text is parsed by TimeUtils.string2Date using that library's default pattern, then
    // reformatted as yyyyMMdd.
    String str = sdf.format(TimeUtils.string2Date(date));
    return Integer.parseInt(str);
  }

  public static String formatToString(Date date, String format) {

    // A bad pattern or a null date throws inside this block. The exception is printed, and the
    // method returns an empty string.
    try {
      SimpleDateFormat yearFormat = new SimpleDateFormat(format, Locale.CHINA);
      return yearFormat.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

}
