/*
 * Binds each Lists item's name into a department_list_item row. BaseQuickAdapter inflates that
 * layout for every row.
 */
package com.drabetro.cloud.adapters;

import com.baotounews.api.m.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drabetro.cloud.entities.Lists;

/**
 * The rows of the department list: each department's name.
 */
public class DepartmentAdapter extends BaseQuickAdapter<Lists, BaseViewHolder> {

    public DepartmentAdapter() {
        super(R.layout.department_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Lists item) {
        holder.setText(R.id.txt_name, item.getName());
    }
}
