package com.gardavik.constants;

import com.gardavik.util.file.FileConstants;

/**
 * 即时通讯要使用到的常量
 * 
 * @Function: com.gardavik.constants
 */
public class IMConstants {
	/***
	 * 即时通讯相关 用于登录 或者保存登录信息 <br>
	 */
	public final static String IMLOGININFO = "imlogininfo";
	/*** 即时通讯 【即时】【视音频】【公共】 的相关信息，统一使用comment_chat.xml 写入或者读取 <br> */
	/** KEY 相关新消息广播 <br> */
	public final static String NEW_MESSAGE_ACTION = "dxim.newmessage";
	/** 聊天室 聊天消息广播 <br> */
	public final static String MUC_RECV_MESSAGE_ACTION = "dxim.muc.recv.message";
	/** KEY 好友列表更新广播 <br> */
	public final static String ROSTER_UPDATED = "dxim.roster.updated";
	/**
	 * Broadcast actions for roster changes. Sender and receiver match on the exact string, so the
	 * action and its IntentFilter must change together.
	 */
	public final static String ROSTER_ADDED = "dxim.roster.added";
	public final static String ROSTER_DELETED = "dxim.roster.deleted";
	/**
	 * This value has no "roster" part, unlike the other roster actions. Receivers register on this
	 * exact string.
	 */
	public final static String ROSTER_PRESENCE_CHANGED = "dxim.presence.changed";
	public final static String ROSTER_SUBSCRIPTION = "dxim.subscribe";
	public final static String ROSTER_SUB_FROM = "dxim.subscribe.from";
	/**
	 * Extra keys for the matching actions above. Each is the action string plus ".key", so it
	 * never equals an action value.
	 */
	public final static String ROSTER_UPDATED_KEY = "dxim.roster.updated.key";
	public final static String ROSTER_ADDED_KEY = "dxim.roster.added.key";
	public final static String ROSTER_DELETED_KEY = "dxim.roster.deleted.key";
	public final static String ROSTER_PRESENCE_CHANGED_KEY = "dxim.presence.changed.key";
	/** 聊天室 创建聊天室成功 <br> */
	public final static String MUC_CREATE_SUCCESS = "dxim.muc.create.success";
	/** 聊天室 创建聊天室失败 <br> */
	public final static String MUC_CREATE_FAIL = "dxim.muc.create.fail";
	/** 聊天室 聊天室成员变动 <br> */
	public final static String MUC_MEMBERS_CHANGE = "dxim.muc.members.change";
	/** 派对 所有派对变动后，通知主页面更新列表 <br> */
	public final static String PARTY_LIST_UPDATE = "dxim.party.list.update";
	/** KEY  无需解释<br> */
	public final static int SELECT_USERS_OK = 30;
	/** KEY 是否开启面对面。该参数传到请选择聊天对象，用以表示与面对面相关联。 <br> */
	public static final boolean IS_OPEN_IM = true; // 是否开启面对面
	/** KEY springmvc 接受参数的接收名称username <br> */
	public final static String KEY_USERNAME = "username";
	/** KEY springmvc 接受参数的接收名称password <br> */
	public final static String KEY_PASSWORD = "password";
	/** KEY springmvc 返回数组的类名 <br> */
	public final static String KEY_NICKNAME = "nickname";
	/** KEY springmvc 获取jid名称 <br> */
	public final static String KEY_JID = "jid";
	/** KEY springmvc 获取聊天域名 <br> */
	public final static String KEY_CHAT_DOMAIN_NAME = "chat_domain_name";
	/** KEY springmvc 获取聊天室域名 <br> */
	public final static String KEY_MUC_DOMAIN_NAME = "muc_domain_name";
	/** 登录聊天服务器地址 <br> */
	public static final String SERVER_ADDRESS = "im-server.example";
	/** 登录聊天端口号 <br> */
	public static final int SERVER_PORT = 5222;
	/** KEY springmvc 接受参数的接收名称user <br> */
	public final static String KEY_CHAT_USER = "chatUser";
	/** 聊天用户名后缀【此后缀名由服务器提供】<br> */
	public final static String CHAT_DOMAIN_NAME = "@chat.example";
	/** 聊天室用户后缀【此后缀名由服务器提供】<br> */
	public final static String MUC_DOMAIN_NAME = "@conference.chat.example";
	/** 传入进参数 已经选择的用户,可以为空<br> */
	public static final String KEY_ALREADY_SELECTED_USER = "already_selected_user";
	/** 附近人列表 <br> */
	public static final String NEARLIST = "nearlist";
	/**
	 * Null until setIMCachePath runs. Any read before that call gets null, and each new call
	 * replaces the previous user's path.
	 */
	public static String PATH_IM_CACHE = null;
	public static String PATH_NOTIFY_CACHE = null;
	/** 派对--声明部分**************************************************************************************************************************/
	/**
	 * 加密文件类型
	 */
	public static final String suffix = ".dat";
	/**
	 * Extra key for users already chosen. It must differ from the phone-book and address-book keys
	 * below, or their extras would overwrite one another.
	 */
	public static final String KEY_SELECTED_USER = "selecteduser";
	/** KEY 电话薄 选中的人 <br> */
	public static final String KEY_PHONE_SELECTED_USER = "phoneselecteduser";
	/**
	 * Different from KEY_PHONE_SELECTED_USER, so both selections can travel in one Intent.
	 */
	public static final String KEY_SELECTED_ADDRESSBOOK_USER = "selected_addressbook_user";
	/** KEY 选择聊天对象类型。<br> */
	public static final String KEY_FROM_TAG = "from_tag";
	/** 选择聊天对象类型——派对中，群聊增加成员 <br> */
	public static final int TYPE_PARTY_MUC_ADDUSER = 10;
	/** 选择聊天对象类型——普通会话中，群聊增加成员 <br> */
	public static final int TYPE_PARTY_CHAT_ADDUSER = 11;
	/** 选择聊天对象类型——用户 进行 退掉群 操作 <br> */
	public static final int TYPE_PARTY_MUC_EXIT = 12;
	/** 选择聊天对象类型——用户 进行 创建群 操作 <br> */
	public static final int TYPE_PARTY_MUC_CREATE = 13;
	/** 即时 参与人员jid 字符串数组<br> */
	public final static String KEY_IM_INVITE_WITH_PLACE = "imInviteWithPlace";
	/** 即时 参与人员jid 字符串数组<br> */
	public final static String KEY_IM_INVITE_WITHOUT_PLACE = "imInviteWithoutPlace";
	/******************* 微信面对面或系统消息通知 派对-BEGIN ********************************************/
	public static final String TAG_FRIENDACTIVITY = "FriendActivity";
	/**
	 * Extra keys for opening a party or chat screen, for example from an offline notification.
	 * Readers look them up by these exact strings.
	 */
	public static final String TAG_FROM_OFFLINE_NOTICEFICATION = "from_offline_noticefication";
	public final static String KEY_PARTY_CHAT_USER = "Participant";
	public final static String KEY_PARTY_TYPE = "party_type";
	public final static String KEY_PARTY_ROOM_ID = "room_id";
	public final static String KEY_PARTY_NAME = "party_name";
	/** 添加好友成功 */
	public static final String ADD_USER_SUCCEED = "fromuserid";
	/*******************
	 * 微信面对面或系统消息通知 即时-BEGIN
	 ********************************************/
	public static final String KEY_IM_LOGIN_INFORMATION = "IMLoginInformation";
	/** 是否打开手机震动 */
	public static final boolean IS_OFFLINE = false;
	/** 是否打开消息提醒 */
	public static final boolean NOTIFICATION = true;
	/** 是否打开声音提醒 */
	public static final boolean VOICEREMINDER = true;
	/**
	 * Keys used for add-user and message notifications.
	 */
	public static final String NOTIFY_ADDUSER = "notifyadduser";
	public static final String NOTIFY_MESSAGE = "notifymessage";
	/**
	 * Result codes for file creation: -1 error, 0 newly created, 1 already present. Callers
	 * compare against these exact values, so they must stay distinct.
	 */
	public static final int FILE_ERROR = -1;
	public static final int FILE_CREATE = 0;
	public static final int FILE_EXISTS = 1;
	/** 聊天群--------------main UI--------------推送用常量 **********************************************************************************/
	/** 提示类型：聊天推送 */
	public static final int WARNING_TYPE_CHAT = 1;
	/** 提示类型：聊天群推送 */
	public static final int WARNING_TYPE_MUC = 0;
	/** 提示类型：通知推送 */
	public static final int WARNING_TYPE_ADDUSER = 2;
	/** 声音提示文件名—键 */
	public static final String NOTIFICATION_SOUND_KEY = "notification_sound";
	/**
	 * Upper limit on history entries for group chat. The near-list limit below is a separate value
	 * of 20.
	 */
	public static final int HISTORY_MAX_SIZE_MUC = 50;
	/** 入住地址--声明部分--------------附近的人--------------聊天短信/聊天短信 **********************************************************************************/
	public static final int HISTORY_MAX_SIZE_NEARLIST = 20;

	/**
	 * Sets both cache paths for one user, for example imName "u1" gives a directory ending in "u1"
	 * and the notify path ".../u1/notify". No separator is added before imName, so the result
	 * depends on how the directory constant ends. A null imName is appended as the text "null".
	 */
	public static void setIMCachePath(String imName) {
		// This must be assigned first, because the notify path is built from it.
		PATH_IM_CACHE = FileConstants.SAVE_FILE_PATH_DIRECTORY_IM + imName;// 每个同一个用户的缓存路径，自建目录，不是app自身提供的
		PATH_NOTIFY_CACHE = PATH_IM_CACHE + "/" + "notify";
	}

}
