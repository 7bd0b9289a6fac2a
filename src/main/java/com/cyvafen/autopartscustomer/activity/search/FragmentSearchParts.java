/*
 * Hosts the parts search page, which has a brand switch button, a brand icon, a part-code field, a
 * frame code field, and second-hand and 4S buttons. Most buttons hand their query to the host
 * through OnQueryClickCallBackListener, so they do nothing until setQueryCallBackListener is
 * called. The frame code search instead opens FrameSelectActivity itself. The chosen brand is kept
 * in preferences: CarModelsActivity writes brand_id and brand_imgurl, BrandSelectActivity can
 * leave a ReturnNoBrand marker, and lazyLoad reads both to set the icons. The two fields share one
 * TextWatcher, which onFocusChange routes through whoHasFocus.
 */
package com.cyvafen.autopartscustomer.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CommonSuperFragment;
import com.common.util.DisplayUtil;
import com.common.util.PreferencesUtils;
import com.common.util.StringUtils;
import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

public class FragmentSearchParts extends CommonSuperFragment implements
        View.OnClickListener, TextWatcher, View.OnFocusChangeListener,View.OnTouchListener,ApiRequestListener{

    private RelativeLayout rl_search_parts;
    private LinearLayout ll_switch_brand;
    private ImageView current_car_icon;
    private EditText ed_spare_parts;
    private ImageView iv_spare_parts;
    private ImageView iv_btn_spare_parts;
    private EditText ed_vehicle_search;
    private ImageView iv_vin;
    private ImageView iv_btn_vehicle_search;
    private Button second_hand_search;
    private Button four_s_search;
    private RelativeLayout.LayoutParams layoutParams;

    private RelativeLayout.LayoutParams layoutParamV;
    private RelativeLayout share_spare_parts;
    private RelativeLayout share_vehicle_search;

    private TextView base_btn_middle;
    private ImageView base_btn_right;
    private TextView base_text_right;
    /**
     * Set by the host through setQueryCallBackListener; while it is null the brand icon, part
     * code, second-hand and 4S buttons do nothing.
     */
    private  OnQueryClickCallBackListener queryCallBackListener;
    /**
     * Raw part code, kept by afterTextChanged; null until the field is first edited.
     */
    private String code;
    /**
     * Trimmed frame code, kept by afterTextChanged and read by the vehicle search button.
     */
    private String vin_code;

    /**
     * Holds "-1" when no brand is stored; onClick then sends null content instead of an id.
     */
    private String brand_id;//品牌id
    private String brand_imgurl;//顶部切换汽车品牌的图标


    /**
     * 0 until a field first changes focus, then 1 for the part field and 2 for the frame field; it
     * is set on losing focus too, so it names the field whose focus changed last.
     */
    private int whoHasFocus = 0;//哪个输入框有焦点
    private boolean isCurrentBrand = false;//用户是否点击的当前品牌
    private boolean isSparePartsQuery = false;
    private boolean isSecondHandParts = false;


    @Override
    public int getLayoutContId() {
        return R.layout.fragment_searchparts;
    }

    @Override
    protected void initViews(Bundle bundle) {
        base_btn_middle = (TextView) view.findViewById(R.id.base_btn_middle);
        base_btn_right = (ImageView) view.findViewById(R.id.base_btn_right);
        base_text_right = (TextView) view.findViewById(R.id.base_text_right);
        rl_search_parts = (RelativeLayout) view.findViewById(R.id.rl_search_parts);
        ll_switch_brand = (LinearLayout) view.findViewById(R.id.base_top_right);
        current_car_icon = (ImageView) view.findViewById(R.id.current_car_icon);
        ed_spare_parts = (EditText) view.findViewById(R.id.ed_spare_parts);
        iv_spare_parts = (ImageView) view.findViewById(R.id.iv_spare_parts);
        iv_btn_spare_parts = (ImageView) view.findViewById(R.id.iv_btn_spare_parts);
        ed_vehicle_search = (EditText) view.findViewById(R.id.ed_vehicle_search);
        iv_vin = (ImageView) view.findViewById(R.id.iv_vin);
        iv_btn_vehicle_search = (ImageView) view.findViewById(R.id.iv_btn_vehicle_search);
        second_hand_search = (Button) view.findViewById(R.id.second_hand_search);
        four_s_search = (Button) view.findViewById(R.id.four_s_search);
        share_spare_parts = (RelativeLayout) view.findViewById(R.id.share_spare_parts);
        share_vehicle_search = (RelativeLayout) view.findViewById(R.id.share_vehicle_search);

        base_btn_middle.setText(getString(R.string.title_search_page));
        base_text_right.setText(getString(R.string.switch_brands_title));

        // The header icon falls back to a built-in image when the configured brand has no image
        // URL.
        if (ConfigUtil.getInstate().getInitializeUserModel().getInitializeBrand().getBrand_imgurl() == null){
            base_btn_right.setImageResource(R.mipmap.current_select_car2);
        }else {
            BitmapUtils.getInstance().loadImage(getActivity(),base_btn_right,ConfigUtil.getInstate().getInitializeUserModel().getInitializeBrand().getBrand_imgurl());
        }
    }

    @Override
    protected void initEvent() {
        rl_search_parts.setOnTouchListener(this);
        ll_switch_brand.setOnClickListener(this);
        current_car_icon.setOnClickListener(this);
        iv_btn_spare_parts.setOnClickListener(this);
        iv_btn_vehicle_search.setOnClickListener(this);
        second_hand_search.setOnClickListener(this);
        four_s_search.setOnClickListener(this);
        ed_spare_parts.addTextChangedListener(this);
        ed_vehicle_search.addTextChangedListener(this);
        ed_spare_parts.setOnFocusChangeListener(this);
        ed_vehicle_search.setOnFocusChangeListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Both keys default to "-1", which marks that no value is stored and is tested below.
        brand_id = (String) PreferencesUtils.get(getActivity(),"brand_id","-1");
        brand_imgurl = (String) PreferencesUtils.get(getActivity(), "brand_imgurl", "-1");
        String returnNoBrand = (String) PreferencesUtils.get(getActivity(), "ReturnNoBrand", "-1");
        // The marker is removed as soon as it is read, so it acts on one load only.
        PreferencesUtils.remove(getActivity(),"ReturnNoBrand");
        // The user picked the first entry in BrandSelectActivity: the icons return to their
        // defaults and the stored brand is dropped.
        if (StringUtils.isEquals(returnNoBrand, "ReturnNoBrand")) {
            base_btn_right.setImageResource(R.mipmap.current_select_car2);
            current_car_icon.setImageResource(R.mipmap.current_select_car);
            brand_id = "-1";
            PreferencesUtils.remove(getActivity(),"brand_id");
            PreferencesUtils.remove(getActivity(),"brand_imgurl");
        } else {
            // Example: nothing is stored, so brand_imgurl is "-1" and the configured brand image
            // is used instead; the defaults are set first and stay if that URL is null, and
            // brand_id keeps "-1".
            if (brand_imgurl.equals("-1")) {
                brand_imgurl = ConfigUtil.getInstate().getInitializeUserModel().getInitializeBrand().getBrand_imgurl();
                base_btn_right.setImageResource(R.mipmap.current_select_car2);
                current_car_icon.setImageResource(R.mipmap.current_select_car);
            }
            if (brand_imgurl != null) {
                BitmapUtils.getInstance().loadImage(getActivity(), base_btn_right, brand_imgurl);
                BitmapUtils.getInstance().loadImage(getActivity(), current_car_icon, brand_imgurl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_car_icon: //选择当前品牌车型
                if (queryCallBackListener != null){
                    isCurrentBrand = true;
                    // With no brand stored the host gets null content, otherwise the brand id.
                    if (StringUtils.isEquals(brand_id,"-1")){
                        queryCallBackListener.OnQueryClickButton(v,null,null);
                    }else {
                        queryCallBackListener.OnQueryClickButton(v,brand_id,null);
                    }

                }
                break;
            case R.id.iv_btn_spare_parts:  //零部件编码查询
                if (queryCallBackListener != null){

                    isSparePartsQuery = true;
                    // code is stored untrimmed and is null if nothing has been typed. setText("")
                    // below fires afterTextChanged, which resets code only while whoHasFocus is 1,
                    // so code is reset here too.
                    queryCallBackListener.OnQueryClickButton(v,code,null);
                    ed_spare_parts.setText("");
                    code = "";
                    // Restores the hint that the field drops while it has focus.
                    ed_spare_parts.setHint("零部件编码查询");
                }

                break;
            case R.id.iv_btn_vehicle_search: //车架码查询
                // vin_code is trimmed, so a field holding only spaces also gives the prompt.
                if (StringUtils.isEmpty(vin_code)){
                    ToastUtils.show(getActivity(),"请输入车架码");
                }else {
                    // The frame code is passed to FrameSelectActivity under the vin extra.
                    startActivity(new Intent(getActivity(), FrameSelectActivity.class).putExtra("vin", vin_code));
                }

                break;
            case R.id.second_hand_search: //选择二手件查询
                if (queryCallBackListener != null){
                    isSecondHandParts = true;
                    // The second-hand and 4S buttons send the fixed content values "3" and "7" to
                    // the host.
                    queryCallBackListener.OnQueryClickButton(v,"3",null);
                }
                break;
            case R.id.four_s_search:  // 选择4S件查询
                if(queryCallBackListener != null){
                    queryCallBackListener.OnQueryClickButton(v,"7",null);
                }
                break;
            case R.id.base_top_right:
                // ComeFrom tells BrandSelectActivity to store ReturnNoBrand when its first
                // position is chosen, and lazyLoad consumes that marker.
                startActivity(new Intent(getActivity(), BrandSelectActivity.class).putExtra("ComeFrom","FragmentSearchParts"));
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so the field to read is chosen by whoHasFocus rather
        // than by s; while whoHasFocus is 0 an edit is not recorded.
        switch (whoHasFocus){
            case 1:
                // The part code is kept untrimmed, unlike the frame code.
                code = ed_spare_parts.getText().toString();
                break;
            case 2:
                vin_code = ed_vehicle_search.getText().toString().trim();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()){
            case R.id.ed_spare_parts:
                whoHasFocus = 1;
                EditText edP = (EditText) v;
                // On gaining focus the field widens, its side margins going from 35 dp to 25 dp,
                // and its hint is cleared.
                if (hasFocus){
                    // The params captured here are reused when the field loses focus, which only
                    // happens after it has gained focus.
                    layoutParams = (RelativeLayout.LayoutParams) share_spare_parts.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(),25);
                    layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(),25);
                    share_spare_parts.setLayoutParams(layoutParams);
                    edP.setHint("");
                }else {
                    layoutParams.leftMargin = DisplayUtil.dip2px(getActivity(),35);
                    layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(),35);
                    share_spare_parts.setLayoutParams(layoutParams);
                    edP.setHint("零部件编码查询");
                }
                break;

            case R.id.ed_vehicle_search:
                whoHasFocus = 2;
                EditText edV = (EditText) v;
                if (hasFocus){
                    // As with the part field, the params are captured on gain and reused on loss.
                    layoutParamV = (RelativeLayout.LayoutParams) share_vehicle_search.getLayoutParams();

                        layoutParamV.leftMargin=DisplayUtil.dip2px(getActivity(),25);
                        layoutParamV.rightMargin=DisplayUtil.dip2px(getActivity(),25);
                        share_vehicle_search.setLayoutParams(layoutParamV);
                   edV.setHint("");
                }else {
                    layoutParamV.leftMargin=DisplayUtil.dip2px(getActivity(),35);
                    layoutParamV.rightMargin=DisplayUtil.dip2px(getActivity(),35);
                    share_vehicle_search.setLayoutParams(layoutParamV);
                    edV.setHint("车架码查询");
                }

                break;
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.rl_search_parts:
                // take focus away from the input fields
                rl_search_parts.setFocusable(true);
                rl_search_parts.setFocusableInTouchMode(true);
                rl_search_parts.requestFocus();

                break;
        }
        // Returning false leaves the touch to normal handling; moving focus to the layout fires
        // onFocusChange with false for the field that had focus.
        return false;
    }

    @Override
    public void onSuccess(String reqCode, Object object) {
        // Shows the text of the reply object as a toast.
        ToastUtils.show(getActivity(),object.toString());
    }

    @Override
    public void onError(String reqCode,int errorCode, String message) {
        ToastUtils.show(getActivity(), "没查找到相关商品");
    }

    /**
     * Callback the host implements; content carries the brand id, the part code or the fixed value
     * of the pressed button, and this fragment always passes null for parts_class_name.
     */
    public interface OnQueryClickCallBackListener{
        void OnQueryClickButton(View v,String content,String parts_class_name);
    }

    public void setQueryCallBackListener(OnQueryClickCallBackListener queryCallBackListener) {
        this.queryCallBackListener = queryCallBackListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests issued for the host activity when the fragment is destroyed.
        ApiAsyncTask.getInstance().onCancelRequest(getActivity());
    }
}
