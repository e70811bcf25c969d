package com.zentaria.iportal.bean;

import java.util.List;

public class CardsMessageBean {

    /**
     * Primitive int, so it reads 0 when the response had no code, and this class gives no meaning
     * to any code value.
     */
    private int code;
    /**
     * Both nested beans stay null until set, so check them before reading their fields.
     */
    private DataBean data;
    /**
     * The underscore in the name carries into the getLr_result and setLr_result accessors, so
     * reflection-based tools see "lr_result" as the property name.
     */
    private LrResultBean lr_result;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public LrResultBean getLr_result() {
        return lr_result;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setLr_result(LrResultBean lr_result) {
        this.lr_result = lr_result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        /**
         * A double that reads 0.0 when unset, and no unit is fixed by this class.
         */
        private double speed_time;
        /**
         * The wildcard element type means elements come back as Object and need a cast. This class
         * does not fix their shape.
         */
        private List<?> raw_out;

        public double getSpeed_time() {
            return speed_time;
        }

        public List<?> getRaw_out() {
            return raw_out;
        }

        public void setSpeed_time(double speed_time) {
            this.speed_time = speed_time;
        }

        public void setRaw_out(List<?> raw_out) {
            this.raw_out = raw_out;
        }
    }

    /**
     * Getters here use two rules. number, name, address and expiry_date give an empty string for
     * null, while authority, both validity dates and img_type can return null.
     */
    public static class LrResultBean {

        private String number;
        private String name;
        private String address;
        private String authority;
        /**
         * The begin and end values are kept as text, so nothing here parses them or checks that
         * begin comes before end.
         */
        private String duration_of_validity_begin;
        private String duration_of_validity_end;
        private String expiry_date;
        private String img_type;

        public String getNumber() {
            return (number == null ? "" : number);
        }

        public String getName() {
            return (name == null ? "" : name);
        }

        public String getAddress() {
            return (address == null ? "" : address);
        }

        public String getAuthority() {
            return authority;
        }

        public String getDuration_of_validity_begin() {
            return duration_of_validity_begin;
        }

        public String getDuration_of_validity_end() {
            return duration_of_validity_end;
        }

        /**
         * Stored separately from duration_of_validity_end, and neither setter updates the other.
         */
        public String getExpiry_date() {
            return (expiry_date == null ? "" : expiry_date);
        }

        public String getImg_type() {
            return img_type;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }

        public void setDuration_of_validity_begin(String duration_of_validity_begin) {
            this.duration_of_validity_begin = duration_of_validity_begin;
        }

        public void setDuration_of_validity_end(String duration_of_validity_end) {
            this.duration_of_validity_end = duration_of_validity_end;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }

        public void setImg_type(String img_type) {
            this.img_type = img_type;
        }
    }
}
