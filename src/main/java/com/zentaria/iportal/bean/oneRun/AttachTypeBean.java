/*
 * Carries a result made of status strings, a title and tip, an image path prefix and two lists of
 * attachment groups, with every class here able to cross components as a Parcelable or as a
 * Serializable. Rebuilding from a Parcel relies on each constructor reading fields in exactly the
 * order its writeToParcel wrote them. The outer lists go through writeTypedList and
 * createTypedArrayList with each element class's CREATOR, while ListBeanX carries its ListBean
 * entries through writeList and readList. Several getters turn null into an empty string, so
 * callers can use those values without their own null checks.
 */
package com.zentaria.iportal.bean.oneRun;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachTypeBean implements Parcelable, Serializable{

    private String IsOK;
    private String Msg;
    private String Title;
    private String TipInfo;
    private String IsUpdate;
    /**
     * Read through getImgPathPrefix, which yields "" instead of null, so callers can concatenate
     * it with a path directly.
     */
    private String ImgPathPrefix;
    /**
     * The field is named List like its type; Java keeps variable and type names apart, so
     * List<ListBeanX> here still means java.util.List.
     */
    private List<ListBeanX> List;
    private List<List2Bean> List2;

    // Title is not written to the parcel
    protected AttachTypeBean(Parcel in) {
        // Reads IsOK, Msg, TipInfo, IsUpdate and ImgPathPrefix, then the two typed lists, matching
        // writeToParcel step for step; adding a field to one side without the other shifts every
        // later read. Since Title is not restored, getTitle returns "" on an unparcelled copy.
        IsOK=in.readString();
        Msg=in.readString();
        TipInfo=in.readString();
        IsUpdate=in.readString();
        ImgPathPrefix=in.readString();
        // createTypedArrayList reads the count written by writeTypedList and builds each element
        // with the given CREATOR; a list written as null comes back as null.
        List=in.createTypedArrayList(ListBeanX.CREATOR);
        List2=in.createTypedArrayList(List2Bean.CREATOR);
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a Parcel, and newArray to
     * allocate a typed array of the requested length.
     */
    public static final Creator<AttachTypeBean> CREATOR = new Creator<AttachTypeBean>() {
        @Override
        public AttachTypeBean createFromParcel(Parcel in) {
            return new AttachTypeBean(in);
        }

        @Override
        public AttachTypeBean[] newArray(int size) {
            return new AttachTypeBean[size];
        }
    };

    public String getImgPathPrefix() {
        return ImgPathPrefix == null? "" :ImgPathPrefix;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getIsUpdate() {
        return IsUpdate;
    }

    public List<ListBeanX> getList() {
        return List;
    }

    public List<List2Bean> getList2() {
        return List2;
    }

    public String getMsg() {
        return Msg;
    }

    public String getTipInfo() {
        return TipInfo;
    }

    public String getTitle() {
        // Returns "" when Title was never set, which includes every copy rebuilt from a Parcel.
        return Title== null? "" :Title;
    }

    public void setImgPathPrefix(String ImgPathPrefix) {
        this.ImgPathPrefix = ImgPathPrefix;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setIsUpdate(String IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public void setList(List<ListBeanX> List) {
        // The argument must be an ArrayList or null, because the cast throws ClassCastException
        // for any other List implementation.
        this.List = (ArrayList)List;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setTipInfo(String TipInfo) {
        this.TipInfo = TipInfo;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads; both sides must change together.
        dest.writeString(IsOK);
        dest.writeString(Msg);
        dest.writeString(TipInfo);
        dest.writeString(IsUpdate);
        dest.writeString(ImgPathPrefix);
        // writeTypedList writes a count and then each element through its own writeToParcel, with
        // no class name per element; a null list is recorded so that reading yields null.
        dest.writeTypedList(List);
        dest.writeTypedList(List2);
    }

    /**
     * Flat record for one attachment type that also repeats its group's id and title, integer
     * fields for required flag, count bounds and order, and strings for upload, status, refusal
     * reason and model link.
     */
    public static class List2Bean  implements Parcelable, Serializable{

        private int GroupId;
        private String GroupTitle;
        private int IsRequired;
        private int MinNum;
        private int MaxNum;
        private int TypeOrder;
        private String AttachmentTypeId;
        private String AttachmentType;
        private String ModelUtlTip;
        private String UploadUrl;
        private String OpStatus;
        private String RefuseReason;
        private String ModelUrl;

        protected List2Bean(Parcel in) {
            // Reads the int GroupId, the string GroupTitle, four more ints, then seven strings;
            // this int and string pattern must match writeToParcel exactly, or ints are read from
            // string data.
            GroupId=in.readInt();
            GroupTitle=in.readString();
            IsRequired=in.readInt();
            MinNum=in.readInt();
            MaxNum=in.readInt();
            TypeOrder=in.readInt();
            AttachmentTypeId=in.readString();
            AttachmentType=in.readString();
            ModelUtlTip=in.readString();
            UploadUrl=in.readString();
            OpStatus=in.readString();
            RefuseReason=in.readString();
            ModelUrl=in.readString();
        }

        public static final Creator<List2Bean> CREATOR = new Creator<List2Bean>() {
            @Override
            public List2Bean createFromParcel(Parcel in) {
                return new List2Bean(in);
            }

            @Override
            public List2Bean[] newArray(int size) {
                return new List2Bean[size];
            }
        };

        public String getAttachmentType() {
            return AttachmentType;
        }

        public String getAttachmentTypeId() {
            return AttachmentTypeId;
        }

        public int getGroupId() {
            return GroupId;
        }

        public String getGroupTitle() {
            return GroupTitle;
        }

        public int getIsRequired() {
            return IsRequired;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public int getMinNum() {
            return MinNum;
        }

        public String getModelUrl() {
            // Only ModelUrl in this class defaults to "" when null; the other string getters can
            // return null.
            return ModelUrl== null? "" :ModelUrl;
        }

        public String getModelUtlTip() {
            return ModelUtlTip;
        }

        public String getOpStatus() {
            return OpStatus;
        }

        public String getRefuseReason() {
            return RefuseReason;
        }

        public int getTypeOrder() {
            return TypeOrder;
        }

        public String getUploadUrl() {
            return UploadUrl;
        }

        public void setAttachmentType(String AttachmentType) {
            this.AttachmentType = AttachmentType;
        }

        public void setAttachmentTypeId(String AttachmentTypeId) {
            this.AttachmentTypeId = AttachmentTypeId;
        }

        public void setGroupId(int GroupId) {
            this.GroupId = GroupId;
        }

        public void setGroupTitle(String GroupTitle) {
            this.GroupTitle = GroupTitle;
        }

        public void setIsRequired(int IsRequired) {
            this.IsRequired = IsRequired;
        }

        public void setMaxNum(int MaxNum) {
            this.MaxNum = MaxNum;
        }

        public void setMinNum(int MinNum) {
            this.MinNum = MinNum;
        }

        public void setModelUrl(String ModelUrl) {
            this.ModelUrl = ModelUrl;
        }

        public void setModelUtlTip(String ModelUtlTip) {
            this.ModelUtlTip = ModelUtlTip;
        }

        public void setOpStatus(String OpStatus) {
            this.OpStatus = OpStatus;
        }

        public void setRefuseReason(String RefuseReason) {
            this.RefuseReason = RefuseReason;
        }

        public void setTypeOrder(int TypeOrder) {
            this.TypeOrder = TypeOrder;
        }

        public void setUploadUrl(String UploadUrl) {
            this.UploadUrl = UploadUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor: GroupId, GroupTitle, IsRequired, MinNum,
            // MaxNum, TypeOrder, then the seven strings.
            dest.writeInt(GroupId);
            dest.writeString(GroupTitle);
            dest.writeInt(IsRequired);
            dest.writeInt(MinNum);
            dest.writeInt(MaxNum);
            dest.writeInt(TypeOrder);
            dest.writeString(AttachmentTypeId);
            dest.writeString(AttachmentType);
            dest.writeString(ModelUtlTip);
            dest.writeString(UploadUrl);
            dest.writeString(OpStatus);
            dest.writeString(RefuseReason);
            dest.writeString(ModelUrl);
        }
    }


    /**
     * One attachment group with its own title, required flag, group control flag, minimum and
     * maximum counts, order and tip message, holding the ListBean entries that belong to it.
     */
    public static class ListBeanX implements Parcelable, Serializable{

        private List<ListBean> List;
        private String GroupTitle;
        private int GroupId;
        private int IsRequired;
        private int IsCtrGroup;
        private int MinNum;
        private int MaxNum;
        private int TypeOrder;
        private String TipsMsg;

        public String getGroupTitle()
        {
            return GroupTitle;
        }

        public void setGroupTitle(String groupTitle)
        {
            GroupTitle = groupTitle;
        }
        public String getTipsMsg()
        {
            // Returns "" when no tip was set, so it can be shown without a null check.
            return TipsMsg== null? "" :TipsMsg;
        }

        public void setTipsMsg(String tipsMsg)
        {
            TipsMsg = tipsMsg;
        }

        public int getGroupId() {
            return GroupId;
        }

        public void setGroupId(int groupId) {
            GroupId = groupId;
        }

        public int getIsRequired() {
            return IsRequired;
        }

        public void setIsRequired(int isRequired) {
            IsRequired = isRequired;
        }

        public int getIsCtrGroup() {
            return IsCtrGroup;
        }

        public void setIsCtrGroup(int isCtrGroup) {
            IsCtrGroup = isCtrGroup;
        }

        public int getMinNum() {
            return MinNum;
        }

        public void setMinNum(int minNum) {
            MinNum = minNum;
        }

        public int getMaxNum() {
            return MaxNum;
        }

        public void setMaxNum(int maxNum) {
            MaxNum = maxNum;
        }

        public int getTypeOrder() {
            return TypeOrder;
        }

        public void setTypeOrder(int typeOrder) {
            TypeOrder = typeOrder;
        }

        protected ListBeanX(Parcel in) {
            // Reads the eight group scalars in the order writeToParcel writes them, and only then
            // the entry list, which is written last.
            GroupId =in.readInt();
            GroupTitle =in.readString();
            IsRequired =in.readInt();
            MinNum =in.readInt();
            MaxNum =in.readInt();
            TypeOrder =in.readInt();
            IsCtrGroup =in.readInt();
            TipsMsg =in.readString();
            // readList adds into the list it is given instead of creating one, so a fresh
            // ArrayList has to exist before the call.
            List=new ArrayList<ListBeanX.ListBean>();
            // readList rebuilds each element from the class name that writeList stored, so it
            // needs a class loader that can find ListBean and its CREATOR; the loader of ListBeanX
            // also loads its nested class.
            in.readList(List,ListBeanX.class.getClassLoader());
        }

        public static final Creator<ListBeanX> CREATOR = new Creator<ListBeanX>() {
            @Override
            public ListBeanX createFromParcel(Parcel in) {
                return new ListBeanX(in);
            }

            @Override
            public ListBeanX[] newArray(int size) {
                return new ListBeanX[size];
            }
        };

        public List<ListBeanX.ListBean> getList() {
            return List;
        }

        public void setList(List<ListBeanX.ListBean> List) {
            this.List = List;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(GroupId);
            dest.writeString(GroupTitle);
            dest.writeInt(IsRequired);
            dest.writeInt(MinNum);
            dest.writeInt(MaxNum);
            dest.writeInt(TypeOrder);
            dest.writeInt(IsCtrGroup);
            dest.writeString(TipsMsg);
            // writeList writes each element through writeValue, which stores the class name before
            // the element's own fields, so it pairs with readList and not with
            // createTypedArrayList.
            dest.writeList(List);
        }

        /**
         * This class implements Parcelable and Serializable, and its entries travel inside
         * ListBeanX through writeList and readList.
         */
        public static class ListBean implements Parcelable, Serializable {

            /**
             * The next three strings and MaxNum come from the attachment type, while FilePath and
             * picUrl are included in the Parcel as well.
             */
            private String AttachmentTypeId;
            private String AttachmentType;
            private int MaxNum;
            private String ModelUrl;
            private String UploadUrl;
            private String OpStatus;
            private String RefuseReason;

            private int ControlType;


            private String FilePath; //文件绝对路径

            private String picUrl;

            private int IsCtrGroup;

            /**
             * The no-argument constructor lets code build an entry directly and fill it through
             * the setters, leaving every field null or zero.
             */
            public ListBean() {
            }

            public ListBean(Parcel in) {
                // The read order differs from the field order: ControlType and IsCtrGroup come
                // right after ModelUrl, matching writeToParcel, not the declarations.
                AttachmentTypeId=in.readString();
                AttachmentType=in.readString();
                MaxNum=in.readInt();
                ModelUrl=in.readString();
                ControlType=in.readInt();
                IsCtrGroup=in.readInt();
                UploadUrl=in.readString();
                OpStatus=in.readString();
                RefuseReason=in.readString();
                FilePath=in.readString();
                picUrl=in.readString();
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getAttachmentType() {
                return AttachmentType;
            }

            public String getAttachmentTypeId() {
                return AttachmentTypeId;
            }

            public int getControlType() {
                return ControlType;
            }

            public String getFilePath() {
                // Returns "" rather than null when no local file has been set.
                return FilePath== null? "" :FilePath;
            }

            public int getIsCtrGroup() {
                return IsCtrGroup;
            }

            public int getMaxNum() {
                return MaxNum;
            }

            public String getModelUrl() {
                return ModelUrl;
            }

            public String getOpStatus() {
                return OpStatus;
            }

            public String getPicUrl() {
                // Returns "" rather than null when no picture link has been set.
                return picUrl== null? "" :picUrl;
            }

            public String getRefuseReason() {
                return RefuseReason;
            }

            public String getUploadUrl() {
                return UploadUrl;
            }

            public void setAttachmentType(String AttachmentType) {
                this.AttachmentType = AttachmentType;
            }

            public void setAttachmentTypeId(String AttachmentTypeId) {
                this.AttachmentTypeId = AttachmentTypeId;
            }

            public void setControlType(int ControlType) {
                this.ControlType = ControlType;
            }

            public void setFilePath(String FilePath) {
                this.FilePath = FilePath;
            }

            public void setIsCtrGroup(int IsCtrGroup) {
                this.IsCtrGroup = IsCtrGroup;
            }

            public void setMaxNum(int MaxNum) {
                this.MaxNum = MaxNum;
            }

            public void setModelUrl(String ModelUrl) {
                this.ModelUrl = ModelUrl;
            }

            public void setOpStatus(String OpStatus) {
                this.OpStatus = OpStatus;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setRefuseReason(String RefuseReason) {
                this.RefuseReason = RefuseReason;
            }

            public void setUploadUrl(String UploadUrl) {
                this.UploadUrl = UploadUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must keep the order read by ListBean(Parcel), with the two ints between ModelUrl
                // and UploadUrl.
                dest.writeString(AttachmentTypeId);
                dest.writeString(AttachmentType);
                dest.writeInt(MaxNum);
                dest.writeString(ModelUrl);
                dest.writeInt(ControlType);
                dest.writeInt(IsCtrGroup);
                dest.writeString(UploadUrl);
                dest.writeString(OpStatus);
                dest.writeString(RefuseReason);
                dest.writeString(FilePath);
                dest.writeString(picUrl);
            }
        }
    }
}
