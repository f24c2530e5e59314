/*
 * Holds one live room's detail as plain fields with getters, plus nested types for the publisher,
 * sharing data, room settings and sub-rooms. Most fields have no setter, so from outside the class
 * they can only be filled by reflection, as a deserializer does. The setters cover title, address,
 * poster, start time, invite code, state, type, the favorite and member flags and errorLiveKey,
 * letting callers change those in place. SonBean is the only nested type that implements
 * Parcelable; LiveBean and its other nested types do not.
 */
package com.belbevik.component_live.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room as v2/app/live/detail returns it: state (livestate 1 trailer, 2 live, 3 ended),
 * stream and teaser, its publisher (department), sharing data, the tab and module settings and
 * the sub-rooms (son). errorLiveKey is set on the placeholder that stands for a wrong passcode.
 */
public class LiveBean {
    /**
     * The room id is a String here, while SonBean.id is an int.
     */
    private String id;
    private String title;
    private String addr;
    private String poster;
    private String teaservideo;
    /**
     * start_time is kept as text, while showtime and create_at are longs; none of the three is
     * converted in this class.
     */
    private String start_time;
    private long showtime;
    private long create_at;
    private String content_url;
    private String invite_code;
    /**
     * livestate, livetype and showType are plain ints; nothing here checks their range, so any
     * value received is kept.
     */
    private int livestate;
    private int livetype;
    private int showType;
    private int pv;
    private int likenum;
    private int cateid;
    private int isreporter;
    /**
     * These flags are ints, not booleans; setIsfavorite lets a caller flip the favorite state
     * locally without reloading the room.
     */
    private int isfavorite;
    private int is_login;
    private int sub_status;
    private int sub_member_whether;
    /**
     * This field and the object and list fields below stay null when never filled, so callers must
     * check before use.
     */
    private List<String> history_avatar;
    private DepartmentBean department;
    private ShareBean share;
    private SettingsBean settings;
    /**
     * Declared as ArrayList rather than List; getSon returns this same list, not a copy.
     */
    private ArrayList<SonBean> son;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTeaservideo() {
        return teaservideo;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public long getShowtime() {
        return showtime;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getLivestate() {
        return livestate;
    }

    public void setLivestate(int livestate) {
        this.livestate = livestate;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public int getShowType() {
        return showType;
    }

    public int getPv() {
        return pv;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getCateid() {
        return cateid;
    }

    public int getIsreporter() {
        return isreporter;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }

    public int getIs_login() {
        return is_login;
    }

    public int getSub_status() {
        return sub_status;
    }

    public int getSub_member_whether() {
        return sub_member_whether;
    }

    public void setSub_member_whether(int sub_member_whether) {
        this.sub_member_whether = sub_member_whether;
    }

    public List<String> getHistory_avatar() {
        return history_avatar;
    }

    public DepartmentBean getDepartment() {
        return department;
    }

    public ShareBean getShare() {
        return share;
    }

    public SettingsBean getSettings() {
        return settings;
    }

    public ArrayList<SonBean> getSon() {
        return son;
    }

    /**
     * Defaults to false and changes only through setErrorLiveKey.
     */
    private boolean errorLiveKey;

    public boolean isErrorLiveKey() {
        return errorLiveKey;
    }

    public void setErrorLiveKey(boolean errorLiveKey) {
        this.errorLiveKey = errorLiveKey;
    }

    /**
     * The room's publisher; fans is a String and issub an int, so neither is parsed into a count
     * or a boolean here.
     */
    public static class DepartmentBean {
        private int subcateid;
        private int issub;
        private String name;
        private String avatar;
        private String fans;

        public int getSubcateid() {
            return subcateid;
        }

        public int getIssub() {
            return issub;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFans() {
            return fans;
        }
    }

    /**
     * Title, link, image and description for sharing the room; all four are read-only.
     */
    public static class ShareBean {
        private String title;
        private String url;
        private String image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Room options: flags for barrage, advertising, red packet and activity, the activity texts,
     * and the tab and module lists. barrage is read through getBarrage rather than an is-getter.
     */
    public static class SettingsBean {
        private boolean barrage;

        public boolean getBarrage() {
            return barrage;
        }

        private String style;
        private boolean advertising;
        private boolean redpacket;
        private boolean showActivity;
        private String activityTitle;
        private String activityPreview;
        private String activityOpenType;
        /**
         * Typed as ModuleBean.ActivityBean, which holds only a url.
         */
        private ModuleBean.ActivityBean activityBean;
        private List<TabBean> tab;
        private List<ModuleBean> module;

        public String getStyle() {
            return style;
        }

        public boolean isAdvertising() {
            return advertising;
        }

        public boolean isRedpacket() {
            return redpacket;
        }

        public boolean isShowActivity() {
            return showActivity;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityPreview() {
            return activityPreview;
        }

        public String getActivityOpenType() {
            return activityOpenType;
        }

        public ModuleBean.ActivityBean getActivityBean() {
            return activityBean;
        }

        public List<TabBean> getTab() {
            return tab;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        /**
         * One tab of the room. default_title has a setter but no getter, so it can be written but
         * not read back through this class; param is an Object, so it keeps whatever shape it was
         * given.
         */
        public static class TabBean {
            private String key;
            private String title;
            private String default_title;
            private boolean show;
            private Object param;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDefault_title(String default_title) {
                this.default_title = default_title;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            public Object getParam() {
                return param;
            }
        }

        /**
         * One module of the room, with a show flag and entrance name; all its fields are
         * read-only.
         */
        public static class ModuleBean {
            private String key;
            private boolean show;
            private String questionActiveKey;
            private String entrance_name;

            public String getKey() {
                return key;
            }

            public boolean isShow() {
                return show;
            }

            public String getQuestionActiveKey() {
                return questionActiveKey;
            }

            public String getEntrance_name() {
                return entrance_name;
            }

            public static class ActivityBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    /**
     * A sub-room (channel) of a live room; handed to the release tab as a parcelable list.
     */
    public static class SonBean implements Parcelable {
        /**
         * These eight fields are the whole parcel content; a field added here must also be written
         * and read, or it is lost when the sub-room is passed as a parcelable.
         */
        private int id;
        private String title;
        private String addr;
        private String poster;
        private String start_time;
        private int livestate;
        private int livetype;
        private int islead;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public int getLivestate() {
            return livestate;
        }

        public void setLivestate(int livestate) {
            this.livestate = livestate;
        }

        public int getLivetype() {
            return livetype;
        }

        public void setLivetype(int livetype) {
            this.livetype = livetype;
        }

        public int getIslead() {
            return islead;
        }

        public void setIslead(int islead) {
            this.islead = islead;
        }

        /**
         * Public no-argument constructor for building an empty sub-room and filling it through the
         * setters.
         */
        public SonBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: one int, four strings,
         * three ints. Swapping any two reads shifts the values; for example, reading livetype
         * before livestate would turn a room with livestate 2 and livetype 1 into one with
         * livestate 1 and livetype 2.
         */
        protected SonBean(Parcel in) {
            id = in.readInt();
            // readString returns null for a string written as null, so null titles or addresses
            // survive the round trip.
            title = in.readString();
            addr = in.readString();
            poster = in.readString();
            start_time = in.readString();
            livestate = in.readInt();
            livetype = in.readInt();
            islead = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the eight fields in the order the parcel constructor reads them; flags is not
            // used.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(addr);
            dest.writeString(poster);
            dest.writeString(start_time);
            dest.writeInt(livestate);
            dest.writeInt(livetype);
            dest.writeInt(islead);
        }

        @Override
        public int describeContents() {
            // 0: no file descriptors among the fields.
            return 0;
        }

        /**
         * Android finds the creator through this public static field named CREATOR, so it must
         * keep that name to rebuild SonBean from a parcel.
         */
        public static final Creator<SonBean> CREATOR = new Creator<SonBean>() {
            @Override
            public SonBean createFromParcel(Parcel in) {
                return new SonBean(in);
            }

            @Override
            public SonBean[] newArray(int size) {
                // Allocates an array of the given size with every slot null, for lists of
                // sub-rooms read from a parcel.
                return new SonBean[size];
            }
        };
    }
}
