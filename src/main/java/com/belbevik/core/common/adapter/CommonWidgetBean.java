/*
 * Abstract base for widget records whose fields Gson fills, either through the @SerializedName
 * keys or by field name. Most accessors are plain get/set pairs. getType, getCatename,
 * getCate_type, getUserName and getPath turn a null field into an empty string, while the other
 * getters return the stored value, null included. getParam checks opentype and, for a fixed set of
 * open types, returns the whole object as JSON instead of the stored param.
 */
package com.belbevik.core.common.adapter;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.belbevik.core.bean.Extend;

public abstract class CommonWidgetBean {

    /**
     * The four annotated keys equal their field names, so these annotations match what a default
     * Gson would use anyway. The unannotated fields are matched by their own names, underscores
     * included.
     */
    @SerializedName("id")
    protected String id;
    @SerializedName("type")
    protected String type;
    @SerializedName("opentype")
    protected String opentype;
    @SerializedName("param")
    protected String param;


    protected String data_source;
    protected String open_name;

    /**
     * Subclasses cannot reach these private fields except through the accessors, but Gson still
     * reads and writes them. They therefore appear in the JSON that getParam builds.
     */
    private int widgetid;
    private String catename;

    protected int default_show;
    protected int can_search;

    private String cate_type;
    private String userName;
    private String path;
    private String cate;
    private String cateIcon;
    private String cate_id;
    private int ishome;
    protected Extend extend;
    private int show_comment;
    private String ext_bg_color;


    public String getExt_bg_color() {
        return ext_bg_color;
    }

    public void setExt_bg_color(String ext_bg_color) {
        this.ext_bg_color = ext_bg_color;
    }

    public int getShow_comment() {
        return show_comment;
    }

    public void setShow_comment(int show_comment) {
        this.show_comment = show_comment;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getCateIcon() {
        return cateIcon;
    }

    public void setCateIcon(String cateIcon) {
        this.cateIcon = cateIcon;
    }

    public int getIshome() {
        return ishome;
    }

    public void setIshome(int ishome) {
        this.ishome = ishome;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public int getWidgetid() {
        return widgetid;
    }

    public void setWidgetid(int widgetid) {
        this.widgetid = widgetid;
    }

    public String getCatename() {
        return catename == null ? "" : catename;
    }

    public void setCatename(String category_name) {
        this.catename = category_name;
    }


    public String getOpen_name() {
        return open_name;
    }

    public void setOpen_name(String open_name) {
        this.open_name = open_name;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpentype() {
        return opentype;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    /**
     * Gson serializes fields, not getters, and uses the runtime class, so subclass fields and the
     * nested extend object are included. Null fields are omitted: a null type is left out rather
     * than written as the empty string getType returns. Serializing does not call getParam, so
     * there is no recursion. For example, opentype "snapshot_detailv2" yields a JSON object, while
     * a null or any other opentype yields param as stored, which may be null.
     */
    public String getParam() {
        // These open types pass the whole widget serialized as JSON instead of the raw param
        if (
                "articlecate".equals(opentype) ||
                "articlecates".equals(opentype)||
                "snapshot_out_index".equals(opentype)||
                "snapshot_detailv2".equals(opentype)
                ||
                "thinktank_index".equals(opentype)
        ) {
            // Each call builds a new Gson, and the output reflects the field values at the moment
            // of the call, including the raw param field.
            return new Gson().toJson(this);
        }
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }



    public int getDefault_show() {
        return default_show;
    }

    public void setDefault_show(int default_show) {
        this.default_show = default_show;
    }

    public int getCan_search() {
        return can_search;
    }

    public void setCan_search(int can_search) {
        this.can_search = can_search;
    }



    public String getCate_type() {
        return cate_type == null ? "" : cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
