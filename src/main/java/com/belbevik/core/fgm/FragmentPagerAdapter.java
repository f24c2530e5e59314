package com.belbevik.core.fgm;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.tv.fragment.CarefulChosenFragment;
import com.belbevik.tv.fragment.TvSdtvNewChosenFragment;

import java.util.List;

/**
 * Pages of a config-driven tab pager, one per FrgBean, picked by its cate_type: TV and radio
 * lists, live channels, the chosen page, a programme's on-demand list and description, a comment
 * tab showing the comments of the item the pager belongs to, else the article list its param
 * names. The page keeps its position as item id, so a
 * page is found under the tag "f" + position.
 */
public class FragmentPagerAdapter extends FragmentStateAdapter {

    private List<FrgBean> items;
    private String param;

    public FragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * param is the id of the item the pager belongs to; it goes to the pages whose bean has no
     * param of its own.
     */
    public void setItems(List<FrgBean> items, String param) {
        this.items = items;
        this.param = param;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        FrgBean bean = items.get(position);
        String param = TextUtils.isEmpty(bean.getParam()) ? this.param : bean.getParam();
        String type = bean.getCate_type() == null ? "" : bean.getCate_type();
        switch (type) {
            case "tv":
            case "radio":
                return (Fragment) ARouter.getInstance().build("/tv_radio/list")
                        .withSerializable("type", type.startsWith("tv") ? TVColumnType.TV : TVColumnType.RADIO)
                        .withString("param", param).navigation();
            case "tv_2.0":
            case "radio_2.0":
                return (Fragment) ARouter.getInstance().build("/tv_radio/new")
                        .withSerializable("type", type.startsWith("tv") ? TVColumnType.TV : TVColumnType.RADIO)
                        .withString("param", param).navigation();
            case "tv_3.0":
                Fragment live = new TvSdtvNewChosenFragment();
                live.setArguments(new Bundle());
                return live;
            case "choose":
                return new CarefulChosenFragment();
            case "article_on_demand":
                return (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_TV_AROUTER_DETAIL_PATH)
                        .withString(ArouterFgtPath.FRA_TVRADIO_AROUTER_ID, bean.getId())
                        .withString("param", bean.getParam())
                        .withString(ArouterFgtPath.FRA_TVRADIO_AROUTER_TYPE, bean.getType())
                        .navigation();
            case "desc":
                return (Fragment) ARouter.getInstance().build(ArouterFgtPath.ATY_SESC_PATH).navigation();
            case "comment":
                return (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_DIS_AROUTER_PATH)
                        .withString(ArouterFgtPath.FRA_DIS_AROUTER_ID, this.param)
                        .navigation();
            default:
                return (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRAG_COMMON_ARTICLE)
                        .withString("param", bean.getParam())
                        .navigation();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
