/*
 * Holds a reply with a status text, a message text and a list of quick replies. Each entry is both
 * Serializable and Parcelable, so either kind of Intent or Bundle extra can carry it.
 */
package com.zentaria.dallas_core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Quick replies of the user (聊天业务-Reply-getQuickReplyList).
 */
public class ReplayBean implements Serializable {
    private String IsOK;
    private String Msg;
    private List<ReplayBean.ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public List<ReplayBean.ListBean> getList() {
        return List;
    }

    public void setList(List<ReplayBean.ListBean> list) {
        this.List = list;
    }

    /**
     * One quick reply.
     */
    public static class ListBean implements Serializable, Parcelable {
        /**
         * An int, unlike the outer string fields, so an unset id reads as 0.
         */
        private int ReplyId;
        private String ReplyContent;

        public int getReplyId() {
            return ReplyId;
        }

        public void setReplyId(int replyId) {
            this.ReplyId = replyId;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String replyContent) {
            this.ReplyContent = replyContent;
        }

        /**
         * Keeps empty construction available next to the Parcel constructor; ReplyId then starts
         * at 0 and ReplyContent at null.
         */
        public ListBean() {
        }

        /**
         * Reads the int first and then the string, in the same order writeToParcel writes them;
         * changing one order without the other would shift the values.
         */
        protected ListBean(Parcel in) {
            ReplyId = in.readInt();
            ReplyContent = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ReplyId);
            dest.writeString(ReplyContent);
        }

        @Override
        public int describeContents() {
            // No field holds a file descriptor, so no content flags are reported.
            return 0;
        }

        /**
         * Android rebuilds an entry from a Parcel only through a public static field named
         * CREATOR; this one hands the Parcel to the protected constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls that the platform fills in.
                return new ListBean[size];
            }
        };
    }
}
