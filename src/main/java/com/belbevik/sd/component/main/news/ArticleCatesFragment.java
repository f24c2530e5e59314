/*
 * Shows an article category screen whose title and request parameter come from an ARouter-injected
 * MainNavigationEntity. initView registers a LoadSir wrapper whose reload re-requests the list,
 * injects item and sets the title. initViewModel observes ColumnModel's channel list, maps null to
 * an error view, empty to an empty view, and otherwise builds a pager and indicator with one page
 * per channel. It relies on initView running first, because the observer uses loadService and the
 * request needs item.
 */
package com.belbevik.sd.component.main.news;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.view.TitleBar;
import com.belbevik.sd.R;
import com.belbevik.sd.component.column.ColumnModel;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/main/articlecates")
public class ArticleCatesFragment extends BaseFragment {
    @BindView(R.id.layout_container)
    ConstraintLayout layoutContainer;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    private ColumnModel columnModel;

    private LoadService loadService;


    /**
     * Filled by ARouter.inject in initView. While null, no title is set and no list is requested,
     * including on reload.
     */
    @Autowired
    MainNavigationEntity item;

    @Override
    protected void initView() {

        // The reload button re-requests with the same item parameter; the observer below then
        // picks the state to show.
        loadService = LoadSir.getDefault().register(layoutContainer, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if(item != null)
                    columnModel.requestList(item.getParam());
            }
        });

        // Runs after LoadSir registration, and item is read only after this call.
        ARouter.getInstance().inject(this);
        if(item != null){
            // Hides the title bar's left element and shows the entry's title in the middle.
            titleBar.setLeftGone();
            titleBar.setMiddleTitle(item.getTitle());
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frag_article_cates;
    }

    @Override
    protected void initViewModel() {
        //文章分类
        columnModel = getFragmentScopeVm(ColumnModel.class);
        // Observes with this fragment as lifecycle owner, so emissions stop when the fragment is
        // destroyed.
        columnModel.mutableLiveData.observe(this, new Observer<List<ChannelData>>() {
            @Override
            public void onChanged(List<ChannelData> channelDataList) {
                // A null list is treated as a failed request, and an empty list as no categories.
                if(channelDataList == null){
                    loadService.showCallback(ErrorCallback.class);
                } else if (channelDataList.isEmpty()) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    loadService.showSuccess();
                    for(ChannelData channelData : channelDataList){
                        // Overwrites each channel's param with its id, because createFragment
                        // passes param to the routed page. For example, a channel with id "12" is
                        // routed with param "12".
                        channelData.setParam(channelData.getId());
                    }
                    // Builds a new adapter and indicator on every non-empty emission, replacing
                    // any previous pages.
                    setData(channelDataList);
                }
            }
        });
        if(item != null)
            columnModel.requestList(item.getParam());
    }

    /**
     * Chooses each page's fragment by the channel's type string and routes to it through ARouter.
     */
    class PagerAdapter extends FragmentStateAdapter{

        private List<ChannelData> items;

        public PagerAdapter(Fragment fragment,List<ChannelData> items) {
            super(fragment);
            this.items = items;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // "url" opens /main/openurl with param, "source" opens /core/news with param as
            // "source", and "video" opens /short/video. Any other type opens /core/news with both
            // type and param.
            String type = items.get(position).getType();
            String param = items.get(position).getParam();
            if("url".equals(type)){
                return (Fragment) ARouter.getInstance().build("/main/openurl")
                        .withString("param",param).navigation();
            } else if("source".equals(type)) {
                return (Fragment) ARouter.getInstance().build("/core/news")
                        .withString("source",param).navigation();
            } else if("video".equals(type)) {
                return (Fragment) ARouter.getInstance().build("/short/video")
                        .withString("param", param).navigation();
            }
            // The cast requires each route to resolve to a Fragment; a route that returns null
            // would break createFragment's @NonNull contract.
            return (Fragment) ARouter.getInstance().build("/core/news")
                    .withString("type", items.get(position).getType())
                    .withString("param",param).navigation();
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages instead of throwing.
            return items == null ? 0 : items.size();
        }
    }


    /**
     * Titles are collected in the same order as the adapter items, so tab i names page i.
     */
    private void setData(List<ChannelData> dataList) {
        PagerAdapter adapter = new PagerAdapter(this, dataList);
        List<String> titles = new ArrayList<>();
        for (ChannelData channelData : dataList) {
            titles.add(channelData.getCatename());
        }
        new IndicatorUtil(getActivity())
                .setTitles(titles)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter).showIndicator();
    }
}
