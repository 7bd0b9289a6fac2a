package com.cyvafen.autopartscustomer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.DisplayUtil;
import com.common.util.FileUtils;
import com.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络图片加载：在OkHttp的线程中下载解码，再回到主线程设置到ImageView。
 * 同一个ImageView只显示最后一次请求的图片（列表复用时旧的请求结果会被丢弃）。
 */
public class BitmapUtils {

	private static final int ROUND_NONE = 0;
	private static final int ROUND_CIRCLE = -1;

	private static BitmapUtils bitmapUtils;

	private OkHttpClient client = new OkHttpClient();
	private Handler handler = new Handler(Looper.getMainLooper());
	// ImageView -> 最后一次请求的地址，只在主线程读写
	private Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public static synchronized BitmapUtils getInstance() {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils();
		}
		return bitmapUtils;
	}

	public void loadImage(Context context, ImageView imageView, String url) {
		load(imageView, url, 0, 0, ROUND_NONE);
	}

	public void loadImage(Context context, ImageView imageView, String url, int placeholderId, int errorId) {
		load(imageView, url, placeholderId, errorId, ROUND_NONE);
	}

	public void loadImage(Context context, ImageView imageView, int resId) {
		requests.remove(imageView);
		imageView.setImageResource(resId);
	}

	public void loadCircleImage(Context context, ImageView imageView, String url) {
		load(imageView, url, 0, 0, ROUND_CIRCLE);
	}

	/** 圆角图片，radius单位为dp，0为直角 */
	public void loadFilletRectangle(Context context, ImageView imageView, String url, int radius) {
		load(imageView, url, 0, 0, DisplayUtil.dip2px(context, radius));
	}

	public void loadFilletRectangle(Context context, ImageView imageView, String url, int placeholderId, int radius) {
		load(imageView, url, placeholderId, placeholderId, DisplayUtil.dip2px(context, radius));
	}

	public void loadFilletRectangle(Context context, ImageView imageView, int resId, int radius) {
		requests.remove(imageView);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap == null) {
			imageView.setImageResource(resId);
		} else {
			imageView.setImageBitmap(transform(bitmap, DisplayUtil.dip2px(context, radius)));
		}
	}

	/**
	 * 给TextView设置四周的图片，isSetBounds为true时图片大小为width x height（px），否则用图片本身的大小
	 */
	public void setCompoundDrawables(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom,
			int width, int height, boolean isSetBounds) {
		for (Drawable drawable : new Drawable[] { left, top, right, bottom }) {
			if (drawable != null) {
				if (isSetBounds) {
					drawable.setBounds(0, 0, width, height);
				} else {
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				}
			}
		}
		textView.setCompoundDrawables(left, top, right, bottom);
	}

	/**
	 * 保存为JPEG，返回文件路径。isTemp为true时存到临时文件夹（应用启动时清除），否则存到应用文件夹
	 */
	public static String saveBitmapWithJpg(Bitmap bitmap, int quality, boolean isTemp) {
		File folder = isTemp ? FileUtils.getTempFolder() : FileUtils.getAppFolder();
		folder.mkdirs();
		try {
			File file = File.createTempFile("IMG_", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 在主线程调用：先显示占位图，再异步下载 */
	private void load(final ImageView imageView, final String url, int placeholderId, final int errorId, final int round) {
		if (placeholderId != 0) {
			imageView.setImageResource(placeholderId);
		} else {
			imageView.setImageDrawable(null);
		}
		if (StringUtils.isEmpty(url)) {
			requests.remove(imageView);
			return;
		}
		requests.put(imageView, url);
		Request request;
		try {
			request = new Request.Builder().url(url).build();
		} catch (IllegalArgumentException e) {
			show(imageView, url, null, errorId);
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				show(imageView, url, null, errorId);
			}

			@Override
			public void onResponse(Call call, Response response) {
				Bitmap bitmap = null;
				try {
					if (response.isSuccessful()) {
						bitmap = BitmapFactory.decodeStream(response.body().byteStream());
					}
				} finally {
					response.close();
				}
				show(imageView, url, bitmap == null ? null : transform(bitmap, round), errorId);
			}
		});
	}

	private void show(final ImageView imageView, final String url, final Bitmap bitmap, final int errorId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 期间又请求了别的图片时丢弃本次结果
				if (!url.equals(requests.get(imageView))) {
					return;
				}
				requests.remove(imageView);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else if (errorId != 0) {
					imageView.setImageResource(errorId);
				}
			}
		});
	}

	/** round：0原图，-1圆形（取中间的正方形），其它为圆角半径（px） */
	private static Bitmap transform(Bitmap source, int round) {
		if (round == ROUND_NONE) {
			return source;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		float radius = round;
		BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		if (round == ROUND_CIRCLE) {
			width = height = Math.min(width, height);
			radius = width / 2f;
			Matrix matrix = new Matrix();
			matrix.setTranslate((width - source.getWidth()) / 2f, (height - source.getHeight()) / 2f);
			shader.setLocalMatrix(matrix);
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		new Canvas(output).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return output;
	}
}
