/*
 * Lets a user rate one ordered goods item with one to five stars, write a review and attach up to
 * four photos from the camera or the gallery, then submit everything with a signed request through
 * BasicRequestOperaction. Star state lives only in the five check boxes, and photos live in
 * mFileImageList with ImageIndex as the running count that drives the thumbnail slots. Camera,
 * gallery and crop results come back through onActivityResult keyed by request code. Upload
 * callbacks arrive through the ApiUpLoadListener methods at the end. The shared mShowDialog field
 * holds either the photo-source sheet or the upload progress dialog, whichever was created last.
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
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CommonSuperActivity;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiUpLoadListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.model.OrderGoodsModel;
import com.cyvafen.autopartscustomer.model.OrderModel;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @描述 评价中心
 */

public class EvaluateCenterActivity extends CommonSuperActivity implements View.OnClickListener , ApiUpLoadListener {

    private ImageView goodsImage;
    private TextView goodsName;
    /**
     * The five boxes act as a star bar: a rating of n means boxes 1 to n are checked.
     * resetCheckStatus writes this state and getCheckStatus reads it back.
     */
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private CheckBox checkBox4;
    private CheckBox checkBox5;
    private EditText inputContent;
    /**
     * addImage is the add button; addImage1 to addImage4 are thumbnail slots that setImageShow
     * fills in list order.
     */
    private ImageView addImage;
    private ImageView addImage1;
    private ImageView addImage2;
    private ImageView addImage3;
    private ImageView addImage4;
    private CheckBox anonymityCheck;
    private Button submitBtn;

    /**
     * Both models are read from intent extras in initViews and dereferenced in initEvent and on
     * submit, so the launching intent must carry both.
     */
    private OrderGoodsModel getGoodsModel;
    private OrderModel getOrderModel;
    /**
     * Each loadDialogLayout call overwrites this field, so cancel() always acts on the dialog
     * created most recently.
     */
    private AlertDialog mShowDialog;
    /**
     * Camera output target at a fixed path; it is deleted once onActivityResult has read it.
     */
    private File tempFile;
    private String filePath;// 存放图片地址
    private Uri photoUri;
    /**
     * Written by updateCircleImage with an oval-masked copy of the cropped bitmap.
     */
    private Bitmap circleBitmap;
    /**
     * Assigned in onUpLoadBefore from the progress dialog layout; onProgress expects it to be set
     * by then.
     */
    private ProgressBar mProgressBar;

    /**
     * Compressed JPEG files sent with the review, appended in the order the user adds them.
     */
    private ArrayList<File> mFileImageList = new ArrayList<>();
    /**
     * Count of attached images, incremented together with each append to mFileImageList; onClick
     * refuses new photos once it reaches 4.
     */
    private int ImageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_center;
    }

    @Override
    protected void initViews() {
        // The activity is passed as the listener here, and the R.id.leftLayout case in onClick
        // closes the screen.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, "评价中心", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
        // The extra keys must match the ones used by the screen that starts this activity.
        getGoodsModel = (OrderGoodsModel) getIntent().getSerializableExtra("put_goodsModel");
        getOrderModel = (OrderModel) getIntent().getSerializableExtra("put_orderModel");

        goodsImage = (ImageView) findViewById(R.id.evaluate_center_image);
        goodsName = (TextView) findViewById(R.id.evaluate_center_goods_name);
        checkBox1 = (CheckBox) findViewById(R.id.evaluate_center_checkbox1);
        checkBox2 = (CheckBox) findViewById(R.id.evaluate_center_checkbox2);
        checkBox3 = (CheckBox) findViewById(R.id.evaluate_center_checkbox3);
        checkBox4 = (CheckBox) findViewById(R.id.evaluate_center_checkbox4);
        checkBox5 = (CheckBox) findViewById(R.id.evaluate_center_checkbox5);
        inputContent = (EditText) findViewById(R.id.evaluate_center_input);
        addImage = (ImageView) findViewById(R.id.evaluate_center_addimage);
        addImage1 = (ImageView) findViewById(R.id.evaluate_center_image1);
        addImage2 = (ImageView) findViewById(R.id.evaluate_center_image2);
        addImage3 = (ImageView) findViewById(R.id.evaluate_center_image3);
        addImage4 = (ImageView) findViewById(R.id.evaluate_center_image4);
        anonymityCheck = (CheckBox) findViewById(R.id.evaluate_center_anonymity_check);
        submitBtn = (Button) findViewById(R.id.evaluate_center_submit);
    }

    @Override
    protected void initEvent() {

        checkBox1.setOnClickListener(this);
        checkBox2.setOnClickListener(this);
        checkBox3.setOnClickListener(this);
        checkBox4.setOnClickListener(this);
        checkBox5.setOnClickListener(this);
        addImage.setOnClickListener(this);
        submitBtn.setOnClickListener(this);


        // initViews must run first, because this line uses getGoodsModel and goodsImage.
        BitmapUtils.getInstance().loadFilletRectangle(this, goodsImage, getGoodsModel.getImages_url(), 1);
        goodsName.setText(getGoodsModel.getGoods_name());
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        // A tap sets the rating to the tapped box's position, whatever its previous state, because
        // resetCheckStatus rewrites all five boxes. For example, tapping box 3 while 5 stars are
        // shown leaves boxes 1 to 3 checked.
        switch (v.getId()) {
            case R.id.evaluate_center_checkbox1:
                resetCheckStatus(1);
                break;
            case R.id.evaluate_center_checkbox2:
                resetCheckStatus(2);
                break;
            case R.id.evaluate_center_checkbox3:
                resetCheckStatus(3);
                break;
            case R.id.evaluate_center_checkbox4:
                resetCheckStatus(4);
                break;
            case R.id.evaluate_center_checkbox5:
                resetCheckStatus(5);
                break;
            case R.id.evaluate_center_addimage:
                // With four images attached, the photo-source dialog is not opened.
                if (ImageIndex >= 4) {
                    ToastUtils.show(EvaluateCenterActivity.this, "最多只能上传四张图片");
                    return;
                }
                showHeadPortraitDialog();
                break;
            case R.id.evaluate_center_submit:
                // Zero means no box is checked, so submitting without a rating is blocked.
                if (getCheckStatus() == 0) {
                    ToastUtils.show(EvaluateCenterActivity.this, "请选择星级评分");
                    return;
                }

                // Text equal to the input_evaluate_detail string resource counts as no review, the
                // same as empty text.
                if (StringUtils.isEquals(inputContent.getText().toString(),getResources().getString(R.string.input_evaluate_detail)) ||
                        StringUtils.isEmpty(inputContent.getText().toString())) {
                    ToastUtils.show(EvaluateCenterActivity.this, "请输入评价");
                    return;
                }

                // This map holds the same fields that are passed to the request, and is used here
                // only to compute the signature.
                UserModel userModel = ConfigUtil.getInstate().getUserModel();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("user_id", userModel.getUser_id());
                hashMap.put("user_token", userModel.getUser_token());
                hashMap.put("order_sn", getOrderModel.getOrder_sn());
                hashMap.put("goods_id", getGoodsModel.getGoods_id());
                hashMap.put("goods_rank", String.valueOf(getCheckStatus()));
                hashMap.put("anonymous", anonymityCheck.isChecked());
                hashMap.put("content", inputContent.getText().toString());

                // The timestamp is in whole seconds: for example, 1700000000123 ms becomes
                // "1700000000". The same nowTime string is sent along with the sign computed from
                // it.
                String nowTime = String.valueOf(System.currentTimeMillis()/1000);
                String getSign = AppSignUtil.getInstate().getAppSign(hashMap, nowTime, "autoParts");
                // The activity fills both of the first two parameters. Because it implements
                // ApiUpLoadListener, upload events arrive in onUpLoadBefore, onProgress, onSuccess
                // and onError.
                BasicRequestOperaction.getInstance().submitEvaluateGoods(this,this,
                        userModel.getUser_id(),userModel.getUser_token(),getOrderModel.getOrder_sn(),
                        getGoodsModel.getGoods_id(),String.valueOf(getCheckStatus()),anonymityCheck.isChecked(),
                        inputContent.getText().toString(),mFileImageList,nowTime,getSign);
                break;
            case R.id.leftLayout:
                finish();
                break;
        }
    }

    /**
     * Clears all five boxes, then checks boxes 1 through index. An index outside 1 to 5 leaves
     * every box cleared, which getCheckStatus reports as 0.
     */
    private void resetCheckStatus(int index) {
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        checkBox5.setChecked(false);

        switch (index) {
            case 1:
                checkBox1.setChecked(true);
                break;
            case 2:
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                break;
            case 3:
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                break;
            case 4:
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(true);
                break;
            case 5:
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
                checkBox3.setChecked(true);
                checkBox4.setChecked(true);
                checkBox5.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the position of the highest checked box, or 0 if none is checked. Because
     * resetCheckStatus keeps a checked prefix, this equals the star count last tapped.
     */
    private int getCheckStatus(){
        return checkBox5.isChecked() ? 5 : checkBox4.isChecked() ? 4 :
                checkBox3.isChecked() ? 3 : checkBox2.isChecked() ? 2 :
                        checkBox1.isChecked() ? 1 : 0;
    }


    /**
     * Shows a bottom sheet with cancel, camera and gallery buttons. Each path cancels mShowDialog:
     * the camera path does so inside openCamara, including when permission is first requested and
     * the sheet stays open until the grant.
     */
    private void showHeadPortraitDialog() {
        Window window = loadDialogLayout(R.layout.activity_person_message_portrait);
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
                // Before KitKat a GET_CONTENT chooser filtered to images is used; later versions
                // pick directly from MediaStore external images. Both return under request code 5.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, 5);
                mShowDialog.cancel();
            }
        });
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult, which opens the camera
     * once access is granted.
     */
    private void checkCamaraJurisdiction() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamara();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamara();
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void openCamara() {
        PackageManager pm = getPackageManager();
        // Either a back or a front camera is enough to proceed.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            // 判断是否存在内存卡
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Every capture uses the same temp.jpg name, overwriting any earlier one. The
                // camera writes the full image to photoUri through EXTRA_OUTPUT, so the handler
                // for code 4 reads the file rather than the result intent.
                tempFile = new File(getTempImagePath() + "/temp.jpg");
                photoUri = Uri.fromFile(tempFile);

                startActivityForResult(new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, photoUri), 4);
            } else {
                ToastUtils.show(this, "内存卡不存在");
            }
        } else {
            ToastUtils.show(this, "相机无法使用");
        }
        // The sheet is dismissed whether or not the camera was launched.
        mShowDialog.cancel();
    }

    /**
     * Creates a new AlertDialog, stores it in mShowDialog and shows it, then replaces the window
     * content with the given layout at full width, wrap-content height and the AnimBottom style.
     */
    private Window loadDialogLayout(int int_layout) {
        // 创建dialog控件
        mShowDialog = new AlertDialog.Builder(this).create();
        mShowDialog.setCanceledOnTouchOutside(true);
        // 设置dialog显示在布局
        mShowDialog.show();
        Window window = mShowDialog.getWindow();
        // 设置显示布局
        window.setContentView(int_layout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        return window;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is the camera. If the capture was cancelled and no file exists, nothing is added.
        if (requestCode == 4) {
            if (tempFile != null && tempFile.exists()) {
                // The photo is decoded, compressed and saved to a separate file before the temp
                // file is deleted, so deleting it does not lose the attachment.
                setPhotoMethod2(Uri.fromFile(tempFile));
                tempFile.delete();
            }
        }
        // Code 5 is the gallery pick; a result without data or without a URI adds nothing.
        if (requestCode == 5) {
            if (data != null) {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    setPhotoMethod2(selectedImage);
                }
            }
        }
        // Code 103 expects a bitmap under the "data" extra, the form cropImageUri asks for with
        // return-data.
        if (requestCode == 103) {
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                setPhotoMethod(bitmap);
            } else {
                ToastUtils.show(context, "无法获取图片，请检查SD卡是否存在");
            }
        }
    }



    // 拍照路径配置
    private String getTempImagePath() {
        // The root folder is created before its upLoadImage child because mkdir creates only the
        // last directory and fails if the parent is missing.
        String picTempPathRoot = Environment.getExternalStorageDirectory() + "/AutoPartsCustomer";
        File tempRoot = new File(picTempPathRoot);
        if (!tempRoot.exists()) {
            tempRoot.mkdir();
        }

        String UploadTempPath = Environment.getExternalStorageDirectory()
                + "/AutoPartsCustomer/upLoadImage";
        File tempRootNext = new File(UploadTempPath);
        if (!tempRootNext.exists()) {
            tempRootNext.mkdir();
        }

        return UploadTempPath;
    }


    /**
     * Asks the system crop activity for a square (1:1) crop scaled to outputX by outputY, with
     * return-data so the bitmap comes back in the result intent under "data".
     */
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
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The oval copy goes only to circleBitmap; the file that is saved and attached is made from
     * the unmasked bitmapBg.
     */
    private void setPhotoMethod(Bitmap bitmapBg) {
        updateCircleImage(bitmapBg);// 剪切图片为原型裁剪
        File file = saveFile(bitmapBg);
        mFileImageList.add(file);
        ImageIndex ++;
        setImageShow(ImageIndex);
    }

    /**
     * Decodes the full image from the URI, halves its dimensions through cQuality, saves it,
     * appends the file and refreshes the thumbnails. On IOException nothing is appended and the
     * count is unchanged.
     */
    private Bitmap setPhotoMethod2(Uri uri) {
        Bitmap bitmap_file = null;
        try {
            bitmap_file = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            bitmap_file = cQuality(bitmap_file);
            File file = saveFile(bitmap_file);
            mFileImageList.add(file);
            ImageIndex ++;

            setImageShow(ImageIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap_file;
    }

    /**
     * Returns null for a null or recycled bitmap. Otherwise BitmapUtils saves the bitmap as a JPEG
     * at quality 40, and the returned path is also kept in filePath.
     */
    private File saveFile(Bitmap bmp) {
        File file = null;
        if (bmp != null && !bmp.isRecycled()) {
            filePath = BitmapUtils.saveBitmapWithJpg(bmp, 40, true);
            file = new File(filePath);
            long fileSize = file.length();
        }
        return file;
    }

    /**
     * Paints a filled anti-aliased oval over the full bitmap bounds, then draws the source with
     * SRC_IN so only pixels inside the oval survive and the corners stay transparent. The green
     * color only marks the covered area.
     */
    private void updateCircleImage(Bitmap bitmapBg) {
        circleBitmap = Bitmap.createBitmap(bitmapBg.getWidth(),
                bitmapBg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        canvas.drawOval(new RectF(0, 0, bitmapBg.getWidth(), bitmapBg
                .getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapBg, 0, 0, paint);
    }

    /**
     *
     * 采样压缩方法
     *
     */
    public static Bitmap cQuality(Bitmap bitmap) {
        // Encodes at JPEG quality 100, then decodes with inSampleSize 2, halving each side: for
        // example, 4000x3000 becomes 2000x1500, a quarter of the pixels. If decoding returns null,
        // the original bitmap is returned.
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bOut);
        int length = bOut.toByteArray().length ;
        ByteArrayInputStream bInt = new ByteArrayInputStream(bOut.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap newBitmap = BitmapFactory.decodeStream(bInt, null, options);
        WeakReference<Bitmap> mBitmap = new WeakReference<>(newBitmap);
        if (newBitmap != null) {
            return newBitmap;
        } else {
            return bitmap;
        }
    }


    /**
     * 刷新上传起的图片显示
     * @param imageIndex
     */
    private void setImageShow(int imageIndex){
        // For a count n from 1 to 4, slots 1 to n are shown and the rest hidden, and slot k
        // displays list entry k-1. For example, with n = 3, slot 1 uses index imageIndex-3, which
        // is 0. Any value outside 0 to 4 changes nothing.
        switch (imageIndex) {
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


    @Override
    public void onSuccess(String id, Object obj) {
        // Only the submit-evaluation response is handled: it shows the returned object's text,
        // sets the static WaitEvaluateFragment.isEvaluate flag and closes the screen.
        if(id.equals(ApiInterfaceTool.API_SubmitGoodsEvaluateRequest.getId())){
            ToastUtils.show(EvaluateCenterActivity.this,obj.toString());
            WaitEvaluateFragment.isEvaluate = true;
            finish();
        }
    }

    @Override
    public void onError(String id, int code, String msg) {
        // Every error, whatever its id or code, is shown only as a toast, and the form stays open
        // for another try.
        ToastUtils.show(EvaluateCenterActivity.this,msg);
    }

    /**
     * 上传文件
     * @param currentSize  当前大小
     * @param totalSize    总大小
     * @param progress     上传进度
     * @param networkSpeed 网络速度
     */

    @Override
    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        // The progress fraction becomes a whole percentage: for example, 0.375 gives 37. The bar
        // is shown once the value is above 0, and cleanup runs only when the value is exactly 100.
        int status = (int) (progress * 100);
        if (status > 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mProgressBar.setProgress((int) (progress * 100));
        if (status == 100) {
            // Removes the temp.jpg and des.jpg files from the upload folder, then hides the bar
            // and cancels the progress dialog that onUpLoadBefore put in mShowDialog.
            deleteTempAndClip(getTempImagePath() + "/temp.jpg");
            deleteTempAndClip(getTempImagePath() + "/des.jpg");
            mProgressBar.setVisibility(View.GONE);
            mShowDialog.cancel();
        }
    }

    /**
     * 删除缓存及缓存数据
     *
     * @param path 要删除的地址
     */
    private void deleteTempAndClip(String path) {
        // Sends a media-scan broadcast for the file's URI before deleting it; an empty path does
        // nothing.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        Intent intent_clip = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent_clip.setData(uri);
        sendBroadcast(intent_clip);
        file.delete();
    }

    @Override
    public void onUpLoadBefore() {
        // Dropping the reference does not dismiss the old photo-source dialog; the photo flows
        // cancel it themselves before an upload starts.
        if (mShowDialog != null) {
            mShowDialog = null;
        }
        // Built with the same helper so that mShowDialog refers to this progress dialog, which
        // onProgress cancels at 100 percent.
        Window dialog = loadDialogLayout(R.layout.upload_file_progressbar);
        mProgressBar = (ProgressBar) dialog.findViewById(R.id.upload_file_progressBar_show);
    }
}
