/*
 * Gates launches of activities and services made through this class by their fully qualified class
 * name. isStart finds the first package prefix that the name starts with and returns the matching
 * on/off flag, and each start or stop method acts only when that flag is true. The IM path also
 * builds login details from the current member and the application settings, saves them in
 * preferences, and starts the IM service when the account changed or the service is not found
 * running. All state is static: a prefix table and a parallel flag table.
 */
package com.gardavik.navigate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.gardavik.model.DXMember;
import com.gardavik.model.IMLoginInformation;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.string.StringUtils;

import java.util.List;

/**
 * Activity导航
 */
public class ActivityNavigate {

    // 默认打开的包名
    public static String mainPackage = "";
    //当前所有的包
    private static final String[] allPackage = {"com.gardavik.ui.periphery",
            "com.gardavik.ui.hotel",
            "com.gardavik.ui.user",
            "com.gardavik.ui.privilege",
            "com.gardavik.ui.other",
            "com.gardavik.ui.home",
            "com.gardavik.ui.focus",
            "com.gardavik.im"
    };

    //各个包的开启状体
    public static final boolean periphery = false;      // 附近
    public static final boolean hotel = true;           // 预订
    public static final boolean user = true;            // 登录
    public static final boolean privilege = false;      // 特权
    public static final boolean other = true;           // 其他
    public static final boolean home = true;            // 个人中心
    public static final boolean focus = false;          // 关注
    public static final boolean im = false;             // IM
    
    /**
     * Must keep the same length and order as allPackage, because isStart reads isOpen[i] for the
     * matched prefix; a shorter array would throw ArrayIndexOutOfBoundsException. The flags are
     * compile-time constants, so turning a package on or off needs a rebuild.
     */
    private static final boolean[] isOpen = { //与allPackage相对应的开启状态
    	periphery,
    	hotel,
    	user,
    	privilege,
    	other,
    	home,
    	focus,
    	im
    };

    // 判断Activity是否应该开启
    private static boolean isStart(String name) {
        if (DXLogUtil.DEBUG) {
            DXLogUtil.i("-----isStart-------" + name);
        }
        // Stays false for a null name or for one that matches no prefix, so classes outside these
        // packages are never started.
        boolean ret = false;
        if (null != name) {
        	// The first matching prefix decides, and no entry is a prefix of another. For example,
        	// com.gardavik.ui.hotel.HotelDetailActivity matches index 1 and returns true, while
        	// com.gardavik.ui.focus.X matches index 6 and returns false.
        	for(int i=0; i<allPackage.length; i++) {
        		// This is a plain prefix match, so com.gardavik.im covers every IM class,
        		// IMService included. With im false, none of them can be started or stopped here.
        		if(name.startsWith(allPackage[i])) {
        			ret = isOpen[i];
        			if (DXLogUtil.DEBUG) {
        				DXLogUtil.i("------isStart------" + ret);
        			}
        			return ret;
        		}
        	}
        }
        return ret;
    }

    /**开启Activity
     * @param activity
     * @param name
     * @param intent
     */
    public static void startActivity(Activity activity, String name, Intent intent) {
        if (isStart(name)) {
            if (null == intent) {
            	intent = new Intent();
            }
            // setClassName with a Context resolves the class in this app's own package. It also
            // overwrites any component already set on a caller-supplied intent, so the caller's
            // intent is changed.
            intent.setClassName(activity, name);
            activity.startActivity(intent);
        }
    }

    /**
     * 开启Activity
     *
     * @param context
     * @param name
     * @param intent
     */
    public static void startActivity(Context context, String name, Intent intent) {
        if (isStart(name)) {
            if (null == intent) {
                intent = new Intent();
            }
            intent.setClassName(context, name);
            context.startActivity(intent);
        }
    }

    /**
     * 开启Activity for result
     *
     * @param activity
     * @param name
     * @param intent
     */
    public static void startActivityForResult(Activity activity, String name, Intent intent, int requestCode) {
        // When the name is disabled nothing is launched, so onActivityResult is never called for
        // this requestCode.
        if (isStart(name)) {
            if (null == intent) {
                intent = new Intent();
            }
            intent.setClassName(activity, name);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 停止Service
     *
     * @param context
     * @param name
     */
    public static void stopService(Context context,String name) {
    	if (isStart(name)) {
    		// Builds a fresh explicit intent that names only the class, so the service to stop is
    		// matched by its component.
    		Intent serviceLogin = new Intent();
    		serviceLogin.setClassName(context, name);
    		context.stopService(serviceLogin);
    	}
    }

    /**
     * 开启Service
     * 
     * @param context
     * @param name
     */
    public static void startService(Context context,String name) {
    	// Passing null makes the three-argument variant create an empty intent with no extras.
    	startService(context, name, null);
    }
    
    public static void startService(Context context, String name, Intent intent) {
        if (isStart(name)) {
        	if(null == intent)
        		intent = new Intent();
            intent.setClassName(context, name);
            context.startService(intent);
        }
    }

    /**
     * 开启IM的Service
     *
     * @param context
     * @param name
     */
    public static void startIMService(Context context, String name,
                                    DXCacheApplication application) {
        // When no member is logged in, the method returns without saving or starting anything.
        DXMember user = application.getCurrentDxMember();
        Intent serviceLogin = new Intent();
        if (user != null) {
            IMLoginInformation loginInformation = new IMLoginInformation();

            // The member id becomes the IM username, and the nickname falls back to that username
            // when the member has no nick.
            loginInformation.setUsername(String.valueOf(user.getId()));
            loginInformation.setPassword(user.getPassword());
            loginInformation.setNickname(
                    StringUtils.isEmpty(user.getNick()) ? loginInformation.getUsername()
                            : user.getNick());

            loginInformation.setServer(application.getImserverAddr());
            // An empty port setting defaults to 5222; a non-numeric one makes Integer.parseInt
            // throw NumberFormatException out of this method.
            if (StringUtils.isEmpty(application.getImserverPort())) {
                loginInformation.setPort(5222);
            } else {
                loginInformation.setPort(Integer.parseInt(application.getImserverPort()));
            }

            loginInformation.setInviteWithoutPlace(
                    user.getInviteIMWithoutPlace());
            loginInformation.setInviteWithPlace(user.getInviteIMWithPlace());

            loginInformation.setChatDomainName(
                    application.getImserverChatDomain());
            loginInformation.setMucDomainName(
                    application.getImserverMucDomain());

            // 包含当前使用的账号和上一个使用过的账号信息，用来判断是否切换账号
            DXPreferences dxPreferences = DXPreferences
                    .getInstance(context);
            IMLoginInformation loginInformationTemp = dxPreferences
                    .getImLoginInformation();

            // A switch is counted only when the stored and the new usernames both exist and
            // differ. Stored 101 and new 205 sets it, while having no stored information, as on a
            // first login, leaves it false.
            boolean isSwithUser = false;
            if (loginInformationTemp != null
                    && loginInformationTemp.getUsername() != null
                    && loginInformation != null
                    && loginInformation.getUsername() != null) {
                if (!loginInformationTemp.getUsername().equals(
                        loginInformation.getUsername())) {
                    isSwithUser = true;
                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.s("账号切换："
                                + "-------"
                                + loginInformationTemp.getUsername()
                                + ":"
                                + loginInformation.getUsername());
                    }
                }

            }
            // Saved before the service starts, so the next call compares against this login, even
            // when the IM flag keeps the service from starting.
            dxPreferences.setImLoginInformation(loginInformation);

            // 切换了用户时重新启动服务，否则仅在服务未运行时启动
            if (isSwithUser) {

                // On a switch the service is started even if it is already running; Android then
                // delivers this intent, with the new login, to the running service.
                serviceLogin.putExtra("IMLoginInformation",
                        loginInformation);
                ActivityNavigate
                        .startService(context, name, serviceLogin);

            } else {

                // Without a switch, a service that is already running is left alone and keeps its
                // current login.
                if (!isServiceRunning(context)) {

                    serviceLogin.putExtra("IMLoginInformation",
                            loginInformation);
                    ActivityNavigate
                            .startService(context, name, serviceLogin);
                }
            }
        }
    }
    // 开启IMService
    public static void startIMService(Context context,String name) {
	  	// Starts the service with no login extras and no preference update, unlike the overload
	  	// above.
	  	startService(context, name, null);
    }

    /**
     * 停止IM的Service
     * 
     * @param context
     * @param name
     */
    public static void stopIMService(Context context, String name) {
        // Goes through the same flag check as stopService.
        stopService(context, name);
    }

    /**
     * 检测IM的Service 是否运行
     *
     * @param context
     */
    public static  boolean isServiceRunning(Context context) {
        // Checks this fixed class name, not the name passed to the IM start methods.
        final String className = "com.gardavik.im.service.IMService";
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are searched, so a service beyond them reads as not
        // running. On newer Android versions this list holds only the caller's own services.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        // 遍历服务名
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        if (DXLogUtil.DEBUG) {
            DXLogUtil.s("初见IM的Service是否运行-----------------------：" + isRunning);
        }
        return isRunning;
    }

}
