/*
 * Holds a linked display item (title, text, value, and a link target and type) with optional
 * ExtendParams that describe a form and two API request descriptions. Every field in all four
 * classes is public and also has a getter and setter. The setters only assign, so a direct field
 * write and a setter call have the same effect. All four classes implement Serializable, which
 * lets the whole nested graph go through Java serialization. None of them declares a
 * serialVersionUID, so the JVM computes one from each class shape.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;

public class HistoryConvertBean implements Serializable {

    /**
     * Null unless set. Code reaching into ExtendParams.FormDetailApi or FormSignApi must check
     * each level, since no level is created by default.
     */
    public ExtendParamsBean ExtendParams;
    public String LinkTo;
    public String LinkType;
    /**
     * Title, Txt and Value are independent strings; nothing derives one from another.
     */
    public String Title;
    public String Txt;
    public String Value;

    public ExtendParamsBean getExtendParams() {
        return ExtendParams;
    }

    public String getLinkTo() {
        return LinkTo;
    }

    public String getLinkType() {
        return LinkType;
    }

    public String getTitle() {
        return Title;
    }

    public String getTxt() {
        return Txt;
    }

    public String getValue() {
        return Value;
    }

    public void setExtendParams(ExtendParamsBean ExtendParams) {
        this.ExtendParams = ExtendParams;
    }

    public void setLinkTo(String LinkTo) {
        this.LinkTo = LinkTo;
    }

    public void setLinkType(String LinkType) {
        this.LinkType = LinkType;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTxt(String Txt) {
        this.Txt = Txt;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    /**
     * FormCodes, FormType and IsAllowAll are all single Strings, so any splitting or flag test is
     * left to the caller.
     */
    public static class ExtendParamsBean implements Serializable {

        public String BgPic;
        public String FormCodes;
        public FormDetailApiBean FormDetailApi;
        public FormSignApiBean FormSignApi;
        public String FormType;
        public String IsAllowAll;

        public String getBgPic() {
            return BgPic;
        }

        public String getFormCodes() {
            return FormCodes;
        }

        public FormDetailApiBean getFormDetailApi() {
            return FormDetailApi;
        }

        public FormSignApiBean getFormSignApi() {
            return FormSignApi;
        }

        public String getFormType() {
            return FormType;
        }

        public String getIsAllowAll() {
            return IsAllowAll;
        }

        public void setBgPic(String BgPic) {
            this.BgPic = BgPic;
        }

        public void setFormCodes(String FormCodes) {
            this.FormCodes = FormCodes;
        }

        public void setFormDetailApi(FormDetailApiBean FormDetailApi) {
            this.FormDetailApi = FormDetailApi;
        }

        /**
         * Assigns without "this." because the lowercase parameter formSignApi does not shadow the
         * field FormSignApi. If the parameter were renamed to match the field, this line would
         * assign the parameter to itself.
         */
        public void setFormSignApi(FormSignApiBean formSignApi) {
            FormSignApi = formSignApi;
        }

        public void setFormType(String FormType) {
            this.FormType = FormType;
        }

        public void setIsAllowAll(String IsAllowAll) {
            this.IsAllowAll = IsAllowAll;
        }

        /**
         * Describes a request entirely as text: URL, request type, function name, an id and two
         * key strings. FormSignApiBean has the same six fields but is a separate type, so one
         * cannot be used where the other is expected; converting between them means copying field
         * by field.
         */
        public static class FormDetailApiBean implements Serializable {

            public String AesKey;
            public String ApiId;
            public String Func;
            public String RequestType;
            public String RequestUrl;
            public String UserKey;

            public String getAesKey() {
                return AesKey;
            }

            public String getApiId() {
                return ApiId;
            }

            public String getFunc() {
                return Func;
            }

            public String getRequestType() {
                return RequestType;
            }

            public String getRequestUrl() {
                return RequestUrl;
            }

            public String getUserKey() {
                return UserKey;
            }

            public void setAesKey(String AesKey) {
                this.AesKey = AesKey;
            }

            public void setApiId(String ApiId) {
                this.ApiId = ApiId;
            }

            public void setFunc(String Func) {
                this.Func = Func;
            }

            public void setRequestType(String RequestType) {
                this.RequestType = RequestType;
            }

            public void setRequestUrl(String RequestUrl) {
                this.RequestUrl = RequestUrl;
            }

            public void setUserKey(String UserKey) {
                this.UserKey = UserKey;
            }
        }

        public static class FormSignApiBean implements Serializable {
            public String AesKey;
            public String ApiId;
            public String Func;
            public String RequestType;
            public String RequestUrl;
            public String UserKey;

            public String getAesKey() {
                return AesKey;
            }

            public String getApiId() {
                return ApiId;
            }

            public String getFunc() {
                return Func;
            }

            public String getRequestType() {
                return RequestType;
            }

            public String getRequestUrl() {
                return RequestUrl;
            }

            public String getUserKey() {
                return UserKey;
            }

            public void setAesKey(String aesKey) {
                AesKey = aesKey;
            }

            public void setApiId(String apiId) {
                ApiId = apiId;
            }

            public void setFunc(String func) {
                Func = func;
            }

            public void setRequestType(String requestType) {
                RequestType = requestType;
            }

            public void setRequestUrl(String requestUrl) {
                RequestUrl = requestUrl;
            }

            public void setUserKey(String userKey) {
                UserKey = userKey;
            }
        }
    }
}
