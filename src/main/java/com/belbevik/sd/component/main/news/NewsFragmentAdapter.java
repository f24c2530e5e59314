/*
 * Pager adapter that turns each ChannelData into a page fragment by its type string, mostly
 * through ARouter routes, with TopFragment as the default. setData swaps the whole list reference
 * and notifies the pager; until it is called, the count is 0, so createFragment is never asked for
 * a page.
 */
package com.belbevik.sd.component.main.news;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.view.adapter.FragmentStateAdapter;
import com.belbevik.sd.component.main.top.TopFragment;

import java.util.List;

public class NewsFragmentAdapter extends FragmentStateAdapter {

    List<ChannelData> mDataList;
    List<Fragment> fragmentList;

    public NewsFragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Keeps the caller's list reference rather than a copy, then tells the pager to rebuild all
     * pages.
     */
    public void setData(List<ChannelData> dataList){
        mDataList = dataList;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = null;
        // Switching on a null type throws NullPointerException, so every channel needs a non-null
        // type.
        switch (mDataList.get(position).getType()){
            case "component_pendant":
                // "component_pendant" opens the indicator page with the channel's param.
                fragment = (Fragment)ARouter.getInstance().build("/core/indicator").withString("param",mDataList.get(position).getParam()).navigation();
                break;
            case "url":
                fragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                        .withString("param",mDataList.get(position).getParam()).navigation();
                break;
            case "video":
                fragment = (Fragment) ARouter.getInstance().build("/short/video")
                        .withString("param",mDataList.get(position).getParam()).navigation();
                break;
            case "live":
                // The live page receives the channel's param under the key "live_id" rather than
                // "param".
                fragment = (Fragment) ARouter.getInstance().build("/live/LiveListFragment")
                        .withString("live_id", mDataList.size() == 0?"":mDataList.get(position).getParam()).navigation();
                break;
            case "ga_myfollows":
                // "ga_myfollows" opens the subscription page and passes no arguments.
                fragment = (Fragment) ARouter.getInstance().build("/subscibe/MySubscibeFragment").navigation();
                break;
            default:
                // Any unlisted type builds a TopFragment directly from the whole ChannelData
                // instead of routing.
                fragment = new TopFragment(mDataList.get(position));
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
