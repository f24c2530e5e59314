package com.belbevik.core.fgm;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.ArouterFgtPath;

import java.util.List;

/**
 * Pages of a detail screen's tabs: a comment tab shows the comments of the item id, any other tab
 * the article list its param names.
 */
public class FragmentPagerAdapter extends FragmentStateAdapter {
    private List<FrgBean> items;
    private String id;

    public FragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setItems(List<FrgBean> items, String id) {
        this.items = items;
        this.id = id;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        FrgBean item = items.get(position);
        if ("comment".equals(item.getCate_type())) {
            return (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                    .withString(ArouterFgtPath.FRA_DIS_AROUTER_ID, id)
                    .navigation();
        }
        return (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRAG_COMMON_ARTICLE)
                .withString("param", item.getParam())
                .navigation();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
