package com.cyvafen.autopartscustomer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.VersionResponse;
import com.cyvafen.autopartscustomer.model.VersionModel;

/**
 * 版本更新：服务器版本号大于本地版本号时提示下载新版本，否则提示已是最新版本
 */
public class UpdateManager implements ApiRequestListener {

	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 检测版本更新
	 */
	public void checkUpdate() {
		BasicRequestOperaction.getInstance().checkVersionUpdate(mContext, this, mContext.getPackageName(), "android");
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	@Override
	public void onSuccess(String method, Object result) {
		final VersionModel versionModel = ((VersionResponse) result).getData();
		if (Integer.parseInt(versionModel.getVersion_code()) <= getVersionCode()) {
			ToastUtils.show(mContext, "当前已是最新版本");
			return;
		}
		new AlertDialog.Builder(mContext)
				.setTitle("发现新版本" + versionModel.getVersion_name())
				.setMessage(versionModel.getDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 交给浏览器下载安装包
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionModel.getDownload_url())));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	@Override
	public void onError(String method, int statusCode, String message) {
		ToastUtils.show(mContext, message);
	}
}
