/*
 * Shows advertisement images, one ImageView per AdvertisModel, with each ad_url loaded through
 * BitmapUtils. setServiceArray replaces the whole list and calls notifyDataSetChanged, so the
 * attached view rebinds from the new data. A null list counts as zero items.
 */
package com.cyvafen.autopartscustomer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyvafen.autopartscustomer.R;
import com.cyvafen.autopartscustomer.model.AdvertisModel;
import com.cyvafen.autopartscustomer.util.BitmapUtils;
import com.cyvafen.autopartscustomer.util.ViewHolder;

import java.util.List;

/**
 * 广告
 */
public class HomePageServicesAdapter extends BaseAdapter {
    private List<AdvertisModel> servicesArray;
    private Activity context;
    /**
     * Built once from the Activity in the constructor and reused for every inflate in getView.
     */
    private LayoutInflater inflater;

    public HomePageServicesAdapter(Activity context, List<AdvertisModel> servicesArray) {
        this.servicesArray = servicesArray;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setServiceArray(List<AdvertisModel> servicesArray) {
        this.servicesArray = servicesArray;
        // Notifying tells the attached view that the count and items changed, so it asks getCount
        // and getView again.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return servicesArray == null ? 0 : servicesArray.size();
    }

    @Override
    public Object getItem(int i) {
        return servicesArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_home_advertis, viewGroup, false);
        }
        ImageView iv_advertisement = ViewHolder.get(view, R.id.iv_advertisement);
        AdvertisModel model = servicesArray.get(i);
        BitmapUtils.getInstance()
                .loadImage(context, iv_advertisement, model.getAd_url(), R.mipmap.car_models_select_b, R.mipmap.car_models_select_b);
        return view;
    }
}
