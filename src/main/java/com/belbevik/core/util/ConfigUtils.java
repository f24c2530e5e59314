/*
 * Loads article display settings from the JSON stored in MMKV under "base_config_info" into static
 * flags and a tail-role title map, which getName reads. Until initData succeeds, every flag stays
 * false and getName returns its built-in default labels. initData skips all work once the map has
 * entries, so later changes to the stored JSON are not picked up while the map is filled.
 */
package com.belbevik.core.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigUtils {
    /**
     * Maps a tail entry key to its configured title. An empty map is the signal initData uses to
     * decide whether to load.
     */
    public static Map<String, String> tailConfigMap = new HashMap<>();

    /**
     * Role keys compared against the "key" field of articletail entries.
     */
    public static String AUTHOR = "author";
    public static String EDITOR = "editor";
    public static String CORRESPONDENT = "correspondent";
    public static String FIRST_AUDIT = "first_audit";//一审
    public static String SECOND_AUDIT = "second_audit";//二审
    public static String THIRD_AUDIT = "third_audit";//三审

    //默认 不显示
    public static boolean showVideoDetail = false;
    //默认 不启用 0 不使用  1 使用
    public static boolean programAudit = false;
    /**
     * Each show flag is true only when the matching article setting equals 1.
     */
    public static boolean showauthor = false;
    public static boolean showeditor = false;
    public static boolean showcorrespondent = false;
    public static boolean showFirstAudit = false;
    public static boolean showSecondAudit = false;
    public static boolean showThirdAudit = false;

    /**
     * Fields are assigned in order. An exception partway through, such as a missing
     * "tvRadioConfig", keeps the flags already set, leaves later ones unchanged and leaves the map
     * empty, so the next call retries.
     */
    public static void initData() {
        if (tailConfigMap.isEmpty()) {
            JSONObject configJSONObject = null;
            JSONObject config = null;
            String configContent = MMKV.defaultMMKV().getString("base_config_info", "");
            if (!TextUtils.isEmpty(configContent)) {
                try {
                    configJSONObject = new JSONObject(configContent);
                    config = configJSONObject.getJSONObject("config");
                    showVideoDetail = config.getInt("showVideoDetail") == 1;
                    JSONObject tvConfig = configJSONObject.getJSONObject("tvRadioConfig").getJSONObject("tvConfig");
                    programAudit = tvConfig.getInt("programAudit") == 1;

                    JSONObject article = config.getJSONObject("article");
                    showauthor = article.getInt("showauthor") == 1;
                    showeditor = article.getInt("showeditor") == 1;
                    showcorrespondent = article.getInt("showcorrespondent") == 1;
                    showFirstAudit = article.getInt("showFirstAudit") == 1;
                    showSecondAudit = article.getInt("showSecondAudit") == 1;
                    showThirdAudit = article.getInt("showThirdAudit") == 1;

                    String json = article.get("articletail").toString();
                    List<TailConfigBean> tailConfigBeans = GsonUtils.fromJson(json, new TypeToken<List<TailConfigBean>>() {
                    }.getType());
                    // Cleared then refilled. With duplicate keys, the last entry's title wins.
                    tailConfigMap.clear();
                    for (TailConfigBean tailConfigBean : tailConfigBeans) {
                        tailConfigMap.put(tailConfigBean.key, tailConfigBean.title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the configured title when it is non-empty, otherwise the built-in label, and null
     * for an unknown key. A map holding "editor" -> "" still yields the default "编辑".
     */
    public static String getName(String key) {
        if (CORRESPONDENT.equals(key)) {
            return ObjectUtils.isEmpty(tailConfigMap.get(CORRESPONDENT)) ? "通讯员" : tailConfigMap.get(CORRESPONDENT);
        }
        if (EDITOR.equals(key)) {
            return ObjectUtils.isEmpty(tailConfigMap.get(EDITOR)) ? "编辑" : tailConfigMap.get(EDITOR);
        }
        if (AUTHOR.equals(key)) {
            return ObjectUtils.isEmpty(tailConfigMap.get(AUTHOR)) ? "记者" : tailConfigMap.get(AUTHOR);
        }
        if (FIRST_AUDIT.equals(key)) {
            return ObjectUtils.isEmpty(tailConfigMap.get(FIRST_AUDIT)) ? "一审" : tailConfigMap.get(FIRST_AUDIT);
        }
        if (SECOND_AUDIT.equals(key)) {
            return ObjectUtils.isEmpty(tailConfigMap.get(SECOND_AUDIT)) ? "二审" : tailConfigMap.get(SECOND_AUDIT);
        }
        if (THIRD_AUDIT.equals(key)) {
            return ObjectUtils.isEmpty(tailConfigMap.get(THIRD_AUDIT)) ? "三审" : tailConfigMap.get(THIRD_AUDIT);
        }

        return null;
    }

    /**
     * Gson fills these fields by name from each articletail entry; initData uses only key and
     * title.
     */
    public static class TailConfigBean {

        private String key;
        private String tipText;
        private String title;

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setTipText(String tipText) {
            this.tipText = tipText;
        }

        public String getTipText() {
            return tipText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

}
