package com.belbevik.core.countyserver;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.common.adapter.CommonNewsAdapter;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.CommonEmptyView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Screen that lists all service categories in a scrollable list with a tab strip kept in step,
 * shows the user's own services in a draggable grid with two news lists, and searches service
 * titles. Each list is fed by a LiveData of the fragment-scoped view model. Add and remove
 * requests arrive through mServersEditLiveData and change mSeverMineBeans, which is the same list
 * held by the drag callback. Edit mode is a boolean stored in MMKV under IS_COUNTY_SERVER_EDIT.
 * The edit button, a long press or hiding the fragment switches it, and each switch is followed by
 * a redraw of both adapters.
 */
@Route(path = ArouterFgtPath.FRA_COUNTY_SERVER)
public class CountyServerFgt extends BaseFragment {

    public static final String IS_COUNTY_SERVER_MINE = "is_county_server_mine";
    /**
     * MMKV key for the edit-mode flag. initView resets it to false, and the edit button, a long
     * press and hiding the fragment switch it.
     */
    public static final String IS_COUNTY_SERVER_EDIT = "is_county_server_edit";

    @BindView(R2.id.county_server_title)
    TextView mCountyServerTitle;
    @BindView(R2.id.county_server_edit_toast)
    TextView editToast;
    @BindView(R2.id.county_server_search)
    EditText mCountyServerSearch;
    @BindView(R2.id.county_server_edit)
    TextView mCountyServerEdit;
    @BindView(R2.id.server_list)
    RecyclerView mServerList;
    @BindView(R2.id.server_tab)
    RadioGroup mRvTabs;
    @BindView(R2.id.horizonLScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R2.id.county_server_detail)
    CoordinatorLayout mServerDetail;
    @BindView(R2.id.county_server_search_result)
    RecyclerView mServerSearchResultList;
    @BindView(R2.id.county_server_search_layout)
    LinearLayout searchLayout;
    @BindView(R2.id.county_server_search_null)
    CommonEmptyView commonEmptyView;
    @BindView(R2.id.county_server_search_close)
    ImageView mmServerSearchClose;

    @BindView(R2.id.rc_server_mine)
    RecyclerView mServerMineList;

    @BindView(R2.id.rc_server_mine_head_recyclerview)
    RecyclerView mServerMineHeadView;

    @BindView(R2.id.rc_server_mine_bottom_recyclerview)
    RecyclerView mServerMineBottomView;

    private CountyServersMineAdapter mCountyServerMineAdapter;
    private CountyServerAllListChildAdapter mCountyServerAllListChildAdapter;
    private CountyServerVM mCountyServerVm;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same instance is handed to ItemTouchHelperCallback, so the observers change it in place
     * with clear, addAll, add and remove, and never assign a new list.
     */
    private List<CountyServerItemBean> mSeverMineBeans = new ArrayList<>();
    private CommonNewsAdapter headAdapter;
    private CommonNewsAdapter bottomAdapter;
    private MMKV mmkv;
    private String mCurrentTab;

    @Override
    protected int getContentViewId() {
        return R.layout.layout_fgt_county_server;
    }

    @Override
    protected void initView() {
        // MMKV keeps values across launches, so the edit flag is reset here to make every new view
        // start out of edit mode.
        mmkv = MMKV.defaultMMKV();
        mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, false);
        setTitleTypeface(mCountyServerTitle);

        // mutate gives this view its own drawable state, so setting alpha to 70 of 255 does not
        // change other views that share the same background resource.
        horizontalScrollView.getBackground().mutate().setAlpha(70);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mServerList.setLayoutManager(linearLayoutManager);
        mCountyServerAllListChildAdapter = new CountyServerAllListChildAdapter(R.layout.core_adapter_county_server_all_item_list);
        mServerList.setAdapter(mCountyServerAllListChildAdapter);
        //平滑滑动至目标位置
        mServerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // moveToPosition sets isMove only when the target lay below the screen. The smooth
                // scroll there only brings the target into view, so once scrolling goes idle a
                // second call finds it visible and scrolls it to the top.
                if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isMove = false;
                    moveToPosition(scrollPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Tabs are added in category order, so the first visible category position is also
                // the index of its radio button. The strip scrolls to half the button's left edge:
                // for example, a left edge of 400 px scrolls it to 200.
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                RadioButton childAt = (RadioButton) mRvTabs.getChildAt(firstPosition);
                childAt.setChecked(true);
                horizontalScrollView.smoothScrollTo(childAt.getLeft() / 2, 0);
            }
        });

        mServerMineList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mCountyServerMineAdapter = new CountyServersMineAdapter(R.layout.core_adapter_county_server_mine_item);
        mServerMineList.setAdapter(mCountyServerMineAdapter);
        mServerMineHeadView.setLayoutManager(new LinearLayoutManager(getContext()));
        headAdapter = new CommonNewsAdapter();
        mServerMineHeadView.setAdapter(headAdapter);
        mServerMineBottomView.setLayoutManager(new LinearLayoutManager(getContext()));
        bottomAdapter = new CommonNewsAdapter();
        mServerMineBottomView.setAdapter(bottomAdapter);

        // Drag reordering in the mine grid goes through this callback, which works on the same
        // list as mSeverMineBeans.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mCountyServerMineAdapter, mSeverMineBeans);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(mServerMineList);
        // A long press enters edit mode just as the edit button does. Returning true consumes the
        // press so no click follows.
        mCountyServerMineAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                editToast.setVisibility(View.VISIBLE);
                mCountyServerEdit.setText("完成");
                mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, true);
                mCountyServerAllListChildAdapter.notifyDataSetChanged();
                mCountyServerMineAdapter.notifyDataSetChanged();
                return true;
            }
        });
        mCountyServerEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The button's text doubles as the mode state. The not-editing text means a press
                // enters edit mode; any other text means the press commits the mine list through
                // setNewServers and leaves edit mode.
                if ("编辑".equals(mCountyServerEdit.getText().toString())) {
                    editToast.setVisibility(View.VISIBLE);
                    mCountyServerEdit.setText("完成");
                    mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, true);
                } else {
                    mCountyServerMineAdapter.setNewServers();
                    editToast.setVisibility(View.GONE);
                    mCountyServerEdit.setText("编辑");
                    mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, false);
                }
                // Both adapters are redrawn after every switch so their items reflect the new
                // mode.
                mCountyServerAllListChildAdapter.notifyDataSetChanged();
                mCountyServerMineAdapter.notifyDataSetChanged();
            }
        });
        mmServerSearchClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Clearing the text fires onTextChanged with an empty value, whose branch hides
                // the results and shows the detail view again.
                mCountyServerSearch.setText("");
                commonEmptyView.setVisibility(View.GONE);
            }
        });
        mCountyServerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text searches on every change. Text made only of spaces trims to
                // empty, which startSearchKeyWord ignores, so the current view stays as it is.
                if (!"".equals(charSequence.toString())) {
                    mmServerSearchClose.setVisibility(View.VISIBLE);
                    startSearchKeyWord(mCountyServerSearch.getText().toString().trim());
                } else {
                    // INVISIBLE keeps the close icon's space in the layout, so the field does not
                    // shift when it hides.
                    commonEmptyView.setVisibility(View.GONE);
                    mmServerSearchClose.setVisibility(View.INVISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    mServerDetail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mCountyServerSearch.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            // IME_NULL covers the hardware Enter key. Only ACTION_DOWN is handled, so the down and
            // up events of one press search only once. A null event, as sent by the soft keyboard,
            // is handled as well.
            if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                // The keyboard is hidden before searching so the results are not covered.
                KeyboardUtils.hideSoftInput(getActivity());
                startSearchKeyWord(mCountyServerSearch.getText().toString().trim());
                handled = true;
            }
            return handled;
        });
    }

    /**
     * Substring match on titles: all categories first, then mine items that are not already in the
     * results. A blank keyword does nothing. A hit builds a new grid adapter every time. No hit
     * clears earlier results and shows the empty notice.
     */
    private void startSearchKeyWord(String searchKeyWord) {
        if (TextUtils.isEmpty(searchKeyWord)) {
            return;
        }
        List<CountyServerItemBean> searchResults = new ArrayList<>();
        for (CommonNewsBean result1 : mCountyServerAllListChildAdapter.getData()) {
            List<CountyServerItemBean> countyServerItemBeans = result1.getItems(CountyServerItemBean.class);
            for (CountyServerItemBean countyServerBean : countyServerItemBeans) {
                // contains is case-sensitive. Category hits are added with no duplicate check;
                // only the mine loop below skips items already present, using equals.
                if (countyServerBean.getTitle().contains(searchKeyWord)) {
                    searchResults.add(countyServerBean);
                }
            }
        }
        for (CountyServerItemBean result1 : mCountyServerMineAdapter.getData()) {
            if (result1.getTitle().contains(searchKeyWord)) {
                if (!searchResults.contains(result1)) {
                    searchResults.add(result1);
                }
            }
        }
        if (searchResults.size() > 0) {
            commonEmptyView.setVisibility(View.GONE);
            mServerDetail.setVisibility(View.GONE);
            mServerSearchResultList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            searchLayout.setVisibility(View.VISIBLE);
            CountyServersItemAdapter childServerAdapter = new CountyServersItemAdapter(R.layout.core_adapter_county_server_all_item, searchResults);
            mServerSearchResultList.setAdapter(childServerAdapter);
            childServerAdapter.setEditVm(mCountyServerVm);
        } else {
            // Detaching the adapter drops old hits. The visibility of mServerDetail and
            // searchLayout is left as it was.
            mServerSearchResultList.setAdapter(null);
            commonEmptyView.setEmptyNotice("暂无相关服务");
            commonEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewModel() {
        // Fragment-scoped, so the item adapters that receive it through setEditVm post their edits
        // to the same model observed here.
        mCountyServerVm = getFragmentScopeVm(CountyServerVM.class);
        mCountyServerVm.mServersAllLiveData.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> serverAllBeans) {
                // The model is set again on every new data set so rows bound from this data pass
                // it to their grids.
                mCountyServerAllListChildAdapter.setNewInstance(serverAllBeans);
                mCountyServerAllListChildAdapter.setEditVm(mCountyServerVm);
            }
        });
        // Each title becomes one radio button in the tab strip.
        mCountyServerVm.mServersTitleLiveData.observe(this, titles -> initTab(titles));
        mCountyServerVm.mServersMineLiveData.observe(this, serversMineBeans -> {
            // The list is refilled in place so the drag callback keeps seeing the current items. A
            // null value leaves it empty.
            mSeverMineBeans.clear();
            if (serversMineBeans != null) {
                mSeverMineBeans.addAll(serversMineBeans);
            }
            mCountyServerMineAdapter.setNewInstance(mSeverMineBeans);
            mCountyServerMineAdapter.notifyDataSetChanged();
            mCountyServerMineAdapter.setEditVm(mCountyServerVm);
        });
        mCountyServerVm.mServersEditLiveData.observe(this, new Observer<CountyEditBean>() {
            @Override
            public void onChanged(CountyEditBean countyEditBean) {
                // An add is refused once the list holds 8: a toast shows and flushData unticks the
                // item in the category grid. Otherwise the item is added only if equals finds no
                // match. A removal also unticks the item in the category grid.
                if (countyEditBean.isAdd()) {
                    if (mSeverMineBeans.size() >= 8) {
                        ToastUtils.showShort("超过上限");
                        mCountyServerAllListChildAdapter.flushData(countyEditBean.getItemsBean());
                        return;
                    }
                    if (!mSeverMineBeans.contains(countyEditBean.getItemsBean())) {
                        mSeverMineBeans.add(countyEditBean.getItemsBean());
                    }
                } else {
                    mSeverMineBeans.remove(countyEditBean.getItemsBean());
                    mCountyServerAllListChildAdapter.flushData(countyEditBean.getItemsBean());
                }
                // Runs after both an add and a removal, so listeners of the count see the new
                // size: for example, 3 after adding to a list of 2.
                mCountyServerMineAdapter.setNewServers();
                mCountyServerVm.mServersMineCount.setValue(mSeverMineBeans.size());
            }
        });
        mCountyServerVm.mCommonLiveData.observe(this,commonNewsBeans -> {
            if (commonNewsBeans != null){
                // With two or more beans, the first goes to the head list and the second to the
                // bottom list, each wrapped in a one-item list, and any beyond the second are not
                // shown. With one bean or none, the whole list goes to the head, and the bottom
                // view's visibility is left unchanged.
                if (commonNewsBeans.size() > 1){
                    List<CommonNewsBean> commonNewsBeanList = new ArrayList<>();
                    commonNewsBeanList.add(commonNewsBeans.get(0));
                    mServerMineHeadView.setVisibility(View.VISIBLE);
                    headAdapter.setNewInstance(commonNewsBeanList);
                    List<CommonNewsBean> commonNewsBeanBottomList = new ArrayList<>();
                    commonNewsBeanBottomList.add(commonNewsBeans.get(1));
                    mServerMineBottomView.setVisibility(View.VISIBLE);
                    bottomAdapter.setNewInstance(commonNewsBeanBottomList);
                }else {
                    mServerMineHeadView.setVisibility(View.VISIBLE);
                    headAdapter.setNewInstance(commonNewsBeans);
                }
            }
        });
    }

    @Override
    protected void loadInitData() {
        // The response arrives through the LiveData observed in initViewModel.
        mCountyServerVm.requestServers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mCountyServerMineAdapter.setNewServers();
            editToast.setVisibility(View.GONE);
            mCountyServerEdit.setText("编辑");
            mmkv.putBoolean(IS_COUNTY_SERVER_EDIT, false);
            mCountyServerAllListChildAdapter.notifyDataSetChanged();
            mCountyServerMineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one radio button per category title, tagged with its index, so a click scrolls the
     * list to that category through moveToPosition. Null or empty titles leave the strip
     * unchanged.
     */
    private void initTab(List<String> titles) {
        if (titles == null || titles.size() <= 0)
            return;
        mCurrentTab = titles.get(0);
        for (int i = 0; i < titles.size(); i++) {
            RadioButton rb = new RadioButton(getContext());
            // The 10 dp value is converted to pixels and used as the gap between the text and the
            // bottom indicator drawable. The setPadding values below are raw pixels.
            int padding = AutoSizeUtils.dp2px(getContext(), 10.0F);
            rb.setPadding(30, 28, 20, 0);
            rb.setButtonDrawable(null);
            rb.setGravity(Gravity.CENTER);
            rb.setText(titles.get(i));
            rb.setTag(i);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            // If loading the color list fails, the stack trace is printed and the button keeps its
            // default text color.
            try {
                rb.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.bg_server_title_text));
            }catch (Exception e){
                e.printStackTrace();
            }
            rb.setCompoundDrawablePadding(padding);
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ResourcesCompat.getDrawable(getResources(), R.drawable.bg_server_title_tab, null));
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    moveToPosition((int) rb.getTag());
                }
            });
            mRvTabs.addView(rb);
        }
        //默认选中第一个
        ((RadioButton) mRvTabs.getChildAt(0)).setChecked(true);
    }

    /**
     * Holds a pending second pass for moveToPosition. It is set when the target lies below the
     * visible rows and consumed by the scroll listener once scrolling goes idle.
     */
    private boolean isMove = false;
    private int scrollPosition = -1;

    /**
     * Scrolls the category list so position n sits at the top. If n is above the screen, a smooth
     * scroll leaves it at the top. If n is on screen, the list scrolls by that child's top offset:
     * with first visible 2 and n 4, child index 2 with top 300 px scrolls up 300. If n is below
     * the screen, a smooth scroll only reaches the bottom edge, so a second pass is queued.
     */
    private void moveToPosition(int n) {
        //首先获取第一个可见位置和最后一个可见位置
        int firstItem = mServerList.getChildLayoutPosition(mServerList.getChildAt(0));
        int lastItem = mServerList.getChildLayoutPosition(mServerList.getChildAt(mServerList.getChildCount() - 1));
        //然后区分情况
        if (n < firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mServerList.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int index = n - firstItem;
            if (index >= 0 && index < mServerList.getChildCount()) {
                int top = mServerList.getChildAt(index).getTop();
                mServerList.scrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mServerList.smoothScrollToPosition(n);
            scrollPosition = n;
            isMove = true;
        }
    }
}
