/*
 * Lets the user request a return of one purchased order item. It reads the goods and order models
 * from the launching intent and shows the item. The user can then change the quantity, pick a
 * reason from a drop-down popup, type a description and attach up to four photos from the camera
 * or gallery. Each photo is decoded, shrunk, saved as a JPEG file and appended to mFileImageList,
 * while ImageIndex counts photos and decides which thumbnails show. On submit the item is turned
 * into JSON, signed with the user credentials and order number, and sent with the photo files;
 * this activity is the listener for the upload progress and the result.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.ApiUpLoadListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.OtherUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 确认退货
 */

public class ExitGoodsApplyActivity extends CommonSuperActivity implements View.OnClickListener,ApiUpLoadListener,ApiRequestListener {
    private ImageView goodsImage;//图片
    private TextView goodsName;//名称
    private TextView goodsCount;//数量
    private TextView goodsColor;//颜色
    private Button contactBtn;//联系客服
    private TextView splashText;//退货理由
    /**
     * Quantity controls; onClick routes each to increaseNumber or decreaseNumber, and showNumber
     * mirrors the current count after each change.
     */
    private TextView addNumber;
    private TextView reduceNumber;
    private TextView showNumber;
    /**
     * Created on the first splashClick call and kept for later calls; dismissed in onClick once a
     * reason is picked.
     */
    private PopupWindow splashWindow = null;
    private TextView splashReason1, splashReason2, splashReason3;//提示框退货理由
    private EditText inputReason;//输入退货说明
    /**
     * The four thumbnails are filled in order by setImageShow from mFileImageList; addImage is the
     * tap target that opens the photo-source dialog.
     */
    private ImageView addImage1;//上传的退货图片
    private ImageView addImage2;
    private ImageView addImage3;
    private ImageView addImage4;
    private ImageView addImage;
    private Button confirmSubmit;

    /**
     * One saved JPEG per attached photo, in the order added; the whole list is passed to the
     * return request in submitMethod.
     */
    private ArrayList<File> mFileImageList = new ArrayList<>();
    /**
     * Holds the oval-masked copy built by updateCircleImage.
     */
    private Bitmap bm;
    /**
     * Holds whichever dialog loadDialogLayout created last, either the photo-source dialog or the
     * upload progress dialog, so every cancel() acts on the most recent one.
     */
    private AlertDialog mShowDialog;
    /**
     * Camera output target set in openCamera; onActivityResult reads it for request code 4 and
     * then deletes it.
     */
    private File tempFile;
    private Uri photoUri;
    /**
     * Path of the most recent JPEG written by saveFile.
     */
    private String filePath; // 图片路径
    /**
     * Number of photos attached so far; both add paths increment it right after appending to
     * mFileImageList, so it matches the list size, and onClick refuses to open the dialog once it
     * reaches 4.
     */
    private int ImageIndex = 0;//图片索引
    /**
     * Assigned only in onUpLoadBefore, from the progress dialog's layout.
     */
    private ProgressBar mProgressBar;

    private OrderModel getOrderModel;
    private OrderGoodsModel getGoodsModel;
    /**
     * Quantity as bought, captured before any plus/minus change; submitMethod rejects a return
     * count larger than this.
     */
    private String originalNumber;//商品原始数量

    @Override
    protected void onServiceConnected() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exit_goods_apply;
    }

    @Override
    protected void initViews() {
        // The left area of the top bar reports clicks to this activity, and onClick's leftLayout
        // case closes the screen.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "申请退货", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
        goodsImage = (ImageView) findViewById(R.id.exit_goods_apply_Image);
        goodsName = (TextView) findViewById(R.id.exit_goods_apply_name);
        goodsCount = (TextView) findViewById(R.id.exit_goods_apply_count);
        goodsColor = (TextView) findViewById(R.id.exit_goods_apply_color);
        contactBtn = (Button) findViewById(R.id.exit_goods_apply_contact);
        splashText = (TextView) findViewById(R.id.exit_goods_splash_tv);
        addNumber = (TextView) findViewById(R.id.exit_goods_apply_add);
        reduceNumber = (TextView) findViewById(R.id.exit_goods_apply_reduce);
        showNumber = (TextView) findViewById(R.id.exit_goods_apply_number);
        inputReason = (EditText) findViewById(R.id.exit_goods_appy_input);
        addImage1 = (ImageView) findViewById(R.id.exit_goods_apply_image1);
        addImage2 = (ImageView) findViewById(R.id.exit_goods_apply_image2);
        addImage3 = (ImageView) findViewById(R.id.exit_goods_apply_image3);
        addImage4 = (ImageView) findViewById(R.id.exit_goods_apply_image4);
        addImage = (ImageView) findViewById(R.id.exit_goods_apply_addimage);
        confirmSubmit = (Button) findViewById(R.id.exit_goods_apply_submit);

        // getSerializableExtra returns null when the key is absent, and getGoodsModel is
        // dereferenced two lines below, so callers must supply put_goodsModel (and put_orderModel
        // for submitting).
        getGoodsModel = (OrderGoodsModel) getIntent().getSerializableExtra("put_goodsModel");
        getOrderModel = (OrderModel) getIntent().getSerializableExtra("put_orderModel");
        // Snapshot taken before the user edits the count, since the +/- handlers write the new
        // count back into getGoodsModel itself.
        originalNumber = getGoodsModel.getGoods_num();
        //商品图片
        BitmapUtils.getInstance().loadFilletRectangle(this, goodsImage,getGoodsModel.getImages_url(), 0);
        goodsName.setText(getGoodsModel.getGoods_name());
        goodsCount.setText("数量："+getGoodsModel.getGoods_num());
    }

    @Override
    protected void initEvent() {
        // The three reason entries get this listener later, in splashClick, because they live in
        // the popup's own layout.
        contactBtn.setOnClickListener(this);
        confirmSubmit.setOnClickListener(this);
        addNumber.setOnClickListener(this);
        reduceNumber.setOnClickListener(this);
        addImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_goods_apply_contact:
                Intent intent = new Intent(this, ChatActivity.class);
                // Forwards the put_shopDetailModel extra from this activity's intent to the chat
                // screen unchanged.
                intent.putExtra("put_shopDetailModel", getIntent().getSerializableExtra("put_shopDetailModel"));
                startActivity(intent);
                break;
            case R.id.exit_goods_apply_add:
                decreaseNumber();
                break;
            case R.id.exit_goods_apply_reduce:
                increaseNumber();
                break;
            case R.id.exit_goods_apply_addimage:
                // At four attached photos no picker is offered, which keeps setImageShow within
                // its four cases.
                if (ImageIndex >= 4) {
                    ToastUtils.show(this, "最多只能上传四张图片");
                } else {
                    showHeadPortraitDialog();
                }
                break;
            case R.id.exit_goods_apply_submit:
                //提交申请
                submitMethod();
                break;


            /**splash提示框*/
            case R.id.splash_exit_goods_reason1:
                // Each reason copies its string resource into splashText, which submitMethod later
                // reads as the chosen reason, and closes the popup.
                splashText.setText(OtherUtil.getStringContext(this, R.string.exit_goods_splash_reason1_string));
                splashWindow.dismiss();
                break;
            case R.id.splash_exit_goods_reason2:
                splashText.setText(OtherUtil.getStringContext(this, R.string.exit_goods_splash_reason2_string));
                splashWindow.dismiss();
                break;
            case R.id.splash_exit_goods_reason3:
                splashText.setText(OtherUtil.getStringContext(this, R.string.exit_goods_splash_reason3_string));
                splashWindow.dismiss();
                break;

            case R.id.leftLayout:
                finish();
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submitMethod() {
        // Checks run in order: quantity first, then reason. Example: bought "3" gives
        // originalNumber 3; a count raised to 4 fails since 3 < 4 and nothing is sent, while 2 or
        // 3 passes. Either value being non-numeric throws NumberFormatException here.
        if(Integer.parseInt(originalNumber)<Integer.parseInt(getGoodsModel.getGoods_num())){
            ToastUtils.show(this,"您退货的数量是不可以大于购买数量的奥！");
        }else{
            // A reason counts as unset while splashText is empty or still shows the prompt text
            // that asks the user to choose one.
            if(StringUtils.isEquals(splashText.getText().toString(),"请选择退货理由")||StringUtils.isEmpty(splashText.getText().toString())){
                ToastUtils.show(this,"请选择退货理由");
            }else{
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                //组装content参数
                ExitGoodsModel exitGoodsModel = new ExitGoodsModel(getGoodsModel.getGoods_id(),getGoodsModel.getGoods_num(),splashText.getText().toString(),inputReason.getText().toString());
                ArrayList<ExitGoodsModel> exitList = new ArrayList<ExitGoodsModel>();
                exitList.add(exitGoodsModel);
                String content = JSON.toJSONString(exitList);
                // Unix time in seconds; the same nowTime goes into both the signature and the
                // request, so the two must be taken from this one value.
                String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user_id", userModel.getUser_id());
                hashMap.put("user_token", userModel.getUser_token());
                hashMap.put("order_sn",getOrderModel.getOrder_sn());
                hashMap.put("content", content);
                // The signature covers only user_id, user_token, order_sn and content plus the
                // timestamp and a fixed key string; the image files and the trailing goods id
                // passed below are outside the signed map. Results come back through
                // onUpLoadBefore, onProgress, onSuccess and onError on this activity.
                String getSign = AppSignUtil.getInstate().getAppSign(hashMap,nowTime,"autoParts");
                //退货接口
                BasicRequestOperaction.getInstance().applyExitGoodsMethod(this,
                        this,
                        userModel.getUser_id(),
                        userModel.getUser_token(),
                        getOrderModel.getOrder_sn(),
                        nowTime,
                        getSign,
                        content,
                        mFileImageList,//多个图片
                        getGoodsModel.getGoods_id());

            }

        }
    }

    /**
     * Raises the count by one with no upper bound; the limit against originalNumber is enforced
     * only at submit time. Both the model and the two labels are updated so they stay in step.
     */
    private void increaseNumber() {
        int count = Integer.parseInt(getGoodsModel.getGoods_num());
        count++;
            getGoodsModel.setGoods_num(String.valueOf(count));
            goodsCount.setText("数量："+getGoodsModel.getGoods_num());
            showNumber.setText(String.valueOf(count));
    }

    private void decreaseNumber() {
        int count = Integer.parseInt(getGoodsModel.getGoods_num());
        // Stops at 1, so a return quantity never drops below one.
        if(count==1){
            //不再减少
        }else{
            count--;
            getGoodsModel.setGoods_num(String.valueOf(count));
            goodsCount.setText("数量："+getGoodsModel.getGoods_num());
            showNumber.setText(String.valueOf(count));
        }
    }


    /**
     * splash 点击事件
     *
     * @param view
     */
    public void splashClick(View view) {
        //增加类型选择
        View popView = LayoutInflater.from(this).inflate(R.layout.splash_exit_goods, null, false);
        // A fresh popup layout is inflated and its three reason views bound to onClick on every
        // call.
        splashReason1 = (TextView) popView.findViewById(R.id.splash_exit_goods_reason1);
        splashReason2 = (TextView) popView.findViewById(R.id.splash_exit_goods_reason2);
        splashReason3 = (TextView) popView.findViewById(R.id.splash_exit_goods_reason3);
        splashReason1.setOnClickListener(this);
        splashReason2.setOnClickListener(this);
        splashReason3.setOnClickListener(this);

        // The PopupWindow is built only on the first call; later calls reuse it.
        if (splashWindow == null) {
            splashWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        splashWindow.setTouchable(true);
        splashWindow.setOutsideTouchable(true);
        splashWindow.setFocusable(true);
        // A non-null background drawable, together with outside-touchable, lets a tap outside the
        // popup dismiss it on older platform versions.
        splashWindow.setBackgroundDrawable(new BitmapDrawable());
        setPopWindowLocation(splashWindow, findViewById(R.id.exit_goods_splash_layout));
    }

    /**
     * 弹出框位置设置
     *
     * @param window
     */
    private void setPopWindowLocation(PopupWindow window, View view) {
        // Anchors the popup directly below the given view, here the reason row.
        window.showAsDropDown(view);
    }

    /**
     * 显示上传图片提示框
     */
    private void showHeadPortraitDialog() {
        // 显示Dialog
        Window window = loadDialogLayout(R.layout.activity_person_message_portrait);

        // The shared bottom-sheet layout offers cancel, take photo (routed through the camera
        // permission check) and choose from gallery.
        Button mDialogExit = (Button) window.findViewById(R.id.person_photo_cancel_btn);
        Button mTakePhoto = (Button) window.findViewById(R.id.person_photo_take_btn);
        Button mFilePhoto = (Button) window.findViewById(R.id.person_photo_local_btn);
        mDialogExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowDialog.cancel();
            }
        });
        mTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCamaraJurisdiction();
            }
        });
        mFilePhoto.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                Intent intent;
                // Before KitKat the generic content picker with an image MIME type is used; from
                // KitKat on, the media store image picker. Both return with request code 5,
                // handled in onActivityResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, 5);
                mShowDialog.cancel();
            }

        });
    }

    /**
     * 检测照相的权限是否开通
     */
    private void checkCamaraJurisdiction() {
        // Request code 1 pairs with onRequestPermissionsResult; if the permission is already held
        // the camera opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamera();
        }
    }

    /***
     * 权限回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as after an interrupted request, is treated the same as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 打开照相机并且设置值
     */
    private void openCamera() {
        // 调用手机摄像头
        PackageManager pm = getPackageManager();
        // Either a rear or a front camera is enough to proceed.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 创建File对象用于存储拍摄的图片
                tempFile = new File(getTempImagePath() + "/temp.jpg");
                photoUri = Uri.fromFile(tempFile);
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 4);

            } else {
                ToastUtils.show(this, "内存卡不存在");
            }
        } else {
            ToastUtils.show(this, "相机无法使用");
        }
        // The photo-source dialog is closed on every branch, whether or not the camera started.
        mShowDialog.cancel();
    }

    /**
     * 显示底部弹出的dialog
     *
     * @param id
     * @return
     */
    private Window loadDialogLayout(int id) {
        // Each call creates a new dialog and overwrites mShowDialog. The custom layout is set on
        // the window after show(), stretched to full width and given the bottom slide animation.
        mShowDialog = new AlertDialog.Builder(this).create();
        mShowDialog.setCanceledOnTouchOutside(true);
        mShowDialog.show();
        Window window = mShowDialog.getWindow();
        window.setContentView(id);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        return window;
    }

    /**
     * 处理返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is read from tempFile rather than from the returned intent; once
        // setPhotoMethod2 has saved its own copy, the raw shot is deleted.
        if (requestCode == 4 && tempFile != null && tempFile.exists()) {
            setPhotoMethod2(Uri.fromFile(tempFile));
            // 然后删除新拍摄的图片原图
            tempFile.delete();
        }
        // Gallery picks arrive as a content URI in the result intent; a null intent or URI adds
        // nothing.
        if (requestCode == 5 && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                setPhotoMethod2(selectedImage);
            }
        }

        // For request code 103 a bitmap is taken from the "data" extra and passed to
        // setPhotoMethod, which also builds the oval copy.
        if (requestCode == 103) {// PHOTO_REQUEST_CUT
            if (data != null) {
                final Bitmap bitmap = data.getParcelableExtra("data");
                setPhotoMethod(bitmap);
            } else {
                ToastUtils.show(context, "无法获取图片，请检查SD卡是否存在");
            }
        }
    }

    /**
     * Creates the two nested folders one level at a time with mkdir, parent first so the child can
     * be made, and returns the inner upload path on every call.
     */
    private String getTempImagePath() {
        String picTempPathRoot = Environment.getExternalStorageDirectory() + "/AutoPartsCustomer";

        File tempRoot = new File(picTempPathRoot);
        if (!tempRoot.exists()) {
            tempRoot.mkdir();
        }

        String uploadTempPath = Environment.getExternalStorageDirectory() + "/AutoPartsCustomer/upLoadImage";
        File tempRootNext = new File(uploadTempPath);
        if (!tempRootNext.exists()) {
            tempRootNext.mkdir();
        }
        return uploadTempPath;
    }

    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same bookkeeping as setPhotoMethod2 (save, append, count, refresh), but starting from a
     * bitmap that also gets masked by updateCircleImage.
     */
    private void setPhotoMethod(Bitmap bitmap_bg) {
        updateCircleImage(bitmap_bg);
        File file = saveFile(bitmap_bg);
        mFileImageList.add(file);
        ImageIndex++;
        //根据图片数量设置图片显示
        setImageShow(ImageIndex);
    }

    /**
     * Loads the full bitmap through the content resolver, halves it with cQuality and saves it.
     * Example: a 4000x3000 photo becomes 2000x1500 before saving. On IOException no file is added,
     * ImageIndex is unchanged and null is returned.
     */
    private Bitmap setPhotoMethod2(Uri uri) {
        Bitmap bitmap_bg = null;
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            bitmap_bg = cQuality(bitmap);
            File file = saveFile(bitmap_bg);
            mFileImageList.add(file);
            ImageIndex++;
            //根据图片数量设置图片显示
            setImageShow(ImageIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap_bg;
    }

    /**
     * Returns null for a null or recycled bitmap; otherwise BitmapUtils writes a quality-40 JPEG
     * and the returned path becomes filePath.
     */
    private File saveFile(Bitmap bmp) {
        File file = null;
        if (bmp != null && !bmp.isRecycled()) {
            filePath = BitmapUtils.saveBitmapWithJpg(bmp, 40, true);
            file = new File(filePath);
            long compressSize = file.length();
        }
        return file;
    }

    /**
     * Draws a filled oval that spans the whole bitmap, then draws the source with SRC_IN so only
     * pixels inside the oval survive and the corners stay transparent; the result lands in bm.
     */
    private void updateCircleImage(Bitmap bitmap_bg) {
        bm = Bitmap.createBitmap(bitmap_bg.getWidth(), bitmap_bg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint_alpha = new Paint();
        paint_alpha.setAntiAlias(true);
        paint_alpha.setColor(Color.GREEN);
        canvas.drawOval(new RectF(0, 0, bitmap_bg.getWidth(), bitmap_bg.getHeight()), paint_alpha);
        paint_alpha.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap_bg, 0, 0, paint_alpha);
    }

    /**
     * Re-encodes to JPEG at quality 100, then decodes with inSampleSize 2, which halves width and
     * height and keeps a quarter of the pixels. If decoding fails the original bitmap is returned
     * unchanged.
     */
    public static Bitmap cQuality(Bitmap bitmap) {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();// 定义字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bOut);
        int length = bOut.toByteArray().length;
        ByteArrayInputStream bInt = new ByteArrayInputStream(bOut.toByteArray());// 定义字节数组输入流
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置图片压缩比例
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap newBitmap = BitmapFactory.decodeStream(bInt, null, options);

        if (newBitmap != null) {
            return newBitmap;
        }
        return bitmap;

    }
    /**
     * 图片显示
     */

    private void setImageShow(int imageIndex){
        // For n photos it shows the first n thumbnails filled from list positions 0 to n-1 in
        // order. Example: n = 3 gives addImage1 index 0, addImage2 index 1 and addImage3 index 2,
        // with addImage4 hidden. Values outside 0 to 4 leave the views as they were.
        switch (imageIndex){
            case 0:
                addImage.setImageResource(R.mipmap.icon_person_add_image);
                addImage1.setVisibility(View.GONE);
                addImage2.setVisibility(View.GONE);
                addImage3.setVisibility(View.GONE);
                addImage4.setVisibility(View.GONE);
                break;
            case 1:
                addImage.setImageResource(R.mipmap.icon_person_add_image);
                addImage1.setVisibility(View.VISIBLE);
                addImage2.setVisibility(View.GONE);
                addImage3.setVisibility(View.GONE);
                addImage4.setVisibility(View.GONE);
                addImage1.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-1)));
                break;
            case 2:
                addImage.setImageResource(R.mipmap.icon_person_add_image);
                addImage1.setVisibility(View.VISIBLE);
                addImage2.setVisibility(View.VISIBLE);
                addImage3.setVisibility(View.GONE);
                addImage4.setVisibility(View.GONE);
                addImage1.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-2)));
                addImage2.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-1)));
                break;
            case 3:
                addImage.setImageResource(R.mipmap.icon_person_add_image);
                addImage1.setVisibility(View.VISIBLE);
                addImage2.setVisibility(View.VISIBLE);
                addImage3.setVisibility(View.VISIBLE);
                addImage4.setVisibility(View.GONE);
                addImage1.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-3)));
                addImage2.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-2)));
                addImage3.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-1)));
                break;
            case 4:
                addImage.setImageResource(R.mipmap.icon_person_add_image);
                addImage1.setVisibility(View.VISIBLE);
                addImage2.setVisibility(View.VISIBLE);
                addImage3.setVisibility(View.VISIBLE);
                addImage4.setVisibility(View.VISIBLE);

                addImage1.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-4)));
                addImage2.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-3)));
                addImage3.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-2)));
                addImage4.setImageURI(Uri.fromFile(mFileImageList.get(imageIndex-1)));
                break;
        }

    }


    /**
     * 退货申请
     * @param object
     */
    @Override
    public void onSuccess(String method, Object object) {
        // Only the return-apply method id is handled. The server message is shown,
        // WaitReceiptFragment's static isRefund flag is set for that screen to pick up, and this
        // screen closes.
        if(method.equals(ApiInterfaceTool.API_ExitGoodsApply.getId())){
            ToastUtils.show(this,object.toString());
            //通知待收货刷新数据
            WaitReceiptFragment.isRefund=true;
            finish();
        }
    }

    @Override
    public void onError(String method, int statusCode, String error) {
        // Errors from any request are shown as a toast with the server's text.
        ToastUtils.show(this,error);
    }
    //上传进度
    @Override
    public void onProgress(long uploadSize, long totalSize, float percent, long speed) {
        // percent is a fraction from 0 to 1 scaled to 0 to 100 and truncated, e.g. 0.5 gives 50
        // and 0.999 gives 99. So the cleanup below runs only when percent reaches exactly 1. It
        // relies on onUpLoadBefore having set mProgressBar and mShowDialog first.
        int status = (int) (percent * 100);
        if (status > 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress((int) (percent * 100));
        if (status == 100) {
            //上传完成 删除本地图片
            deleteTempAndClip(getTempImagePath()+"/temp.jpg");
            deleteTempAndClip(getTempImagePath()+"/des.jpg");
            mProgressBar.setVisibility(View.GONE);
            //退出对话框
            mShowDialog.cancel();
        }
    }
    /**
     * 删除裁剪前的临时图片
     */
    private void deleteTempAndClip(String cachePath) {
        // Broadcasts a media scan request for the path so gallery indexes can update, then deletes
        // the file; an empty path does nothing.
        if (!StringUtils.isEmpty(cachePath)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(cachePath);
            Uri contentUri = Uri.fromFile(f);
            intent.setData(contentUri);
            this.sendBroadcast(intent);
            f.delete();
        }
    }

    @Override
    public void onUpLoadBefore() {
        // Drops the reference to any earlier dialog before loadDialogLayout stores the new
        // progress dialog in mShowDialog.
        if (null != mShowDialog) {
            mShowDialog = null;
        }
        // 显示dialog
        Window window = loadDialogLayout(R.layout.upload_file_progressbar);
        mProgressBar = (ProgressBar) window.findViewById(R.id.upload_file_progressBar_show);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ApiAsyncTask to cancel the requests registered for this activity when it is
        // destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }

    /**
     * 封装退货数据
     */
    private class ExitGoodsModel implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * Through their getters these names become the keys of the single object in submitMethod's
         * content JSON.
         */
        private String goods_id;//商品id
        private String goods_num;//退货数量
        private String reason;//退货理由
        private String description;//退货说明

        public ExitGoodsModel() {
        }

        /**
         * The constructor submitMethod uses: goods id, return count, chosen reason text and
         * free-text description, in that order.
         */
        public ExitGoodsModel(String goods_id, String goods_num, String reason, String description) {
            this.goods_id = goods_id;
            this.goods_num = goods_num;
            this.reason = reason;
            this.description = description;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
