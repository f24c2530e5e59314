/*
 * A search screen that runs keyword searches inside an embedded web page and keeps a local history
 * of up to six keywords. Searches start from the keyboard's search action, the search button, a
 * tapped history entry or a tapped hot word. Every route ends in startSearchKeyWord, which loads
 * the search page on first use and hands it the keyword. It then logs the event and stores the
 * keyword in the history database. A non-empty type hides the history and hot-list sections and
 * skips the hot-list requests. In that mode only the web results are used. The keyword field is
 * kept in step with the input text by the TextWatcher, so search routes set the text first and
 * then search.
 */
package com.belbevik.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_search.R;
import com.belbevik.component_search.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseLoadingWebAty;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.point.PointBean;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TextHighLight;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.search.histroydao.HistoryDao;
import com.belbevik.search.histroydao.HistoryData;
import com.belbevik.search.histroydao.HistoryDatabase;

import java.util.List;

@Route(path = "/search/SearchAty")
public class SearchAty extends BaseLoadingWebAty {

    /**
     * Created in getHotList even when hot lists are skipped, so later observers can still reach
     * its LiveData.
     */
    SearchModel searchModel;

    @BindView(R2.id.search_close)
    ImageView searchClose;
    /**
     * 选中搜索栏后要显示搜索结果界面，包含本地的webview，输入的搜索关键字
     */
    @BindView(R2.id.webview)
    LoadingX5WebView webView;
    @BindView(R2.id.search_et)
    EditText searchEt;
    @BindView(R2.id.search_tv)
    TextView searchTv;
    @BindView(R2.id.search_hot_spot_rv)
    RecyclerView searchHotSpotRv;
    @BindView(R2.id.search_hot_title)
    TextView searchHotTitle;
    @BindView(R2.id.search_history)
    RelativeLayout searchHistory;
    @BindView(R2.id.search_history_rv)
    RecyclerView searchHistoryRv;
    @BindView(R2.id.search_del)
    ImageView searchDel;
    HotWordAdapter hotWordAdapter;
    @BindView(R2.id.search_hotword_rv)
    RecyclerView searchHotwordRv;

    /**
     * 搜索类型，若为空则是普通搜索
     */
    String type;

    /**
     * 提示输入框
     */
    String hotword;
    /**
     * 是否是普通搜索
     */
    boolean fromHome = true;

    /**
     * historyDataList is reloaded from the DAO before each display and before each history update.
     * deleteSearchHistory deletes exactly the rows held in it.
     */
    HistoryDao historyDao;
    List<HistoryData> historyDataList;
    SearchWordHisAdapter searchWordHisAdapter;

    /**
     * 从输入框中获取的值，若为空则获取为hint的值进行搜索
     */
    boolean search = true;
    /**
     * 关键词为空时的提示
     */
    private static final String TOAST = "关键词不能为空";
    /**
     * 删除对话框标题
     */
    private static final String DELETE = "删除历史搜索记录";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_search_activity);
        initView();
    }

    private void initView() {
        bind = ButterKnife.bind(this);
        initStatusBar();
        ARouter.getInstance().inject(this);
        setTitleTypeface(searchHotTitle);
        Log.e("SearchLog", "type:" + type);
        // fromHome drives the rest of the screen: false skips the hot-spot request and hot words,
        // and history is never shown.
        if (TextUtils.isEmpty(type)) {
            fromHome = true;

        } else {
            searchHistory.setVisibility(View.GONE);
            searchHotTitle.setVisibility(View.GONE);
            searchHotSpotRv.setVisibility(View.GONE);

            fromHome = false;
        }
        // Needs fromHome already decided, since it returns early for typed searches.
        getHotList();
        setWebView(webView);
        webView.dissmissLoading();
        //热词搜索
        hotWordAdapter = new HotWordAdapter(R.layout.component_list_item_search_hot_word);
        searchHotwordRv.setLayoutManager(new LinearLayoutManager(this));
        searchHotwordRv.setAdapter(hotWordAdapter);

        searchTv.setClickable(false);
        // The hint doubles as a fallback query: the search button copies it into the field when
        // the field is empty.
        searchEt.setHint((!TextUtils.isEmpty(hotword)) ? hotword : this.getResources().getString(R.string.search_hint));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the field also empties the hot-word data so old suggestions cannot
                // reappear.
                if (!"".equals(charSequence.toString())) {
                    searchClose.setVisibility(View.VISIBLE);

                } else {
                    searchClose.setVisibility(View.INVISIBLE);
                    searchHotwordRv.setVisibility(View.GONE);
                    hotWordAdapter.getData().clear();

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

                // keyword follows the text, so a cleared field searches the hotword, not the last word.
                keyword = searchEt.getText().toString();
                // The search button stays enabled on empty text as long as a hint exists, because
                // that hint will be searched. It is greyed and disabled only when there is neither
                // text nor hint.
                if (!TextUtils.isEmpty(searchEt.getText().toString())) {
                    searchTv.setClickable(true);
                    searchTv.setTextColor(ContextCompat.getColor(SearchAty.this, R.color.subscib_introduce));
                } else {
                    if (searchEt.getHint() != null) {
                        searchTv.setClickable(true);
                        searchTv.setTextColor(ContextCompat.getColor(SearchAty.this, R.color.subscib_introduce));
                        searchClose.setVisibility(View.INVISIBLE);
                        searchHotwordRv.setVisibility(View.GONE);
                        hotWordAdapter.getData().clear();
                    } else {
                        searchTv.setClickable(false);
                        searchTv.setTextColor(ContextCompat.getColor(SearchAty.this, R.color.news_back_five));
                        searchClose.setVisibility(View.INVISIBLE);
                        searchHotwordRv.setVisibility(View.GONE);
                        hotWordAdapter.getData().clear();
                    }
                }

            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, which an Enter key
                // reports. Enter therefore searches as well. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyboardUtils.hideSoftInput(SearchAty.this);
                    startSearchKeyWord();
                    return true;
                }

                return false;
            }
        });
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search = true;
            }
        });
        searchTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                KeyboardUtils.hideSoftInput(SearchAty.this);

                // Text typed by the user is searched as is. An empty field takes the hint text.
                // Setting the text runs afterTextChanged, which updates keyword before
                // startSearchKeyWord reads it.
                if ((searchEt.getText().toString() != null && searchEt.getText().toString().length() != 0 ||
                        searchEt.getHint().toString() == null)) {
                    // 不处理
                } else {
                    search = false;
                    searchEt.setText(searchEt.getHint().toString());
                    // Places the cursor after the inserted text, e.g. at index 4 for a 4-character
                    // hint.
                    searchEt.setSelection(searchEt.getText().toString().length());

                }
                startSearchKeyWord();

            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // setText("") runs the TextWatcher, which already hides the close icon and hot
                // words. The following lines repeat that for home searches and bring the history
                // back.
                searchEt.setText("");
                if (!fromHome) {
                    return;
                }
                searchHotwordRv.setVisibility(View.GONE);
                hotWordAdapter.getData().clear();
                //显示搜索历史
                showSearchHis();
            }
        });

        historyDao = HistoryDatabase.getInstance().getHistoryDao();
        historyDataList = historyDao.loadAllByPosition();

        searchWordHisAdapter = new SearchWordHisAdapter(this, historyDataList);
        // History entries are laid out in two columns.
        searchHistoryRv.setLayoutManager(new GridLayoutManager(this, 2));
        searchHistoryRv.setAdapter(searchWordHisAdapter);
        // A tapped history word arrives through the adapter's LiveData and is searched like any
        // other word. Observing with this ties the subscription to the activity's lifecycle.
        searchWordHisAdapter.searchWordHisMutableLiveData.observe(
                this,
                new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        keyWordSearch(s);
                    }
                }
        );
        if (fromHome) {
            showSearchHis();
        }
    }

    /**
     * 开始进行关键词搜索，并保存到数据库
     */
    private void startSearchKeyWord() {

        // An empty keyword falls back to the hotword via keyWordSearch. That call sets the text,
        // which fills keyword through the watcher and re-enters here with a non-empty value. With
        // no hotword either, only the toast is shown.
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(hotword)) {
                ToastUtils.showShort(TOAST);
            } else {
                keyWordSearch(hotword);
            }

            return;
        }
        // The page load and the keyword hand-off happen before the local history work, so results
        // appear even if the database steps take time.
        setKeyWordToWeb();
        // 设置控件
        if (searchHotwordRv.getVisibility() == View.VISIBLE) {
            searchHotwordRv.setVisibility(View.GONE);

        }
        searchHistory.setVisibility(View.GONE);
        searchHotTitle.setVisibility(View.GONE);
        // 隐藏输入法
        KeyboardUtils.hideSoftInput(SearchAty.this);
        // Re-read from the field so the stored and logged keyword matches exactly what is shown.
        keyword = searchEt.getText().toString();
        PointBean pointBean = new PointBean();
        pointBean.setKey_word(keyword);
        PointUtil.onEvent(PointConstant.SEARCH_DONE, pointBean);
        // 保存到数据库
        historyDataList = historyDao.loadAllByPosition();

        // A keyword already in history is moved rather than duplicated. Walking in list order,
        // each entry before the match has its position lowered by one. The match gets position
        // size-1. Entries after the match are left unchanged.
        HistoryData historyByKeyWord = historyDao.findHistoryByKeyWord(keyword);
        if (historyByKeyWord != null) {
            for (HistoryData historyData : historyDataList) {
                if (keyword.equals(historyData.getKeyWord())) {
                    historyData.setPosition(historyDataList.size() - 1);
                    historyDao.upDate(historyData);
                    break;
                }
                historyData.setPosition(historyData.getPosition() - 1);
                historyDao.upDate(historyData);
            }
        } else {
            Log.e("SearchLog", "historyDataList.size():" + historyDataList.size());

            // The history is capped at six. At six, the entry at list index 5 is deleted and the
            // remaining five are each lowered by one, so the new keyword takes position 5. Below
            // six, it takes the next position, e.g. 3 when three entries exist.
            if (historyDataList.size() == 6) {
                HistoryData historyData = historyDataList.get(5);
                historyDao.delete(historyData);
                historyDataList.remove(historyData);
                Log.e("SearchLog", "historyData:" + historyData.toString());
                for (HistoryData beans : historyDataList) {
                    beans.setPosition(beans.getPosition() - 1);

                    historyDao.upDate(beans);
                    Log.e("SearchLog", "beans:" + beans.toString());
                }
                historyByKeyWord = new HistoryData(5, keyword);
            } else {
                historyByKeyWord = new HistoryData(historyDataList.size(), keyword);
            }
            Log.e("SearchLog", "historyByKeyWord:" + historyByKeyWord.toString());
            historyDao.insert(historyByKeyWord);
        }
        // Refreshes the adapter with the updated rows but keeps the section hidden while results
        // are shown.
        showSearchHis();
        searchHistory.setVisibility(View.GONE);
    }

    /**
     * The search page is loaded only when the web view has no URL yet, i.e. on the first search.
     * Later searches reuse that page. Placeholders in the URL are replaced with the org id and,
     * for typed searches, the type.
     */
    private void setKeyWordToWeb() {
        //加载本地search界面显示，并设置关键词
        if (webView.getWebView().getUrl() == null) {
            String API_SEARCH_URL = ApiConstance.API_SEARCH_URL.replace("__ORG_ID__", BaseApp.orgid);
            if (!TextUtils.isEmpty(type)) {
                API_SEARCH_URL = API_SEARCH_URL.replace("__TYPE__", type);
                webView.getWebView().loadUrl(API_SEARCH_URL);
            } else {
                webView.getWebView().loadUrl(API_SEARCH_URL);
            }

        }
        // The keyword is sent to the page only once it reports ready. index is decremented after
        // every send, so each call passes a different value.
        if (ready) {
            jsSendKeyWord(index, keyword);
            index--;
        }
        webView.setVisibility(View.VISIBLE);
    }

    private void showSearchHis() {
        // Always reloads from the database so the list matches the rows stored by
        // startSearchKeyWord. An empty or null result hides the section.
        historyDataList = historyDao.loadAllByPosition();
        if (historyDataList != null) {
            searchHistory.setVisibility(historyDataList.size() > 0 ? View.VISIBLE : View.GONE);
            searchWordHisAdapter.setHisData(historyDataList);
        } else {
            searchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 全部删除历史数据库
     */
    private void deleteSearchHistory() {
        searchHistory.setVisibility(View.GONE);
        // Deletes row by row the entries currently held in the list, then empties the list itself.
        for (HistoryData historyData : historyDataList) {
            historyDao.delete(historyData);
        }
        historyDataList.clear();
    }

    private void getHotList() {
        searchModel = getAtyScopeVm(SearchModel.class);
        if (!fromHome) {
            return;
        }
        // The observer is registered before request() so the response is delivered to it. An empty
        // or null list hides both the hot title and its list.
        searchModel.mutableLiveData.observe(this, new Observer<List<SearchBean>>() {
            @Override
            public void onChanged(List<SearchBean> searchBeans) {
                if (searchBeans != null && searchBeans.size() > 0) {
                    searchHotSpotRv.setVisibility(View.VISIBLE);
                    HotSpotAdapter hotSpotAdapter = new HotSpotAdapter(SearchAty.this, searchBeans);
                    searchHotSpotRv.setLayoutManager(new LinearLayoutManager(SearchAty.this));
                    searchHotSpotRv.setAdapter(hotSpotAdapter);
                } else {
                    searchHotTitle.setVisibility(View.GONE);
                    searchHotSpotRv.setVisibility(View.GONE);
                }
            }
        });
        searchModel.request();
    }

    private void getHotWordList() {
        if (!fromHome) {
            return;
        }
        searchModel.hotWordListMutableLiveData.observe(this, new Observer<HotWordList>() {
            @Override
            public void onChanged(HotWordList hotWordList) {
                // Old rows are cleared before new ones are added, so repeated results replace
                // rather than accumulate.
                hotWordAdapter.getData().clear();
                hotWordAdapter.notifyDataSetChanged();

                if (hotWordList != null && hotWordList.getResultdata() != null && hotWordList.getResultdata().size() > 0) {
                    searchHotwordRv.setVisibility(View.VISIBLE);
                    hotWordAdapter.addData(hotWordList.getResultdata());
                } else {
                    searchHotwordRv.setVisibility(View.GONE);
                }
            }
        });

    }


    @OnClick(R2.id.search_back)
    public void goBack() {
        finish();
    }

    @OnClick(R2.id.search_del)
    public void goDel() {

        // Only the positive button deletes; it also closes the dialog. The other callbacks do
        // nothing, leaving closing to the dialog's own cancel behaviour.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog
                .setTitle(DELETE)
                .setPositive("确定")
                .setNegtive("取消")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        deleteSearchHistory();
                        commonDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                })
                .show();


    }

    /**
     * The order matters: setText runs the watcher and sets keyword before startSearchKeyWord reads
     * it. Setting the selection to s.length() puts the cursor after the word.
     */
    private void keyWordSearch(String s) {
        search = false;
        searchEt.setText(s);
        searchEt.setSelection(s.length());
        startSearchKeyWord();
    }

    private class HotWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        HotWordAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String name) {
            // While a keyword exists, the matching part of each suggestion is highlighted.
            // Otherwise the plain word is shown.
            if (keyword != null) {
                helper.setText(R.id.tv_name, TextHighLight.matcherSearchContentString(name, keyword));
            } else {
                helper.setText(R.id.tv_name, name);
            }
            helper.getView(R.id.ll_back).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // A tapped suggestion becomes the field text and is searched at once.
                    keyWordSearch(name);
                }
            });

        }
    }


}
