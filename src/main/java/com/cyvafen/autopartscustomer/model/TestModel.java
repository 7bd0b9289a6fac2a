/*
 * Builds a fixed in-memory brand list. Each name in LISTVIEWTXT becomes a BrandModel whose key
 * list holds one CarStyleModel for each style name in the matching MORELISTTXT row, and every call
 * creates new objects.
 */
package com.cyvafen.autopartscustomer.model;

import java.util.ArrayList;
import java.util.List;

public class TestModel {

	private static String[] LISTVIEWTXT = { "宝马", "奔驰", "奥迪", "大众", "凯迪拉克",
			"福特", "丰田", "本田", "日产", "斯巴鲁", "奇瑞", "长城" };

	/**
	 * Rows are matched to LISTVIEWTXT by position, and both arrays hold twelve entries. A brand
	 * added without a matching row would make MORELISTTXT[index] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[][] MORELISTTXT = { { "X1", "X5", "x6" },
			{ "S级", "E级", "G级" }, { "A1", "A4", "A6" }, { "B1", "A4", "A6" },
			{ "C1", "A4", "A6" }, { "D1", "A4", "A6" }, { "E1", "A4", "A6" },
			{ "F1", "A4", "A6" }, { "G1", "A4", "A6" }, { "H1", "A4", "A6" },
			{ "J1", "A4", "A6" }, { "K1", "A4", "A6" } };

	public static List<BrandModel> queryBrandList() {
		List<BrandModel> brandList = new ArrayList<BrandModel>();
		int index = 0;
		for (String brandName : LISTVIEWTXT) {
			BrandModel brandModel = new BrandModel();
			brandModel.setCar_line_name(brandName);

			// At index 0 this row is {"X1", "X5", "x6"}, so the first brand gets three styles.
			String[] styleNames = MORELISTTXT[index];
			List<CarStyleModel> carStyleModelList = new ArrayList<CarStyleModel>();
			for (String styleName : styleNames) {
				CarStyleModel carStyleModel = new CarStyleModel();
				carStyleModel.setClass_name(styleName);
				carStyleModelList.add(carStyleModel);
			}
			brandModel.setKey(carStyleModelList);
			brandList.add(brandModel);
			index++;
		}
		return brandList;
	}
}
