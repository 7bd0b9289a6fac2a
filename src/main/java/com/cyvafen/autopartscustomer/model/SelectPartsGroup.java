/*
 * Pairs a group name with its list of SelectPartsDetail entries. The constructor and the setter
 * keep the list reference they are given, so later changes the caller makes to that list show
 * through getDetailName.
 */
package com.cyvafen.autopartscustomer.model;

import java.io.Serializable;
import java.util.List;

//品牌全部分类Model类
public class SelectPartsGroup implements Serializable{

	private static final long serialVersionUID = 1L;
	private String groupName;
	private List<SelectPartsDetail> detailName;

	public SelectPartsGroup() {
	}

	public SelectPartsGroup(String groupName, List<SelectPartsDetail> detailName) {
		this.groupName = groupName;
		this.detailName = detailName;
	}
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<SelectPartsDetail> getDetailName() {
		return detailName;
	}

	public void setDetailName(List<SelectPartsDetail> detailName) {
		this.detailName = detailName;
	}
}
