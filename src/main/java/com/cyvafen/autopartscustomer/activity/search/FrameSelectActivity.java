/*
 * Shows the vehicle details that a VIN lookup returns and lets the user move on to parts shopping
 * for that vehicle. initViews reads the "vin" intent extra and, when it is not empty, getData
 * shows a waiting dialog and starts vinSearch with this activity as the listener. onSuccess swaps
 * the empty-result layout for the detail layout, keeps class_id, brand_id and brand_imgurl from
 * the returned model, and fills the views through setView; onError does the reverse and toasts the
 * message. The buy button writes these values and two tab-switch flags to preferences, then closes
 * the other activities down to the root.
 */
package com.cyvafen.autopartscustomer.activity.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperActivity;
import com.common.util.ActivitysManager;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.VinResponse;
import com.cyvafen.autopartscustomer.model.VinModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

/**
 * 选择框架
 *
 */

public class FrameSelectActivity extends CommonSuperActivity implements View.OnClickListener,ApiRequestListener {
    private Button btn_buy_this_car_parts;
    private LinearLayout ll_back;
    private TextView tv_brand;
    private TextView tv_car_model;
    private TextView tv_style;
    private TextView tv_displacement;
    private TextView tv_style_describe;

    private TextView tv_frame_code;
    private ImageView iv_head_pic;



    /**
     * Set only in onSuccess; setView reads it without a null check, so it must not run before a
     * successful response.
     */
    private VinModel vinModel;

    private String vin;
    /**
     * Copied from vinModel in onSuccess and null until then; the buy button uses it to choose
     * between the matched and the manual-selection path.
     */
    private String class_id;
    private String brand_imgurl;

    private String brand_id;
    private RelativeLayout nothing_search_frame;
    private RelativeLayout rl_activity_frame;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame_select;
    }

    @Override
    protected void initViews() {
        hideTitleView();
        //返回键
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        //购买此车型零件
        btn_buy_this_car_parts = (Button) findViewById(R.id.btn_buy_this_car_parts);
        //车辆头像
        iv_head_pic = (ImageView) findViewById(R.id.iv_head_pic);
        //品牌
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        //车型
        tv_car_model = (TextView) findViewById(R.id.tv_car_model);
        //年份  自动、手动换挡
        tv_style = (TextView) findViewById(R.id.tv_style);
        //几T
        tv_displacement = (TextView) findViewById(R.id.tv_displacement);
        //车型描述
        tv_style_describe = (TextView) findViewById(R.id.tv_style_describe);
        //车架编号
        tv_frame_code = (TextView) findViewById(R.id.tv_frame_code);

        rl_activity_frame = (RelativeLayout) findViewById(R.id.rl_activity_frame);
        nothing_search_frame = (RelativeLayout) findViewById(R.id.nothing_search_frame);

        // With a missing or empty VIN no request is sent, so no dialog appears and neither result
        // layout has its visibility changed here.
        vin = getIntent().getStringExtra("vin");
        if (!StringUtils.isEmpty(vin)) {
            getData();
        }
    }

    private void getData() {
        showWaittingDialog();
        BasicRequestOperaction.getInstance().vinSearch(this,this,vin);
    }

    private void setView() {
        //车型图片
        BitmapUtils.getInstance().loadImage(this,iv_head_pic,vinModel.getClass_imgurl(),
                R.mipmap.frame_head_normal,R.mipmap.frame_head_normal);
        //品牌
        tv_brand.setText(vinModel.getV_brand_name());
        //车型
        tv_car_model.setText(vinModel.getV_car_line_name());
        //年份  自动、手动换挡
        tv_style.setText(vinModel.getV_model_year()+vinModel.getV_gear_box());
        //几T
        tv_displacement.setText(vinModel.getV_displacement());
        //车型描述
        tv_style_describe.setText(vinModel.getV_class_name());
        //车架编号
        tv_frame_code.setText(vinModel.getV_vin());
    }

    @Override
    protected void initEvent() {
        ll_back.setOnClickListener(this);
        btn_buy_this_car_parts.setOnClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                this.finish();
            }
            break;
            case R.id.btn_buy_this_car_parts: {
                //购买此车零配件
                if(!StringUtils.isEmpty(class_id)){
                    PreferencesUtils.put(this,"ToSwitchHomeTab",2);
                    PreferencesUtils.put(this,"ToSwitchShopTab",1);
                    PreferencesUtils.put(this,"class_id",class_id);
                    PreferencesUtils.put(this,"brand_id",brand_id);  //品牌ID
                    PreferencesUtils.put(this,"brand_imgurl",brand_imgurl);  //品牌图标
                    // Runs after the preference writes, so the values are already saved when the
                    // other activities close.
                    ActivitysManager.getInstance().closeAllExceptRoot(getClass());
                }else {
                    //class_id为空  只能手动选择品牌和车型查找
                    ToastUtils.show(this,"暂无匹配信息，请手动选择品牌车型精确查找");

                    PreferencesUtils.put(this,"ToSwitchHomeTab",2);
                    PreferencesUtils.put(this,"ToSwitchShopTab",1);
                    PreferencesUtils.put(this,"class_id",class_id);
                    PreferencesUtils.put(this,"brand_id",brand_id);
                    ActivitysManager.getInstance().closeAllExceptRoot(getClass());
                }
            }
            break;
        }
    }

    @Override
    public void onSuccess(String method, Object object) {
        // The empty-result layout is hidden and the detail layout shown before any data is bound.
        nothing_search_frame.setVisibility(View.GONE);
        rl_activity_frame.setVisibility(View.VISIBLE);
        dismissWaittingDialog();
        // The cast assumes vinSearch reports a VinResponse, and getData() is used without a null
        // check.
        VinResponse vinResponse = (VinResponse) object;
        vinModel = vinResponse.getData();
        class_id = vinModel.getClass_id();
        brand_imgurl = vinModel.getBrand_imgurl();
        brand_id = vinModel.getBrand_id();
        setView();
    }

    @Override
    public void onError(String method, int statusCode, String error) {
        // Mirrors onSuccess: the empty-result layout is shown, the detail layout hidden, and the
        // previous class_id and brand values stay as they were.
        nothing_search_frame.setVisibility(View.VISIBLE);
        rl_activity_frame.setVisibility(View.GONE);
        dismissWaittingDialog();
        ToastUtils.show(this,error);
    }
}
