/*
 * Maps names to int channel identifiers, each public static final and inlined into callers at
 * compile time. Values range from 1 to 579, and no two fields share one.
 */
package com.gardavik.constants;

/**
 * 标识各渠道SID常量
 *
 *
 */
public class SIDCustomConstants {
	
	/**MOTO渠道*/
	public static final  int MOTO_21 = 21;
	
	/**MOTO渠道*/
	public static final  int MOTO_44 = 44;
	
	/**MOTORO版*/
	public static final  int MOTO_CUSTOM= 542;
	
	/**移动G3版*/
	public static final  int MOBILE_G3_CUSTOM = 545;
	
	/**三星通用版*/
	public static final  int SAMSUNG_CUSTOM = 544;
	
	/**TCL（7DAYS）PAD版**/
	public static final  int TCL_7DSAYS_PAD_CUSTOM = 37;
	
	/**TCL（7DAYS）INTERNET PHONE版**/
	public static final  int TCL_7DSAYS_INTERNET_PHONE_CUSTOM = 51;
	
	/**TCL PAD版**/
	public static final  int TCL_PAD_CUSTOM = 534;
	
	/**TCL INTERNET PHONE**/
	public static final  int TCL_INTERNET_PHONE_CUSTOM = 535;
	
	/**华为定制**/
	public static final  int HUAWEI_CUSTOM = 569;
	
	/**联通沃娱乐**/
	public static final  int UNICOM_WOO_CUSTOM = 528;
	
	/**电信天翼**/
	public static final  int TELECOM_TIANYI_CUSTOM = 547;
	
	/**联通沃娱社区**/
	public static final  int UNICOM_WOO_COMMUNITY_CUSTOM = 546;
	
	/**联想平板**/
	public static final  int LENOVO_LEPAD_CUSTOM_575 = 575;
	/**
	 * With the field above, these form the consecutive run 575 to 579; wherever a name ends in a
	 * number, as here, that number equals the value.
	 */
	public static final  int LENOVO_LEPAD_CUSTOM_576 = 576;
	public static final  int LENOVO_LEPAD_CUSTOM_577 = 577;
	public static final  int LENOVO_LEPAD_CUSTOM_578 = 578;
	public static final  int LENOVO_LEPAD_CUSTOM_579 = 579;
	
	/**华为定制**/
	public static final  int HUAWEI_CUSTOM_64 = 64;
	
	/**华为定制**/
	public static final  int HUAWEI_CUSTOM_574 = 574;
	
	/**华为定制**/
	public static final  int HUAWEI_CUSTOM_532 = 532;
	
	/**联想定制**/
	public static final  int LENOVO_XIHU_CUSTOM = 568;
	public static final  int LENOVO_LEPHONE_CUSTOM = 571;
	
	// 机锋
	public static final int JIFENG_501 = 501;
	
	/**
	 * 1 is the smallest value in the class, far below the 501 of the field above.
	 */
	public static final int JIFENG_1 = 1;

	public static final  int NEARME_CUSTOM = 573;
	
	public static final  int XUNLEI_CUSTOM = 566;
	
	public static final  int JING_REN_CUSTOM = 558;
	
	public static final int LENOVO_530 = 530;
	
	public static final int MOTO_522 = 522;
	
	/**
	 * These three count down 69, 68, 67 in declaration order.
	 */
	public static final int BBG_CUSTOM_69 = 69;
	
	public static final int BBG_CUSTOM_68 = 68;
	
	public static final int BBG_CUSTOM_67 = 67;
	
	//MOTO 549渠道
	public static final int MOTO_549 = 549;
}
