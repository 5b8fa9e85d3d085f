package com.gardavik.constants;

/**
 * handler数据
 * 
 * @Function: com.gardavik.constants
 */
public class HandlerWhatConstants {

	/**
	 * 左tab列表刷数据
	 * */
	public final static byte HANDLER_REFRESH_LEFTTAB = 0x01;

	/**
	 * 左tab列表刷数据
	 * */
	public final static byte HANDLER_REFRESH_LCENTERTAB = 0x02;

	/**
	 * 中间tab列表刷数据
	 * */
	public final static byte HANDLER_REFRESH_RCENTERTAB = 0x03;

	/**
	 * 右tab列表刷数据
	 * */
	public final static byte HANDLER_REFREASH_RIGHTTAB = 0x04;

	/**
	 * 左tab添加config.xml中的数据
	 * */
	public final static byte HANDLER_LEFTTAB_ADDDATA = 0x15;

	/**
	 * 中间left tab添加config.xml中的数据
	 * */
	public final static byte HANDLER_LCENTERTAB_ADDDATA = 0x16;

	/**
	 * 中间right tab添加config.xml中的数据
	 * */
	public final static byte HANDLER_RCENTERTAB_ADDDATA = 0x17;

	/**
	 * 右 tab添加config.xml中的数据
	 * */
	public final static byte HANDLER_RIGHTTAB_ADDDATA = 0x18;

	/**
	 * 关闭progressDialog
	 * */
	public final static byte HANDLER_DISMISS_PROGRESSDIALOG = 0x05;

	/**
	 * 显示progressDialog
	 * */
	public final static byte HANDLER_SHOW_PROGRESSDIALOG = 0x06;

	/**
	 * 显示progressDialog
	 * */
	public final static byte HANDLER_SHOW_UPLOAD_PROGRESSDIALOG = 0x29;

	/**
	 * 显示Toast
	 * */
	public final static byte HANDLER_SHOW_TOAST = 0x07;

	/**
	 * 请求服务器错误时候的状态提示
	 * */
	public final static byte HANDLER_SHOW_ERRORMESSAGE = 0x08;

	/**
	 * 第一次请求服务器请求失败时候的消息
	 * */
	public final static byte HANDLER_GET_HOMEPAGE_FAILED = 0x09;

	/**
	 * 第一次请求服务器本地缓存成功时
	 * */
	public final static byte HANDLER_GET_HOMEPAGE_SUCCESSED = 0x0a;

	/**
	 * 请求服务器本地缓存成功时刷新徽章的数据
	 * */
	public final static byte HANDLER_GET_BADGES_SUCCESSED = 0x0c;

	/**
	 * 初始化左右tab名字
	 * */
	public final static byte HANDLER_INIT_TABNAME = 0x0d;

	/**
	 * 显示通知详情
	 * */
	public final static byte HANDLER_SHOW_NOTIFICATION = 0x0b;

	/**
	 * 显示上次签到时间
	 * */
	public final static byte HANDLER_GET_SIGNIN_DETAIL = 0x0e;

	/**
	 * 刷新界面
	 * */
	public final static byte HANDLER_REFRESH_VIEW = 0x0f;

	/**
	 * 绑定7天版本成功
	 * */
	public final static byte HANDLER_HAS_BINDED_7DAY = 0x10;

	/**
	 * 尚未绑定7天版本
	 * */
	public final static byte HANDLER_HASNT_BINDED_7DAY = 0x11;

	/**
	 * 将当前城市添加常用地址成功
	 * */
	public final static byte HANDLER_TOADD_PLACE_SUCCESS = 0x12;

	/**
	 * 将当前城市添加常用地址失败
	 * */
	public final static byte HANDLER_TOADD_PLACE_FAILED = 0x13;

	/**
	 * 切回前台后，更新徽章
	 * */
	public final static byte HANDLER_REGISTER_SUCCEED = 0x14;

	/**
	 * 左tab列表刷新图片等数据
	 * */
	public final static byte HANDLER_REFRESH_LEFTTAB_ICON = 0x1e;

	/**
	 * 中间tab列表刷新图片等数据
	 * */
	public final static byte HANDLER_REFRESH_CENTERTAB_ICON = 0x1f;

	/**
	 * 右tab列表刷新图片等数据
	 * */
	public final static byte HANDLER_REFRESH_RIGHTTAB_ICON = 0x20;

	/**
	 * 点击LOGO请求网络失败
	 * */
	public final static byte HANDLER_LOGO_HTTP_FAILED = 0x21;

	/**
	 * 切回前台后刷新界面
	 * */
	public final static byte HANDLER_REFRESH_ICON = 0x1d;

	/**
	 * 请求服务器 loading 失败
	 * */
	public static final byte HANDLER_HTTP_FAILED = 0x1c;

	/**
	 * 刷新 我的页面的评论数
	 * */
	public static final byte HANDLER_REFRESH_COMMENT_DATA = 0x19;

	/**
	 * 再一次获取 我的页面的评论数的信息
	 * **/
	public static final byte HANDLER_REFRESH_COMMENT_DATA_AGAIN = 0x1b;

	/**
	 * 更改我的页面 城市
	 * */
	public static final byte HANDLER_ANALYSIS_ADDRESS = 0x27;

	/**
	 * 刷新 我的页面的城市名称
	 * */
	public static final byte HANDLER_REFRESH_ADDRESSS = 0x1a;

	/**
	 * 解析当前城市信息
	 * */
	public static final byte HANDLER_ANALYSIS_CURRENT_ADDRESS = 0x23;

	/** Session过期 */
	public static final byte HANDLER_SESSION_EXPIRED = 0x22;

	/** 密码修改成功 */
	public static final byte CHANGING_SUCCESSED = 0x28;

	/** 切回前台后自动登录 */
	public static final byte HANDLER_BACKGROUND_AUTO_LOGIN = 0x24;

	/** 弹出提示更新对话框 */
	public static final byte HANDLER_DIALOG_SUGGEST_UPDATE = 0x25;

	/** 弹出强制更新对话框 */
	public static final byte HANDLER_DIALOG_FORCE_UPDATE = 0x26;
}
