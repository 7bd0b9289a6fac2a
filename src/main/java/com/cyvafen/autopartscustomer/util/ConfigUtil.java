/*
 * Holds app-wide configuration and session state in a lazily created singleton and performs
 * startup setup. initPlugIn prepares app folders, configures the HTTP client through initNetWork,
 * then starts the sharing, customer-service, chat, crash-report and payment SDKs. The user,
 * unread-push, initialization and area-tree models all follow one pattern: the setter keeps the
 * object in memory and can also write it to preferences as fastjson text, and the getter parses
 * that text when memory is empty, so the data survives a process restart. The location and the
 * tab-click flags are static fields held in memory only.
 */
package com.cyvafen.autopartscustomer.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.common.util.FileUtils;
import com.common.util.LogUtils;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyvafen.autopartscustomer.BasicApplication;
import com.cyvafen.autopartscustomer.activity.message.util.ChattingTool;
import com.cyvafen.autopartscustomer.model.InitAreasTreeModel;
import com.cyvafen.autopartscustomer.model.InitializeUserModel;
import com.cyvafen.autopartscustomer.model.LocationModel;
import com.cyvafen.autopartscustomer.model.UnreadPushMessageModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.services.CustomerService;
import com.cyvafen.autopartscustomer.wxapi.WXPayUtil;

public class ConfigUtil {
	
	/**
	 * Public mutable statics shared across the whole process; they are never persisted and are
	 * false again after the process restarts.
	 */
	public static boolean isClickedHome = false;//首页
	public static boolean isClickedSearch = false;//搜索商品
	public static boolean isClickedShop = false;//购物车
	public static boolean isClickedPersion = false;//我的
	public static final String ACCESSTOKENKEY = "accessToken";
	public static final String PUSHIDKEY = "ClientId";
	/**
	 * Preference keys under which the model setters store JSON and the getters read it back;
	 * renaming one leaves data saved under the old key unread.
	 */
	public static final String  GET_AREAS_TREE = "InitAreasTreeModel";
	public static final String  GET_INITIALIZE_DATA = "InitializeUserModel";
	public static final String userCopyModel = "userCopyModel";
	public static final String unreadPushMessage = "unreadPushMessage";
	/**
	 * Format pattern with a single %s that is replaced by the path segment after AppApi, as in
	 * String.format(BaseRootUrl, "GetLoginData").
	 */
	public static final String BaseRootUrl = "http://api.autoparts.example/AppApi/%s";
    public static final String ToSwitchHomeTab = "ToSwitchHomeTab";
    public static final String ToSwitchShopTab = "ToSwitchShopTab";
	/**
	 * The one shared instance created by getInstate; the model fields below belong to it, while
	 * locationModel is static.
	 */
	private static ConfigUtil configUtil;
	private UserModel userModel;
	private UnreadPushMessageModel unreadPushMessageModel;
	private InitializeUserModel initializeUserModel;
	private InitAreasTreeModel initAreasTreeModel;
	/**
	 * Static and never written to preferences, unlike the four instance models, so it is null
	 * after a restart until setLocationModel is called again.
	 */
	private static LocationModel locationModel;
	
	/**
	 * Synchronized so that two threads calling it at the same moment cannot create two instances;
	 * every call takes the lock, even after creation.
	 */
	public static synchronized ConfigUtil getInstate(){
		if (configUtil == null) {
			configUtil = new ConfigUtil();
		}
		return configUtil;
	}
	
	
	/**
	 * 初始化第三方插件
	 * 
	 * @param context
	 */
	public void initPlugIn(Context context) {

		FileUtils.initAppFileFolder(context);
		FileUtils.cleanFileWithTem();
		// The HTTP client is configured with the application instance from BasicApplication rather
		// than with the passed context, and this happens before any SDK below is started.
		initNetWork();
		// 分享
		ShareSDK.initSDK(context);
		// 客服
		CustomerService.openGroupHomeService(BasicApplication.getInstance().getApplicationContext());
		// 清除已保存的推送ClientId
		PreferencesUtils.remove(context, PUSHIDKEY);
		//环信
		ChattingTool.getInstance().initEMSDK();
		//bugly
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);
		// 微信支付
		WXPayUtil.getInstance().regToWx(context);

	}


	private void initNetWork() {

		OkHttpUtils.init(BasicApplication.getInstance());
		OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
		// 1*60*1000 = 60000; the connect, read and write timeouts and the cache time are each set
		// from a separate literal, so changing one leaves the others unchanged.
		okHttpUtils.setConnectTimeout(1*60*1000);// 全局的连接超时时间
		okHttpUtils.setReadTimeOut(1*60*1000);// 全局的读取超时时间
		okHttpUtils.setWriteTimeOut(1*60*1000);// 全局的写入超时时间
		
		// 配置cookie
		okHttpUtils.setCookieStore(new MemoryCookieStore());// cookie使用内存缓存（app退出后，cookie消失）

		okHttpUtils.setCacheTime(1 * 60 * 1000);// 全局缓存超时时间

		// The library's own debug logging is switched on only when LogUtils.isDebug is true.
		if (LogUtils.isDebug) {
			// 打印okHttpUtils本身的调试日志
			okHttpUtils.debug("AutoPartsCustomer");
		}
	}
	
	/**
	 * Static helper that sets the hint texts on both ends of a pull-to-refresh list; it changes
	 * labels only, not the refresh mode.
	 */
	public static void setPullToRefreshLable(PullToRefreshListView listview) {
		// getLoadingLayoutProxy(true, false) selects only the start (pull-down) layouts; the later
		// call with (false, true) selects only the end (pull-up) ones.
		ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);;
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，提示的文字
		startLabels.setRefreshingLabel("拼命刷新中...");// 刷新时
		startLabels.setReleaseLabel("释放即可刷新啦");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);;
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，提示的文字
		endLabels.setRefreshingLabel("拼命加载中...");// 加载时
		endLabels.setReleaseLabel("释放即可加载更多奥");// 上拉达到一定距离时，显示的提示
		
		
	}
	
	public static LocationModel getLocationModel() {
		return locationModel;
	}


	/**
	 * Replaces the one static location seen by every caller; passing null clears it.
	 */
	public static void setLocationModel(LocationModel locationModel) {
		ConfigUtil.locationModel = locationModel;
	}


	/**
	 * 设置用户对象<br>
	 * 
	 * @param <b>cachDisk</b> 是否缓存至磁盘
	 * 
	 */
	public void setUserModel(UserModel userModel, boolean cachDisk) {
		// Preferences are written only when the model is non-null and cachDisk is true; the old
		// text is removed first, then the fastjson string is stored under the same key.
		if (userModel != null && cachDisk) {					
			String userJsonStr = JSON.toJSONString(userModel);
			PreferencesUtils.remove(BasicApplication.getInstance(), ConfigUtil.userCopyModel);
			PreferencesUtils.put(BasicApplication.getInstance(), ConfigUtil.userCopyModel, userJsonStr);
		}
		// The field is set in every case, so setUserModel(null, ...) clears memory but keeps any
		// saved copy, and the next getUserModel call reloads that copy.
		this.userModel = userModel;
	}
	
	/**
	 * 获取用户对象，内存中没有时从磁盘缓存读取<br>
	 */
	public UserModel getUserModel() {
		// Only when the field is null does it read the saved JSON, with "" as the default when the
		// key is absent; an empty or missing value leaves the result null, otherwise the parsed
		// model is cached in the field so later calls skip parsing.
		if(userModel == null){
			String userStr = (String)PreferencesUtils.get(BasicApplication.getInstance(), ConfigUtil.userCopyModel,"");
			if(!StringUtils.isEmpty(userStr)){
				userModel = JSON.parseObject(userStr, UserModel.class);
			}
		}
		return userModel;
	}
	
	/**
	 * 设置未读推送消息对象<br>
	 * 
	 * @param <b>cachDisk</b> 是否缓存至磁盘
	 * 
	 */
	public void setUnreadPushMessageModel(UnreadPushMessageModel unreadPushMessageModel, boolean cachDisk) {
		// Same write rule as setUserModel, using the unreadPushMessage key.
		if (unreadPushMessageModel != null && cachDisk) {					
			String userJsonStr = JSON.toJSONString(unreadPushMessageModel);
			PreferencesUtils.remove(BasicApplication.getInstance(), ConfigUtil.unreadPushMessage);
			PreferencesUtils.put(BasicApplication.getInstance(), ConfigUtil.unreadPushMessage, userJsonStr);
		}
		this.unreadPushMessageModel = unreadPushMessageModel;
	}
	
	/**
	 * 获取未读推送消息对象，内存中没有时从磁盘缓存读取<br>
	 */
	public UnreadPushMessageModel getUnreadPushMessageModel() {
		// Same lazy reload as getUserModel, using the unreadPushMessage key; returns null when
		// nothing was saved.
		if(unreadPushMessageModel == null){
			String userStr = (String)PreferencesUtils.get(BasicApplication.getInstance(), ConfigUtil.unreadPushMessage,"");
			if(!StringUtils.isEmpty(userStr)){
				unreadPushMessageModel = JSON.parseObject(userStr, UnreadPushMessageModel.class);
			}
		}
		return unreadPushMessageModel;
	}

	/**
	 * 设置初始化用户对象<br>
	 * 
	 * @param <b>cachDisk</b> 是否缓存至磁盘
	 * 
	 */
	public void setInitializeUserModel(InitializeUserModel initializeUserModel, boolean cachDisk) {
		// Same write rule as setUserModel, using the GET_INITIALIZE_DATA key.
		if (initializeUserModel != null && cachDisk) {					
			String userJsonStr = JSON.toJSONString(initializeUserModel);
			PreferencesUtils.remove(BasicApplication.getInstance(), ConfigUtil.GET_INITIALIZE_DATA);
			PreferencesUtils.put(BasicApplication.getInstance(), ConfigUtil.GET_INITIALIZE_DATA, userJsonStr);
		}
		this.initializeUserModel = initializeUserModel;
	}
	
	/**
	 * 获取初始化用户对象，内存中没有时从磁盘缓存读取<br>
	 */
	public InitializeUserModel getInitializeUserModel() {
		// Same lazy reload as getUserModel, using the GET_INITIALIZE_DATA key.
		if(initializeUserModel == null){
			String userStr = (String)PreferencesUtils.get(BasicApplication.getInstance(), ConfigUtil.GET_INITIALIZE_DATA,"");
			if(!StringUtils.isEmpty(userStr)){
				initializeUserModel = JSON.parseObject(userStr, InitializeUserModel.class);
			}
		}
		return initializeUserModel;
	}
	
	/**
	 * 设置地区树对象<br>
	 * 
	 * @param <b>cachDisk</b> 是否缓存至磁盘
	 * 
	 */
	public void setInitAreasTreeModel(InitAreasTreeModel initAreasTreeModel, boolean cachDisk) {
		// Same write rule as setUserModel, using the GET_AREAS_TREE key.
		if (initAreasTreeModel != null && cachDisk) {					
			String areasJsonStr = JSON.toJSONString(initAreasTreeModel);
			PreferencesUtils.remove(BasicApplication.getInstance(), ConfigUtil.GET_AREAS_TREE);
			PreferencesUtils.put(BasicApplication.getInstance(), ConfigUtil.GET_AREAS_TREE, areasJsonStr);
		}
		this.initAreasTreeModel = initAreasTreeModel;
	}
	
	/**
	 * 获取地区树对象，内存中没有时从磁盘缓存读取<br>
	 */
	public InitAreasTreeModel getInitAreasTreeModel() {
		// Same lazy reload as getUserModel, using the GET_AREAS_TREE key.
		if(initAreasTreeModel == null){
			String areasStr = (String)PreferencesUtils.get(BasicApplication.getInstance(), ConfigUtil.GET_AREAS_TREE,"");
			if(!StringUtils.isEmpty(areasStr)){
				initAreasTreeModel = JSON.parseObject(areasStr, InitAreasTreeModel.class);
			}
		}
		// Returns null when neither memory nor preferences hold an area tree, so callers must
		// handle that case.
		return initAreasTreeModel;
	}
	
}
