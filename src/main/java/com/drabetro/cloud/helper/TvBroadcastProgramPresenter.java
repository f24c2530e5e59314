/*
 * Drives one channel's programme list for one date range. It fetches the schedule, merges each
 * response with the previous one kept in a static cache, and feeds the result to a
 * TvBroadcastAdapter. Callers must set the loading view and the list view before calling
 * requestProgramList, because both are used without null checks. While the range is today and page
 * is 1, each successful non-empty request, or a failed one with rows already shown, queues another
 * request 60 seconds later on the handler. Status changes and clicks are posted on the default
 * EventBus, and a StateChangeEvent with state 1 cancels pending work and unregisters.
 */
package com.drabetro.cloud.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.adapters.TvBroadcastAdapter;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.receiver.TvBroadcastProgramReceiver;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.common.StateChangeEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.zt.player.R;
import com.zt.player.VideoQuality;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广电节目单
 * 对应一个TvBroadcastItemEntity和一个TvBroadcastDateEntity
 */
public class TvBroadcastProgramPresenter implements TvBroadcastAdapter.OnProgramClickListener {

    /**
     * Shared by every presenter and keyed by cacheKey, this holds the last list for each channel
     * and date range so later responses can inherit statuses. clearCache empties it for all
     * presenters at once.
     */
    public static Map<String, List<TvLivesDetailEntity.ContentItem>> programCache = new HashMap<>();
    private Context context;
    private TvBroadcastDateEntity dateEntity;
    private TvBroadcastItemEntity itemEntity;
    private TvBroadcastAdapter adapter;
    /**
     * Only a prefix; the constructor appends id, start and end. For example, id 7 with range 1000
     * to 2000 gives TvBroadcast_7_1000_2000, and XmlUtils also uses this key for the refresh time.
     */
    private String cacheKey = "TvBroadcast";
    private LoadingView loadingView;
    private PullToRefreshListView listView;
    /**
     * Page 1 gets a white loading background and periodic refreshes; any other value gets a black
     * background and no polling.
     */
    private int page = 1;
    private OpenCmsClient cmsClient;
    /**
     * Filled from handler message 101; it stays null until the first such message arrives.
     */
    private HashMap<Long, Boolean> reserveStates;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 101 is handled, and the cast assumes obj is a HashMap<Long, Boolean>. This
            // handler is given to TvBroadcastTimerHelper.start in loadCachedState.
            if (msg.what == 101) {
                reserveStates = (HashMap<Long, Boolean>) msg.obj;
                if (adapter != null) {
                    adapter.setReserveStates(reserveStates);
                }
            }
        }
    };

    public TvBroadcastProgramPresenter(Context context, TvBroadcastDateEntity dateEntity, TvBroadcastItemEntity itemEntity) {
        this.context = context;
        this.dateEntity = dateEntity;
        this.itemEntity = itemEntity;
        cacheKey = cacheKey + "_" + itemEntity.getId() + "_" + dateEntity.getStartTime() + "_" + dateEntity.getEndTime();
        adapter = new TvBroadcastAdapter();
        adapter.setProgramId(itemEntity.getId());
        adapter.setOnProgramClickListener(this);
        // Starts the timer helper, whose results reach the adapter only through the handler's 101
        // message.
        loadCachedState();
        // Registers the overloaded updateState methods by name, once per event type. Both stay
        // registered until a StateChangeEvent with state 1 arrives.
        EventBus.getDefault().register(this, "updateState", StateChangeEvent.class);
        EventBus.getDefault().register(this, "updateState", TvBroadcastItemEntity.class);
    }

    /**
     * Scans every cached list, across all channels and dates, and turns each BACK_LIVE item back
     * into ENABLE_LOOK_BACK unless its start time equals the clicked item's. Matching uses start
     * time alone, so a same-time item in another list keeps BACK_LIVE.
     */
    private void markOthersLookBack(TvLivesDetailEntity.ContentItem entity) {
        List<TvLivesDetailEntity.ContentItem> allItems = new ArrayList<>();
        for (String key : programCache.keySet()) {
            allItems.addAll(programCache.get(key));
        }
        for (TvLivesDetailEntity.ContentItem item : allItems) {
            if (item.getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE
                    && item.getStarttime() != entity.getStarttime()) {
                item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK);
            }
        }
    }

    private void saveRefreshTime() {
        String refreshTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds, while the label uses the formatted millisecond time.
        long refreshTimeL = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(cacheKey, refreshTimeL);
        listView.setLastUpdatedLabel(refreshTime);
    }

    /**
     * Clearing the loading flag lets the next requestProgramList proceed; only successes pass true
     * and save a refresh time.
     */
    private void finishRefresh(boolean needUpdataTime) {
        loadingView.setIsLoading(false);
        listView.onRefreshComplete();
        if (needUpdataTime)
            saveRefreshTime();
    }

    private void cancelAlarm(String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, TvBroadcastProgramReceiver.class);
        intent.setAction("com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER");
        // The data is channelId_startTime, so each programme gets its own PendingIntent. Intent
        // matching ignores extras, so FLAG_NO_CREATE finds the intent scheduleAlarm made with the
        // same action and data.
        intent.setData(Uri.parse(action));
        try {
            intent.putExtra("itemEntity", FastJsonTools.createJsonString(itemEntity));
            //获取已有的对应PendingIntent
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
            if (sender != null) {
                LogUtils.e("TvBroadcastListFragment", "cancel alarm");
                alarmManager.cancel(sender);
            } else {
                LogUtils.e("TvBroadcastListFragment", "sender == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCache() {
        programCache.clear();
    }

    /**
     * triggerAtMillis is really in seconds and is multiplied by 1000 before use; for example, 3600
     * becomes 3600000 ms. Request code 0 matches cancelAlarm, so both methods address the same
     * alarm.
     */
    private void scheduleAlarm(String action, long triggerAtMillis) {
        Intent intent = new Intent(context, TvBroadcastProgramReceiver.class);
        intent.setAction("com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER");
        intent.setData(Uri.parse(action));
        try {
            intent.putExtra("itemEntity", FastJsonTools.createJsonString(itemEntity));
            //设置上对应的PendingIntent
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            //在triggerAtMillis（秒）对应的时间点发送sender对应的广播
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing every callback and message drops a pending refreshRunnable and any queued 101
     * message.
     */
    private void cancelRequests() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }
    }

    /**
     * <p>1.把最新的列表记录下来 根据直播的状态来标记状态，记录最新的列表
     * 2.每次刷新的时候 和上次的列表进行对比标记
     * <p>
     * 在两次请求中的直播的位置有四种情况：
     * 1. 都在，并且直播的位置不同 -> 新的直播不沿用旧状态，前一个节目标记为回看，标记新的直播
     * 2. 都在，并且直播的位置相同 -> 沿用上次的状态
     * 3. 之前在现在不在 -> 上次直播的节目标记为回看
     * 4. 之前不在现在在 -> 标记新的直播
     *
     * @param result
     */
    private List<TvLivesDetailEntity.ContentItem> updateProgramList(TvLivesDetailEntity result) {
        List<TvLivesDetailEntity.ContentItem> newList = result.getList();
        List<TvLivesDetailEntity.ContentItem> oldList = programCache.get(cacheKey);
        // Each index is -1 when its list is null or has no playing item.
        int oldLiveIndex = indexOfPlaying(oldList);
        int newLiveIndex = indexOfPlaying(newList);
        TvLivesDetailEntity.ContentItem liveItem = null;
        if (newLiveIndex >= 0) {
            liveItem = newList.get(newLiveIndex);
        }
        // First response for this key: there are no previous statuses, so only the live item can
        // be marked.
        if (oldList == null) {//第一次请求的时候
            // The live item must exist and the channel must not be controlled. LIVE_IN is then set
            // and posted only when the channel has no video entry or the URL of its first entry is
            // empty; the cast assumes that entry is a VideoQuality.
            if (liveItem != null && !itemEntity.isControled()) {
                //根据当前的时间标记 直播
                if(itemEntity.getVideo()==null||itemEntity.getVideo().size()==0|| TextUtils.isEmpty(((VideoQuality) itemEntity.getVideo().get(0)).getUrl())){
                    liveItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
                    EventBus.getDefault().post(liveItem);
                }
            }
            programCache.put(cacheKey, newList);
            return newList;
        }
        // Read from the old list before the copy loop. If any old item was BACK_LIVE, the new live
        // item gets LIVE instead of LIVE_IN below.
        boolean hasBackLive = hasBackLive(oldList);
        //直播的位置是否发生了变化（情况1、3、4），两次都没有直播或两次直播相同时不变
        boolean oldHasLiveNewNot = !((oldLiveIndex < 0 && newLiveIndex < 0) || (oldLiveIndex >= 0 && newLiveIndex >= 0 && newList.get(newLiveIndex).getStarttime() == oldList.get(oldLiveIndex).getStarttime()));
        // The nested scan copies each old status onto every new item with the same start time, so
        // it costs old size times new size comparisons.
        for (int i = 0; i < newList.size(); i++) {
            for (int j = 0; j < oldList.size(); j++) {
                //直播位置变化时，新的直播节目不沿用旧状态
                if (oldHasLiveNewNot && i == newLiveIndex)
                    continue;
                //两个列表中同一个时间点的节目，重新刷新列表的时候 如果有相同的节目，就赋值
                if (newList.get(i).getStarttime() == oldList.get(j).getStarttime()) {
                    newList.get(i).setProgramStatus(oldList.get(j).getProgramStatus());
                }
            }
        }
        if (oldHasLiveNewNot) {
            //上次有直播时，把上一个直播的节目标记为回看状态
            if (oldLiveIndex >= 0) {
                TvLivesDetailEntity.ContentItem lastReplayItem = null;
                // When the new live item sits at index 0 there is no earlier item, so this branch
                // re-marks nothing.
                if (newLiveIndex > 0) {
                    lastReplayItem = newList.get(newLiveIndex - 1);
                    if (lastReplayItem != null) {
                        lastReplayItem.setProgramStatus(lastReplayItem.isReplay() ? TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesDetailEntity.TvLivesProgramStatus.DISABLE_LOOK_BACK);
                    }
                } else if (newLiveIndex == -1) {//新列表中没有直播，找到上次直播的节目
                    TvLivesDetailEntity.ContentItem itemEntity = oldList.get(oldLiveIndex);
                    for (TvLivesDetailEntity.ContentItem item : newList) {
                        if (item.getStarttime() == itemEntity.getStarttime()) {
                            lastReplayItem = item;
                            break;
                        }
                    }
                    // Posts a fresh item with only ENABLE_LOOK_BACK set, telling listeners that
                    // the live slot has ended.
                    TvLivesDetailEntity entity = new TvLivesDetailEntity();
                    TvLivesDetailEntity.ContentItem item = entity.new ContentItem();
                    item.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK);
                    EventBus.getDefault().post(item);
                }
                if (lastReplayItem != null) {
                    lastReplayItem.setProgramStatus(lastReplayItem.isReplay() ? TvLivesDetailEntity.TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesDetailEntity.TvLivesProgramStatus.DISABLE_LOOK_BACK);
                }
            }
            if (liveItem != null) {
                // When the old list had a BACK_LIVE item, the new live item is marked LIVE and is
                // not posted.
                if (hasBackLive) {
                    liveItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE);
                } else {
                    liveItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
                    if (!itemEntity.isControled()) {
                        EventBus.getDefault().post(liveItem);
                    }
                }
            }
        }//情况2:两次直播位置一样，状态已在上面的遍历中完成
        // For controlled channels the live item gets a single SD video built from the control URL.
        // A new item is created for this when the list has no live item.
        if(itemEntity.isControled()){
            List<TvLivesDetailEntity.ContentItem.TvLiveVideo> videos = new ArrayList<>();
            TvLivesDetailEntity detailEntity = new TvLivesDetailEntity();
            TvLivesDetailEntity.ContentItem contentItem = detailEntity.new ContentItem();
            videos.add(contentItem.new TvLiveVideo(context.getString(R.string.sd), itemEntity.getControl_url()));
            if(liveItem==null) {
                liveItem = new TvLivesDetailEntity().new ContentItem();
            }
            liveItem.setVideo(videos);
        }
        // Replaces the cached list so the next response merges against these statuses.
        programCache.put(cacheKey, newList);
        return newList;
    }

    /**
     * Rebuilds today's key in the constructor's format and looks up this channel's list. As a side
     * effect, it sets the first playing item to LIVE_IN before returning it. It returns null if
     * today's list is absent or empty, or if nothing in it is playing.
     */
    private TvLivesDetailEntity.ContentItem findLiveInItem() {
        TvBroadcastDateEntity dateEntity = new TvBroadcastDateEntity(context, Calendar.getInstance());
        String todayCacheKey = "TvBroadcast_" + itemEntity.getId() + "_" + dateEntity.getStartTime() + "_" + dateEntity.getEndTime();
        List<TvLivesDetailEntity.ContentItem> list = programCache.get(todayCacheKey);
        if (list == null || list.size() == 0)
            return null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isPlaying()) {
                list.get(i).setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE_IN);
                return list.get(i);
            }
        }
        return null;
    }

    private int indexOfPlaying(List<TvLivesDetailEntity.ContentItem> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).isPlaying())
                return i;
        }
        return -1;
    }

    private boolean hasBackLive(List<TvLivesDetailEntity.ContentItem> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getProgramStatus() == TvLivesDetailEntity.TvLivesProgramStatus.BACK_LIVE) {
                return true;
            }
        }
        return false;
    }

    private boolean isToday() {
        long[] dateLong = CalendarUtils.getDayOfStartEndTimeStamp(Calendar.getInstance());
        // True only when both values returned for the current day lie within this presenter's
        // start and end.
        return dateLong[0] >= dateEntity.getStartTime() && dateLong[1] <= dateEntity.getEndTime();
    }

    private void loadCachedState() {
        TvBroadcastTimerHelper.start(context, itemEntity.getId(), handler);
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one refresh queued.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 60 * 1000);
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
        // Must run before requestProgramList, because finishRefresh uses listView.
        this.listView.getRefreshableView().setAdapter(adapter);
    }

    public void setPage(int page) {
        this.page = page;
        // Keeps the adapter's page in step with the presenter's.
        adapter.setPage(page);
    }

    public void updateState(StateChangeEvent event) {
        // Any other state value is ignored.
        if (event.state == 1) {
            cancelRequests();
            EventBus.getDefault().unregister(this);
        }
    }

    public void updateState(TvBroadcastItemEntity itemEntity) {
        adapter.notifyDataSetChanged();
    }

    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            requestProgramList();
        }
    };

    public void requestProgramList() {
        // The view is hidden on every call, and the isLoading check stops a second request while
        // one is in flight.
        loadingView.setVisibility(View.GONE);
        if(loadingView.isLoading())
            return;
        loadingView.setIsLoading(true);
        cmsClient = CTMediaCloudRequest.getInstance().requestTvBroadcastProgramList(itemEntity.getId(), dateEntity.getStartTime(), dateEntity.getEndTime(), TvLivesDetailEntity.class, new CmsBackgroundSubscriber<TvLivesDetailEntity>(context) {
            @Override
            public void onSuccess(TvLivesDetailEntity result) {
                // Runs first, so the loading flag is cleared and the refresh time saved even when
                // the list comes back empty.
                finishRefresh(true);
                if (result == null || result.getList() == null || result.getList().size() <= 0) {
                    // An empty result for today on a channel with access type 4 that is not
                    // controlled posts an item with DESTROY status.
                    if (itemEntity.getAccess_type() == 4 && !itemEntity.isControled() && isToday()) {
                        TvLivesDetailEntity detailEntity3 = new TvLivesDetailEntity();
                        TvLivesDetailEntity.ContentItem item2 = detailEntity3.new ContentItem(TvLivesDetailEntity.TvLivesProgramStatus.DESTROY);
                        EventBus.getDefault().post(item2);
                    }
                    loadingView.setLoadingBackground(page == 1 ? Color.WHITE : Color.BLACK);
                    loadingView.setNoDataLayout(com.baotounews.api.m.R.string.no_program_list);
                    // Returning here skips scheduleRefresh, so an empty list is not polled again.
                    return;
                }
                List<TvLivesDetailEntity.ContentItem> allPrograms = updateProgramList(result);
                adapter.setData(context, allPrograms);
                // Only today's first page is polled.
                if (isToday() && page == 1)
                    scheduleRefresh();
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(false);
                // An empty adapter shows the failure layout. Otherwise the old rows stay, and
                // polling continues for today's first page.
                if (adapter.getCount() == 0) {
                    loadingView.setLoadingBackground(page == 1 ? Color.WHITE : Color.BLACK);
                    loadingView.setFailLayout(com.baotounews.api.m.R.string.load_failed_please_retry);
                } else {
                    if (isToday() && page == 1) {
                        scheduleRefresh();
                    }
                }
            }
        });
    }

    /**
     * Work keeps running only for today's list on page 1; in every other case the pending refresh
     * and the current request are cancelled.
     */
    public void cancelIfStale() {
        boolean isActive = false;
        if (isToday()) {
            if (page == 1)
                isActive = true;
        }
        if (!isActive)
            cancelRequests();
    }

    /**
     * 节目点击事件
     *
     * @param item 每个节目的实体
     */
    @Override
    public void onItemClick(TvLivesDetailEntity.ContentItem item) {
        // Only the statuses listed here react, and other statuses do nothing. The status is read
        // as it is when the click arrives, and RESERVE and RESERVED do not change it here.
        switch (item.getProgramStatus()) {
            //预约
            case RESERVE:
                //取消预约
                String action = itemEntity.getId() + "_" + item.getStarttime();
                // This key must match the one built in the RESERVED case so that the same
                // PendingIntent is found.
                cancelAlarm(action);
                break;
            //已预约
            case RESERVED:
                String actionR = itemEntity.getId() + "_" + item.getStarttime();
                //到节目开始时间，自动提醒
                scheduleAlarm(actionR, item.getStarttime());
                break;
            case ENABLE_LOOK_BACK: {
                // findLiveInItem also marks today's playing item LIVE_IN. Posting that item
                // instead of the clicked one lets listeners restore the live slot.
                TvLivesDetailEntity.ContentItem liveItem = findLiveInItem();
                //如果有直播，点击回看，把直播给上一层联动列表已经更换状态
                if (liveItem == null) {
                    EventBus.getDefault().post(item);
                } else {
                    EventBus.getDefault().post(liveItem);
                }
                //告诉播放列表联动改变地址
                EventBus.getDefault().post(itemEntity);
                break;
            }
            //点击回看
            case BACK_LIVE: {
                //如果其他有回看就改变，其他没有就保持
                markOthersLookBack(item);
                //如果左边有直播，改变直播的状态
                TvLivesDetailEntity.ContentItem liveItem = findLiveInItem();
                // Overrides the LIVE_IN set by findLiveInItem, so the live row shows LIVE while
                // the replay plays.
                if (liveItem != null) {
                    liveItem.setProgramStatus(TvLivesDetailEntity.TvLivesProgramStatus.LIVE);
                }
                //替换右边的视频地址
                EventBus.getDefault().post(item);
                //告诉播放列表联动改变地址
                EventBus.getDefault().post(itemEntity);
                break;
            }
            case LIVE_IN:
                //直播的时候，替换右边视频地址是视频的地址
                EventBus.getDefault().post(item);
                break;
        }
    }
}
