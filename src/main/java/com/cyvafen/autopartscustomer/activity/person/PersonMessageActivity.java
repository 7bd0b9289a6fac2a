/*
 * Shows the signed-in user's avatar, nickname and mobile number, and lets the user change each
 * one. Values come from the user model held by ConfigUtil, and each row opens a bottom dialog
 * built by loadDialogLayout whose buttons report back to this activity's onClick. A new avatar
 * goes from camera or gallery to a crop request, is saved as a JPEG file and then uploaded with a
 * signature. A new nickname or number is sent as a signed update. Each successful upload or update
 * triggers a user-info fetch, whose result is stored back in ConfigUtil and drawn again by
 * updateViewData.
 */
package com.cyvafen.autopartscustomer.activity.person;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.CommonSuperActivity;
import com.common.util.LogUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.GetUserInfoResponse;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.io.File;
import java.util.HashMap;

/**
 * The activity is its own click listener for both the page rows and the dialog buttons, and its
 * own API listener, so onClick branches on view ids while onSuccess and onError branch on API
 * method ids.
 */
public class PersonMessageActivity extends CommonSuperActivity implements View.OnClickListener,
        ApiRequestListener {
    private LinearLayout person_title_header_layout;
    private LinearLayout person_title_name_layout;
    private LinearLayout person_title_number_layout;
    private LinearLayout person_title_address_layout;
    private ImageView person_message_hearder;
    private TextView person_message_nickname;
    private TextView person_message_phonenumber;
    private EditText mNickNameInput;
    private EditText mNumberInput;
    /**
     * Holds only the most recently opened dialog: every loadDialogLayout call replaces it, and the
     * confirm, cancel and empty-area handlers all close the dialog through this field.
     */
    private AlertDialog mShowDialog;
    private Button mConfrimBtnNick;
    private Button mConfrimBtnPhone;
    /**
     * Set by the nickname dialog's text watcher to the trimmed input after each edit; it is null
     * until the user first types and keeps the last typed value after the dialog closes.
     */
    private String nikeNameInPut;
    /**
     * Set the same way by the number dialog's watcher; the number confirm branch reads only this
     * field, not the EditText.
     */
    private String phoneNumber;
    /**
     * Replaced on every updateViewData call; the confirm and upload paths read the id and token
     * from it directly, so they assume a user model was loaded.
     */
    private UserModel userModel;

    /**
     * Camera output file chosen by openCamara; onActivityResult crops it only if it exists.
     */
    private File tempFile;
    private Uri photoUri;
    private Uri desUri;
    /**
     * Path of the last JPEG written by saveFile.
     */
    private String filePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_message;
    }

    @Override
    protected void initViews() {
        // The top bar's left area reaches onClick as R.id.leftLayout, which closes the page.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回",
                null, "个人信息", this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this,
                R.color.white));
        person_title_header_layout = (LinearLayout) findViewById(R.id.person_title_header_layout);
        person_title_name_layout = (LinearLayout) findViewById(R.id.person_title_name_layout);
        person_title_number_layout = (LinearLayout) findViewById(R.id.person_title_number_layout);
        person_title_address_layout = (LinearLayout) findViewById(R.id.person_title_address_layout);
        person_message_hearder = (ImageView) findViewById(R.id.person_message_hearder);
        person_message_nickname = (TextView) findViewById(R.id.person_message_nickname);
        person_message_phonenumber = (TextView) findViewById(R.id.person_message_phonenumber);
        // Fills the views at once from the stored model, so the page shows the saved profile
        // before any network call.
        updateViewData();
    }

    /**
     * Reads the model again from ConfigUtil instead of reusing the field, so after onSuccess
     * stores a fetched model this call draws it; if no model is stored, the views keep whatever
     * they showed before.
     */
    private void updateViewData() {
        userModel = ConfigUtil.getInstate().getUserModel();
        if (userModel != null) {
            BitmapUtils.getInstance().loadCircleImage(this,
                    person_message_hearder, userModel.getUser_head_pic());
            person_message_nickname.setText(userModel.getUser_name());
            person_message_phonenumber.setText(userModel.getUser_mobile());
        }
    }

    @Override
    protected void initEvent() {
        person_title_header_layout.setOnClickListener(this);
        person_title_name_layout.setOnClickListener(this);
        person_title_number_layout.setOnClickListener(this);
        person_title_address_layout.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {
    }

    @Override
    public void onClick(View v) {
        // Row ids open dialogs or the address page; the dialog button ids only arrive here because
        // each dialog setup registers this activity as their listener.
        switch (v.getId()) {
            case R.id.person_title_header_layout:
                showHeadPortraitDialog();
                break;
            case R.id.person_title_name_layout:
                showNickNameDialog();
                break;
            case R.id.person_title_number_layout:
                showNumberDialog();
                break;
            case R.id.person_title_address_layout:
                Intent intent = new Intent(this, PersonAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.person_message_nickname_confirm_btn:
                // Only a non-empty name that differs from the stored one gets past these two
                // checks and reaches the request.
                if (StringUtils.isEmpty(nikeNameInPut)) {
                    ToastUtils.show(this, "昵称不能为空哦");
                    break;
                }
                if (nikeNameInPut != null && nikeNameInPut.equals(userModel.getUser_name())) {
                    ToastUtils.show(this, "请输入和之前不同的昵称哦");
                    break;
                }
                // The map, the timestamp and a fixed key string are combined into the signature,
                // and the same id, token and timestamp go into the request. The time is in whole
                // seconds, e.g. 1700000000123 ms becomes "1700000000". The mobile argument is
                // passed as null.
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("user_id", userModel.getUser_id());
                hashMap.put("user_token", userModel.getUser_token());
                hashMap.put("user_name", nikeNameInPut);
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = AppSignUtil.getInstate().getAppSign(hashMap, time, "YOUR_APP_SIGN_KEY");
                BasicRequestOperaction.getInstance().upDataUserInfo(this, this, userModel.getUser_id(), userModel.getUser_token()
                        , time, sign, nikeNameInPut, null);
                // The waiting dialog shown here is dismissed in onSuccess or onError.
                showWaittingDialog();
                mShowDialog.cancel();
                break;
            case R.id.person_message_nickname_clear_btn:
                mNickNameInput.setText(null);
                break;
            case R.id.person_message_number_confirm_btn:
                // The trimmed number must be exactly 11 characters. For example "1380013800" (10
                // characters) shows the format toast and sends nothing, and a number equal to the
                // stored one stops at the third check.
                if (phoneNumber == null) {
                    ToastUtils.show(this, "手机号码不能为空哦");
                }
                if (phoneNumber != null && phoneNumber.length() != 11) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }
                if (phoneNumber != null && phoneNumber.length() == 11 && phoneNumber.equals(userModel.getUser_mobile())) {
                    ToastUtils.show(this, "请输入和之前不同的昵称哦");
                    break;
                }

                // Signed the same way as the nickname branch, with a null nickname argument and
                // the number as the changed field.
                if (phoneNumber != null && phoneNumber.length() == 11) {
                    HashMap<String, Object> hashMapNumber = new HashMap<String, Object>();
                    hashMapNumber.put("user_id", userModel.getUser_id());
                    hashMapNumber.put("user_token", userModel.getUser_token());
                    hashMapNumber.put("user_mobile", phoneNumber);
                    String timeNumber = String.valueOf(System.currentTimeMillis() / 1000);
                    String signNumber = AppSignUtil.getInstate().getAppSign(hashMapNumber, timeNumber, "YOUR_APP_SIGN_KEY");
                    BasicRequestOperaction.getInstance().upDataUserInfo(this, this, userModel.getUser_id(), userModel.getUser_token()
                            , timeNumber, signNumber, null, phoneNumber);
                    showWaittingDialog();
                    mShowDialog.cancel();
                }
                break;
            case R.id.person_message_number_clear_btn:
                mNumberInput.setText(null);
                break;
            // leftLayout is the top bar's back area set up in initViews.
            case R.id.leftLayout:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 弹出bottom框
     */
    private void showNumberDialog() {
        // Tapping the dialog's empty area closes it. The text watcher keeps phoneNumber in step
        // with the field, and that field is what the confirm branch in onClick reads.
        Window window = loadDialogLayout(R.layout.activity_person_message_number);
        RelativeLayout mEmptyLayout = (RelativeLayout) window.findViewById(
                R.id.person_number_empty_layout);
        mNumberInput = (EditText) window
                .findViewById(R.id.person_message_number_input);
        ImageView mClearTextImage = (ImageView) window
                .findViewById(R.id.person_message_number_clear_btn);
        mConfrimBtnPhone = (Button) window.findViewById(R.id.person_message_number_confirm_btn);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mShowDialog.cancel();
            }
        });
        mNumberInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a number typed with leading or trailing spaces still passes the
                // 11-character check.
                phoneNumber = mNumberInput.getText().toString().trim();

            }
        });
        // Clear and confirm both go to the activity's onClick, which matches them by id.
        mClearTextImage.setOnClickListener(this);
        mConfrimBtnPhone.setOnClickListener(this);
    }

    private void showNickNameDialog() {
        // Same layout as the number dialog: the empty area closes it and the watcher copies
        // trimmed text into nikeNameInPut for the confirm branch.
        Window window = loadDialogLayout(R.layout.activity_person_message_nickname);
        RelativeLayout mEmptyLayout = (RelativeLayout) window.findViewById(
                R.id.person_nickname_empty_layout);
        mNickNameInput = (EditText) window
                .findViewById(R.id.person_message_nickname_input);
        ImageView mClearTextImage = (ImageView) window
                .findViewById(R.id.person_message_nickname_clear_btn);
        mConfrimBtnNick = (Button) window.findViewById(R.id.person_message_nickname_confirm_btn);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mShowDialog.cancel();
            }
        });
        mNickNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nikeNameInPut = mNickNameInput.getText().toString().trim();

            }
        });
        // Clear empties the EditText, which fires the watcher and sets nikeNameInPut to an empty
        // string, so a later confirm shows the empty-name toast.
        mClearTextImage.setOnClickListener(this);
        mConfrimBtnNick.setOnClickListener(this);
    }


    private void showHeadPortraitDialog() {
        // Three buttons: cancel, take a photo, or pick an existing image. Both picture paths end
        // in the crop request handled in onActivityResult.
        Window window = loadDialogLayout(R.layout.activity_person_message_portrait);
        Button mDialogExit = (Button) window.findViewById(R.id.person_photo_cancel_btn);
        Button mTakePhoto = (Button) window.findViewById(
                R.id.person_photo_take_btn);
        Button mFilePhoto = (Button) window.findViewById(
                R.id.person_photo_local_btn);
        mDialogExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowDialog.cancel();
            }
        });
        mTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Either a back or a front camera is enough. External storage must also be
                // mounted, because openCamara writes the photo file there.
                PackageManager pm = getPackageManager();
                //判断手机时候有拍照和前置摄像头
                if (pm
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        || pm
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        checkCamaraJurisdiction();
                    } else {
                        ToastUtils.show(PersonMessageActivity.this,
                                "内存卡不存在");
                    }
                } else {
                    ToastUtils.show(PersonMessageActivity.this, "相机无法使用");
                }
                // The choice dialog closes in all three outcomes, including the two error toasts.
                mShowDialog.cancel();
            }
        });
        mFilePhoto.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                Intent intent;
                // The picker intent depends on the API level. Both variants return under request
                // code 5 with the chosen image's URI in the result data.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent,
                        5);
                mShowDialog.cancel();
            }
        });

    }

    /**
     * Each capture writes to the same temp.jpg under getTempImagePath, replacing the previous one,
     * and returns under request code 4.
     */
    private void openCamara() {
        tempFile = new File(getTempImagePath() + "/temp.jpg");
        photoUri = Uri.fromFile(tempFile);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, photoUri),
                4);
    }

    /**
     * 检查相机权限
     */
    private void checkCamaraJurisdiction() {
        // Request code 1 is matched in onRequestPermissionsResult, which opens the camera when
        // permission is granted, so the camera starts through either branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamara();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is read because exactly one permission was requested under
                // code 1; an interrupted request delivers none.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamara();
                } else {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 加载弹窗
     *
     * @param id 弹窗布局
     * @return 弹窗的Window
     */
    private Window loadDialogLayout(int id) {
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout when first shown and would overwrite an earlier setContentView.
        mShowDialog = new AlertDialog.Builder(this).create();
        mShowDialog.setCanceledOnTouchOutside(true);
        mShowDialog.show();
        Window window = mShowDialog.getWindow();
        // Clearing these two flags lets the EditText inside the custom layout take focus and bring
        // up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setContentView(id);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning softInputMode here replaces the mode set two steps earlier when setAttributes
        // is applied.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // Plain assignment replaces every flag the window had with dim-behind alone; 0.5 darkens
        // the page behind to half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f; // 黑暗度
        window.setAttributes(params);
        // Slide animation taken from the AnimBottom style.
        window.setWindowAnimations(R.style.AnimBottom);
        return window;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera writes the image to the URI passed as EXTRA_OUTPUT rather than returning it
        // in the intent, so the file on disk is checked instead of data; a cancelled capture leaves
        // an earlier photo there.
        if (requestCode == 4 && resultCode == RESULT_OK && tempFile != null
                && tempFile.exists()) {
            LogUtils.d(tempFile.getAbsolutePath());
            cropImageUri(Uri.fromFile(tempFile), 300, 300,
                    103);
        }
        // data is null when the user leaves the picker without choosing. A chosen image goes to
        // the same 300 by 300 crop under code 103 as a photo.
        if (requestCode == 5 && data != null) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                cropImageUri(selectedImage, 300, 300,
                        103);
            }

        }

        // Because the crop is asked to return its bitmap inline, the result is read from the
        // "data" extra. A null intent, such as after cancelling the crop, shows the storage toast
        // instead.
        if (requestCode == 103) {
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                setPhotoMethod(bitmap);
            } else {
                ToastUtils.show(this, "无法获取图片，请检查SD卡是否存在");
            }
        }
    }

    /**
     * The folders are created one level at a time because mkdir does not create missing parents.
     * The returned path has no trailing separator, which is why openCamara adds "/temp.jpg".
     */
    private String getTempImagePath() {

        String picTempPathRoot = Environment.getExternalStorageDirectory() + "/AutoPartsCustomer";
        File tempRoot = new File(picTempPathRoot);
        if (!tempRoot.exists()) {
            tempRoot.mkdir();
        }

        String uploadTempPath = Environment.getExternalStorageDirectory() + "/AutoPartsCustomer/headImage";
        File tempRootNext = new File(uploadTempPath);
        if (!tempRootNext.exists()) {
            tempRootNext.mkdir();
        }
        return uploadTempPath;
    }

    /**
     * 图片裁剪
     *
     * @param uri         图片资源
     * @param outputX     输出图片长宽
     * @param outputY     输出图片长宽
     * @param REQUEST_CODE 请求码
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int REQUEST_CODE) {
        // Sends the image to the system crop action with a 1:1 aspect and the given output size,
        // 300 by 300 in both calls, and returns under the given request code.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);// 输出是Y方向的比例
        intent.putExtra("outputX", outputX);// 输出X方向的像素
        intent.putExtra("outputY", outputY);// 输出Y方向的像素
        intent.putExtra("scale", true);
        // This asks for the cropped bitmap in the result intent, which onActivityResult reads as
        // "data".
        intent.putExtra("return-data", true);// 是否将数据保留在Bitmap中返回
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出格式
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 上传裁剪后的个人头像
     */
    private void setPhotoMethod(Bitmap bitmap_bg) {
        // A null bitmap or a failed save skips the upload without a message. The signature map
        // holds only the id and token, not the file.
        if (bitmap_bg != null) {
            File headerFile = saveFile(bitmap_bg);
            if (headerFile != null) {
                // The waiting dialog opens before the upload starts and is dismissed in the API
                // callbacks.
                showWaittingDialog();
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("user_id", userModel.getUser_id());
                hashMap.put("user_token", userModel.getUser_token());
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                String sign = AppSignUtil.getInstate().getAppSign(hashMap, time, "YOUR_APP_SIGN_KEY");
                BasicRequestOperaction.getInstance().uploadUserHeaderPortrait(this, this, userModel.getUser_id(), userModel.getUser_token()
                        , time, sign, headerFile);

            }
        }
    }

    /**
     * bitmap保存为file
     *
     * @param bmp
     */
    private File saveFile(Bitmap bmp) {
        // Returns null for a null or recycled bitmap. Otherwise the bitmap is written as a JPEG at
        // quality 80 and the file for the returned path is returned.
        File file = null;
        if (bmp != null && !bmp.isRecycled()) {
            filePath = BitmapUtils.saveBitmapWithJpg(bmp, 80, true);
            file = new File(filePath);
        }
        return file;
    }

    @Override
    public void onSuccess(String method, Object result) {
        // The waiting dialog is dismissed first. Both the avatar upload and the profile update
        // then request fresh user info without showing the dialog again.
        dismissWaittingDialog();
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_UploadFile.getId())) {
            BasicRequestOperaction.getInstance().getUserInfo(this, this, userModel.getUser_id(), userModel.getUser_token());
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_UpDataUserInfo.getId())) {
            BasicRequestOperaction.getInstance().getUserInfo(this, this, userModel.getUser_id(), userModel.getUser_token());
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetUserInfo.getId())) {
            // The cast relies on the user-info method always delivering a GetUserInfoResponse. A
            // null data model leaves the stored user unchanged, but the views are still redrawn
            // from it.
            GetUserInfoResponse response = (GetUserInfoResponse) result;
            UserModel getUserModel = response.getData();
            if (getUserModel != null) {
                ConfigUtil.getInstate().setUserModel(getUserModel, true);
            }
            updateViewData();
        }
    }

    @Override
    public void onError(String method, int statusCode, String message) {
        // Each of the three request types shows the server's message; the waiting dialog is closed
        // for any method, including ones not listed.
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_UploadFile.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_UpDataUserInfo.getId())) {
            ToastUtils.show(this, message);
        }
        if (StringUtils.isEquals(method, ApiInterfaceTool.API_GetUserInfo.getId())) {
            ToastUtils.show(this, message);
        }
        dismissWaittingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the shared ApiAsyncTask to cancel requests made for this activity once it is
        // destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }
}
