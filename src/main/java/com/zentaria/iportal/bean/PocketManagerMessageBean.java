/*
 * Carries status text (IsOK, Msg, DialogType), a set of text flags and settings, and two nested
 * lists, and lets the whole tree pass between Android components as a Parcelable. Each level has
 * its own writeToParcel and a protected Parcel constructor: this class, ListBeanX, its nested
 * ListBean, and ListBean2. Each constructor reads fields back in the same sequence they were
 * written, and typed lists hand each element to that element class's CREATOR. Many getters turn a
 * null field into an empty string or an empty list so callers can compare without null checks,
 * while the others return the raw value.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a Parcel constructor is declared, so Java supplies no no-argument constructor. New
 * instances come from CREATOR, or from code in this package or a subclass.
 */
public class PocketManagerMessageBean implements Parcelable {

    private String IsOK;
    private String Msg;
    private String DialogType;

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String dialogType) {
        DialogType = dialogType;
    }

    /**
     * These fields are kept as text exactly as set. No method here decides what a value such as
     * "1" or "0" means; that is left to callers.
     */
    private String ServerIP;
    private String AddBtn;
    private String FavBtn;
    private String IsEditable;
    private String IsDebug;
    private String GuidePic;
    private String FullsrcBtn;
    private String AutoFullsrc;
    private String IsCache;
    private String MoreBtn;
    private String ScreenshotBtn;
    private String MailBtn;
    private String MarketBet;
    private String MoreUrl;
    private String MaxBtnCnt;
    private String ShowVoice;
    private String VoiceLinkType;
    private String VoiceLinkUrl;
    /**
     * May be null. getList returns it unchanged. Parceling keeps null as null, because
     * writeTypedList writes a -1 length for a null list and createTypedArrayList turns -1 back
     * into null.
     */
    private List<ListBeanX> List;
    private List<ListBean2> List2;

    /**
     * Like most flag getters here, this maps a null field to "" so callers can safely call equals
     * on the result. The field itself stays null.
     */
    public String getFullsrcBtn() {
        return FullsrcBtn==null?"":FullsrcBtn;
    }

    public void setFullsrcBtn(String fullsrcBtn) {
        FullsrcBtn = fullsrcBtn;
    }

    public String getAutoFullsrc() {
        return AutoFullsrc==null?"":AutoFullsrc;
    }

    public void setAutoFullsrc(String autoFullsrc) {
        AutoFullsrc = autoFullsrc;
    }

    public String getIsCache() {
        return IsCache==null?"":IsCache;
    }

    public void setIsCache(String isCache) {
        IsCache = isCache;
    }

    public String getScreenshotBtn() {
        return ScreenshotBtn==null?"":ScreenshotBtn;
    }

    public void setScreenshotBtn(String screenshotBtn) {
        ScreenshotBtn = screenshotBtn;
    }

    public String getMailBtn() {
        return MailBtn==null?"":MailBtn;
    }

    public void setMailBtn(String mailBtn) {
        MailBtn = mailBtn;
    }

    /**
     * On null this returns a new empty ArrayList on every call without storing it, so items added
     * to that list are not kept. Use setList2 to attach a list that persists.
     */
    public List<ListBean2> getList2() {
        return List2==null?new ArrayList<>():List2;
    }

    public void setList2(List<ListBean2> list2) {
        List2 = list2;
    }

    public String getMarketBet() {
        return MarketBet==null?"":MarketBet;
    }

    public void setMarketBet(String marketBet) {
        MarketBet = marketBet;
    }

    public String getMoreUrl() {
        return MoreUrl==null?"":MoreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        MoreUrl = moreUrl;
    }

    /**
     * Parses the stored text. Null or "" gives 0, "5" gives 5, and text that is not a plain
     * base-10 int, such as "5a" or " 5", makes Integer.valueOf throw NumberFormatException. The
     * setter takes any String, so the value is only checked when read.
     */
    public Integer getMaxBtnCnt() {
        return Integer.valueOf(MaxBtnCnt==null||MaxBtnCnt.isEmpty()?"0":MaxBtnCnt);
    }

    public void setMaxBtnCnt(String maxBtnCnt) {
        MaxBtnCnt = maxBtnCnt;
    }

    public String getMoreBtn() {
        return MoreBtn==null?"":MoreBtn;
    }

    public void setMoreBtn(String moreBtn) {
        MoreBtn = moreBtn;
    }

    public String getIsDebug() {
        return IsDebug==null?"":IsDebug;
    }

    public void setIsDebug(String isDebug) {
        IsDebug = isDebug;
    }

    /**
     * Unlike the getters above it, this getter returns the raw field, which may be null. The same
     * holds for getIsEditable, getIsOK, getMsg, getServerIP, getAddBtn, getFavBtn, getList and
     * getDialogType.
     */
    public String getGuidePic() {
        return GuidePic;
    }

    public void setGuidePic(String guidePic) {
        GuidePic = guidePic;
    }

    public String getIsEditable() {
        return IsEditable;
    }

    public void setIsEditable(String isEditable) {
        IsEditable = isEditable;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public String getAddBtn() {
        return AddBtn;
    }

    public void setAddBtn(String AddBtn) {
        this.AddBtn = AddBtn;
    }

    public String getFavBtn() {
        return FavBtn;
    }

    public void setFavBtn(String FavBtn) {
        this.FavBtn = FavBtn;
    }


    public List<ListBeanX> getList() {
        return List;
    }

    public void setList(List<ListBeanX> List) {
        this.List = List;
    }

    public String getShowVoice() {
        return ShowVoice==null?"":ShowVoice;
    }

    public void setShowVoice(String showVoice) {
        ShowVoice = showVoice;
    }

    public String getVoiceLinkType() {
        return VoiceLinkType==null?"":VoiceLinkType;
    }

    public void setVoiceLinkType(String voiceLinkType) {
        VoiceLinkType = voiceLinkType;
    }

    public String getVoiceLinkUrl() {
        return VoiceLinkUrl==null?"":VoiceLinkUrl;
    }

    public void setVoiceLinkUrl(String voiceLinkUrl) {
        VoiceLinkUrl = voiceLinkUrl;
    }

    /**
     * The write order here is the parcel layout: 21 strings, then List, then List2. A Parcel
     * carries no field names, so if the constructor read one value out of step, every later value
     * would land in the wrong field. A new field must be added at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.IsOK);
        dest.writeString(this.Msg);
        dest.writeString(this.DialogType);
        dest.writeString(this.ServerIP);
        dest.writeString(this.AddBtn);
        dest.writeString(this.FavBtn);
        dest.writeString(this.IsEditable);
        dest.writeString(this.IsDebug);
        dest.writeString(this.GuidePic);
        dest.writeString(this.FullsrcBtn);
        dest.writeString(this.AutoFullsrc);
        dest.writeString(this.IsCache);
        dest.writeString(this.MoreBtn);
        dest.writeString(this.ScreenshotBtn);
        dest.writeString(this.MailBtn);
        dest.writeString(this.MarketBet);
        dest.writeString(this.MoreUrl);
        dest.writeString(this.MaxBtnCnt);
        dest.writeString(this.ShowVoice);
        dest.writeString(this.VoiceLinkType);
        dest.writeString(this.VoiceLinkUrl);
        // Each element is written by its own writeToParcel, so ListBeanX and ListBean2 define the
        // nested layout.
        dest.writeTypedList(this.List);
        dest.writeTypedList(this.List2);
    }

    /**
     * Mirrors writeToParcel step for step. Outside code rebuilds instances through CREATOR rather
     * than calling this directly.
     */
    protected PocketManagerMessageBean(Parcel in) {
        this.IsOK = in.readString();
        this.Msg = in.readString();
        this.DialogType = in.readString();
        this.ServerIP = in.readString();
        this.AddBtn = in.readString();
        this.FavBtn = in.readString();
        this.IsEditable = in.readString();
        this.IsDebug = in.readString();
        this.GuidePic = in.readString();
        this.FullsrcBtn = in.readString();
        this.AutoFullsrc = in.readString();
        this.IsCache = in.readString();
        this.MoreBtn = in.readString();
        this.ScreenshotBtn = in.readString();
        this.MailBtn = in.readString();
        this.MarketBet = in.readString();
        this.MoreUrl = in.readString();
        this.MaxBtnCnt = in.readString();
        this.ShowVoice = in.readString();
        this.VoiceLinkType = in.readString();
        this.VoiceLinkUrl = in.readString();
        // Each element is built by the nested CREATOR. The result is an ArrayList, or null when a
        // null list was written.
        this.List = in.createTypedArrayList(ListBeanX.CREATOR);
        this.List2 = in.createTypedArrayList(ListBean2.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, for example from Intent extras or a Bundle. newArray supplies a correctly typed
     * array for parcelled arrays.
     */
    public static final Parcelable.Creator<PocketManagerMessageBean> CREATOR = new Parcelable.Creator<PocketManagerMessageBean>() {
        @Override
        public PocketManagerMessageBean createFromParcel(Parcel source) {
            return new PocketManagerMessageBean(source);
        }

        @Override
        public PocketManagerMessageBean[] newArray(int size) {
            return new PocketManagerMessageBean[size];
        }
    };

    /**
     * Returning 0 declares that no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One group inside List. It holds Type and TypeName, two text flags, its own list of ListBean
     * entries, and a boolean isClick.
     */
    public static class ListBeanX implements Parcelable {

        private String Type;
        private String TypeName;
        private String HasDot;
        private String NoExpand;
        /**
         * Starts false and changes only through setClick. It is parceled as one byte, 1 for true
         * and 0 for false, after the nested list.
         */
        private boolean isClick = false;

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }

        public String getNoExpand() {
            return NoExpand==null?"":NoExpand;
        }

        public void setNoExpand(String noExpand) {
            NoExpand = noExpand;
        }

        public String getHasDot() {
            return HasDot==null?"":HasDot;
        }

        public void setHasDot(String hasDot) {
            HasDot = hasDot;
        }

        /**
         * Declared after the accessors above, but writeToParcel still writes it before isClick.
         * The parcel order, not the declaration order, is what must match between writing and
         * reading.
         */
        private List<ListBean> List;

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Layout: four strings, the ListBean list, then the isClick byte. The Parcel constructor
         * below reads them in this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Type);
            dest.writeString(this.TypeName);
            dest.writeString(this.HasDot);
            dest.writeString(this.NoExpand);
            dest.writeTypedList(this.List);
            dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
        }

        /**
         * Unlike the outer class and ListBean2, this type has a public no-argument constructor, so
         * it can be created and filled through setters directly.
         */
        public ListBeanX() {
        }

        protected ListBeanX(Parcel in) {
            this.Type = in.readString();
            this.TypeName = in.readString();
            this.HasDot = in.readString();
            this.NoExpand = in.readString();
            this.List = in.createTypedArrayList(ListBean.CREATOR);
            // Any non-zero byte reads as true, so only 0 restores false.
            this.isClick = in.readByte() != 0;
        }

        public static final Creator<ListBeanX> CREATOR = new Creator<ListBeanX>() {
            @Override
            public ListBeanX createFromParcel(Parcel source) {
                return new ListBeanX(source);
            }

            @Override
            public ListBeanX[] newArray(int size) {
                return new ListBeanX[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A single entry of a ListBeanX group. Its parcel order does not follow field declaration
         * order: TagIcon is declared first but written after SectionId. The two sequences in
         * writeToParcel and the Parcel constructor therefore define the layout.
         */
        public static class ListBean implements Parcelable {

            private String TagIcon;
            private String Title;
            private int SectionId;
            private String Icon;
            private String IsCollapsed;
            private String MenuId;
            private String Args;
            private String IsShowAddbtn;
            private String HasNew;
            private String HasQuestion;
            private String h5tomessage;
            private String funcs;
            private String IsShow;
            private String ScreenshotBtn;
            private String MailBtn;
            private String IsVerticalSliding;
            private String HasSubscribe;
            private int CfgId;
            private String BtnList;
            private String IsFace;
            private String ShowVoiceBtn;


            /**
             * Converts the int to text by concatenation, so 42 becomes "42". Because an int cannot
             * be null, an unset id yields "0", not "". The getter returns String while the setter
             * takes int.
             */
            public String getCfgId() {
                return CfgId+"";
            }

            public void setCfgId(int cfgId) {
                CfgId = cfgId;
            }

            public String getHasSubscribe() {
                return HasSubscribe==null?"":HasSubscribe;
            }

            public void setHasSubscribe(String hasSubscribe) {
                HasSubscribe = hasSubscribe;
            }

            /**
             * Unlike its neighbours, this returns the raw field, so null is possible.
             */
            public String getShowVoiceBtn() {
                return ShowVoiceBtn;
            }

            public void setShowVoiceBtn(String showVoiceBtn) {
                ShowVoiceBtn = showVoiceBtn;
            }

            public String getIsFace() {
                return IsFace==null?"":IsFace;
            }

            public void setIsFace(String isFace) {
                IsFace = isFace;
            }

            public String getBtnList() {
                return BtnList==null?"":BtnList;
            }

            public void setBtnList(String btnList) {
                BtnList = btnList;
            }

            /**
             * Same conversion as getCfgId: 7 becomes "7", and an unset value reads as "0".
             */
            public String getSectionId() {
                return SectionId+"";
            }

            public void setSectionId(int sectionId) {
                SectionId = sectionId;
            }

            public String getTagIcon() {
                return TagIcon==null?"":TagIcon;
            }

            public void setTagIcon(String tagIcon) {
                TagIcon = tagIcon;
            }

            public String getIsShow() {
                return IsShow==null?"":IsShow;
            }

            public void setIsShow(String isShow) {
                IsShow = isShow;
            }

            public String getIsVerticalSliding() {
                return IsVerticalSliding==null?"":IsVerticalSliding;
            }

            public void setIsVerticalSliding(String isVerticalSliding) {
                IsVerticalSliding = isVerticalSliding;
            }

            public String getScreenshotBtn() {
                return ScreenshotBtn==null?"":ScreenshotBtn;
            }

            public void setScreenshotBtn(String screenshotBtn) {
                ScreenshotBtn = screenshotBtn;
            }

            public String getMailBtn() {
                return MailBtn==null?"":MailBtn;
            }

            public void setMailBtn(String mailBtn) {
                MailBtn = mailBtn;
            }

            public String getFuncs() {
                return funcs==null?"":funcs;
            }

            public void setFuncs(String funcs) {
                this.funcs = funcs;
            }

            public String getH5tomessage() {
                return h5tomessage==null?"":h5tomessage;
            }

            public void setH5tomessage(String h5tomessage) {
                this.h5tomessage = h5tomessage;
            }

            public String getHasQuestion() {
                return HasQuestion==null?"":HasQuestion;
            }

            public void setHasQuestion(String hasQuestion) {
                HasQuestion = hasQuestion;
            }

            public String getHasNew() {
                return HasNew==null?"":HasNew;
            }

            public void setHasNew(String hasNew) {
                HasNew = hasNew;
            }

            public String getIsShowAddbtn() {
                return IsShowAddbtn==null?"":IsShowAddbtn;
            }

            public void setIsShowAddbtn(String isShowAddbtn) {
                IsShowAddbtn = isShowAddbtn;
            }

            /**
             * This and the getters after it (getTitle, getIcon, getIsCollapsed, getMenuId) return
             * the raw field and may return null.
             */
            public String getArgs() {
                return Args;
            }

            public void setArgs(String args) {
                Args = args;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public String getIsCollapsed() {
                return IsCollapsed;
            }

            public void setIsCollapsed(String IsCollapsed) {
                this.IsCollapsed = IsCollapsed;
            }

            public String getMenuId() {
                return MenuId;
            }

            public void setMenuId(String MenuId) {
                this.MenuId = MenuId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 15 strings from Title to HasSubscribe, then CfgId and SectionId as ints, then
             * four more strings from TagIcon to ShowVoiceBtn.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Title);
                dest.writeString(this.Icon);
                dest.writeString(this.IsCollapsed);
                dest.writeString(this.MenuId);
                dest.writeString(this.Args);
                dest.writeString(this.IsShowAddbtn);
                dest.writeString(this.HasNew);
                dest.writeString(this.HasQuestion);
                dest.writeString(this.h5tomessage);
                dest.writeString(this.funcs);
                dest.writeString(this.IsShow);
                dest.writeString(this.ScreenshotBtn);
                dest.writeString(this.MailBtn);
                dest.writeString(this.IsVerticalSliding);
                dest.writeString(this.HasSubscribe);
                // These two go through writeInt. The constructor must use readInt at the same two
                // positions, or every later field would be misread.
                dest.writeInt(this.CfgId);
                dest.writeInt(this.SectionId);
                dest.writeString(this.TagIcon);
                dest.writeString(this.BtnList);
                dest.writeString(this.IsFace);
                dest.writeString(this.ShowVoiceBtn);
            }

            /**
             * Reads back in exactly the order writeToParcel wrote, not the order the fields are
             * declared.
             */
            protected ListBean(Parcel in) {
                this.Title = in.readString();
                this.Icon = in.readString();
                this.IsCollapsed = in.readString();
                this.MenuId = in.readString();
                this.Args = in.readString();
                this.IsShowAddbtn = in.readString();
                this.HasNew = in.readString();
                this.HasQuestion = in.readString();
                this.h5tomessage = in.readString();
                this.funcs = in.readString();
                this.IsShow = in.readString();
                this.ScreenshotBtn = in.readString();
                this.MailBtn = in.readString();
                this.IsVerticalSliding = in.readString();
                this.HasSubscribe = in.readString();
                this.CfgId = in.readInt();
                this.SectionId = in.readInt();
                this.TagIcon = in.readString();
                this.BtnList = in.readString();
                this.IsFace = in.readString();
                this.ShowVoiceBtn = in.readString();
            }

            public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }

    /**
     * Three text fields, each returned as "" when null, parceled as three strings in declaration
     * order. Only a Parcel constructor is declared, so there is no public no-argument constructor.
     */
    public static class ListBean2 implements Parcelable {
        private String BtnType;
        private String Icon;
        private String Func;

        public String getBtnType() {
            return BtnType == null ? "" : BtnType;
        }

        public void setBtnType(String btnType) {
            BtnType = btnType;
        }

        public String getIcon() {
            return Icon == null ? "" : Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public String getFunc() {
            return Func == null ? "" : Func;
        }

        public void setFunc(String func) {
            Func = func;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.BtnType);
            dest.writeString(this.Icon);
            dest.writeString(this.Func);
        }

        protected ListBean2(Parcel in) {
            this.BtnType = in.readString();
            this.Icon = in.readString();
            this.Func = in.readString();
        }

        public static final Parcelable.Creator<ListBean2> CREATOR = new Parcelable.Creator<ListBean2>() {
            @Override
            public ListBean2 createFromParcel(Parcel source) {
                return new ListBean2(source);
            }

            @Override
            public ListBean2[] newArray(int size) {
                return new ListBean2[size];
            }
        };
    }


}
