/*
 * Each server operation becomes a POST request, sent through the ApiAsyncTask singleton. Most
 * request methods build a full URL with getAbsoluteApiUrl, copy only the non-empty caller
 * arguments into a new name-to-value HashMap, and then hand everything to ApiAsyncTask. The
 * ordinary calls fetch a RequestParamsModel from ApiAsyncTask and set the listener, an
 * ApiInterfaceTool value, the Context and the map on it. Only after that do they call the
 * two-argument doRequestWithMethod, so those setters must run first. The three methods that take
 * an ApiUpLoadListener skip the model and pass their map and an UpLoadFileCallBack to the longer
 * overload instead. None of the request methods returns a value, and onCancelTask leaves
 * cancellation to ApiAsyncTask.
 */
package com.cyvafen.autopartscustomer.asynctask;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask.RequestParamsModel;
import com.cyvafen.autopartscustomer.asynctask.base.UpLoadFileCallBack;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request fields: every method builds its own map and URL and then returns. Whatever
 * state a request needs between setup and dispatch is held by ApiAsyncTask, not here. Methods can
 * therefore be called one after another from any screen that has a Context and a listener, with
 * nothing carried over between calls on this side.
 */
public class BasicRequestOperaction {

	/**
	 * Set lazily by getInstance and never cleared anywhere in this class, so after the first call
	 * every caller gets the same object.
	 */
	private static BasicRequestOperaction requestOperaction;
	
	/**
	 * Fixed page size. Only loadAllOrderDataMethod sends it, as the Integer 10 under page_size.
	 * The goods, comment, shop and distribution list methods take page_size from the caller as a
	 * String instead, so changing this value affects the order list alone.
	 */
	private static final int PageSize = 10;
	
	/**
	 * Creates the instance on the first call with a plain null check and no locking; from then on
	 * the stored object is returned unchanged.
	 */
	public static BasicRequestOperaction getInstance() {
		if (requestOperaction == null) {
			requestOperaction = new BasicRequestOperaction();
		}
		
		return requestOperaction;
	}
	
	/**
	 * ConfigUtil.BaseRootUrl is the String.format pattern and partUrl its only argument. The path
	 * therefore appears wherever that pattern places its format specifier, and a literal percent
	 * sign in the pattern must be written as %%. partUrl is inserted exactly as passed, with its
	 * casing (User/ versus user/) and without escaping.
	 */
	public String getAbsoluteApiUrl(String partUrl) {
		return String.format(ConfigUtil.BaseRootUrl, partUrl);
	}

	/**
	 * This class tracks no requests of its own, so cancelling is handed entirely to
	 * ApiAsyncTask.onCancelRequest with the caller's Context. That is the same kind of Context
	 * each request method records on its model or upload callback.
	 */
	public void onCancelTask(Context context) {
		ApiAsyncTask.getInstance().onCancelRequest(context);
	}
	
	/**
	 * Sends no body fields: this method never calls setBodyParamters. Only the listener, the
	 * API_QuerySlide id and the Context are set before dispatch, so the request differs from call
	 * to call only in those.
	 */
	public void queryBannerImages(Context context, ApiRequestListener apiRequestListener) {
		String url = getAbsoluteApiUrl("ad/getSlide");
		// The model must be fetched and filled before doRequestWithMethod runs. The two-argument
		// call receives only the HTTP method and the URL, so the listener, interface id, Context
		// and body can reach the request only through this model obtained from ApiAsyncTask.
		// Calling doRequestWithMethod before these setters would dispatch with whatever the model
		// held beforehand.
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QuerySlide);
		paramsModel.setContext(context);
		
		// Every request method in this class uses POST, including read-only lookups like this one.
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取本地服务列表
	 * @param context
	 * @param apiRequestListener
	 * @param area_id 区域Id
	 */
	public void queryLocalService(Context context, ApiRequestListener apiRequestListener, String area_id) {
		// Posts the area and a fixed limit to ad/getLocalService, tagged API_LocalService.
		String url = getAbsoluteApiUrl("ad/getLocalService");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// Unlike nearly every other field in this class, area_id is stored without a
		// TextUtils.isEmpty check. A null or empty argument is still put into the map under
		// area_id rather than being left out.
		paramsMap.put("area_id", area_id); 
		// Always the Integer 4, not a String; callers have no parameter to change it.
		paramsMap.put("limit", 4);
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_LocalService);
		paramsModel.setContext(context);
	
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
		
	}
	
	/**
	 * 初始化用户信息
	 * @param context
	 * @param apiRequestListener
	 */
	public void initializeUserModel(Context context, ApiRequestListener apiRequestListener) {
		// Builds no body map, so apart from the listener and the Context nothing from the caller
		// goes with this request. Each call is tagged API_InitializeUserModel.
		String url = getAbsoluteApiUrl("Index/initializeUser");
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_InitializeUserModel);
		paramsModel.setContext(context);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Takes no filter arguments and sets no body. Each call is identical apart from the listener
	 * and Context it carries, tagged API_GetAreasTree.
	 */
	public void getAreasTree(Context context, ApiRequestListener apiRequestListener) {
		String url = getAbsoluteApiUrl("Index/getAreasTree");
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetAreasTree);
		paramsModel.setContext(context);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Shares goods/goodsCategoryList with secondLevelGetGoodsCategory but sets
	 * API_MoreActivityGetGoodsCategory, so the id set on the model, not the URL, tells the two
	 * calls apart. With both arguments null or empty the body is an empty map.
	 */
	public void moreActivityGetGoodsCategory(Context context, ApiRequestListener apiRequestListener, String parts_level,
			String is_image) {
		String url = getAbsoluteApiUrl("goods/goodsCategoryList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// TextUtils.isEmpty is true for both null and an empty string, so either one leaves the
		// key out of the map instead of sending an empty field. The same test guards almost every
		// optional field below.
		if(!TextUtils.isEmpty(parts_level)) {
		  paramsMap.put("parts_level", parts_level);			  
		}
		if(!TextUtils.isEmpty(is_image)) {
		  paramsMap.put("is_image", is_image);			  
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_MoreActivityGetGoodsCategory);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Same endpoint as moreActivityGetGoodsCategory with an optional parts_class_id added, tagged
	 * API_SecondLevelGoodsCategory. For example, parts_level "2", is_image "" and parts_class_id
	 * "7" produce a body with just parts_level and parts_class_id, because the empty is_image is
	 * dropped.
	 */
	public void secondLevelGetGoodsCategory(Context context, ApiRequestListener apiRequestListener, String parts_level,
			String is_image,String parts_class_id) {
		String url = getAbsoluteApiUrl("goods/goodsCategoryList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(parts_level)) {
		  paramsMap.put("parts_level", parts_level);			  
		}
		if(!TextUtils.isEmpty(is_image)) {
		  paramsMap.put("is_image", is_image);		  
		}
		if(!TextUtils.isEmpty(parts_class_id)) {			  
		  paramsMap.put("parts_class_id", parts_class_id);
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_SecondLevelGoodsCategory);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Both brand_name and page are optional Strings. A caller that passes "" for page gets no page
	 * key at all rather than a page of "" or 0, and an empty brand_name likewise sends no name
	 * filter.
	 */
	public void brandSeclet(Context context, ApiRequestListener apiRequestListener, String brand_name,String page) {
		String url = getAbsoluteApiUrl("goods/getBrandList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(brand_name)) {
			paramsMap.put("brand_name", brand_name);			  
		}
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);		  
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_BrandSeclet);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Posts brand_id to goods/getCarLine under API_CarModelSelect. carModelSelectData uses the
	 * same URL with car_line_id instead, so which of those two keys is present is the only body
	 * difference between the pair.
	 */
	public void carModelSelect(Context context, ApiRequestListener apiRequestListener, String brand_id) {
		String url = getAbsoluteApiUrl("goods/getCarLine");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CarModelSelect);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	/**
	 * Same endpoint as carModelSelect, tagged API_CarModelSelectDetail. If car_line_id is empty
	 * the body is an empty map, and only the interface id separates this request from a
	 * carModelSelect call with an empty brand_id.
	 */
	public void carModelSelectData(Context context, ApiRequestListener apiRequestListener, String car_line_id) {
		String url = getAbsoluteApiUrl("goods/getCarLine");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(car_line_id)) {
			paramsMap.put("car_line_id", car_line_id);			  
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CarModelSelectDetail);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * An empty vin is not rejected here: the method still posts to index/searchVin with an empty
	 * body. Any length or format check on the VIN has to happen in the caller.
	 */
	public void vinSearch(Context context, ApiRequestListener apiRequestListener,String vin ) {
		String url = getAbsoluteApiUrl("index/searchVin");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(vin)) {
			paramsMap.put("vin", vin);			  
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_VinSearch);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 登陆注册获取验证码
	 * @param context
	 * @param apiRequestListener
	 * @param telephone 手机号码
	 */
	public void loadLoginRegisterVerify(Context context, ApiRequestListener apiRequestListener, String telephone) {
		// Only the telephone goes into the body. It is copied exactly as given, with no formatting
		// or length check, and is omitted entirely when empty.
		String url = getAbsoluteApiUrl("User/getVerify");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(telephone)) {
			paramsMap.put("telephone", telephone);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetLoginRegisterVerify);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 登陆
	 * @param context
	 * @param apiRequestListener
	 * @param mobile 手机号码
	 * @param code 验证码
	 * @param push_id 客户端id
	 */
	public void loadLoginMethod(Context context, ApiRequestListener apiRequestListener, String mobile,
			String code, String push_id) {
		// mobile, code and push_id are each optional on this side. A login without a push_id still
		// goes out, just without that key. Unlike the calls made on behalf of an identified user,
		// no user_token, time or sign is sent here.
		String url = getAbsoluteApiUrl("User/identify");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(mobile)) {
			paramsMap.put("mobile", mobile);			  
		}
		if(!TextUtils.isEmpty(code)) {
			paramsMap.put("code", code);			  
		}
		if(!TextUtils.isEmpty(push_id)) {
			paramsMap.put("push_id", push_id);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetLoginData);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 绑定推荐码
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 */
	public void bindInvitationCode(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String invitation_code, String time, String sign) {
		// Sends user_id and user_token plus the caller-computed time and sign with the invitation
		// code. All five Strings are copied unchanged and each is left out when empty, so a
		// missing sign is not caught here.
		String url = getAbsoluteApiUrl("user/bindInvitationCode");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(invitation_code)) {
			paramsMap.put("invitation_code", invitation_code);			  
		}

		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_BingInvitationCode);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 检验用户Token是否过期
	 * @param context
	 * @param apiRequestListener
	 * @param user_id 用户Id
	 * @param user_token 用户授权码
	 */
	public void checkUserWithToken(Context context, ApiRequestListener apiRequestListener,String	user_id,
			String user_token) {
		// Sends only user_id and user_token, with no time or sign, to user/verifyToken. The
		// outcome comes back through the listener on a request tagged API_CheckUserToken.
		String url = getAbsoluteApiUrl("user/verifyToken");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CheckUserToken);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取我的信息
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 */
	public void getUserInfo(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token) {
		// Carries the same two credentials as checkUserWithToken, each skipped when empty, but
		// posts them to User/userInfo under API_GetUserInfo.
		String url = getAbsoluteApiUrl("User/userInfo");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetUserInfo);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 上传用户头像
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param time
	 * @param sign
	 * @param user_head_pic
	 */
	public void uploadUserHeaderPortrait(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String time,String sign,File user_head_pic) {
		// Sends a File through the ordinary model path, not the UpLoadFileCallBack overload used
		// by applyExitGoodsMethod. The File object therefore sits in the same map as the Strings,
		// and how it is encoded is left to ApiAsyncTask. It shares User/updateUserInfo with
		// upDataUserInfo but is tagged API_UploadFile.
		String url = getAbsoluteApiUrl("User/updateUserInfo");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(time)) {
			paramsMap.put("time", time);			  
		}
		if(!TextUtils.isEmpty(sign)) {
			paramsMap.put("sign", sign);			  
		}
		// A null picture just leaves the key out. The credentials, time and sign are still posted,
		// so the method does not stop locally when no file was chosen.
		if(user_head_pic != null) {
			paramsMap.put("user_head_pic", user_head_pic);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_UploadFile);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 更新个人信息
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param time
	 * @param sign
	 * @param user_name
	 * @param user_mobile
	 */
	public void upDataUserInfo(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String time,String sign,String user_name,String user_mobile) {
		// Same URL as uploadUserHeaderPortrait, but it sends text fields and is tagged
		// API_UpDataUserInfo. A caller updating only user_name passes an empty user_mobile, and
		// the body then has no user_mobile key at all.
		String url = getAbsoluteApiUrl("User/updateUserInfo");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(time)) {
			paramsMap.put("time", time);			  
		}
		if(!TextUtils.isEmpty(sign)) {
			paramsMap.put("sign", sign);			  
		}
		if(!TextUtils.isEmpty(user_name)) {
			paramsMap.put("user_name", user_name);			  
		}
		if(!TextUtils.isEmpty(user_mobile)) {
		    paramsMap.put("user_mobile", user_mobile);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_UpDataUserInfo);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取收货地址
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 */
	public void getAcceptAddress(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token) {
		// Only user_id and user_token are sent, each skipped when empty, with no time or sign.
		String url = getAbsoluteApiUrl("user/getAddressList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetAcceptAddressInfo);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 删除收货地址
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param address_id
	 * @param time
	 * @param sign
	 */
	public void deleteAcceptAddress(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String address_id,String time,String sign) {
		// address_id picks the entry to drop. If it is empty, the request still goes out carrying
		// only credentials, time and sign, and nothing here stops it.
		String url = getAbsoluteApiUrl("user/dropAddress");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(address_id)) {
			paramsMap.put("address_id", address_id);		  
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_DeleteAcceptAddress);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 保存收货地址（新增，编辑）
	 * @param context
	 * @param apiRequestListener
	 * @param user_id 用户Id
	 * @param user_token 用户授权码
	 * @param time
	 * @param sign
	 * @param address_area_id1 省
	 * @param address_area_id2 市
	 * @param address_area_id3 区
	 * @param address_consignee 收货人
	 * @param address_address 详细地址
	 * @param address_mobile  电话号码
	 * @param address_is_default 是否默认地址
	 * @param address_id 收货地址ID
	 * 
	 */
	public void saveAddress(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String time,String sign,String address_area_id1,String address_area_id2,
			String address_area_id3,String address_consignee,String address_address,String address_mobile,
			String address_is_default,String address_id) {
		// One method serves both new and edited addresses. On this side the only difference
		// between the two is whether a non-empty address_id is present in the body.
		String url = getAbsoluteApiUrl("user/editAddress");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		// The three area ids are handled independently: any subset may be sent, and nothing here
		// checks that they belong to each other.
		if(!TextUtils.isEmpty(address_area_id1)) {
			paramsMap.put("address_area_id1", address_area_id1);
		}
		if(!TextUtils.isEmpty(address_area_id2)) {
			paramsMap.put("address_area_id2", address_area_id2); 
		}
		if(!TextUtils.isEmpty(address_area_id3)) {
			paramsMap.put("address_area_id3", address_area_id3);
		}
		if(!TextUtils.isEmpty(address_consignee)) {
			paramsMap.put("address_consignee", address_consignee);
		}
		if(!TextUtils.isEmpty(address_address)) {
			paramsMap.put("address_address", address_address); 
		}
		if(!TextUtils.isEmpty(address_mobile)) {
			paramsMap.put("address_mobile", address_mobile); 
		}
		// address_is_default is a String chosen by the caller and copied as-is, not converted to a
		// boolean.
		if(!TextUtils.isEmpty(address_is_default)) {
			paramsMap.put("address_is_default", address_is_default); 
		}
		if(!TextUtils.isEmpty(address_id)) {
			paramsMap.put("address_id", address_id); 
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_SaveAddress);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取订单列表
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param type
	 * @param page 页码
	 */
	public void loadAllOrderDataMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String type,String page) {
		// The only method that sends the PageSize constant. Example: page "3" and an empty type
		// produce user_id, user_token, page "3" and page_size 10, with no type key.
		String url = getAbsoluteApiUrl("order/getOrderList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(type)) {
			paramsMap.put("type", type);		  
		}       
		// Stored without the emptiness check used for type above, so a null page is still put into
		// the map under page.
		paramsMap.put("page", page);	
		paramsMap.put("page_size", PageSize);
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetOrderListData);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 请求取消订单
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void cancelOrderRequest(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Builds the same five keys used by the other order actions in this class: user_id,
		// user_token, order_sn, time and sign. Those are confirmReceiveGoods, confirmPayMoney,
		// delayAcceptanceTime, applyExitMoneyMethod, loadAppyTakeLegal, cancelTakeLegalMethod and
		// cancelExitGoodsMethod, and they differ only in path and ApiInterfaceTool id.
		String url = getAbsoluteApiUrl("order/cancel");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CancelOrderRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 我的收藏
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param keywords
	 */
	public void myFavorite(Context context, ApiRequestListener apiRequestListener, String user_id,
			String keywords) {
		// Posts to goods/goodsList, the same path the goods list queries use, and is set apart
		// from them only by API_GetFavorite. It sends user_id and keywords but no token, time or
		// sign.
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(keywords)) {
			paramsMap.put("keywords", keywords);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetFavorite);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 确认收货
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void confirmReceiveGoods(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body as cancelOrderRequest; the order/confirmReceiving path and the
		// API_ConfirmReceiveGoods id are the only differences.
		String url = getAbsoluteApiUrl("order/confirmReceiving");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_ConfirmReceiveGoods);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 确认支付
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void confirmPayMoney(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body as cancelOrderRequest, sent to order/confirmPay and tagged
		// API_ConfirmPayMoney.
		String url = getAbsoluteApiUrl("order/confirmPay");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_ConfirmPayMoney);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 延时收货时间
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void delayAcceptanceTime(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body as cancelOrderRequest, sent to order/delayAcceptance and tagged
		// API_DelayAcceptanceTime.
		String url = getAbsoluteApiUrl("order/delayAcceptance");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_DelayAcceptanceTime);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 *申请退款
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void applyExitMoneyMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body as cancelOrderRequest, sent to order/refund and tagged
		// API_ExitMoneyApply. No reason text or files are sent, unlike the return request in
		// applyExitGoodsMethod.
		String url = getAbsoluteApiUrl("order/refund");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_ExitMoneyApply);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 *提交退货申请
	 * @param context
	 * @param apiUpLoadListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 * @param content
	 * @param images
	 * @param goods_id
	 */
	public void applyExitGoodsMethod(Context context, ApiUpLoadListener apiUpLoadListener, String user_id,
			String user_token, String order_sn,String time,String sign,String content,ArrayList<File> images,String goods_id) {
		// Uses the upload path: no model is fetched. The map and an UpLoadFileCallBack keyed by
		// API_ExitGoodsApply's id go together to the six-argument doRequestWithMethod, with null
		// in the slot this method has no value for.
		String url = getAbsoluteApiUrl("order/returnGoods");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);		  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		if(!TextUtils.isEmpty(content)){
			paramsMap.put("content", content);  
		}
		// Images are attached only when the list is non-null and goods_id is non-empty, because
		// goods_id forms part of every file field name. With an empty goods_id the files are left
		// out while the text fields still go. Example: goods_id "12" with three files yields
		// images_12[0], images_12[1] and images_12[2], and an empty list adds nothing.
		if(images!=null&&!TextUtils.isEmpty(goods_id)){
			for(int i=0;i<images.size();i++){
				String fieldName="images_" + goods_id + "[" + String.valueOf(i) + "]";
				paramsMap.put(fieldName, images.get(i));
			}
		}
		// The callback holds the Context, the interface id and the listener, so the result of this
		// upload reaches apiUpLoadListener rather than an ApiRequestListener.
		UpLoadFileCallBack callBack = new UpLoadFileCallBack(context, 
				ApiInterfaceTool.API_ExitGoodsApply.getId(), apiUpLoadListener);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, 
				context, url, paramsMap, null, callBack);
	}
	
	/**
	 *提交评论
	 * @param context
	 * @param apiUpLoadListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param goods_id
	 * @param goods_rank
	 * @param anonymous
	 * @param content
	 * @param img_file
	 * @param time
	 * @param sign
	 */
	public void submitEvaluateGoods(Context context, ApiUpLoadListener apiUpLoadListener, String user_id,
			String user_token, String order_sn,String goods_id,String goods_rank,Boolean anonymous,String content
			,ArrayList<File>img_file,String time,String sign) {
		// Submits a comment with optional photos through the same upload overload as
		// applyExitGoodsMethod, keyed by API_SubmitGoodsEvaluateRequest's id.
		String url = getAbsoluteApiUrl("goods/add_comment");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);		  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);			
		} 
		if(!TextUtils.isEmpty(goods_id)) {
			paramsMap.put("goods_id", goods_id);		  
		} 
		if(!TextUtils.isEmpty(goods_rank)) {
			paramsMap.put("goods_rank", goods_rank);		  
		} 
		// anonymous is a Boolean object put in without a null check. true or false goes in boxed
		// rather than as a String, and a null argument is stored as a null value.
		paramsMap.put("anonymous", anonymous);		  		
		if(!TextUtils.isEmpty(content)){
			paramsMap.put("content", content);			
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		// Photos are numbered from zero in list order, so two files become img_file[0] and
		// img_file[1]. The names do not depend on goods_id, so unlike applyExitGoodsMethod the
		// photos are still sent when goods_id is empty.
		if(img_file!=null){
			for(int i=0;i<img_file.size();i++){
				String fieldName="img_file[" + String.valueOf(i) + "]";
				paramsMap.put(fieldName, img_file.get(i));	
			}
		}
		UpLoadFileCallBack callBack = new UpLoadFileCallBack(context, 
				ApiInterfaceTool.API_SubmitGoodsEvaluateRequest.getId(), apiUpLoadListener);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, 
				context, url, paramsMap, null, callBack);
	}
	
	/**
	 * Posts to a URL written literally into the method instead of one built by getAbsoluteApiUrl,
	 * so changing ConfigUtil.BaseRootUrl does not move this request. It sends two fixed file keys
	 * and no credentials, time or sign.
	 */
	public void applyExitGoodsMethod2(Context context, ApiUpLoadListener apiUpLoadListener,
			ArrayList<File> images) {
		String url = "http://192.168.1.162:88/AutoPartsBAckStage/AppApi/index/test";
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// images must hold at least two files. get(1) throws on a shorter list, and any files
		// past the second are not sent.
		paramsMap.put("images_0[0]", images.get(0));
		paramsMap.put("images_0[1]", images.get(1));
		
		// Reuses API_ExitGoodsApply's id, so the callback reports this request under the same id
		// as applyExitGoodsMethod.
		UpLoadFileCallBack callBack = new UpLoadFileCallBack(context, 
				ApiInterfaceTool.API_ExitGoodsApply.getId(), apiUpLoadListener);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, 
				context, url, paramsMap, null, callBack);
	}
	
	/**
	 * 申请介入介绍
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void loadAppyTakeLegal(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body as cancelOrderRequest, sent to ReturnOrder/ReturnOrderAppeal and
		// tagged API_ApplyTakeLegalRequest. The capitalised ReturnOrder is passed through
		// getAbsoluteApiUrl unchanged.
		String url = getAbsoluteApiUrl("ReturnOrder/ReturnOrderAppeal");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_ApplyTakeLegalRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 取消介入
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void cancelTakeLegalMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body again, posted to returnOrder/revokeAppeal under
		// API_CancelTakeLegalRequest. The lowercase returnOrder here and the capitalised one in
		// loadAppyTakeLegal are each sent exactly as written.
		String url = getAbsoluteApiUrl("returnOrder/revokeAppeal");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CancelTakeLegalRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 取消退货
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param time
	 * @param sign
	 */
	public void cancelExitGoodsMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String time,String sign) {
		// Same five-key body as cancelOrderRequest, sent to returnOrder/cancel and tagged
		// API_CancelExitGoodsRequest.
		String url = getAbsoluteApiUrl("returnOrder/cancel");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CancelExitGoodsRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 上传快递
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 * @param delivery_company
	 * @param delivery_sn
	 * @param time
	 * @param sign
	 */
	public void upDataDelivery(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn,String delivery_company,String delivery_sn,
			String time,String sign) {
		// Adds delivery_company and delivery_sn to the five order-action keys. Either may be empty
		// and is then simply absent, so this side never requires both before sending.
		String url = getAbsoluteApiUrl("ReturnOrder/delivered");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(delivery_company)) {
			paramsMap.put("delivery_company", delivery_company);		  
		} 
		if(!TextUtils.isEmpty(delivery_sn)) {
			paramsMap.put("delivery_sn", delivery_sn);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_UpDataDelivery);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	
	/**
	 * 获取订单详情
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param order_sn
	 */
    public void loadOrderDetailMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn) {
		// Sends credentials and order_sn only; unlike the order actions above, no time or sign
		// goes with it.
		String url = getAbsoluteApiUrl("order/detail");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetOrderDetailRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	
	/**
	 * 加入购物车
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param goods_id 商品ID
	 * @param goods_num 购物车商品数量
	 */
    public void addShopCarMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String goods_id,String goods_num,String time,String sign) {
		// goods_num is a String chosen by the caller and copied as-is; nothing here checks that it
		// is a positive number. Empty goods_id or goods_num are dropped like every other optional
		// field.
		String url = getAbsoluteApiUrl("cart/addCart");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(goods_id)) {
			paramsMap.put("goods_id", goods_id);		  
		} 
		if(!TextUtils.isEmpty(goods_num)) {
			paramsMap.put("goods_num", goods_num);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_AddShopCarRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
    /**
     * 获取购物车数据
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     */
    public void getShopCarDataMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token) {
		// Sends only user_id and user_token, each skipped when empty, to cart/cartList.
		String url = getAbsoluteApiUrl("cart/cartList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetShopCarDataRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
    
    /**
     * 修改购物车数据
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     * @param goods_list
     * @param time
     * @param sign
     */
    public void refreshShopCarDataMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token,String goods_list,String time,String sign) {
		// goods_list is one String built by the caller. This method copies it unchanged and does
		// not look at its contents.
		String url = getAbsoluteApiUrl("cart/modifyCart");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(goods_list)) {
			paramsMap.put("goods_list", goods_list);		  
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_RefreshShopCarDataRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    /**
     * 确认订单
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     * @param goods_id
     * @param goods_num
     */
    public void getConfirmOrderDataMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String goods_id, String goods_num) {
		// goods_id and goods_num are checked one at a time here, so either can be sent without the
		// other. loadSubmitOrderMethod instead sends them only as a pair.
		String url = getAbsoluteApiUrl("order/goSubmit");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(goods_id)) {
			paramsMap.put("goods_id", goods_id);			  
		}
		if(!TextUtils.isEmpty(goods_num)) {
			paramsMap.put("goods_num", goods_num);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetConfirmOrderDataRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
    /**
     * 生成订单
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     * @param address_id 地址ID
     * @param goods_id 商品ID
     * @param goods_num 购物车商品数量
     * @param time
     * @param sign
     */
    public void loadSubmitOrderMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String address_id ,String goods_id, String goods_num,String time,String sign) {
		// Builds the order-creation body from address, credentials, time and sign, and then the
		// goods pair.
		String url = getAbsoluteApiUrl("order/submit");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(address_id)) {
			paramsMap.put("address_id", address_id);			  
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		// goods_id and goods_num go in as a pair or not at all. For example, goods_id "5" with
		// goods_num "" sends neither key, leaving only address_id, the credentials, time and sign
		// in the body.
		if(!TextUtils.isEmpty(goods_id)&&!TextUtils.isEmpty(goods_num)) {
			paramsMap.put("goods_id", goods_id);			  
			paramsMap.put("goods_num", goods_num);			  
		}
		
		// Only the parameter names are logged, the map holds the user token and sign
		Log.w("TAG",paramsMap.keySet().toString());
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_LoadSubmitOrderRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
    /**
     * 订单支付请求
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     * @param order_sn
     * @param pay_code
     * @param time
     * @param sign
     */
    public void payOrderRequestMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String order_sn, String pay_code,String time,String sign) {
		// Adds pay_code to the five order-action keys, copied as given and left out when empty.
		String url = getAbsoluteApiUrl("payment/toPay");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(order_sn)) {
			paramsMap.put("order_sn", order_sn);		  
		} 
		if(!TextUtils.isEmpty(pay_code)) {
			paramsMap.put("pay_code", pay_code);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		// Only the parameter names are logged, the map holds the user token and sign
		Log.w("TAG",paramsMap.keySet().toString());
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_PayOrderRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
    
    
    /**
     * 获取订单信息
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     */
    public void loadOrderMessageMethod(Context context, ApiRequestListener apiRequestListener,  String user_id,
			String user_token) {
		// Sends only user_id and user_token, each skipped when empty, to order/statistics.
		String url = getAbsoluteApiUrl("order/statistics");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
			
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_LoadOrderMessageRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
    /**
     * 向服务器上传客户端ID
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     * @param push_id
     * @param time
     * @param sign
     */
    public void upLoadClientIDMethod(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String push_id,String time,String sign) {
		// Sends push_id for an identified user together with time and sign. loadLoginMethod also
		// accepts a push_id, but sends it without user_token, time or sign.
		String url = getAbsoluteApiUrl("User/bindPushId");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(push_id)) {
			paramsMap.put("push_id", push_id);		  
		} 
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_UpLoadClientID);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
 
    /**
     * 获取用户的银行卡信息
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     */
    public void getUserBankCardInfo(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token) {
		// Sends only the two credentials, each skipped when empty, with no time or sign.
		String url = getAbsoluteApiUrl("User/getBankCard");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetUserBankCardInfo);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
    /**
     * 添加或更新银行卡信息
     * @param context
     * @param apiRequestListener
     * @param user_id
     * @param user_token
     * @param bank_name 开户行
     * @param bank_holder 持卡人
     * @param bank_card   卡号
     * @param bank_id     卡ID
     * @param time
     * @param sign
     */
    public void addOrUpDataBankCard(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token,String bank_name,String bank_holder,String bank_card,String bank_id,String time,String sign) {
		// Adding and updating share this call. On this side the only body difference between the
		// two cases is whether a non-empty bank_id is present; the card fields are copied as
		// given.
		String url = getAbsoluteApiUrl("User/bankCard");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(bank_name)){
			paramsMap.put("bank_name", bank_name);	
		}
		if(!TextUtils.isEmpty(bank_holder)){
			paramsMap.put("bank_holder", bank_holder);	
		}
		if(!TextUtils.isEmpty(bank_card)){
			paramsMap.put("bank_card", bank_card);	
		}
		if(!TextUtils.isEmpty(bank_id)){
			paramsMap.put("bank_id", bank_id);	
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_AddUpDataBankCardInfo);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
    
	/**
	 * 获取商品列表
	 * @param context
	 * @param apiRequestListener
	 * @param parts_class_id 零件分类
	 * @param goods_classify 类型（维修保养用品,动力与传动系统（分页注意）,车身及装饰,..        ,通用,零件配件,...  ）
	 * @param keywords 关键词
	 * @param priceorder 价格
	 * @param salesorder 销量
	 * @param city_id 市区Id
	 * @param page 页码
	 * @param page_size 页显示的条数
	 */
	public void getGoodsList(Context context,ApiRequestListener apiRequestListener,String parts_class_id,String goods_classify
				            ,String keywords,String priceorder,String salesorder,String city_id,String page
				            ,String page_size,String brand_id,String car_line_id,String class_id,String seller_id,
				            String user_id,String longitude,String latitude){
		// Every filter here is optional and dropped when empty. The same method therefore yields
		// category, keyword, seller, city or brand lists depending on which Strings the caller
		// fills, all tagged API_QueryGoodsList.
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(parts_class_id)) {
			paramsMap.put("parts_class_id", parts_class_id);			  
		}
		if(!TextUtils.isEmpty(goods_classify)) {
			paramsMap.put("goods_classify", goods_classify);			  
		}
		if(!TextUtils.isEmpty(keywords)) {
			paramsMap.put("keywords", keywords);			  
		}
		if(!TextUtils.isEmpty(priceorder)) {
			paramsMap.put("priceorder", priceorder);			  
		}
		if(!TextUtils.isEmpty(salesorder)) {
			paramsMap.put("salesorder", salesorder);			  
		}
		if(!TextUtils.isEmpty(city_id)) {
			paramsMap.put("city_id", city_id);			  
		}
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)) {
			paramsMap.put("car_line_id", car_line_id);			  
		}
		if(!TextUtils.isEmpty(class_id)) {
			paramsMap.put("class_id", class_id);			  
		}
		if(!TextUtils.isEmpty(seller_id)) {
			paramsMap.put("seller_id", seller_id);			  
		}
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		// Coordinates are sent only as a pair. A longitude without a latitude, or the reverse,
		// sends neither, so the body never holds half a location.
		if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
		paramsMap.put("longitude", longitude);			  
		paramsMap.put("latitude", latitude);		  
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * A narrower form of getGoodsList for the same path and interface id. It has paging, brand,
	 * car line, sort order and location, but no category, keyword, city, seller or user filter.
	 */
	public void queryGoodsList(Context context, ApiRequestListener apiRequestListener, String page, 
			String page_size, String brand_id,String car_line_id,String priceorder,String salesorder,
			String longitude,String latitude) {
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)){
			paramsMap.put("car_line_id", car_line_id);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		// Same pair rule as getGoodsList: both coordinates or neither.
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Adds goods_classify to the queryGoodsList filters. salesorder is put before priceorder here,
	 * but a HashMap keeps no insertion order, so that ordering has no effect on the map.
	 */
	public void querySecondGoodsList(Context context, ApiRequestListener apiRequestListener, String page,
			String page_size, String goods_classify,String brand_id,String car_line_id,String priceorder,String salesorder,
			String longitude,String latitude) {
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(goods_classify)) {
			paramsMap.put("goods_classify", goods_classify);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)){
			paramsMap.put("car_line_id", car_line_id);
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Adds parts_class_id to the queryGoodsList filters. The other optional keys, including the
	 * coordinate pair, follow the same rules.
	 */
	public void queryClassGoodsList(Context context, ApiRequestListener apiRequestListener, 
		      String page,String page_size,String parts_class_id,String brand_id,String car_line_id,
		      String priceorder,String salesorder,String longitude,String latitude) {
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(parts_class_id)) {
			paramsMap.put("parts_class_id", parts_class_id);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)){
			paramsMap.put("car_line_id", car_line_id);
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Adds keywords to the queryGoodsList filters. An empty keyword sends no keywords key, which
	 * makes the body the same as a queryGoodsList call with the same other arguments.
	 */
	public void queryKeywordsGoodsList(Context context, ApiRequestListener apiRequestListener, 
			  String page,String page_size,String keywords, String brand_id,String car_line_id,  
			  String priceorder,String salesorder,String longitude,String latitude) {
		
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(keywords)) {
			paramsMap.put("keywords", keywords);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)){
			paramsMap.put("car_line_id", car_line_id);
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * The extra filter in this variant is class_id; brand_id stays optional, as in the other
	 * variants.
	 */
	public void queryBrandIdGoodsList(Context context, ApiRequestListener apiRequestListener, String page,
			String page_size,String class_id, String brand_id,String car_line_id,String priceorder,String salesorder,
			String longitude,String latitude) {
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(class_id)) {
			paramsMap.put("class_id", class_id);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)){
			paramsMap.put("car_line_id", car_line_id);
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * Adds city_id to the queryGoodsList filters, under the same path and API_QueryGoodsList id.
	 */
	public void queryCityIdGoodsList(Context context, ApiRequestListener apiRequestListener, String page,
			String page_size,String city_id, String brand_id,String car_line_id,String priceorder,String salesorder,
			String longitude,String latitude) {
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(city_id)) {
			paramsMap.put("city_id", city_id);			  
		}
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(car_line_id)){
			paramsMap.put("car_line_id", car_line_id);
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取材料大厅商品列表
	 * @param context
	 * @param apiRequestListener
	 * @param page
	 * @param page_size
	 * @param brand_id
	 * @param priceorder
	 * @param salesorder
	 */
	public void recommendGoodsList(Context context, ApiRequestListener apiRequestListener, String page,
			String page_size,boolean recommend, String brand_id,String priceorder,
			String salesorder,String longitude,String latitude) {
		// recommend is a primitive boolean and is always sent, boxed to Boolean, so false still
		// appears in the body. There is no car_line_id filter in this variant.
		String url = getAbsoluteApiUrl("goods/goodsList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		paramsMap.put("recommend", recommend);
		if(!TextUtils.isEmpty(brand_id)) {
			paramsMap.put("brand_id", brand_id);			  
		}
		if(!TextUtils.isEmpty(salesorder)){
			paramsMap.put("salesorder", salesorder);
		}
		if(!TextUtils.isEmpty(priceorder)){
			paramsMap.put("priceorder", priceorder);
		}
		if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
			paramsMap.put("longitude", longitude);
			paramsMap.put("latitude", latitude);
		}
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_QueryGoodsList);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	
	/**
	 * 获取商品详情
	 * @param context
	 * @param apiRequestListener
	 * @param goods_id商品ID
	 * @param user_id用户ID
	 */
	public void getGoodsDetail(Context context, ApiRequestListener apiRequestListener,String goods_id,String user_id) {
		// user_id is optional and sent without any token. When it is empty, the request carries
		// goods_id alone.
		String url = getAbsoluteApiUrl("goods/goodsInfo");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(goods_id)) {
			paramsMap.put("goods_id", goods_id);			  
		}
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetGoodsDetail);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取商品评论
	 * @param context
	 * @param apiRequestListener
	 * @param goods_id 商品Id
	 */
	public void getGoodsComment(Context context, ApiRequestListener apiRequestListener,String goods_id) {
		// Sends only goods_id, omitted when empty, to goods/getGoodsComment.
		String url = getAbsoluteApiUrl("goods/getGoodsComment");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(goods_id)) {
			paramsMap.put("goods_id", goods_id);			  
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetGoodsComment);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 获取子评论列表
	 * @param context
	 * @param apiRequestListener
	 * @param page 页码
	 * @param page_size 每页请求数量
	 * @param comment_id 主评论ID
	 */
	public void getChildCommentList(Context context, ApiRequestListener apiRequestListener,String comment_id,
			String page, String page_size) {
		// Paging comes from the caller: page and page_size are Strings passed in, not the PageSize
		// constant. comment_id, page and page_size are each dropped when empty.
		String url = getAbsoluteApiUrl("goods/subCommentList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(comment_id)) {
			paramsMap.put("comment_id", comment_id);			  
		}
		
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetChildComment);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 提交子评论
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param content 评论内容
	 * @param comment_id 主评论ID
	 * @param cs_id 回复评论ID
	 * @param time
	 * @param sign
	 */
	public void commitChildComment(Context context, ApiRequestListener apiRequestListener,String user_id,
			String user_token,String content,String comment_id,String cs_id,String time,String sign) {
		// cs_id is optional. When it is empty the key is absent, and that is the only body
		// difference this side makes between replying to the main comment and replying to a
		// sub-comment.
		String url = getAbsoluteApiUrl("goods/subComment");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(content)) {
			paramsMap.put("content", content);			  
		}
		if(!TextUtils.isEmpty(comment_id)) {
			paramsMap.put("comment_id", comment_id);			  
		}
		if(!TextUtils.isEmpty(cs_id)) {
			paramsMap.put("cs_id", cs_id);			  
		}
		if(!TextUtils.isEmpty(time)){
			paramsMap.put("time", time);			
		}
		if(!TextUtils.isEmpty(sign)){
			paramsMap.put("sign", sign);			
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_CommitChildComment);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 添加收藏列表
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param goods_ids
	 * @param type
	 */
	public void addCollection(Context context, ApiRequestListener apiRequestListener, String user_id,
			String user_token, String goods_ids,String type) {
		// goods_ids and type are copied unchanged under the API_AddDeleteCollection id. No time or
		// sign is sent, only the two credentials.
		String url = getAbsoluteApiUrl("goods/collectGoods");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(goods_ids)) {
			paramsMap.put("goods_ids", goods_ids);			  
		}
		if(!TextUtils.isEmpty(type)) {
			paramsMap.put("type", type);			  
		}
		
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_AddDeleteCollection);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	
	
	/**
	 * 获取经营商铺商品列表
	 * @param context
	 * @param apiRequestListener
	 * @param seller_id 经销商ID
	 * @param page 页码
	 * @param page_size 页面显示数量
	 * @param keywords 关键字
	 */
	
	public void getBusinessShopGoods(Context context, ApiRequestListener apiRequestListener,String seller_id,
			String page,String page_size,String keywords) {
		// seller_id, page, page_size and keywords are all optional, so an empty seller_id still
		// sends a request to goods/shopInfo.
		String url = getAbsoluteApiUrl("goods/shopInfo");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(seller_id)) {
			paramsMap.put("seller_id", seller_id);			  
		}
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}
		if(!TextUtils.isEmpty(keywords)) {
			paramsMap.put("keywords", keywords);			  
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetBusinessShopGoods);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
	
	/**
	 * 查看分销列表
	 * @param context
	 * @param apiRequestListener
	 * @param user_id
	 * @param user_token
	 * @param user_level 一级用户（线下地推），二级用户（普通用户，分销会员）三级用户（车间老板，技术员）
	 * @param page 页码
	 * @param page_size 页面显示的条数
	 */
	public void lookForDistribution(Context context, ApiRequestListener apiRequestListener,String user_id,
			String user_token, String user_level,String page, String page_size) { 
		// user_level is a String from the caller. This method does not limit it to the levels
		// described for it, and drops it when empty.
		String url = getAbsoluteApiUrl("User/DistributeList");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(user_id)) {
			paramsMap.put("user_id", user_id);			  
		}
		if(!TextUtils.isEmpty(user_token)) {
			paramsMap.put("user_token", user_token);			  
		}
		if(!TextUtils.isEmpty(user_level)) {
			paramsMap.put("user_level", user_level);			  
		}
		if(!TextUtils.isEmpty(page)) {
			paramsMap.put("page", page);			  
		}
		if(!TextUtils.isEmpty(page_size)) {
			paramsMap.put("page_size", page_size);			  
		}

		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_LookForDistribution);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
		
	}
	
	
	/**
	 * 检测版本更新
	 * @param context
	 * @param apiRequestListener
	 * @param client_name
	 * @param platform
	 */
	public void checkVersionUpdate(Context context, ApiRequestListener apiRequestListener, String client_name, String platform) {
		// client_name and platform are copied as given. With both empty, the request posts an
		// empty map to Index/versionCode under API_GetVersionMessageRequest.
		String url = getAbsoluteApiUrl("Index/versionCode");
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(client_name)) {
			paramsMap.put("client_name", client_name); 
		}
		
		if(!TextUtils.isEmpty(platform)) {
			paramsMap.put("platform", platform); 
		}
		
		RequestParamsModel paramsModel = ApiAsyncTask.getInstance().getRequestParamsModel();
		
		paramsModel.setApiRequestListener(apiRequestListener);
		paramsModel.setApiInterfaceTool(ApiInterfaceTool.API_GetVersionMessageRequest);
		paramsModel.setContext(context);
		
		paramsModel.setBodyParamters(paramsMap);
		
		ApiAsyncTask.getInstance().doRequestWithMethod(HttpRequestMethod.Post, url);
	}
}
