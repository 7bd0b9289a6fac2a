/*
 * Screen that lists every city in the areas tree and returns the tapped one. The tree comes from
 * ConfigUtil when cached; otherwise a request is made with this activity as listener, and the
 * waiting dialog shows until onSuccess or onError. setCityList flattens provinces into cityList
 * and a parallel list of names, so the tapped position indexes cityList. The result goes back with
 * RESULT_OK and the extras areas_id and areas_name.
 */
package com.cyvafen.autopartscustomer.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.common.ui.CommonSuperActivity;
import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.asynctask.ApiAsyncTask;
import com.cyvafen.autopartscustomer.asynctask.ApiRequestListener;
import com.cyvafen.autopartscustomer.asynctask.BasicRequestOperaction;
import com.cyvafen.autopartscustomer.asynctask.bean.GetAreasTreeResponse;
import com.cyvafen.autopartscustomer.model.CityModel;
import com.cyvafen.autopartscustomer.model.InitAreasTreeModel;
import com.cyvafen.autopartscustomer.model.ProvinceModel;
import com.cyvafen.autopartscustomer.util.ConfigUtil;
import com.cyvafen.autopartscustomer.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：列出地区树中的城市，选中后以areas_id、areas_name返回
 */
public class CitySelecterActivity extends CommonSuperActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ApiRequestListener {

    private ListView lv_city;
    /**
     * Kept in step with the adapter's names: row n shows cityList.get(n).getAreas_name(), and both
     * lists are filled in one loop.
     */
    private List<CityModel> cityList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_selecter;
    }

    @Override
    protected void initViews() {
        // This activity is the top bar's click listener; onClick acts only on the leftLayout id.
        getTopBarView().setTopBarToStatus(R.mipmap.icon_back, -1, "返回", null, getString(R.string.title_city_select), this);
        setTopBarTitleTextColor(ViewUtil.getInstent().getColor(this, R.color.white));
        lv_city = (ListView) findViewById(R.id.lv_city);
        InitAreasTreeModel initAreasTreeModel = ConfigUtil.getInstate().getInitAreasTreeModel();
        if (initAreasTreeModel == null) {
            showWaittingDialog();
            // The answer comes back through onSuccess or onError here, each of which closes the
            // dialog.
            BasicRequestOperaction.getInstance().getAreasTree(this, this);
        } else {
            setCityList(initAreasTreeModel.getProvinceList());
        }
    }

    private void setCityList(List<ProvinceModel> provinceList) {
        List<String> names = new ArrayList<>();
        for (ProvinceModel province : provinceList) {
            // Provinces in order, then each province's cities. For example, province A with 2
            // cities and B with 1 gives positions 0 and 1 for A and position 2 for B.
            for (CityModel city : province.getChild()) {
                cityList.add(city);
                names.add(city.getAreas_name());
            }
        }
        lv_city.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void initEvent() {
        lv_city.setOnItemClickListener(this);
    }

    @Override
    protected void onServiceConnected() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftLayout) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("areas_id", cityList.get(position).getAreas_id());
        intent.putExtra("areas_name", cityList.get(position).getAreas_name());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(String requestTag, Object o) {
        dismissWaittingDialog();
        // requestTag is not checked, since this screen makes only the areas-tree request; the cast
        // fails if o is another type.
        setCityList(((GetAreasTreeResponse) o).getData());
    }

    @Override
    public void onError(String requestTag, int errorCode, String message) {
        // On error the list stays empty and no retry is made.
        dismissWaittingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup, which has already closed the dialog and unbound the
        // service.
        ApiAsyncTask.getInstance().onCancelRequest(this);
    }
}
