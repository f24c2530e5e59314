package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Configuration of the politics pages ("v1/osps/app/govask/config"): the tabs of the politics
 * pager. The main screen stores it as JSON under "politicsSet", which PoliticsFragment reads.
 */
public class PoliticsSettingBean {

    private List<TabBean> tab;

    public List<TabBean> getTab() {
        return tab;
    }

    /**
     * One tab of the politics pager. It is handed to each page as a Parcelable argument.
     */
    public static class TabBean implements Parcelable {
        private String title;
        /**
         * Whether the tab is shown; hidden tabs are left out of the pager.
         */
        private boolean show;
        /**
         * Which list the page shows, e.g. "GovAskNew".
         */
        private String type;

        public TabBean(String title, boolean show, String type) {
            this.title = title;
            this.show = show;
            this.type = type;
        }

        protected TabBean(Parcel in) {
            title = in.readString();
            show = in.readByte() != 0;
            type = in.readString();
        }

        public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
            @Override
            public TabBean createFromParcel(Parcel in) {
                return new TabBean(in);
            }

            @Override
            public TabBean[] newArray(int size) {
                return new TabBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeByte((byte) (show ? 1 : 0));
            dest.writeString(type);
        }

        public String getTitle() {
            return title;
        }

        public boolean isShow() {
            return show;
        }

        public String getType() {
            return type;
        }
    }
}
