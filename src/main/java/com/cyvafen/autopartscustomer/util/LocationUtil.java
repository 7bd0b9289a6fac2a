package com.cyvafen.autopartscustomer.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.common.util.LogUtils;
import com.cyvafen.autopartscustomer.asynctask.AsyncTaskLocation;
import com.cyvafen.autopartscustomer.model.LocationModel;

import java.util.List;
import java.util.Locale;

public class LocationUtil {

	private static LocationUtil locationUtil;

	public static synchronized LocationUtil getInstance() {
		if (locationUtil == null) {
			locationUtil = new LocationUtil();
		}
		return locationUtil;
	}

	/** 定位结果回调，没有定位或解析不出城市时为null */
	public interface OnLocationListener {
		void onLocation(LocationModel locationModel);
	}

	/** 取系统最近一次的定位，后台解析城市，结果保存到ConfigUtil */
	public void onStartLocate(final Context context, final OnLocationListener listener) {
		new AsyncTaskLocation() {
			@Override
			protected Object doInBackground() {
				LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location location = null;
				try {
					for (String provider : locationManager.getProviders(true)) {
						Location last = locationManager.getLastKnownLocation(provider);
						if (last != null && (location == null || last.getTime() > location.getTime())) {
							location = last;
						}
					}
				} catch (SecurityException e) {
					LogUtils.e("定位权限未开启");
				}
				if (location == null) {
					return null;
				}
				LocationModel locationModel = new LocationModel();
				locationModel.setLatitude(location.getLatitude());
				locationModel.setLongitude(location.getLongitude());
				try {
					List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						locationModel.setCity(addresses.get(0).getLocality());
						locationModel.setAddress(addresses.get(0).getAddressLine(0));
					}
				} catch (Exception e) {
					LogUtils.e("城市解析失败：" + e.getMessage());
				}
				return locationModel.getCity() != null ? locationModel : null;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					ConfigUtil.setLocationModel((LocationModel) result);
				}
				if (listener != null) {
					listener.onLocation((LocationModel) result);
				}
			}
		}.start();
	}
}
