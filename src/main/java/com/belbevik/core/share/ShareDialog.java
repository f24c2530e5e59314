package com.belbevik.core.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.net.ApiCore;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.NightModelViewModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share panel: one button per share platform, then the actions the opening page asked for
 * (copy link, share card, add to favourites, report, text size, night mode, download, add to home
 * screen). The platforms are those the manifest's "ShareSupports" names; a platform button hands the
 * share to the share SDK (MobViewModel), which tells when it fails. The actions work for real: favourites and reports go to the server,
 * text size and night mode are applied, the download runs in a DownloadFragment.
 * <p>
 * Every tap is first handed to the OnShareItemClickListener, if set. A listener that dismisses the
 * dialog takes the tap over, and the dialog's own action is then skipped (pages open their own
 * report input that way). Setters may be called before or after show().
 */
public class ShareDialog extends DialogFragment {

    public static final int ID_WECHAT = 1;
    public static final int ID_MOMENTS = 2;
    public static final int ID_QQ = 3;
    public static final int ID_WEIBO = 4;
    public static final int ID_ADD_TO_HOME = 6;
    public static final int ID_DINGDING = 7;
    public static final int ID_COPY_LINK = 8;
    public static final int ID_SHARE_CARD = 9;
    public static final int ID_FONT = 10;
    public static final int ID_NIGHT_MODEL = 11;
    public static final int ID_REPORT = 12;
    public static final int ID_DOWNLOAD = 13;
    public static final int ID_FAVORITE = 14;

    /** Platform types of "ShareSupports", with their entry ids and names. */
    private static final List<String> PLATFORM_TYPES = Arrays.asList("wechat", "moment", "qq", "weibo", "dingding");
    private static final int[] PLATFORM_IDS = {ID_WECHAT, ID_MOMENTS, ID_QQ, ID_WEIBO, ID_DINGDING};
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "微博", "钉钉"};

    /** Text size codes stored in MMKV "fontModel", in the order of {@link #FONT_NAMES}. */
    private static final int[] FONT_MODELS = {15, 16, 19, 21};
    private static final String[] FONT_NAMES = {"小号", "标准", "大号", "特大号"};

    private ShareParam shareParam;

    private boolean showReport;
    private String reportTitle;
    private String reportType;
    private String reportId;

    private String shareCardId;
    private String shareCardType;

    private boolean showFavorite;
    private boolean collected;
    private String favoriteTitle;
    private String favoriteType;
    private String favoriteOpentype;
    private String favoriteId;

    private boolean addToHome;
    private boolean showDownload;
    private String downloadUrl;
    private boolean showFont;
    private boolean showNightModel;

    private OnShareItemClickListener onShareItemClickListener;
    private OnItemSelectListener onItemSelectListener;

    /** Holds the entry buttons while the view exists. */
    private LinearLayout entryContainer;

    /** Tap on any entry; called before the dialog's own action. */
    public interface OnShareItemClickListener {
        void onItemClick(ShareEntity shareEntity);
    }

    /**
     * A switch entry changed: favourite (isChecked = now in the favourites), night mode (isChecked
     * = night) or text size (isChecked = true).
     */
    public interface OnItemSelectListener {
        void onItemSelect(ShareEntity item, boolean isChecked);
    }

    /**
     * What a platform would share. Kept with the dialog; no platform can take it in this app.
     */
    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
        refreshEntries();
    }

    /** Shows "report" for the item with this title, type and id. */
    public void setReportParam(String title, String type, String id) {
        this.showReport = true;
        this.reportTitle = title;
        this.reportType = type;
        this.reportId = id;
        refreshEntries();
    }

    /** Shows "share card" for the item with this id and type (e.g. "live", "subscribe"). */
    public void setShareCardId(String id, String type) {
        this.shareCardId = id;
        this.shareCardType = type;
        refreshEntries();
    }

    /** Whether the item is already in the favourites; sets the favourite entry's text. */
    public void setCollected(boolean collected) {
        this.collected = collected;
        refreshEntries();
    }

    /**
     * Shows "add to favourites"; the arguments are those of the favourites request.
     */
    public void setFavoritesParams(String title, String type, String opentype, String id) {
        this.showFavorite = true;
        this.favoriteTitle = title;
        this.favoriteType = type;
        this.favoriteOpentype = opentype;
        this.favoriteId = id;
        refreshEntries();
    }

    /** Shows "add to home screen"; the tap is handled by the OnShareItemClickListener. */
    public void setAddToHome(boolean addToHome) {
        this.addToHome = addToHome;
        refreshEntries();
    }

    /** Shows "download" for the file at url. */
    public void setShowDownload(boolean showDownload, String url) {
        this.showDownload = showDownload;
        this.downloadUrl = url;
        refreshEntries();
    }

    /** Shows "text size". */
    public void setShowFont(boolean showFont) {
        this.showFont = showFont;
        refreshEntries();
    }

    /** Shows the day/night mode switch. */
    public void setShowNightModel(boolean showNightModel) {
        this.showNightModel = showNightModel;
        refreshEntries();
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.onShareItemClickListener = listener;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(requireContext());
        title.setText("分享到");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        entryContainer = new LinearLayout(requireContext());
        entryContainer.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(entryContainer);
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button cancel = new Button(requireContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshEntries();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        entryContainer = null;
    }

    /**
     * The entries in display order: the platforms, then each action its setter turned on.
     */
    List<ShareEntity> buildEntries() {
        List<ShareEntity> entries = new ArrayList<>();
        // the platforms the manifest's "ShareSupports" names (type=appid&...), in its order
        for (String platform : AppUtils.getMetaString("ShareSupports").split("&")) {
            String type = platform.split("=")[0];
            int index = PLATFORM_TYPES.indexOf(type);
            if (index >= 0) {
                entries.add(new ShareEntity(PLATFORM_IDS[index], PLATFORM_NAMES[index], 0));
            }
        }
        if (shareParam != null && !TextUtils.isEmpty(shareParam.getUrl())) {
            entries.add(new ShareEntity(ID_COPY_LINK, "复制链接", 0));
        }
        if (!TextUtils.isEmpty(shareCardId)) {
            entries.add(new ShareEntity(ID_SHARE_CARD, "分享卡片", 0));
        }
        if (showFavorite) {
            entries.add(new ShareEntity(ID_FAVORITE, collected ? "取消收藏" : "收藏", 0));
        }
        if (showReport) {
            entries.add(new ShareEntity(ID_REPORT, "举报", 0));
        }
        if (showFont) {
            entries.add(new ShareEntity(ID_FONT, "字体大小", 0));
        }
        if (showNightModel) {
            entries.add(new ShareEntity(ID_NIGHT_MODEL, isNightMode() ? "日间模式" : "夜间模式", 0));
        }
        if (showDownload && !TextUtils.isEmpty(downloadUrl)) {
            entries.add(new ShareEntity(ID_DOWNLOAD, "下载", 0));
        }
        if (addToHome) {
            entries.add(new ShareEntity(ID_ADD_TO_HOME, "添加到桌面", 0));
        }
        return entries;
    }

    private void refreshEntries() {
        if (entryContainer == null) {
            return;
        }
        entryContainer.removeAllViews();
        for (ShareEntity entity : buildEntries()) {
            Button button = new Button(requireContext());
            button.setText(entity.getName());
            button.setOnClickListener(v -> onEntryClick(entity));
            entryContainer.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    void onEntryClick(ShareEntity entity) {
        if (onShareItemClickListener != null) {
            onShareItemClickListener.onItemClick(entity);
            // A listener that closed the dialog has handled the tap itself.
            Dialog dialog = getDialog();
            if (!isAdded() || dialog == null || !dialog.isShowing()) {
                return;
            }
        }
        switch (entity.getId()) {
            case ID_WECHAT:
            case ID_MOMENTS:
            case ID_QQ:
            case ID_WEIBO:
            case ID_DINGDING:
                BaseVMProvider.getAppVM(MobViewModel.class).share(requireActivity(), entity.getId(), shareParam);
                dismiss();
                break;
            case ID_COPY_LINK:
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("link", shareParam.getUrl()));
                ToastUtils.showShort("已复制链接");
                dismiss();
                break;
            case ID_SHARE_CARD:
                showShareCard();
                break;
            case ID_FAVORITE:
                toggleFavorite(entity);
                break;
            case ID_REPORT:
                showReportInput();
                break;
            case ID_FONT:
                chooseFont(entity);
                break;
            case ID_NIGHT_MODEL:
                switchNightMode(entity);
                break;
            case ID_DOWNLOAD:
                DownloadFragment downloadFragment = new DownloadFragment();
                downloadFragment.setDownloadUrl(downloadUrl);
                downloadFragment.show(getParentFragmentManager(), "download");
                dismiss();
                break;
            default:
                // ID_ADD_TO_HOME: only the OnShareItemClickListener acts on it.
                break;
        }
    }

    /** Draws the share card of the item and shows it. */
    private void showShareCard() {
        Context context = requireContext();
        ShareCardUtil.getInstance().createView(context, shareCardType, shareParam, bitmap -> {
            if (bitmap == null) {
                ToastUtils.showShort("分享卡片生成失败");
                return;
            }
            ImageView card = new ImageView(context);
            card.setImageBitmap(bitmap);
            new AlertDialog.Builder(context).setView(card).setPositiveButton("关闭", null).show();
        });
    }

    private boolean isLoggedIn() {
        if (BaseApp.getInstance().getUserEntity() == null) {
            dismiss();
            PointUtil.toLogin("分享");
            return false;
        }
        return true;
    }

    private void toggleFavorite(ShareEntity entity) {
        if (!isLoggedIn()) {
            return;
        }
        final boolean add = !collected;
        BaseCallBack<ApiResponse<String>> callBack = new BaseCallBack<ApiResponse<String>>() {
            @Override
            public void onSdSuccess(ApiResponse<String> response) {
                if (response.getStatus() != 1) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMsg())
                            ? "操作失败" : response.getMsg());
                    return;
                }
                collected = add;
                ToastUtils.showShort(add ? "收藏成功" : "已取消收藏");
                refreshEntries();
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(entity, collected);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(add ? "收藏失败" : "取消收藏失败");
            }
        };
        if (add) {
            ShareRepository.INSTANCE.addFavorite(favoriteTitle, favoriteOpentype, favoriteId,
                    favoriteType, callBack);
        } else {
            ShareRepository.INSTANCE.cancelFavorite(favoriteType, favoriteId, callBack);
        }
    }

    private void showReportInput() {
        if (!isLoggedIn()) {
            return;
        }
        EditText input = new EditText(requireContext());
        input.setHint("请说明举报原因");
        new AlertDialog.Builder(requireContext())
                .setTitle("举报")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (d, which) -> {
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请说明举报原因");
                        return;
                    }
                    ShareRepository.INSTANCE.report(reportTitle, reportId, reportType, content,
                            new BaseCallBack<ApiResponse<Integer>>() {
                                @Override
                                public void onSdSuccess(ApiResponse<Integer> response) {
                                    if (response.getStatus() == 1) {
                                        ToastUtils.showShort("举报成功");
                                    } else {
                                        ToastUtils.showShort(TextUtils.isEmpty(response.getMsg())
                                                ? "举报失败" : response.getMsg());
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    ToastUtils.showShort("举报失败");
                                }
                            });
                })
                .show();
    }

    /**
     * Stores the chosen size code in MMKV "fontModel", where the text views read it.
     */
    private void chooseFont(ShareEntity entity) {
        MMKV mmkv = MMKV.defaultMMKV();
        int current = mmkv.decodeInt("fontModel", 16);
        int checked = 1;
        for (int i = 0; i < FONT_MODELS.length; i++) {
            if (FONT_MODELS[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("字体大小")
                .setSingleChoiceItems(FONT_NAMES, checked, (d, which) -> {
                    mmkv.encode("fontModel", FONT_MODELS[which]);
                    ToastUtils.showShort("字体已设为" + FONT_NAMES[which]);
                    d.dismiss();
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(entity, true);
                    }
                })
                .show();
    }

    /**
     * Asks for the other mode through NightModelViewModel (2 = day, 1 = night); the open pages
     * apply it.
     */
    private void switchNightMode(ShareEntity entity) {
        boolean night = !isNightMode();
        dismiss();
        BaseVMProvider.getAppVM(NightModelViewModel.class).nightModelData.postValue(night ? 1 : 2);
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(entity, night);
        }
    }

    private static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * The favourites and report requests of the dialog.
     */
    private static final class ShareRepository extends BaseRepository {
        static final ShareRepository INSTANCE = new ShareRepository();

        void addFavorite(String title, String opentype, String articleId, String type,
                         BaseCallBack<ApiResponse<String>> callBack) {
            requestData(ApiCore.init().requestFavorites(title, opentype, articleId, type), callBack);
        }

        void cancelFavorite(String type, String articleId, BaseCallBack<ApiResponse<String>> callBack) {
            requestData(ApiCore.init().cancleFavorites(type, articleId), callBack);
        }

        void report(String title, String articleId, String type, String content,
                    BaseCallBack<ApiResponse<Integer>> callBack) {
            requestData(ApiCore.init().report(title, articleId, type, content), callBack);
        }
    }
}
