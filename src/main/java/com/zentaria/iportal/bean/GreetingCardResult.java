/*
 * Holds a decoded greeting-card response: a status flag, message and sign string, plus one list of
 * received cards and one of sent cards. CardItem carries a card's data as strings and implements
 * both Parcelable and Serializable, so a card can be put into an Android Intent or Bundle either
 * way. writeToParcel writes every field, and the Parcel constructor, reached through CREATOR,
 * reads them back. The two must list the fields in the same order, because a Parcel stores values
 * without names.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GreetingCardResult {

    /**
     * Kept as a String rather than a boolean, so a success check compares its text.
     */
    private String isOk;
    private String msg;
    private String sign;
    /**
     * No list is created by default, so this and sendCardList stay null until a setter or a
     * deserializer fills them; check for null before iterating.
     */
    private List<CardItem> receiveCardList;
    private List<CardItem> sendCardList;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public List<CardItem> getReceiveCardList() {
        return receiveCardList;
    }

    public void setReceiveCardList(List<CardItem> receiveCardList) {
        this.receiveCardList = receiveCardList;
    }

    public List<CardItem> getSendCardList() {
        return sendCardList;
    }

    public void setSendCardList(List<CardItem> sendCardList) {
        this.sendCardList = sendCardList;
    }

    /**
     * Parcelable serves Android's Parcel-based transfer between components; Serializable serves
     * APIs that accept a Serializable value, such as Intent.putExtra or Bundle.putSerializable.
     */
    public static class CardItem implements Parcelable, Serializable{

        /**
         * Every card field is a String, dates, times and IDs included, which keeps parceling to
         * one writeString and one readString per field.
         */
        private String account_id;
        private String song_id;
        private String cardType;
        private String cardTargetTel;
        private String cardDate;
        private String cardTime;
        private String personHead;
        private String musicName;
        private String musicAuthor;
        private String musicThoughts;
        private String iconThemeUrl;
        private String themeName;
        private String songLinkUrl;
        private String toNickName;
        private String fromNickName;
        private String bgColor;
        private String state;
        private String id;
        private String greeting_card;
        private String emp_no;
        private String role_id;
        private String isView;
        private String viewStatus;
        private String auditStatus;

        /**
         * Leaves every field null for setters to fill. The Parcel constructor below is protected,
         * so code outside this package and its subclasses rebuilds cards from a Parcel only
         * through CREATOR.
         */
        public CardItem(){}

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getSong_id() {
            return song_id;
        }

        public void setSong_id(String song_id) {
            this.song_id = song_id;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardTargetTel() {
            return cardTargetTel;
        }

        public void setCardTargetTel(String cardTargetTel) {
            this.cardTargetTel = cardTargetTel;
        }

        public String getCardDate() {
            return cardDate;
        }

        public void setCardDate(String cardDate) {
            this.cardDate = cardDate;
        }

        public String getCardTime() {
            return cardTime;
        }

        public void setCardTime(String cardTime) {
            this.cardTime = cardTime;
        }

        public String getPersonHead() {
            return personHead;
        }

        public void setPersonHead(String personHead) {
            this.personHead = personHead;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getMusicAuthor() {
            return musicAuthor;
        }

        public void setMusicAuthor(String musicAuthor) {
            this.musicAuthor = musicAuthor;
        }

        public String getMusicThoughts() {
            return musicThoughts;
        }

        public void setMusicThoughts(String musicThoughts) {
            this.musicThoughts = musicThoughts;
        }

        public String getIconThemeUrl() {
            return iconThemeUrl;
        }

        public void setIconThemeUrl(String iconThemeUrl) {
            this.iconThemeUrl = iconThemeUrl;
        }

        public String getThemeName() {
            return themeName;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }

        public String getSongLinkUrl() {
            return songLinkUrl;
        }

        public void setSongLinkUrl(String songLinkUrl) {
            this.songLinkUrl = songLinkUrl;
        }

        public String getToNickName() {
            return toNickName;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }

        public String getFromNickName() {
            return fromNickName;
        }

        public void setFromNickName(String fromNickName) {
            this.fromNickName = fromNickName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGreeting_card() {
            return greeting_card;
        }

        public void setGreeting_card(String greeting_card) {
            this.greeting_card = greeting_card;
        }

        public String getEmp_no() {
            return emp_no;
        }

        public void setEmp_no(String emp_no) {
            this.emp_no = emp_no;
        }

        public String getRole_id() {
            return role_id;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public String getIsView() {
            return isView;
        }

        public void setIsView(String isView) {
            this.isView = isView;
        }

        public String getViewStatus() {
            return viewStatus;
        }

        public void setViewStatus(String viewStatus) {
            this.viewStatus = viewStatus;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        @Override
        public int describeContents() {
            // 0 means no special contents; the item holds only strings and no file descriptors,
            // which is what the CONTENTS_FILE_DESCRIPTOR bit would flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 24 fields in a fixed order that the Parcel constructor repeats. Adding,
            // removing or reordering one here without the same change there shifts every later
            // value: dropping song_id here would put cardType's value into song_id when read. A
            // null field is written as a null marker and read back as null, so unset fields
            // survive the round trip.
            dest.writeString(this.account_id);
            dest.writeString(this.song_id);
            dest.writeString(this.cardType);
            dest.writeString(this.cardTargetTel);
            dest.writeString(this.cardDate);
            dest.writeString(this.cardTime);
            dest.writeString(this.personHead);
            dest.writeString(this.musicName);
            dest.writeString(this.musicAuthor);
            dest.writeString(this.musicThoughts);
            dest.writeString(this.iconThemeUrl);
            dest.writeString(this.themeName);
            dest.writeString(this.songLinkUrl);
            dest.writeString(this.toNickName);
            dest.writeString(this.fromNickName);
            dest.writeString(this.bgColor);
            dest.writeString(this.state);
            dest.writeString(this.id);
            dest.writeString(this.greeting_card);
            dest.writeString(this.emp_no);
            dest.writeString(this.role_id);
            dest.writeString(this.isView);
            dest.writeString(this.viewStatus);
            dest.writeString(this.auditStatus);
        }

        /**
         * Rebuilds a card from a Parcel positioned at data written by writeToParcel, reading the
         * strings in exactly that method's order.
         */
        protected CardItem(Parcel in) {
            this.account_id = in.readString();
            this.song_id = in.readString();
            this.cardType = in.readString();
            this.cardTargetTel = in.readString();
            this.cardDate = in.readString();
            this.cardTime = in.readString();
            this.personHead = in.readString();
            this.musicName = in.readString();
            this.musicAuthor = in.readString();
            this.musicThoughts = in.readString();
            this.iconThemeUrl = in.readString();
            this.themeName = in.readString();
            this.songLinkUrl = in.readString();
            this.toNickName = in.readString();
            this.fromNickName = in.readString();
            this.bgColor = in.readString();
            this.state = in.readString();
            this.id = in.readString();
            this.greeting_card = in.readString();
            this.emp_no = in.readString();
            this.role_id = in.readString();
            this.isView = in.readString();
            this.viewStatus = in.readString();
            this.auditStatus = in.readString();
        }

        /**
         * Android's unparceling looks up a public static field with exactly this name; without it,
         * reading a CardItem from a Parcel or Bundle fails at runtime.
         */
        public static final Creator<CardItem> CREATOR = new Creator<CardItem>() {
            @Override
            public CardItem createFromParcel(Parcel source) {
                return new CardItem(source);
            }

            @Override
            public CardItem[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the platform fills when
                // it unparcels a CardItem array.
                return new CardItem[size];
            }
        };
    }

}
