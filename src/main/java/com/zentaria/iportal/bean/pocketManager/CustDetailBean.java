/*
 * Holds a detail result: status, message, dialog and server strings, ImgPrefix and Imgs, FavBtn, a
 * name, two time strings, Satisfied, a description, a status and a list of ListBean entries. The
 * class extends CommonResult and overrides getMsg, setMsg, getImgs and setImgs. Code that reads
 * those values through a CommonResult reference therefore gets this class's own fields.
 */
package com.zentaria.iportal.bean.pocketManager;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class CustDetailBean extends CommonResult {
    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String ImgPrefix;
    /**
     * Imgs and ImgPrefix are stored separately, and nothing here joins them, so any combined value
     * must be built by the caller.
     */
    private String Imgs;
    private String FavBtn;
    private String Name;
    private String FinTime;
    private String Satisfied;
    private String Descn;
    private String Status;
    private String CustTime;
    /**
     * Returned as stored by getList, so it is null until set.
     */
    private List<ListBean> List;

    public String getCustTime() {
        return CustTime;
    }

    public String getDescn() {
        return Descn;
    }

    public String getDialogType() {
        return DialogType;
    }

    public String getFavBtn() {
        return FavBtn;
    }

    public String getFinTime() {
        return FinTime;
    }

    public String getImgPrefix() {
        return ImgPrefix;
    }

    /**
     * Overrides the CommonResult method and reads the private Imgs of this class, so whatever
     * CommonResult itself may keep is not consulted.
     */
    @Override
    public String getImgs() {
        return Imgs;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    /**
     * Overriding getMsg means a caller handling any CommonResult gets this class's Msg. setMsg
     * below must stay overridden too, or a value set through the base type would not show up here.
     */
    @Override
    public String getMsg() {
        return Msg;
    }

    public String getName() {
        return Name;
    }

    public String getSatisfied() {
        return Satisfied;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public String getStatus() {
        return Status;
    }

    public void setCustTime(String CustTime) {
        this.CustTime = CustTime;
    }

    public void setDescn(String Descn) {
        this.Descn = Descn;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setFavBtn(String FavBtn) {
        this.FavBtn = FavBtn;
    }

    public void setFinTime(String FinTime) {
        this.FinTime = FinTime;
    }

    public void setImgPrefix(String ImgPrefix) {
        this.ImgPrefix = ImgPrefix;
    }

    @Override
    public void setImgs(String Imgs) {
        this.Imgs = Imgs;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setSatisfied(String Satisfied) {
        this.Satisfied = Satisfied;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Each entry holds ArgsFmt and TitleFmt strings, an icon, type, config and menu ids and a show
     * type, all as strings. Nothing here fills in or checks the format strings.
     */
    public static class ListBean {

        private String ArgsFmt;
        private String ShowType;
        private String CfgId;
        private String Icon;
        private String TypeId;
        private String TitleFmt;
        private String MenuId;

        public String getArgsFmt() {
            return ArgsFmt;
        }

        public String getCfgId() {
            return CfgId;
        }

        public String getIcon() {
            return Icon;
        }

        public String getMenuId() {
            return MenuId;
        }

        public String getShowType() {
            return ShowType;
        }

        public String getTitleFmt() {
            return TitleFmt;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setArgsFmt(String ArgsFmt) {
            this.ArgsFmt = ArgsFmt;
        }

        public void setCfgId(String CfgId) {
            this.CfgId = CfgId;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public void setShowType(String ShowType) {
            this.ShowType = ShowType;
        }

        public void setTitleFmt(String TitleFmt) {
            this.TitleFmt = TitleFmt;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }
    }
}
