/*
 * Sends the TV, radio and city requests through the TvRepository and turns each answer into a
 * LiveData value for the pages to observe. Most requests use into(), which builds a callback bound
 * to one LiveData. The city news list and the replay request have their own callbacks because they
 * convert the data or stamp a row index on it. Several request kinds share one LiveData, so an
 * observer sees whichever answer was posted last. The fields after radioProgramLiveData are not
 * set by any request here; they carry choices and player events between the detail page's parts.
 */
package com.belbevik.tv.vm;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.TVDetailEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.tv.HistoryProgramEntity;
import com.belbevik.tv.TvRepository;
import com.belbevik.tv.entity.ChannelEntity;
import com.belbevik.tv.entity.ProgramEntity;
import com.belbevik.tv.entity.VideoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.util.List;
import java.util.Map;

/**
 * State of the TV and radio pages. Each request posts its data on success (status 1) and null
 * otherwise, so a page can show its empty or error state.
 */
public class TvRadioViewModel extends BaseViewModel {

    /**
     * The TV, radio and city channel lists all land here, so one observer serves whichever list
     * was requested last.
     */
    public final MutableLiveData<List<ChannelEntity>> channelLiveData = new MutableLiveData<>();
    public final MutableLiveData<ProgramEntity> programLiveData = new MutableLiveData<>();
    public final MutableLiveData<TVColumnType> typeLiveData = new MutableLiveData<>();
    /**
     * Shared by the three by-id lookups; a TV lookup and a radio lookup that are both pending
     * overwrite each other.
     */
    public final MutableLiveData<ChannelEntity> channelLiveByIdData = new MutableLiveData<>();
    public final MutableLiveData<List<VideoEntity>> tvCateData = new MutableLiveData<>();
    public final MutableLiveData<List<VideoEntity>> radioCateData = new MutableLiveData<>();
    public final MutableLiveData<List<CommonNewsBean>> cityCateData = new MutableLiveData<>();
    public final MutableLiveData<HistoryProgramEntity> tvHistoryProgramLiveData = new MutableLiveData<>();
    public final MutableLiveData<TVDetailEntity> tvProgramLiveData = new MutableLiveData<>();
    public final MutableLiveData<TVDetailEntity> radioProgramLiveData = new MutableLiveData<>();
    /** The programme chosen on the detail page (the header and playback follow it). */
    public final MutableLiveData<BroadcastListEntity> programSelectData = new MutableLiveData<>();
    /** Player states of the detail page, for its tabs. */
    public final MutableLiveData<SuperPlayerDef.PlayerState> programPlayingData = new MutableLiveData<>();
    /** Radio previous (0) / next (1) commands of the detail page. */
    public final UnPeekLiveData<Integer> radioChange = new UnPeekLiveData<>();
    public final MutableLiveData<Boolean> autoPlay = new MutableLiveData<>();

    /**
     * Every request goes through this one repository; the ViewModel keeps no cache of its own.
     */
    private final TvRepository repository = TvRepository.getInstance();

    /** A callback that posts the answer's data to the given LiveData, or null on failure. */
    private <T> BaseCallBack<ApiResponse<T>> into(MutableLiveData<T> data) {
        // A new callback per request, so concurrent requests into different LiveData never share
        // state.
        return new BaseCallBack<ApiResponse<T>>() {
            @Override
            public void onSdSuccess(ApiResponse<T> res) {
                // Any status other than 1 posts null even if data is present, so observers treat
                // null as "show empty or error". postValue is used because the callback's thread
                // is not known here.
                data.postValue(res.getStatus() == 1 ? res.getData() : null);
            }

            @Override
            public void onError(String msg) {
                // The base class handles the message first; null is posted afterwards so the page
                // still leaves its loading state.
                super.onError(msg);
                data.postValue(null);
            }
        };
    }

    public void requestChannel() {
        repository.requestTVChannel(into(channelLiveData));
    }

    public void requestRadioChannel() {
        repository.requestRadioChannel(into(channelLiveData));
    }

    public void requestCityChannel() {
        repository.requestCityChannel(into(channelLiveData));
    }

    public void requestChannelByChannelId(String categoryId) {
        repository.requestChannelByChannelId(categoryId, into(channelLiveByIdData));
    }

    public void requestRadioChannelByChannelId(String frequencyId) {
        repository.requestRadioChannelByChannelId(frequencyId, into(channelLiveByIdData));
    }

    public void requestCityChannelByChannelId(String ctlId) {
        repository.requestCityChannelByChannelId(ctlId, into(channelLiveByIdData));
    }

    /**
     * TV and radio programme schedules share programLiveData, with or without a timestamp.
     */
    public void requestProgram(int categoryid) {
        repository.requestTVProgram(categoryid, into(programLiveData));
    }

    public void requestProgram(int categoryid, long timestamp) {
        repository.requestTVProgram(categoryid, timestamp, into(programLiveData));
    }

    public void requestRadioProgram(int categoryid) {
        repository.requestRadioProgram(categoryid, into(programLiveData));
    }

    public void requestRadioProgram(int categoryid, long timestamp) {
        repository.requestRadioProgram(categoryid, timestamp, into(programLiveData));
    }

    public void requestTVVideo(int categoryid) {
        repository.requestTVVideo(categoryid, into(tvCateData));
    }

    public void requestRadioList(int categoryid) {
        repository.requestRadioList(categoryid, into(radioCateData));
    }

    /**
     * A city channel's news list, one page at a time.
     */
    public void requestCityVideo(String cityId, int page) {
        // The raw ApiResponse carries untyped data, so it cannot go through into().
        repository.requestCityVideo(cityId, page, new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse res) {
                if (res.getStatus() != 1) {
                    cityCateData.postValue(null);
                    return;
                }
                Gson gson = new Gson();
                // Serialising the data back to JSON and parsing it with the TypeToken turns
                // whatever object the untyped response holds into a typed List<CommonNewsBean>.
                // Each page replaces the previous value; nothing here appends pages.
                cityCateData.postValue(gson.fromJson(gson.toJson(res.getData()), new TypeToken<List<CommonNewsBean>>() {
                }.getType()));
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                cityCateData.postValue(null);
            }
        });
    }

    /**
     * The replay of a past programme; position is the schedule row it plays.
     */
    public void requestHistoryProgram(String startTime, String endTime, String channelId, int position) {
        // The repository takes the channel id first, unlike this method's parameter order.
        repository.requestTVHistoryProgram(channelId, startTime, endTime, new BaseCallBack<ApiResponse<HistoryProgramEntity>>() {
            @Override
            public void onSdSuccess(ApiResponse<HistoryProgramEntity> res) {
                HistoryProgramEntity entity = res.getStatus() == 1 ? res.getData() : null;
                if (entity != null) {
                    // Stamps the schedule row so the observer knows which row the replay belongs
                    // to, e.g. position 3 arrives as currentPosition 3. A failed answer posts null
                    // and the row is lost with it.
                    entity.setCurrentPosition(position);
                }
                tvHistoryProgramLiveData.postValue(entity);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                tvHistoryProgramLiveData.postValue(null);
            }
        });
    }

    public void getTvProgramDetailNew(Map<String, Object> params) {
        repository.getTVProgramDetailNew(params, into(tvProgramLiveData));
    }

    public void getRadioProgramDetailNew(Map<String, Object> params) {
        repository.getRadioProgramDetailNew(params, into(radioProgramLiveData));
    }
}
