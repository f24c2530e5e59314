/*
 * Holds the id, avatar, verification text and department name of one department and carries them
 * between screens as a Parcel. The setters fill it, and CREATOR rebuilds it on the receiving side
 * through the Parcel constructor.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The department a question is put to, handed to the question form as a Parcelable extra.
 */
public class PoliticsDeaprtNewBean implements Parcelable {

    private int id;
    private String avatar;
    /**
     * Verification text shown with the department.
     */
    private String verify;
    private String department;

    public PoliticsDeaprtNewBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, avatar, verify, department. Changing one
     * order without the other hands values to the wrong fields.
     */
    protected PoliticsDeaprtNewBean(Parcel in) {
        id = in.readInt();
        avatar = in.readString();
        verify = in.readString();
        department = in.readString();
    }

    /**
     * Android finds this field by name to rebuild the bean from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<PoliticsDeaprtNewBean> CREATOR = new Creator<PoliticsDeaprtNewBean>() {
        @Override
        public PoliticsDeaprtNewBean createFromParcel(Parcel in) {
            return new PoliticsDeaprtNewBean(in);
        }

        @Override
        public PoliticsDeaprtNewBean[] newArray(int size) {
            return new PoliticsDeaprtNewBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(avatar);
        dest.writeString(verify);
        dest.writeString(department);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
