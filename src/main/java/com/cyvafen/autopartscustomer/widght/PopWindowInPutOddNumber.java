/*
 * Shows a full-screen popup over a translucent dark backdrop where the user enters a logistics
 * company name and a tracking number for one order, then submits them to the server. Both text
 * fields report edits to this same object, which caches their trimmed contents. The confirm button
 * reads those cached strings, signs them together with the user's credentials and the order
 * number, and sends one delivery-update request. The request answers through the listener
 * callbacks: on error they show a toast and leave the popup open, and on success they show a toast
 * and dismiss it.
 */
package com.cyvafen.autopartscustomer.widght;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.common.util.ToastUtils;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.model.UserModel;
import com.cyvafen.autopartscustomer.util.AppSignUtil;
import com.cyvafen.autopartscustomer.util.ConfigUtil;

import java.util.HashMap;

public class PopWindowInPutOddNumber extends PopupWindow implements View.OnClickListener, TextWatcher, ApiRequestListener {

    private Context context;
    private View mainview;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener; //监听器
    private EditText ed_input_logistics_company_name;
    private EditText ed_input_obb_number;
    private Button btn_make_sure;
    private String input_logistics_company_name;
    private String input_obb_number;
    private TextWatcher textWatcher;
    /**
     * Order number given at construction; it is sent with every submission and is part of the
     * signed parameters.
     */
    private String order_sn;

    public PopWindowInPutOddNumber(Context context,String order_sn) {
        super(context);
        this.context = context;
        this.order_sn = order_sn;
        initView();

    }

    private void initView() {
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainview = inflater.inflate(R.layout.pop_window_input_odd_number,
                null);

        // The popup fills the whole screen, so the dimmed background covers everything and the
        // touch listener below can catch taps anywhere outside the form.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        setContentView(mainview);

        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);//设置动画
        // ARGB value: alpha 0xb0 (176 of 255) over black, so the screen behind shows through
        // darkened.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        //点击空白处关闭
        mainview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                // The form panel's bounds, in its parent's coordinates, are read on every touch
                // and compared with the touch point. Only a finger lifted outside them dismisses
                // the popup.
                int top = mainview.findViewById(R.id.pop_input).getTop();
                int bottom = mainview.findViewById(R.id.pop_input).getBottom();
                int left = mainview.findViewById(R.id.pop_input).getLeft();
                int right = mainview.findViewById(R.id.pop_input).getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom || x < left || x > right)
                        dismiss();
                }
                // Returning true for every event keeps the gesture with this listener, so the
                // later ACTION_UP is delivered to it.
                return true;
            }
        });

        ed_input_logistics_company_name = (EditText) mainview.findViewById(R.id.ed_input_logistics_company_name);
        ed_input_obb_number = (EditText) mainview.findViewById(R.id.ed_input_obb_number);
        btn_make_sure = (Button) mainview.findViewById(R.id.btn_make_sure);

        ed_input_logistics_company_name.addTextChangedListener(this);
        ed_input_obb_number.addTextChangedListener(this);
        btn_make_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        UserModel userModel = ConfigUtil.getInstate().getUserModel();
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();

        // The map holds exactly the values passed to the request below, so the signature covers
        // what is actually sent.
        stringObjectHashMap.put("user_id", userModel.getUser_id());
        stringObjectHashMap.put("user_token", userModel.getUser_token());
        stringObjectHashMap.put("order_sn", order_sn);
        stringObjectHashMap.put("delivery_company", input_logistics_company_name);
        stringObjectHashMap.put("delivery_sn", input_obb_number);

        // Timestamp in whole seconds, for example 12345678 ms gives "12345". The same string goes
        // into both the signature and the request.
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
        String getSign = AppSignUtil.getInstate().getAppSign(stringObjectHashMap, nowTime, "autoParts");
        BasicRequestOperaction.getInstance().upDataDelivery(context, this,userModel.getUser_id(),userModel.getUser_token(),order_sn,input_logistics_company_name,input_obb_number, nowTime, getSign);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are re-read after an edit to either one, since they share this watcher.
        // Until the first edit, both cached values stay null.
        input_logistics_company_name = ed_input_logistics_company_name.getText().toString().trim();
        input_obb_number = ed_input_obb_number.getText().toString().trim();
    }

    @Override
    public void onSuccess(String method, Object result) {
        ToastUtils.show(context,"提交成功");
        dismiss();
    }

    @Override
    public void onError(String method, int retCode, String error) {
        // The popup stays open on error, so the user can change the input and press the button
        // again.
        ToastUtils.show(context,error);
    }
}
