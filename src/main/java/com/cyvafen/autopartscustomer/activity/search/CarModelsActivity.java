/*
 * Shows the car series of one brand in a list beside the styles of the selected series, and
 * completes the brand-to-style choice by saving it to preferences. initViews sends the series
 * request for the brand_id extra, and its reply fills both lists, using the first series' styles
 * as the default. Tapping a series sends a detail request whose reply replaces the style list.
 * Tapping a style writes the brand, series and style ids to preferences and closes every activity
 * except the root. Both replies arrive in onSuccess and are told apart by their request code.
 */
package com.cyvafen.autopartscustomer.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.common.util.ActivitysManager;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.adapter.CarBrandAdapter;
import com.cyvafen.autopartscustomer.adapter.CarStyleAdapter;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.CarModelDetailResponse;
import com.cyvafen.autopartscustomer.asynctask.bean.CarModelsResponse;
import com.cyvafen.autopartscustomer.model.BrandModel;
import com.cyvafen.autopartscustomer.model.CarStyleModel;
import com.cyvafen.autopartscustomer.util.ApiInterfaceTool;
import com.cyvafen.autopartscustomer.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class CarModelsActivity extends CommonSuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ApiRequestListener {



    /**
     * Intent extra key that tells this screen where it was started from; FROM_BRAND and FROM_SHOP
     * are its values, and BrandSelectActivity sends FROM_BRAND.
     */
    public static final String PUT_FROM_FLAG = "put_from_flag";
    public static final int FROM_BRAND = 1;
    public static final int FROM_SHOP = 2;


    private LinearLayout ll_back;
    private LinearLayout ll_switch_brand;
    private ListView lv_brand;
    private ListView lv_style;
    private View headView;


    private CarBrandAdapter brandAdapter;
    private CarStyleAdapter styleAdapter;


    private List<BrandModel> brandModelArray;
    private List<CarStyleModel> carStyleModelArray;
    private String brand_id;
    private int getFromFlag;
    private String class_id;

 private ImageView  iv_switch_brand_car_model;

    /**
     * 品牌中的所有车型的车系id
     */
    private String car_line_id;
    /**
     * Image URL from the intent; shown on the switch-brand button and saved with the final choice.
     */
    private String brand_imgurl;

    protected int getLayoutId() {
        return R.layout.activity_car_models;
    }

    @Override
    protected void initViews() {
        hideTitleView();
        brand_id = getIntent().getStringExtra("brand_id");
        brand_imgurl = getIntent().getStringExtra("brand_imgurl");
        getData();

        brandModelArray = new ArrayList<>();
        carStyleModelArray = new ArrayList<>();

        iv_switch_brand_car_model = (ImageView) findViewById(R.id.iv_switch_brand_car_model);
        BitmapUtils.getInstance().loadImage(this,iv_switch_brand_car_model,brand_imgurl);

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_switch_brand = (LinearLayout) findViewById(R.id.ll_switch_brand);

        lv_brand = (ListView) findViewById(R.id.lv_brand);
        headView = View.inflate(this, R.layout.item_car_models_brand_select_head, null);
        brandAdapter = new CarBrandAdapter(this, brandModelArray);
        // The header is not selectable, and it shifts every series position by one, which
        // onItemClick undoes; it is added before setAdapter, which older Android versions require.
        lv_brand.addHeaderView(headView, null, false);
        // Marks the first series as selected, matching onSuccess, which shows the first series'
        // styles.
        brandAdapter.setSelectItem(0);
        lv_brand.setAdapter(brandAdapter);
        lv_brand.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        lv_style = (ListView) findViewById(R.id.lv_style);
        styleAdapter = new CarStyleAdapter(this, carStyleModelArray);
        lv_style.setAdapter(styleAdapter);


    }

    /**
     * Requests the series of brand_id; the waiting dialog it shows is dismissed at the end of
     * onSuccess or onError.
     */
    private void getData() {

        showWaittingDialog();
        BasicRequestOperaction.getInstance().carModelSelect(this, this, brand_id);
    }

    @Override
    protected void initEvent() {
        ll_back.setOnClickListener(this);
        ll_switch_brand.setOnClickListener(this);
        lv_brand.setOnItemClickListener(this);
        lv_style.setOnItemClickListener(this);

    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_switch_brand:

                // Starts brand selection without a ComeFrom extra, so choosing its first position
                // there stores ReturnBrandSelectActivity rather than ReturnNoBrand.
                startActivity(new Intent(this, BrandSelectActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent.getId() == R.id.lv_brand) {
                    // the brand list has a header view, so positions are shifted by one
                    BrandModel brandModel = brandModelArray.get(position - 1);
                    brandAdapter.setSelectItem(position - 1);
                    brandAdapter.notifyDataSetChanged();
                    styleAdapter.notifyDataSetChanged();
                    // Remembered at once, so a later style tap saves the series actually selected
                    // even before its styles arrive.
                    car_line_id = brandModel.getCar_line_id();
                    // The reply comes back under the API_CarModelSelectDetail code and replaces
                    // the style list in onSuccess.
                    BasicRequestOperaction.getInstance().carModelSelectData(this, this, car_line_id);
            } else {
                    class_id = carStyleModelArray.get(position).getClass_id();
                    // Values saved for the screens below: two tab numbers and the brand, style and
                    // series ids; FragmentSearchParts reads brand_id and brand_imgurl back in
                    // lazyLoad.
                    PreferencesUtils.put(this, "ToSwitchHomeTab", 2);
                    PreferencesUtils.put(this, "ToSwitchShopTab", 1);
                    PreferencesUtils.put(this, "brand_imgurl", brand_imgurl);
                    PreferencesUtils.put(this, "brand_id", brand_id);
                    PreferencesUtils.put(this, "class_id", class_id);
                    PreferencesUtils.put(this, "car_line_id", car_line_id);
                    // Closes this screen and every other activity above the root, returning to the
                    // root activity.
                    ActivitysManager.getInstance().closeAllExceptRoot(getClass());
            }
    }

    @Override
    public void onSuccess(String reqCode, Object object) {
        // Request codes tell the two replies apart: the series list on load and the styles of one
        // tapped series.
        if (StringUtils.isEquals(reqCode, ApiInterfaceTool.API_CarModelSelect.getId())) {
            CarModelsResponse carModelsResponse = (CarModelsResponse) object;
            brandModelArray.clear();
            brandModelArray.addAll(carModelsResponse.getData());
            carStyleModelArray.clear();
            // The first series' styles and id become the defaults; an empty list leaves both lists
            // empty.
            if (!brandModelArray.isEmpty()) {
                carStyleModelArray.addAll(brandModelArray.get(0).getKey());
                car_line_id = brandModelArray.get(0).getCar_line_id();
            }
            brandAdapter.notifyDataSetChanged();
            styleAdapter.notifyDataSetChanged();
        } else if (StringUtils.isEquals(reqCode, ApiInterfaceTool.API_CarModelSelectDetail.getId())) {
            CarModelDetailResponse carModelDetailResponse = (CarModelDetailResponse) object;

            carStyleModelArray.clear();
            carStyleModelArray.addAll(carModelDetailResponse.getData());
            styleAdapter.notifyDataSetChanged();
        }
        dismissWaittingDialog();
    }

    @Override
    public void onError(String reqCode, int errorCode, String message) {
        // Only a failed style request clears the style list, so no stale styles stay beside the
        // newly selected series; a failed series load leaves both lists as they were.
        if (StringUtils.isEquals(reqCode, ApiInterfaceTool.API_CarModelSelectDetail.getId())) {
            carStyleModelArray.clear();
            styleAdapter.notifyDataSetChanged();
        }
        dismissWaittingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         // Cancels requests issued for this activity when it is destroyed.
         ApiAsyncTask.getInstance().onCancelRequest(this);
    }
}
