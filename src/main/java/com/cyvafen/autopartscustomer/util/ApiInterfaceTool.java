/*
 * Catalogues the remote API endpoints the app calls, one enum constant per endpoint. Each constant
 * pairs an endpoint name string with the fully qualified name of the response bean class tied to
 * it, so a caller can pass one constant instead of two loose strings. getId and getDefaultValue
 * read the pair back, and fromId maps a name held as text back to its constant. The constants hold
 * only final fields, so they can be shared across threads.
 */
package com.cyvafen.autopartscustomer.util;

import com.cyvafen.autopartscustomer.asynctask.bean.AcceptAddtessResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.AddDeletCollectionResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.AddShopCarResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ApplyTakeLegalResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.BannerResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.BaseResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.BingInvitationCodeResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.BrandSecletResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.BusinessShopResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.CancelOrderResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.CarModelDetailResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.CarModelsResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ChildCommentResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ConfirmPayResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ConfirmReceiptResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.DelayAcceptanceResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.DistributionResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ExitGoodsResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ExitMoneyResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.FavoriteResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetAreasTreeResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetConfirmOrderResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetGoodsCommentResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetShopCarDataResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GetUserInfoResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GoodDetailResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.GoodsCategoryResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.InitializeResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.LoadOrderMessageResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.LoadSubmitOrderResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.LoginRegisterResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.LoginResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderDetailResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.OrderListResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.PayOrderRequestResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.RefreshShopCarDataResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.SecondLevelCategoryResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.ShopDetailResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.SubmitGoodsEvaluateResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.UserBankCardInfoResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.VersionResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.VinResponse;

/**
 * Declaration order matters through values() and ordinal(): fromId scans in this order, and
 * reordering constants changes their ordinal() values.
 */
public enum ApiInterfaceTool {
	

	/**
	 * Ids are plain names with no path or slashes, and the two slide constants share one response
	 * class, so only the id tells endpoints apart, never the bean class alone.
	 */
	API_QuerySlide("QuerySlide",BannerResponse.class.getName()),//首页轮播图
	/**
	 * Several constants reuse the same response class (BannerResponse here, BaseResponse for many
	 * later ones), while API_QueryAreaList is the only constant whose second argument is an empty
	 * string rather than a class name.
	 */
	API_LocalService("LocalService",BannerResponse.class.getName()),//服务商轮播图
	
	
	
	/** 获取地区树 */
	API_GetAreasTree("GetAreasTree", GetAreasTreeResponse.class.getName()),
	
	/** 根据关键字查询地区。 */
	API_QueryAreaList("QueryAreaList", ""),
	
	/** 登录后换取用户model，用于允许扫码登录功能 */
	API_InitializeUserModel("InitializeUserModel", InitializeResponse.class.getName()),
	
	/** 一级商品分类 */
	API_MoreActivityGetGoodsCategory("MoreActivityGetGoodsCategory", GoodsCategoryResponse.class.getName()),
	
	/** 二级商品分类 */
	API_SecondLevelGoodsCategory("SecondLevelGoodsCategory", SecondLevelCategoryResponse.class.getName()),
	
	/** 收藏操作 */
	API_AddDeleteCollection("AddDeleteCollection", AddDeletCollectionResponse.class.getName()),
	
	/** 品牌选择 */
	API_BrandSeclet("BrandSeclet", BrandSecletResponse.class.getName()),
	
	/** 车型列表 */
	API_CarModelSelect("CarModelSelect", CarModelsResponse.class.getName()),
	
	/** 车型查询 */
	API_CarModelSelectDetail("CarModelSelectDetail", CarModelDetailResponse.class.getName()),
	
	/** VIN 查询 */
	API_VinSearch("VinSearch", VinResponse.class.getName()),
	
	/** 订单列表 */
	API_GetOrderListData("GetOrderListData", OrderListResponse.class.getName()),
	
	/** 配件指定商铺红星列表 , 菜单分类列表*/
	API_QueryGoodsList("QueryGoodsList", ShopDetailResponse.class.getName()),
	
	/** 商品详情*/
	API_GetGoodsDetail("GetGoodsDetail", GoodDetailResponse.class.getName()),
	
	/** 商铺信息 */
	API_GetBusinessShopGoods("GetBusinessShopGoods", BusinessShopResponse.class.getName()),
	
	/** 配件详情评论 */
	API_GetGoodsComment("GetGoodsComment", GetGoodsCommentResponse.class.getName()),
	
	/** 评论的子评论列表 */
	API_GetChildComment("GetChildComment", ChildCommentResponse.class.getName()),
	
	/** 提交子评论 */
	API_CommitChildComment("CommitChildComment", BaseResponse.class.getName()),
	
	/** 忘记密码注册验证 */
	API_GetLoginRegisterVerify("GetLoginRegisterVerify", LoginRegisterResponse.class.getName()),
	
	/** 登录请求 */
	API_GetLoginData("GetLoginData", LoginResponse.class.getName()),
	
	/** 绑定邀请码 */
	API_BingInvitationCode("BingInvitationCode", BingInvitationCodeResponse.class.getName()),
	
	/** 检测登陆状态 */
	API_CheckUserToken("CheckUserToken", BaseResponse.class.getName()),
	
	/** 获取用户详细信息 */
	API_GetUserInfo("GetUserInfo", GetUserInfoResponse.class.getName()),
			
	/** 获取用户收货地址 */
	API_GetAcceptAddressInfo("GetAcceptAddressInfo", AcceptAddtessResponse.class.getName()),

	/** 删除用户收货地址 */	
	API_DeleteAcceptAddress("DeleteAcceptAddress", BaseResponse.class.getName()),
	
	/** 添加修改收获地址 */
	API_SaveAddress("SaveAddress", BaseResponse.class.getName()),
	
	/** 上传文件接口 */
	API_UploadFile("UploadFile", BaseResponse.class.getName()),
			
	/** 修改用户信息 */
	API_UpDataUserInfo("UpDataUserInfo", BaseResponse.class.getName()),
			
	/** 我的收藏 */
	API_GetFavorite("GetFavorite", FavoriteResponse.class.getName()),
	
	/** 查询配送信息 */
	API_LookForDistribution("LookForDistribution", DistributionResponse.class.getName()),
	
	
	
	/** 取消订单 */
	API_CancelOrderRequest("CancelOrderRequest", CancelOrderResponse.class.getName()),
	
	/** 确认收货 */
	API_ConfirmReceiveGoods("ConfirmReceiveGoods", ConfirmReceiptResponse.class.getName()),
	
	/** 拒绝付款 && 拒绝验收 */
	API_ConfirmPayMoney("ConfirmPayMoney", ConfirmPayResponse.class.getName()),
	
	/** 延迟验收 */
	API_DelayAcceptanceTime("DelayAcceptanceTime", DelayAcceptanceResponse.class.getName()),
	
	/** 退货申请 */
	API_ExitGoodsApply("ExitGoodsApply", ExitGoodsResponse.class.getName()),
	
	/** 退款申请 */
	API_ExitMoneyApply("ExitMoneyApply", ExitMoneyResponse.class.getName()),
	
	/** 确认付款申请仲裁 */
	API_ApplyTakeLegalRequest("ApplyTakeLegalRequest", ApplyTakeLegalResponse.class.getName()),
	
	/** 取消仲裁 */
	API_CancelTakeLegalRequest("CancelTakeLegalRequest", BaseResponse.class.getName()),
	
	/** 取消退款退货 */
	API_CancelExitGoodsRequest("CancelExitGoodsRequest", BaseResponse.class.getName()),
	
	
	
	
	/** 订单代发货 */
	API_UpDataDelivery("UpDataDelivery", BaseResponse.class.getName()),
			
	/** 获取待验收的订单详情 */
	API_GetOrderDetailRequest("GetOrderDetailRequest", OrderDetailResponse.class.getName()),
	
	/** 订单提交评价 */
	API_SubmitGoodsEvaluateRequest("SubmitGoodsEvaluateRequest", SubmitGoodsEvaluateResponse.class.getName()),
	


	/** 添加商品到购物车 */
	API_AddShopCarRequest("AddShopCarRequest", AddShopCarResponse.class.getName()),
	
	/** 购物车列表 */
	API_GetShopCarDataRequest("GetShopCarDataRequest", GetShopCarDataResponse.class.getName()),
	
	/** 刷新购物车商品状态 */
	API_RefreshShopCarDataRequest("RefreshShopCarDataRequest", RefreshShopCarDataResponse.class.getName()),
	
	/** 选中待结算订单 */
	API_GetConfirmOrderDataRequest("GetConfirmOrderDataRequest", GetConfirmOrderResponse.class.getName()),
	
	/** 创建订单 */
	API_LoadSubmitOrderRequest("LoadSubmitOrderRequest", LoadSubmitOrderResponse.class.getName()),
	
	/** 支付订单 */
	API_PayOrderRequest("PayOrderRequest", PayOrderRequestResponse.class.getName()),
	
	/** 订单信息拉取 */
	API_LoadOrderMessageRequest("LoadOrderMessageRequest", LoadOrderMessageResponse.class.getName()),
	
	
	/** 提交银行卡信息 */
	API_AddUpDataBankCardInfo("AddUpDataBankCardInfo", BaseResponse.class.getName()),
	
	/** 获取银行卡信息 */
	API_GetUserBankCardInfo("GetUserBankCardInfo", UserBankCardInfoResponse.class.getName()),
	
	
	
	/** 上传推送ClientID */
	API_UpLoadClientID("UpLoadClientID", BaseResponse.class.getName()),
	
	/** 获取版本更新消息 */
	API_GetVersionMessageRequest("GetVersionMessageRequest", VersionResponse.class.getName());
	
	
	/**
	 * The endpoint name, compared with equals in fromId, so matching is exact and case-sensitive:
	 * "querySlide" finds nothing, while "QuerySlide" returns API_QuerySlide.
	 */
	private final String mId;
	/**
	 * Declared as Object, but every constant passes a String: either a binary class name from
	 * Class.getName(), such as the fully qualified BannerResponse name, or the empty string. Code
	 * that needs it as text has to cast it to String.
	 */
	private final Object mDefaultValue;

	/**
	 * Enum constructors are implicitly private, so the list above is the complete set of
	 * endpoints; adding one means adding a constant with its id and response class name.
	 */
	ApiInterfaceTool(String id, Object defaultValue){
		mId = id;
		mDefaultValue = defaultValue;
	}

	/**
	 * Returns the stored id; fromId(api.getId()) gives back api for every constant, because no two
	 * ids are equal.
	 */
	public String getId() {
		return mId;
	}

	/**
	 * Returns the stored String itself; Strings are immutable, so callers cannot alter the
	 * constant through it.
	 */
	public Object getDefaultValue() {
		return mDefaultValue;
	}

	/**
	 * Reverse lookup by id. Runs in linear time over all constants and allocates a fresh array
	 * through values() on every call.
	 */
	public static ApiInterfaceTool fromId(String id) {
		// values() yields the constants in declaration order; the first whose id equals the
		// argument wins.
		for (ApiInterfaceTool api : values()) {
			// equals is called on the stored id, not on the argument, so a null id cannot throw
			// here; it simply matches nothing.
			if (api.mId.equals(id)) return api;
		}
		// Unknown, misspelled or null ids all end here, so callers must check for null before
		// calling getId or getDefaultValue on the result.
		return null;
	}
}
