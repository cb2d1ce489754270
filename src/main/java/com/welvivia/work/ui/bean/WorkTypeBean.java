/*
 * Integer codes for question types; the values jump from 3 to 8.
 */
package com.welvivia.work.ui.bean;

public class WorkTypeBean {


  public static final int SINGLE=1;    //单选题
  public static final int MULTIPLE=2;     //多选题
  public static final int LINE=3;    //连线题
  public static final int REPEAT=8;    //录音复读
}
