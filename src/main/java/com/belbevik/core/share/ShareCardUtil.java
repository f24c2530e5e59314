/*
 * Renders share cards as bitmaps. It inflates one of several layouts, fills it from a ShareParam,
 * and adds a logo and a QR code of the share URL. It then measures the layout off-screen at a
 * fixed dp width and draws it into a Bitmap passed to OnImageCreateListener. createView picks the
 * card by type: account cards and Q&A cards fill in from JSON in cardShareData, while other types
 * load the share image through Glide first. Work that waits on Glide finishes later in a callback,
 * so results can reach the listener after createView returns. The single instance keeps the
 * listener and corner radius between calls, and view2Bitmap reads both.
 */
package com.belbevik.core.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belbevik.core.R;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.util.ResourceProvider;

import java.util.ArrayList;

public class ShareCardUtil {
    /**
     * Only instance; the private constructor keeps others from being made.
     */
    private static final ShareCardUtil INSTANCE = new ShareCardUtil();
    /**
     * Corner radius in pixels for the white card background; the article and Q&A paths set it to
     * 10 dp and nothing resets it, so it stays 0 until one of them runs.
     */
    private int radius = 0;
    /**
     * Replaced on every createView call; view2Bitmap and the failure branches report to whichever
     * listener is stored when they run.
     */
    private OnImageCreateListener listener;

    public static ShareCardUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Chooses the card by type: "subscribe" gives the account card, "govAsk" the Q&A card, and
     * anything else the article card. The listener gets null when the article image fails to load
     * or when this call throws before returning.
     */
    public void createView(Context context, String type, ShareParam shareParam, OnImageCreateListener listener) {
        this.listener = listener;
        int screenWidth = ScreenUtils.getScreenWidth();
        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        try {
            if ("subscribe".equals(type)) {
                accountCardShare(context, shareParam);
            } else if ("govAsk".equals(type)) {
                govAskCardShare(context, shareParam);
            } else {
                // Rounded corners of 10 px are applied to the image before it reaches
                // onResourceReady.
                Glide.with(context).asBitmap().load(shareParam.getImage()).transform(new RoundedCorners(10))
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                View inflate = LayoutInflater.from(context).inflate(R.layout.layout_share_article_vertical, null);
                                // Wide or square images get the horizontal layout and tall ones
                                // keep the vertical one; for example, 800×600 uses
                                // layout_share_article, while 600×800 uses the vertical layout.
                                if (bitmap.getWidth() >= bitmap.getHeight()) {
                                    inflate = LayoutInflater.from(context).inflate(R.layout.layout_share_article, null);
                                }
                                setBottomQrcode(inflate, shareParam);
                                radius = SizeUtils.dp2px(10f);
                                ImageView iv_poster = inflate.findViewById(R.id.iv_article_poster);
                                TextView tv_title = inflate.findViewById(R.id.tv_title);
                                TextView tv_publish_time = inflate.findViewById(R.id.tv_publish_time);
                                TextView tv_source = inflate.findViewById(R.id.tv_source);
                                tv_title.setText(shareParam.getTitle());
                                tv_source.setText(shareParam.getSource());
                                // createTime is in seconds, so it is scaled to milliseconds before
                                // being formatted as year, month and day.
                                tv_publish_time.setText(TimeUtils.millis2String(shareParam.getCreateTime() * 1000L, "yyyy年MM月dd日"));
                                iv_poster.setImageBitmap(bitmap);
                                // Article cards render 375 dp wide, and view2Bitmap hands the
                                // result to the listener.
                                view2Bitmap(inflate, 375);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (listener != null) listener.onFinish(null);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } catch (Exception e) {
            // Only exceptions thrown before createView returns land here, such as missing JSON
            // keys in the card builders; errors inside later Glide callbacks are outside this
            // block.
            if (listener != null) listener.onFinish(null);
            e.printStackTrace();
        }
    }

    /**
     * 政民互动分享样式
     *
     * @param context
     * @param shareParam
     */
    private void govAskCardShare(Context context, ShareParam shareParam) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_share_politic, null);
        setBottomQrcode(inflate, shareParam);
        radius = SizeUtils.dp2px(10f);
        TextView tv_cate_name = inflate.findViewById(R.id.tv_cateName);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_question = inflate.findViewById(R.id.tv_question);
        TextView tv_answer = inflate.findViewById(R.id.tv_answer);
        TextView tv_department = inflate.findViewById(R.id.tv_department);
        ImageView iv_question = inflate.findViewById(R.id.iv_question);
        ConstraintLayout cl_answer = inflate.findViewById(R.id.cl_answer);
        Log.i("wwwww", "govAskCardShare: " + shareParam.getCardShareData());
        // With empty cardShareData nothing is rendered and the listener is not called.
        if (!TextUtils.isEmpty(shareParam.getCardShareData())) {
            JsonObject jsonObject = GsonUtils.fromJson(shareParam.getCardShareData(), JsonObject.class);
            // title, cateName and body must be present: get returns null for a missing key, and
            // the resulting exception reaches createView's catch, which reports null.
            String title = jsonObject.get("title").getAsString();
            String cateName = jsonObject.get("cateName").getAsString();
            String body = jsonObject.get("body").getAsString();
            tv_cate_name.setText(cateName);
            // An empty title or body hides its view instead of leaving a blank line; the question
            // icon hides together with the body.
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            }
            if (TextUtils.isEmpty(body)) {
                iv_question.setVisibility(View.GONE);
                tv_question.setVisibility(View.GONE);
            } else {
                iv_question.setVisibility(View.VISIBLE);
                tv_question.setVisibility(View.VISIBLE);
                tv_question.setText("  " + body);
            }
            // getAsJsonArray gives null when replies is absent; only the first reply and its
            // department are shown, and the answer block is hidden when there is none.
            JsonArray replies = jsonObject.getAsJsonArray("replies");
            if (replies != null && replies.size() > 0) {
                cl_answer.setVisibility(View.VISIBLE);
                JsonObject jsonObject1 = replies.get(0).getAsJsonObject();
                String reply = jsonObject1.get("reply").getAsString();
                String department = jsonObject1.get("department").getAsString();
                tv_answer.setText(reply);
                tv_department.setText(department);
            } else {
                cl_answer.setVisibility(View.GONE);
            }
            // Q&A cards render 274 dp wide.
            view2Bitmap(inflate, 274);
        }
    }

    /**
     * 号主分享样式
     *
     * @param context
     * @param shareParam
     */
    private void accountCardShare(Context context, ShareParam shareParam) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_share_account, null);
        setBottomQrcode(inflate, shareParam);
        final ImageView iv_header = inflate.findViewById(R.id.iv_account);
        TextView tv_account_name = inflate.findViewById(R.id.tv_account_name);
        TextView tv_desc = inflate.findViewById(R.id.tv_desc);
        TextView tv_fans = inflate.findViewById(R.id.tv_fans);
        TextView tv_ask = inflate.findViewById(R.id.tv_ask);
        TextView tv_action = inflate.findViewById(R.id.tv_action);
        TextView tv_live = inflate.findViewById(R.id.tv_live);
        if (!TextUtils.isEmpty(shareParam.getCardShareData())) {
            JsonObject jsonObject = GsonUtils.fromJson(shareParam.getCardShareData(), JsonObject.class);
            JsonObject headerObject = jsonObject.getAsJsonObject("header");
            JsonObject footerObject = jsonObject.getAsJsonObject("footer");
            // header, footer and footer.tab must exist; a missing one throws, and createView
            // reports null.
            JsonArray tabs = footerObject.getAsJsonArray("tab");
            // The department field is shown as the account name, and summary as the description.
            String avatar = headerObject.get("department").getAsString();
            String description = headerObject.get("summary").getAsString();
            tv_account_name.setText(avatar);
            tv_desc.setText(description);
            // Counters are filled only when the tab list is non-empty; fans is always set then,
            // and each tab sets at most one other counter.
            if (ObjectUtils.isNotEmpty(tabs)) {
                ArrayList<String> labels = new ArrayList<>();
                labels.add("article_sub");
                labels.add("govask_sub");
                labels.add("live_sub");
                //获取粉丝数
                String fansNum = headerObject.get("fans_num").getAsString();
                fansNum = NumberUtil.formatClickNum(fansNum);
                setSubscribeInfo(tv_fans, fansNum, "粉丝");
                for (JsonElement json : tabs) {
                    String cate_type = json.getAsJsonObject().get("cate_type").getAsString();
                    String title = json.getAsJsonObject().get("title").getAsString();
                    //TODO 这里只要存在就不用过滤了
                    switch (cate_type) {
                        case "govask_sub_new":
                        case "govask_sub":
                            String govAskNum = headerObject.get("govask_num").getAsString();
                            govAskNum = NumberUtil.formatClickNum(govAskNum);
                            setSubscribeInfo(tv_ask, govAskNum, "问答");
                            break;
                        case "article_sub":
                            String articleNum = headerObject.get("article_num").getAsString();
                            articleNum = NumberUtil.formatClickNum(articleNum);
                            setSubscribeInfo(tv_action, articleNum, title);
                            break;
                        case "live_sub":
                            String liveNum = headerObject.get("live_num").getAsString();
                            liveNum = NumberUtil.formatClickNum(liveNum);
                            setSubscribeInfo(tv_live, liveNum, title);
                            break;
                    }
                }
            }
            // The avatar is center-cropped, then cut to a circle; the placeholder and error
            // drawables are the default avatar.
            Glide.with(context).load(headerObject.get("avatar").getAsString())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .transform(new CenterCrop(), new CircleCrop())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            iv_header.setImageDrawable(resource);
                            // Success and failure both render the card, so the listener gets a
                            // bitmap even when the avatar can't load.
                            view2Bitmap(inflate, 264);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Log.i("wwwwwwwww", "onLoadFailed: ============");
                            iv_header.setImageResource(R.drawable.avatar);
                            view2Bitmap(inflate, 264);
                        }


                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            // Without cardShareData the card is drawn at once with just the logo, the QR code and
            // the layout's own defaults.
            view2Bitmap(inflate, 264);
        }
    }

    /**
     * Shows num above txt with only the number enlarged 1.36 times, bold and dark; the spans end
     * at num.length(), so for "35" they cover characters 0–1 while the newline and label keep the
     * view's style. An empty num is shown as "0".
     */
    private void setSubscribeInfo(TextView textView, String num, String txt) {
        textView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(num)) num = "0";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(num).append("\n").append(txt);
        builder.setSpan(new RelativeSizeSpan(1.36f), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF222222")), 0, num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * 设置底部二维码和logo
     *
     * @param inflate
     * @param shareParam
     */
    private void setBottomQrcode(View inflate, ShareParam shareParam) {
        ImageView iv_logo = inflate.findViewById(R.id.iv_logo);
        ImageView ic_qrcode = inflate.findViewById(R.id.iv_qrcode);
        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        iv_logo.setImageResource(resourceProvider.getDrawableId());
        // QR code of the share URL at 100 × 100 px; a null result from generateQRCode leaves the
        // image view empty.
        Bitmap qrCodeBitmap = generateQRCode(shareParam.getUrl(), 100, 100);
        ic_qrcode.setImageBitmap(qrCodeBitmap);
    }

    /**
     * 生成二维码
     *
     * @param content
     * @param width
     * @param height
     * @return
     */
    private Bitmap generateQRCode(String content, int width, int height) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // encode fits the code into width × height pixels, so the matrix indexes match the
            // bitmap's pixels one to one.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set modules become black and the rest transparent, so the card background
                    // shows between them.
                    bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, and callers then get no QR image.
        return null;
    }

    private void view2Bitmap(View view, int dp) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int width;
        int height;
        // An inflated view that was never attached has zero size, so it is measured at exactly dp
        // converted to pixels wide with unbounded height, then laid out at the origin; for
        // example, 375 dp at density 3 gives 1125 px wide and as tall as its content needs.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(dp), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }

        // The measured size is read again so that a view which already had a size is drawn at its
        // last measured dimensions.
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white rounded rectangle is painted before the view, so areas the view leaves undrawn
        // show a white card with rounded corners; with radius 0 nothing is painted first.
        if (radius > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            RectF rectF = new RectF(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        view.draw(canvas);
        if (listener != null) listener.onFinish(bitmap);
    }

    private ShareCardUtil() {
    }

    /**
     * Receives the rendered card, or null when loading or building it failed.
     */
    public interface OnImageCreateListener {
        void onFinish(Bitmap bitmap);
    }
}
