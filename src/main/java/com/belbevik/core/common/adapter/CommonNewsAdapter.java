/*
 * Renders the news feed as a multi-type list. Each row is a CommonNewsBean, and its numeric type
 * code picks the item provider that creates and binds its view. The constructor first installs a
 * DiffUtil callback, then registers one provider per layout. When the list is drawn, getItemType
 * reads each bean's code, so a row is only shown if a provider is registered under that code. Two
 * items count as the same row when their ids match. They count as unchanged only when their type
 * codes match and the beans compare equal.
 */
package com.belbevik.core.common.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.belbevik.core.common.adapter.widgets.WidgetNullProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdImgProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetAdMoreProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetCardProvider;
import com.belbevik.core.common.adapter.widgets.ad.WidgetWaterFallImageProvider;
import com.belbevik.core.common.adapter.widgets.askpolitical.WidgetAskPoliticalProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerGalleryProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerPageProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerStackedProvider;
import com.belbevik.core.common.adapter.widgets.banner.WidgetBannerVideoProvider;
import com.belbevik.core.common.adapter.widgets.city.WidgetCityProvider;
import com.belbevik.core.common.adapter.widgets.civilization.WidgetCivilizationProvider;
import com.belbevik.core.common.adapter.widgets.culture.WidgetCultureRecommendBookProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduBigImageProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduHorizontalClassProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduLeaderProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduOneImageProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduStudyRankProvider;
import com.belbevik.core.common.adapter.widgets.edu.WidgetEduVerticalClassProvider;
import com.belbevik.core.common.adapter.widgets.leader.WidgetLeaderProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListBottomTitleProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveListProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveProvider;
import com.belbevik.core.common.adapter.widgets.live.WidgetLiveVedioListProvider;
import com.belbevik.core.common.adapter.widgets.livedetail.WidgetLiveHorizontalDetailProvider;
import com.belbevik.core.common.adapter.widgets.livedetail.WidgetLiveVerticalDetailProvider;
import com.belbevik.core.common.adapter.widgets.medal.WidgetMedalProvider;
import com.belbevik.core.common.adapter.widgets.nav.WidgetsNavFourProvider;
import com.belbevik.core.common.adapter.widgets.nav.WidgetsTopNavProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetImgSlideNewsProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsBigImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsLeftImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsListVideoProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsTextProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsThreeImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetNewsVideoProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetOneImageProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetTimelineNewsProvider;
import com.belbevik.core.common.adapter.widgets.news.WidgetTodayHotNewsProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetMoreLinesNoticeProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeProvider;
import com.belbevik.core.common.adapter.widgets.notice.WidgetTwoLinesNoticeProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetCommunityProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetExposeProvider;
import com.belbevik.core.common.adapter.widgets.paike.WidgetPaikeProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetJournaFireProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsNetProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetPoliticsTwoProvider;
import com.belbevik.core.common.adapter.widgets.politics.WidgetTextMoreProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProject2Provider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectGroupProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetProjectVerticlProvider;
import com.belbevik.core.common.adapter.widgets.project.WidgetTopImageAndRecyclerNewsProvider;
import com.belbevik.core.common.adapter.widgets.radio.WidgetRadioProvider;
import com.belbevik.core.common.adapter.widgets.reporter.WidgetReporterProvider;
import com.belbevik.core.common.adapter.widgets.rush.WidgetShanDianRushProvider;
import com.belbevik.core.common.adapter.widgets.sdh.WidgetSdhProvider;
import com.belbevik.core.common.adapter.widgets.sdh.WidgetSdhSubscribeProvider;
import com.belbevik.core.common.adapter.widgets.sdhcolumn.WidgetNewsSdhProvider;
import com.belbevik.core.common.adapter.widgets.sea.WidgetSeaEcoNumProvider;
import com.belbevik.core.common.adapter.widgets.sea.WidgetSeaEcoNumProviderShip;
import com.belbevik.core.common.adapter.widgets.sport.WidgetSportProvider;
import com.belbevik.core.common.adapter.widgets.thinktank.WidgetThinkTankProvider;
import com.belbevik.core.common.adapter.widgets.time.WidgetDateProvider;
import com.belbevik.core.common.adapter.widgets.time.WidgetTimeAxisProvider;
import com.belbevik.core.common.adapter.widgets.tv.WidgetDocumentaryRecommandVertical;
import com.belbevik.core.common.adapter.widgets.tv.WidgetDocumentaryRecommandVideo_ShaoEr;
import com.belbevik.core.common.adapter.widgets.tv.WidgetTvProvider;
import com.belbevik.core.common.adapter.widgets.weather.WidgetWeatherAndCityProvider;
import com.belbevik.core.common.adapter.widgets.zuishipin.WidgetZuiShiPinProvider;
import com.belbevik.core.countyserver.CountyServerMineProvider;

import java.util.List;

/**
 * Implementing LoadMoreModule switches on the library's load-more support for this adapter. The
 * library does the load-more work itself; nothing here overrides it.
 */
public class CommonNewsAdapter extends BaseProviderMultiAdapter<CommonNewsBean> implements LoadMoreModule {

    /**
     * Built once per adapter instance and handed to the base adapter in the constructor. The
     * library uses it when new data is submitted through its diff path, to work out inserts,
     * removals, moves and changes instead of redrawing the whole list.
     */
    final DiffUtil.ItemCallback<CommonNewsBean> itemCallback = new DiffUtil.ItemCallback<CommonNewsBean>() {
        @Override
        public boolean areItemsTheSame(@NonNull CommonNewsBean oldItem, @NonNull CommonNewsBean newItem) {
            // Row identity rests only on the id string. The old item's id must be non-null, or
            // equals throws. Two beans with the same id but a different type are still the same
            // row, and areContentsTheSame then reports them as changed.
            return oldItem.getCommonNewsItemId().equals(newItem.getCommonNewsItemId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CommonNewsBean oldItem, @NonNull CommonNewsBean newItem) {
            // The item type and the bean's own equality are compared, so an item whose other
            // fields differ counts as changed and a diff update rebinds it.
            return oldItem.getCommonNewsItemType()==newItem.getCommonNewsItemType()
                    && oldItem.equals(newItem);
        }
    };


    /**
     * This registers every row layout the feed can show. A row whose type code matches none of
     * these providers has no view to create. Providers typed with a subclass of CommonNewsBean are
     * registered through a raw cast: each reads its own item class.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CommonNewsAdapter() {
        // Set before any provider is added. It must be in place before data is submitted through
        // the diff path, or there is no callback to compare items with.
        setDiffCallback(itemCallback);
        addItemProvider((BaseItemProvider) new WidgetAdMoreProvider());
        addItemProvider((BaseItemProvider) new WidgetBannerProvider());
        addItemProvider((BaseItemProvider) new WidgetNoticeProvider());
        // Providers added without a cast are already typed for CommonNewsBean, so they go in
        // directly. For data rows, the registered provider is looked up by the code that
        // getItemType returns.
        addItemProvider(new WidgetsTopNavProvider());
        addItemProvider((BaseItemProvider) new WidgetProjectProvider());
        addItemProvider(new WidgetSdhProvider());
        addItemProvider((BaseItemProvider) new WidgetSdhSubscribeProvider());
        addItemProvider(new WidgetReporterProvider());
        addItemProvider((BaseItemProvider) new WidgetThinkTankProvider());
        addItemProvider(new WidgetLeaderProvider());
        addItemProvider(new WidgetPoliticsProvider());
        addItemProvider(new WidgetSportProvider());
        addItemProvider(new WidgetNewsTextProvider());
        addItemProvider(new WidgetNewsBigImageProvider());
        addItemProvider(new WidgetBigImageProvider());
        addItemProvider((BaseItemProvider) new WidgetNewsOneImageProvider());
        addItemProvider(new WidgetOneImageProvider());
        addItemProvider(new WidgetDateProvider());
        addItemProvider(new WidgetTimelineNewsProvider());
        addItemProvider((BaseItemProvider) new WidgetTimeAxisProvider());
        addItemProvider(new WidgetNewsThreeImageProvider());
        addItemProvider(new WidgetNewsVideoProvider());
        addItemProvider(new WidgetNewsListVideoProvider());
        addItemProvider(new WidgetTvProvider());
        addItemProvider(new WidgetRadioProvider());
        addItemProvider((BaseItemProvider) new WidgetCivilizationProvider());
        addItemProvider((BaseItemProvider) new WidgetZuiShiPinProvider());
        addItemProvider(new WidgetPaikeProvider());
        addItemProvider((BaseItemProvider) new WidgetAskPoliticalProvider());
        addItemProvider((BaseItemProvider) new WidgetProjectGroupProvider());
        addItemProvider((BaseItemProvider) new WidgetCityProvider());
        addItemProvider(new WidgetBannerVideoProvider());
        addItemProvider((BaseItemProvider) new WidgetPoliticsNetProvider());
        addItemProvider(new WidgetJournaFireProvider());
        addItemProvider(new WidgetTextMoreProvider());
        addItemProvider((BaseItemProvider) new WidgetLiveProvider());
        addItemProvider((BaseItemProvider) new WidgetLiveListProvider());
        addItemProvider(new WidgetNewsSdhProvider());
        addItemProvider(new WidgetWeatherAndCityProvider());
        addItemProvider((BaseItemProvider) new WidgetAdImgProvider());
        addItemProvider((BaseItemProvider) new WidgetTwoLinesNoticeProvider());
        addItemProvider((BaseItemProvider) new WidgetLiveVerticalDetailProvider());
        addItemProvider((BaseItemProvider) new WidgetLiveHorizontalDetailProvider());
        addItemProvider((BaseItemProvider) new WidgetMedalProvider());
        addItemProvider((BaseItemProvider) new WidgetProject2Provider());
        addItemProvider(new WidgetNewsLeftImageProvider());
        addItemProvider(new WidgetCommunityProvider());
        addItemProvider(new WidgetEduProvider());
        addItemProvider(new WidgetExposeProvider());
        addItemProvider(new WidgetNullProvider());
        addItemProvider((BaseItemProvider) new WidgetWaterFallImageProvider());
        addItemProvider((BaseItemProvider) new WidgetProjectVerticlProvider());
        addItemProvider((BaseItemProvider) new WidgetCardProvider());
        addItemProvider((BaseItemProvider) new WidgetEduHorizontalClassProvider());
        addItemProvider((BaseItemProvider) new WidgetEduBigImageProvider());
        addItemProvider((BaseItemProvider) new WidgetEduVerticalClassProvider());
        addItemProvider((BaseItemProvider) new WidgetEduLeaderProvider());
        addItemProvider(new WidgetEduOneImageProvider());
        addItemProvider((BaseItemProvider) new WidgetEduStudyRankProvider());
        addItemProvider(new WidgetsNavFourProvider());
        addItemProvider((BaseItemProvider) new WidgetImgSlideNewsProvider());
        addItemProvider(new WidgetSeaEcoNumProvider());
        addItemProvider((BaseItemProvider) new WidgetLiveListBottomTitleProvider());
        addItemProvider(new WidgetSeaEcoNumProviderShip());
        addItemProvider((BaseItemProvider) new WidgetShanDianRushProvider());
        addItemProvider((BaseItemProvider) new WidgetDocumentaryRecommandVideo_ShaoEr());
        addItemProvider((BaseItemProvider) new WidgetMoreLinesNoticeProvider());
        addItemProvider((BaseItemProvider) new WidgetCultureRecommendBookProvider());
        addItemProvider((BaseItemProvider) new WidgetPoliticsTwoProvider());
        addItemProvider(new WidgetDocumentaryRecommandVertical());
        addItemProvider((BaseItemProvider) new WidgetLiveVedioListProvider());
        // Comes from a package outside the widgets tree but is registered exactly like the others,
        // through the same raw cast.
        addItemProvider((BaseItemProvider) new CountyServerMineProvider());
        addItemProvider(new WidgetTodayHotNewsProvider());
        addItemProvider((BaseItemProvider) new WidgetBannerPageProvider());
        addItemProvider((BaseItemProvider) new WidgetBannerStackedProvider());
        addItemProvider((BaseItemProvider) new WidgetBannerGalleryProvider());
        addItemProvider((BaseItemProvider) new WidgetTopImageAndRecyclerNewsProvider());
    }

    /**
     * For each data row the code comes straight from the bean's type string. For example, a bean
     * of type "article-2" yields 102, and the provider registered under 102 builds and binds that
     * row. An unknown type string yields 500, so such a row depends on some provider claiming 500.
     */
    @Override
    protected int getItemType( List<? extends CommonNewsBean> data, int position) {
        return data.get(position).getCommonNewsItemType();
    }

    /**
     * Returns the base result unchanged. For data rows that result comes from getItemType above.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The id is the adapter position, not the bean's id. The row at position 3 reports id 3
     * whatever bean it holds, and after an insert at the top the same bean reports 4.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
