/*
 * Integer type codes held in public static fields; only TYPE9 is final, so any caller can reassign
 * the rest at run time.
 */
package com.welvivia.work.ui.bean;

public class WorkTypeItem {

  public static int TYPE1 = 1;
  public static int TYPE2 = 2;
  public static int TYPE3 = 3;
  public static int TYPE4 = 4;
  public static int TYPE7 = 7;
  /**
   * Holds the value 8; there is no TYPE8 field.
   */
  public static int selectVoice = 8;
  /**
   * The only constant one, and so the only field here usable as a switch case label.
   */
  public static final int TYPE9 = 9;
  public static int TYPE13 = 13;
  public static int TYPE14 = 14;
  public static int TYPE15 = 15;
  public static int TYPE16 = 16;
  public static int TYPE17 = 17;
  public static int TYPE18 = 18;
  public static int TYPE19 = 19;
  public static int TYPE20 = 20;
  /**
   * drag and TYPE32 both equal 32, so comparing against these codes cannot tell them apart.
   */
  public static int drag = 32;
  public static int TYPE21 = 21;
  public static int TYPE22 = 22;
  public static int TYPE23 = 23;
  public static int TYPE24 = 24;
  public static int TYPE25 = 25;
  public static int TYPE26 = 26;
  public static int TYPE27 = 27;
  public static int TYPE28 = 28;
  public static int TYPE29 = 29;
  public static int TYPE30 = 30;
  public static int TYPE31 = 31;
  public static int TYPE32 = 32;
  public static int TYPE33 = 33;
  public static int TYPE34 = 34;
  public static int TYPE35 = 35;
  public static int TYPE36 = 36;
  public static int TYPE37 = 37;




}
