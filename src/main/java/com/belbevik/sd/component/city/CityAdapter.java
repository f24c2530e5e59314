package com.belbevik.sd.component.city;

import android.view.View;

import androidx.annotation.NonNull;

import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.sd.R;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The city picker's list: each province a full row that a tap expands or collapses, its cities
 * below it (view type 1, four to a row in CityAty's grid). A tap on a city posts it, as a
 * ProvinceBean with the city's id and name, to the app-wide CityModel.provinceBeanData.
 */
public class CityAdapter extends BaseNodeAdapter {
    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_CITY = 1;

    public CityAdapter() {
        super(null);
        addNodeProvider(new ProvinceProvider());
        addNodeProvider(new CityProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends BaseNode> data, int position) {
        return data.get(position) instanceof CityBean ? TYPE_CITY : TYPE_PROVINCE;
    }

    /** A province row: its name; a tap shows or hides its cities. */
    private static final class ProvinceProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_PROVINCE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city_province;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
            holder.setText(R.id.city_province_name, ((ProvinceBean) item).getCatename());
        }

        @Override
        public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, BaseNode data, int position) {
            getAdapter().expandOrCollapse(position);
        }
    }

    /** A city: its name; a tap picks it. */
    private static final class CityProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return TYPE_CITY;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city_name;
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
            holder.setText(R.id.city_name, ((CityBean) item).getCatename());
        }

        @Override
        public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, BaseNode data, int position) {
            CityBean city = (CityBean) data;
            ProvinceBean picked = new ProvinceBean();
            picked.setId(city.getId());
            picked.setCatename(city.getCatename());
            BaseVMProvider.getAppVM(CityModel.class).provinceBeanData.setValue(picked);
        }
    }
}
