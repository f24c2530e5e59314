/*
 * Renders one horizontally scrolling row of flash-sale coupon cards inside a widget list, then
 * refreshes it from the network. initWidget styles the header and gradient background, shows
 * either a reminder button or a "more" link depending on right_type, binds the cards to
 * ShanDianRushItemAdapter and asks the server for live stock and claimed flags. The adapter picks
 * each card's button label and opacity from isCanBuy, the remaining count and isBuying; claiming
 * opens RushDialog, which reports back through exChangeRush to mark the card as claimed and
 * redraw. Network replies update views asynchronously, and the reminder button carries the widget
 * id as a tag so late replies for a recycled holder are dropped.
 */
package com.belbevik.core.common.adapter.widgets.rush;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.CoreStringType;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.common.adapter.BaseWidgetChildAdapter;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.CommonListBean;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.view.RecyclerViewAtViewPager2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WidgetShanDianRushProvider extends BaseWidgetProvider<CommonListBean> implements RushDialog.ExChangeRush {

    /**
     * Button labels for the card states that convert chooses between.
     */
    private final static String TEXT_START="未开始";
    private final static String TEXT_HAVE="已领取";
    private final static String TEXT_STARTING="立即领取>";
    private final static String TEXT_NO_HAVE="已领完";
    private final static String TEXT_END="已结束";


    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onViewHolderCreated(viewHolder, viewType);

    }

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_shandian_rush;
    }

    @Override
    public int getItemViewType() {
        // Key the multi-type parent adapter uses to route items to this provider, so it must
        // differ from the keys of other providers registered on the same adapter.
        return 66;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, CommonListBean item) {
        setViewColor(helper, item);
        TextView textTx=helper.getView(R.id.shandian_rush_tixing);
        TextView textMore=helper.getView(R.id.shandian_rush_more);
        // Devices listed in CoreStringType.deviceModel get larger fixed text sizes; the same check
        // recurs in setViewColor and convert.
        if(CoreStringType.deviceModel.contains(Build.MODEL)){
            textTx.setTextSize(24f);
            textMore.setTextSize(24f);
        }
        // Only a right_type of exactly "notice" shows the reminder button; any other value,
        // including null, shows the more link with item.getMore() as its text.
        if("notice".equals(item.getRight_type())){
            textMore.setVisibility(View.GONE);
            textTx.setVisibility(View.VISIBLE);
            //设置提醒我点击状态
            getTxState(textTx,item.getNotice_color(),item.getWidgetid()+"");

        }else{
            String more = item.getMore();
            textMore.setVisibility(View.VISIBLE);
            textTx.setVisibility(View.GONE);
            setMoreState(textMore,more,item.getNotice_color());
        }
        // A new horizontal layout manager and adapter are built on every bind, so a recycled
        // holder never keeps the previous widget's cards; the list shows its bundled values at
        // once and getRushListState patches them later.
        List<ShanDianRushBean> list = item.getItems(ShanDianRushBean.class);
        RecyclerViewAtViewPager2 recyclerView = helper.getView(R.id.shandian_rush_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        String amount_color = item.getAmount_color();
        String button_color = item.getButton_color();
        String end_button_color = item.getEnd_button_color();
        ShanDianRushItemAdapter shanDianRushItemAdapter = new ShanDianRushItemAdapter(R.layout.core_layout_widget_shandian_rush_item,amount_color,button_color);
        recyclerView.setAdapter(shanDianRushItemAdapter);
        shanDianRushItemAdapter.setNewInstance(list);
        // The non-empty guard matters because getRushListState trims the last character of the
        // joined id string, which would fail on an empty builder.
        if(list!=null && list.size()>0){
            getRushListState(list,shanDianRushItemAdapter);//设置列表状态
        }
        // Clicking the reminder needs a logged-in user, otherwise it routes to the login screen.
        // The reply's data flag is passed to setTxState to redraw the button, and a network
        // failure redraws it in the false style. Unlike getTxState, this path does not compare the
        // view tag before updating.
        textTx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(BaseApp.getInstance().getUserEntity()!=null){
                    ApiCore.initShanDian().observerRushState(item.getWidgetid(), BaseApp.orgid).enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if(response.isSuccessful()){
                                if(response.body()!=null){
                                    int code = response.body().get("code").getAsInt();
                                    boolean data = response.body().get("data").getAsBoolean();
                                    setTxState(data,textTx,item.getNotice_color());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            setTxState(false,textTx,item.getNotice_color());
                        }
                    });
                }else{
                    AtyIntent.to("login");
                }
            }
        });

        textMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Serializes the whole widget bean to JSON and hands it to AtyIntent.jumpTo, which
                // decides where to go.
                AtyIntent.jumpTo(GsonUtils.toJson(item));
            }
        });
    }

    /**
     * Stores widgetId as a tag on the view before the request so that, if the holder is rebound to
     * another widget while the call is in flight, the reply no longer matches the tag and is
     * ignored. widgetId arrives as a string and is parsed back to int for the request, so it must
     * be numeric.
     */
    private synchronized void getTxState(TextView textTx, String buttonColor,String widgetId) {
        textTx.setTag(R.id.shandian_rush_tixing, widgetId);
        ApiCore.initShanDian().getShanDianRushState(Integer.parseInt(widgetId), BaseApp.orgid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        int code = response.body().get("code").getAsInt();
                        boolean data = response.body().get("data").getAsBoolean();
                        if(widgetId.equals(textTx.getTag(R.id.shandian_rush_tixing))){
                            setTxState(data,textTx,buttonColor);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if(widgetId.equals(textTx.getTag(R.id.shandian_rush_tixing))){
                    setTxState(false,textTx,buttonColor);
                }
            }
        });
    }

    /**
     * Joins every card id with commas and requests page 1 with a page size equal to the card
     * count, so one page covers all cards. For ids 12 and 15 the builder holds "12,15," and the
     * substring drops the trailing comma to give "12,15". The list must not be empty.
     */
    private void getRushListState(List<ShanDianRushBean> list, ShanDianRushItemAdapter shanDianRushItemAdapter) {
        StringBuilder id=new StringBuilder();
        for(int i=0;i<list.size();i++){
            id.append(list.get(i).getId()).append(",");
        }
        String termId = id.substring(0, id.length() - 1);
        ApiCore.initShanDian().getShanDianRushListState(BaseApp.orgid,1,list.size(),termId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()){
                    if(response.body()!=null){
                        String data = response.body().get("data").toString();
                        List<ShanDianRushItemBean> data1 = GsonUtils.fromJson(data, new TypeToken<List<ShanDianRushItemBean>>() {}.getType());
                        // Matches each local card to the first server entry whose numeric id,
                        // turned into a string, equals the card id, copying sku into surplus and
                        // isbuying into isBuying; unmatched cards keep their old values. An empty
                        // data array leaves the list untouched, and failures change nothing.
                        if(data1!=null && data1.size()>0){
                            for(int j=0;j<list.size();j++){
                                ShanDianRushBean oldShanDianRushBean = list.get(j);
                                String id1 = oldShanDianRushBean.getId();
                                for(int k=0;k<data1.size();k++){
                                    ShanDianRushItemBean newShanDianRushBean = data1.get(k);
                                    String id2 = newShanDianRushBean.getId()+"";
                                    if(id1.equals(id2)){
                                        oldShanDianRushBean.setSurplus(newShanDianRushBean.getSku()+"");
                                        oldShanDianRushBean.setIsBuying(newShanDianRushBean.getIsbuying());
                                        break;
                                    }
                                }
                            }
                            shanDianRushItemAdapter.setNewInstance(list);
                            shanDianRushItemAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    private void setViewColor(BaseViewHolder helper, CommonListBean item) {
        TextView rushTitle = helper.getView(R.id.shandian_rush_title);
        rushTitle.setText(item.getCatename());
        // Empty title colors fall back to #333333; a non-empty value must be a format
        // Color.parseColor accepts.
        rushTitle.setTextColor(Color.parseColor(TextUtils.isEmpty(item.getCatename_color()) ? "#333333" : item.getCatename_color()));
        TextView rushTitle1 = helper.getView(R.id.shandian_rush_title1);
        if(CoreStringType.deviceModel.contains(Build.MODEL)){
            rushTitle.setTextSize(36f);
            rushTitle1.setTextSize(22f);
        }
        String subcatename = item.getSubcatename();
        if(!TextUtils.isEmpty(subcatename)){
            rushTitle1.setVisibility(View.VISIBLE);
            rushTitle1.setText(subcatename);
        }else{
            rushTitle1.setVisibility(View.GONE);
        }
        rushTitle1.setTextColor(Color.parseColor(TextUtils.isEmpty(item.getSubcatename_color()) ? "#333333" : item.getSubcatename_color()));
        LinearLayout rushRecyclerLayout = helper.getView(R.id.shandian_rush_layout);
        String bg_color_start = item.getBg_color_start();
        String bg_color_end = item.getBg_color_end();
        int startColor=TextUtils.isEmpty(bg_color_start)? ContextCompat.getColor(this.getContext(),R.color.widget_shandian_rush_startcolor):Color.parseColor(bg_color_start);
        int endColor=TextUtils.isEmpty(bg_color_end)?ContextCompat.getColor(this.getContext(),R.color.widget_shandian_rush_endcolor):Color.parseColor(bg_color_end);
        // The background gradient runs top to bottom; each end falls back to its own color
        // resource independently when the widget gives no value for it.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        gradientDrawable.setCornerRadius(20f);
        rushRecyclerLayout.setBackground(gradientDrawable);
    }

    /**
     * Rebuilds the reminder button from scratch on each call: loads the icon font from assets,
     * prefixes the label with a glyph from it, and draws a rounded outline. A true flag uses the
     * fixed #9db7e6 for stroke and text; false uses buttonColor, or #3c87ed when that is empty.
     */
    private void setTxState(boolean data, TextView textTx,String buttonColor) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AntDesign.ttf");
        textTx.setTypeface(typeface);
        textTx.setText(new String(Character.toChars(0xe64e))+" 提醒我");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(50f);
        if(data){
            gradientDrawable.setStroke(2,Color.parseColor("#9db7e6"));
            textTx.setTextColor(Color.parseColor("#9db7e6"));
        }else{
            gradientDrawable.setStroke(2,Color.parseColor(TextUtils.isEmpty(buttonColor)?"#3c87ed":buttonColor));
            textTx.setTextColor(Color.parseColor(TextUtils.isEmpty(buttonColor)?"#3c87ed":buttonColor));
        }
        textTx.setBackground(gradientDrawable);
    }

    private void setMoreState(TextView text, String more,String colorText) {
        text.setText(more);
        // An empty color falls back to the black_999 resource.
        text.setTextColor(TextUtils.isEmpty(colorText) ? ContextCompat.getColor(this.getContext(),R.color.black_999) : Color.parseColor(colorText));
    }

    @Override
    public void exChangeRush(String id,boolean isRush,ShanDianRushItemAdapter adapter) {
        if(isRush){
            List<ShanDianRushBean> data = adapter.getData();
            for(int i=0;i<data.size();i++){
                ShanDianRushBean rushBean = data.get(i);
                if(id.equals(rushBean.getId())){
                    rushBean.setIsBuying(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * A non-static inner class, so convert can pass the enclosing provider to RushDialog as its
     * callback. amountColor and btnColor come from the widget, myBtnColor is the fill used when
     * btnColor is empty, and message and message2 wrap the remaining count in the surplus text.
     */
    class ShanDianRushItemAdapter extends BaseWidgetChildAdapter<ShanDianRushBean, BaseViewHolder>{

        String amountColor;
        String btnColor;
        String message="剩余";
        String message2="张";
        String myBtnColor="#FE4226";
        public ShanDianRushItemAdapter(int layoutResId, String amountColor,String btnClor) {
            super(layoutResId);
            this.amountColor=amountColor;
            this.btnColor=btnClor;
        }


        @Override
        protected void convert(BaseViewHolder helper, ShanDianRushBean item) {
            LinearLayout rushLayout = helper.getView(R.id.shandian_rush_item_layout);
            // Cards with an empty id are hidden rather than removed, which keeps positions aligned
            // with the data list.
            if(!TextUtils.isEmpty(item.getId())){
                rushLayout.setVisibility(View.VISIBLE);
            }else{
                rushLayout.setVisibility(View.GONE);
            }
            // Each card is 60% of the screen width, so on a 1080-pixel-wide screen it is 648
            // pixels, with an 8dp left margin.
            int newWidth=(int) (ScreenUtils.getScreenWidth()*0.6);
            int rushLayoutHeight = ScreenUtils.getScreenHeight();
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(SizeUtils.dp2px(8),0,0,0);
            rushLayout.setLayoutParams(param);
            TextView itemTitle = helper.getView(R.id.shandian_rush_item_title);
            TextView itemName = helper.getView(R.id.shandian_rush_item_rice);
            TextView itemSurplus = helper.getView(R.id.shandian_rush_item_surplus);
            TextView itemBtn = helper.getView(R.id.shandian_rush_item_btn);
            if(CoreStringType.deviceModel.contains(Build.MODEL)){
                itemTitle.setTextSize(26f);
                itemName.setTextSize(56f);
                itemSurplus.setTextSize(22f);
                itemBtn.setTextSize(22f);
            }
            itemTitle.setText(item.getTitle());
            itemName.setText("¥"+item.getAmount());
            itemName.setTextColor(TextUtils.isEmpty(amountColor) ? ContextCompat.getColor(this.getContext(),R.color.widget_shandian_rush_amount) : Color.parseColor(amountColor));
            String surplus = item.getSurplus();
            itemSurplus.setText(message+surplus+message2);
            String isBuying = item.getIsBuying();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(50f);
            // Button state: isCanBuy false gives TEXT_START; otherwise a surplus of zero or less
            // gives TEXT_NO_HAVE; otherwise any isBuying other than "0" gives TEXT_HAVE; only
            // isBuying "0" gives TEXT_STARTING at full opacity, and every other state is drawn at
            // 0.2 alpha. The fill color is the same in all branches, and surplus must parse as an
            // integer.
            if(item.isCanBuy()){
                if(Integer.parseInt(surplus)>0){
                    if(!"0".equals(isBuying)){
                        gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                        itemBtn.setText(TEXT_HAVE);
                        itemBtn.setAlpha(0.2f);
                        itemBtn.setBackground(gradientDrawable);
                    }else{
                        gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                        itemBtn.setText(TEXT_STARTING);
                        itemBtn.setAlpha(1f);
                        itemBtn.setBackground(gradientDrawable);
                    }
                }else{
                    gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                    itemBtn.setText(TEXT_NO_HAVE);
                    itemBtn.setAlpha(0.2f);
                    itemBtn.setBackground(gradientDrawable);
                }
            }else{
                gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(btnColor) ? myBtnColor : btnColor));
                itemBtn.setText(TEXT_START);
                itemBtn.setAlpha(0.2f);
                itemBtn.setBackground(gradientDrawable);
            }
            // The listener captures surplus and isBuying as read at bind time, so it acts on the
            // values shown until the next rebind. Only the TEXT_STARTING state opens RushDialog,
            // which receives the card id, the provider as callback and this adapter for
            // exChangeRush to update; without a logged-in user it goes to login instead.
            itemBtn.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(item.isCanBuy() && Integer.parseInt(surplus)>0 && "0".equals(isBuying)){
                        if(BaseApp.getInstance().getUserEntity()!=null){
                            RushDialog dialog = RushDialog.createDialog(getContext(), item.getId(),WidgetShanDianRushProvider.this,ShanDianRushItemAdapter.this);
                            dialog.show();
                        }else{
                            AtyIntent.to("login");
                        }
                    }
                }
            });
            // Tapping anywhere else on the card opens it through its JSON form, as the more link
            // does for the whole widget.
            rushLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(GsonUtils.toJson(item));
                }
            });
        }
    }
}
