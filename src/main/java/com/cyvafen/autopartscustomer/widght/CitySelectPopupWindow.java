package com.cyvafen.autopartscustomer.widght;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.GetAreasTreeResponse;
import com.cyvafen.autopartscustomer.model.CityModel;
import com.cyvafen.autopartscustomer.model.InitAreasTreeModel;
import com.cyvafen.autopartscustomer.model.ProvinceModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择弹框，数据取缓存的地区树，没有缓存时先向服务器获取
 */
public class CitySelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener, ApiRequestListener {

	private Activity context;
	private ListView lv_province, lv_city, lv_district;
	private ArrayAdapter<String> provinceAdapter, cityAdapter, districtAdapter;
	private List<ProvinceModel> provinceList = new ArrayList<>();
	private List<CityModel> cityList = new ArrayList<>();
	private List<CityModel> districtList = new ArrayList<>();
	private ProvinceModel province;
	private CityModel city, district;
	private OnCitySelectClickCallBackListener citySelectCallBackListener;

	public interface OnCitySelectClickCallBackListener {
		void OnFinishClickButton(View view, String provinceName, String cityName, String districtName, String provinceId, String cityId, String districtId);
	}

	public void setCitySelectCallBackListener(OnCitySelectClickCallBackListener citySelectCallBackListener) {
		this.citySelectCallBackListener = citySelectCallBackListener;
	}

	public CitySelectPopupWindow(Activity context) {
		super(context);
		this.context = context;
		View rootView = View.inflate(context, R.layout.popup_city_select, null);
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		lv_province = (ListView) rootView.findViewById(R.id.lv_province);
		lv_city = (ListView) rootView.findViewById(R.id.lv_city);
		lv_district = (ListView) rootView.findViewById(R.id.lv_district);
		provinceAdapter = newAdapter(lv_province);
		cityAdapter = newAdapter(lv_city);
		districtAdapter = newAdapter(lv_district);
		rootView.findViewById(R.id.btn_city_select_finish).setOnClickListener(this);

		InitAreasTreeModel treeModel = ConfigUtil.getInstate().getInitAreasTreeModel();
		if (treeModel == null) {
			BasicRequestOperaction.getInstance().getAreasTree(context, this);
		} else {
			setProvinceList(treeModel.getProvinceList());
		}
	}

	private ArrayAdapter<String> newAdapter(ListView listView) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return adapter;
	}

	private void setProvinceList(List<ProvinceModel> list) {
		provinceList = list;
		provinceAdapter.clear();
		for (ProvinceModel model : list) {
			provinceAdapter.add(model.getAreas_name());
		}
	}

	/**
	 * 重新填充下一级列表并清除其选中项
	 */
	private List<CityModel> fill(ListView listView, ArrayAdapter<String> adapter, List<CityModel> list) {
		adapter.clear();
		listView.clearChoices();
		if (list == null) {
			return new ArrayList<>();
		}
		for (CityModel model : list) {
			adapter.add(model.getAreas_name());
		}
		return list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == lv_province) {
			province = provinceList.get(position);
			city = district = null;
			cityList = fill(lv_city, cityAdapter, province.getChild());
			districtList = fill(lv_district, districtAdapter, null);
		} else if (parent == lv_city) {
			city = cityList.get(position);
			district = null;
			districtList = fill(lv_district, districtAdapter, city.getChild());
		} else {
			district = districtList.get(position);
		}
	}

	@Override
	public void onClick(View v) {
		// 至少选到市才回调；没有区县的市，区县名称为空
		if (city != null && citySelectCallBackListener != null) {
			citySelectCallBackListener.OnFinishClickButton(v, province.getAreas_name(), city.getAreas_name(),
					district == null ? "" : district.getAreas_name(), province.getAreas_id(), city.getAreas_id(),
					district == null ? null : district.getAreas_id());
		}
		dismiss();
	}

	@Override
	public void onSuccess(String method, Object result) {
		List<ProvinceModel> list = ((GetAreasTreeResponse) result).getData();
		InitAreasTreeModel treeModel = new InitAreasTreeModel();
		treeModel.setProvinceList(list);
		ConfigUtil.getInstate().setInitAreasTreeModel(treeModel, true);
		setProvinceList(list);
	}

	@Override
	public void onError(String method, int statusCode, String message) {
		ToastUtils.show(context, message);
	}
}
