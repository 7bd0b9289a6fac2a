/*
 * Serializable bean for a distribution summary. It holds the user's name, avatar and invitation
 * code, the list of DistributionUserModel entries, and the accumulated withdrawal and earnings
 * totals as Strings.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分销model
 */
public class DistributionModel implements Serializable {
	private String user_name; //推荐人名称
	private String user_head_pic; //  推荐人头像
	private String user_invitation_code;  //邀请码
	/**
	 * Null until it is set. Callers check before they iterate over it.
	 */
	private List<DistributionUserModel> distribute_list;  //分销人员信息

	/**
	 * The amounts stay Strings, so any arithmetic or formatting has to parse them first. The bean
	 * does no conversion.
	 */
	private String total_amount;//累计提现
	private String total_fee;//累计收益

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getUser_head_pic() {
		return user_head_pic;
	}

	public void setUser_head_pic(String user_head_pic) {
		this.user_head_pic = user_head_pic;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_invitation_code() {
		return user_invitation_code;
	}

	public void setUser_invitation_code(String user_invitation_code) {
		this.user_invitation_code = user_invitation_code;
	}

	public List<DistributionUserModel> getDistribute_list() {
		return distribute_list;
	}

	public void setDistribute_list(List<DistributionUserModel> distribute_list) {
		this.distribute_list = distribute_list;
	}
}
