/*
 * Holds a nested, mutable data tree with no behavior beyond field access. The top-level record
 * carries a status code, a message, one DetailBean and a list of ListBeanX groups. Each ListBeanX
 * pairs a name with a single ListBean, which carries a show flag and two lists, daishou and yiqu,
 * both typed to hold DaishouBean records, while a separate YiquBean type declares the same fields
 * as DaishouBean. Every accessor reads or writes one field directly, with no validation, copying
 * or synchronization, so unset fields keep Java defaults: null for objects and lists, 0 for int,
 * false for boolean. Callers reach a record by walking getList(), then getList() on the group,
 * then getDaishou() or getYiqu(), and any of these may return null.
 */
package com.by.yuquan.app.bdqqjm.entity;

import java.util.List;

/**
 * Top-level record. It declares no constructor, so the compiler supplies a public no-argument one.
 * It overrides none of equals, hashCode or toString, so two instances with identical contents
 * still compare unequal with equals.
 */
public class getGroupTicketEntity {

    /**
     * Single DetailBean for the whole record, kept apart from the per-group entries in list; null
     * until setDetail is given an object.
     */
    private DetailBean detail;
    /**
     * Free-text message string; nothing in this class checks or interprets it against statusCode.
     */
    private String message;
    /**
     * Primitive int, so a record whose status code was never set reads 0, and a caller cannot tell
     * that apart from an explicit 0; a check that treats some code as success sees an unset record
     * as code 0.
     */
    private int statusCode;
    /**
     * Groups of ListBeanX. The field named list inside each ListBeanX has a different type,
     * ListBean, so the two getList accessors on different levels return different things.
     */
    private List<ListBeanX> list;

    /**
     * Returns the stored DetailBean reference itself, so changes made through the returned object
     * change this record's detail.
     */
    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Stores the given reference without copying; null is accepted and makes getDetail return null
     * again.
     */
    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Returns the message exactly as stored, or null if it was never set.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 both for an explicit 0 and for a record whose setter was never called.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Accepts any int, including negatives; no range is enforced here.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Returns the stored list reference, not a copy: adding or removing elements through it
     * changes this record. The result is null if setList was never called or was called with null.
     */
    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object as is, so later edits the caller makes to that list show up
     * here; null is accepted.
     */
    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Block of four strings with no rules between them. It is a static nested class, so it can be
     * created with new getGroupTicketEntity.DetailBean() without an outer instance, which
     * reflection-based object builders also need.
     */
    public static class DetailBean {

        /**
         * address and city_address are independent: setting one never fills or clears the other.
         */
        private String address;
        private String city_address;
        /**
         * Kept as a String, so leading zeros, a plus sign or separators survive unchanged, and
         * nothing checks its length or characters.
         */
        private String mobile;
        private String stage_name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The getter keeps the underscore from the field name, so JavaBeans introspection names
         * this property city_address. Renaming either the field or the accessor changes that name
         * for any code that binds by it.
         */
        public String getCity_address() {
            return city_address;
        }

        public void setCity_address(String city_address) {
            this.city_address = city_address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStage_name() {
            return stage_name;
        }

        public void setStage_name(String stage_name) {
            this.stage_name = stage_name;
        }
    }

    /**
     * One named group inside the outer list; holds a name string and a single ListBean.
     */
    public static class ListBeanX {

        /**
         * Despite its name, this is one ListBean object, not a collection. Code that walks the
         * records must check it for null and then call getDaishou or getYiqu on it.
         */
        private ListBean list;
        /**
         * Label of the group. Nothing checks it for uniqueness, so two ListBeanX entries in the
         * outer list may carry the same name and both are kept.
         */
        private String name;

        /**
         * Returns the stored ListBean reference, so setting its lists through the result changes
         * this group.
         */
        public ListBean getList() {
            return list;
        }

        /**
         * Replaces the group's ListBean outright; the previous object and its lists are no longer
         * reachable from this group.
         */
        public void setList(ListBean list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Holds the two record lists for one group plus a display flag; both lists are declared as
         * List<DaishouBean>.
         */
        public static class ListBean {

            /**
             * Primitive boolean, so it reads false whenever it was never set.
             */
            private boolean isShow;
            /**
             * May be null or empty, and the two differ: null means the setter was never called or
             * was given null, while empty means a list with no records was stored.
             */
            private List<DaishouBean> daishou;
            /**
             * Declared with DaishouBean elements, the same element type as daishou, so records
             * from either list share one type and one set of getters.
             */
            private List<DaishouBean> yiqu;

            /**
             * The accessor and the field are both named isShow. Under JavaBeans naming, isShow()
             * and setShow() make a boolean property called show, while a mapper that binds fields
             * directly sees the name isShow, so the two styles use different keys for the same
             * value.
             */
            public boolean isShow() {
                return isShow;
            }

            /**
             * The parameter is named show rather than isShow, so the plain assignment needs no
             * this qualifier; no getIsShow or setIsShow exists.
             */
            public void setShow(boolean show) {
                isShow = show;
            }

            /**
             * Returns the live list, so sorting or filtering it in place reorders or drops this
             * group's stored records.
             */
            public List<DaishouBean> getDaishou() {
                return daishou;
            }

            /**
             * Stores the given list without copying; a caller that keeps its list and later clears
             * it also clears this group's daishou records.
             */
            public void setDaishou(List<DaishouBean> daishou) {
                this.daishou = daishou;
            }

            /**
             * Returns List<DaishouBean>, so code reading yiqu records uses DaishouBean getters,
             * and adding a YiquBean to the result is a compile error.
             */
            public List<DaishouBean> getYiqu() {
                return yiqu;
            }

            /**
             * Stores the given reference as is; null is accepted.
             */
            public void setYiqu(List<DaishouBean> yiqu) {
                this.yiqu = yiqu;
            }

            /**
             * Its fields match DaishouBean one for one in name and type, yet the two share no
             * supertype besides Object. One cannot be assigned to the other, and a field added to
             * one class is not added to the other.
             */
            public static class YiquBean {
                /**
                 * Sixty-six private fields follow, all String except app and type, each with one
                 * plain getter and setter.
                 */
                private String address;
                /**
                 * An int, so it reads 0 when never set; unlike the string fields, absence here is
                 * not null.
                 */
                private int app;
                private String code;
                private String content;
                /**
                 * create_d and create_time are both raw strings; no date parsing or format check
                 * happens, and setting one does not update the other.
                 */
                private String create_d;
                private String create_time;
                /**
                 * eid and ename are separate strings; nothing keeps them consistent with each
                 * other.
                 */
                private String eid;
                private String ename;
                private String id;
                /**
                 * Each reason and status pair, such as in_reason and in_status, out_reason and
                 * out_status, pull_reason and pull_status, or push_reason and push_status, is two
                 * unrelated fields: writing a status leaves its reason as it was.
                 */
                private String in_reason;
                private String in_status;
                /**
                 * The is_ fields are Strings, not booleans, so a test on them must compare string
                 * values and handle null, which is what an unset flag returns.
                 */
                private String is_cainiao;
                private String is_delete;
                private String is_pdd;
                private String is_pull;
                private String is_push;
                private String is_push_bdq;
                private String is_repeat;
                private String is_send;
                private String is_third;
                /**
                 * kehumobile, mobile and mobile_four are three independent strings; mobile_four is
                 * stored, not computed from mobile.
                 */
                private String kehumobile;
                private String mobile;
                private String mobile_four;
                private String msgid;
                private String mtype;
                private String no_type;
                private String out_reason;
                private String out_status;
                private String pull_reason;
                private String pull_status;
                private String push_reason;
                private String push_status;
                /**
                 * reason and the four reason_ fields after it are separate strings, and this class
                 * sets no precedence among them.
                 */
                private String reason;
                private String reason_cantpull;
                private String reason_notpull;
                private String reason_pull;
                private String reason_state;
                private String receive_state;
                private String remark;
                private String rzid;
                /**
                 * The send_ fields are plain strings; send_time is text, not a timestamp type.
                 */
                private String send_id;
                private String send_no;
                private String send_state;
                private String send_table;
                private String send_temp;
                private String send_time;
                private String send_type;
                private String sms_send;
                private String sms_temp;
                private String status;
                private String strack;
                private String strano;
                private String stype;
                private String third_address;
                private String third_tell;
                private String third_time;
                /**
                 * Stored separately from ticket_no, so changing ticket_no leaves this value as it
                 * was.
                 */
                private String ticket_four;
                private String ticket_no;
                /**
                 * The second of the two int fields; it defaults to 0.
                 */
                private int type;
                private String uid;
                private String update_time;
                private String wx_first;
                private String yid;
                private String ytable;
                private String zid;
                private String zzid;

                /**
                 * Like every accessor in this class, returns the field as stored, or null if it
                 * was never set.
                 */
                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                /**
                 * Returns the int value, which is 0 when unset.
                 */
                public int getApp() {
                    return app;
                }

                public void setApp(int app) {
                    this.app = app;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCreate_d() {
                    return create_d;
                }

                public void setCreate_d(String create_d) {
                    this.create_d = create_d;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getEid() {
                    return eid;
                }

                public void setEid(String eid) {
                    this.eid = eid;
                }

                public String getEname() {
                    return ename;
                }

                public void setEname(String ename) {
                    this.ename = ename;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIn_reason() {
                    return in_reason;
                }

                public void setIn_reason(String in_reason) {
                    this.in_reason = in_reason;
                }

                public String getIn_status() {
                    return in_status;
                }

                public void setIn_status(String in_status) {
                    this.in_status = in_status;
                }

                public String getIs_cainiao() {
                    return is_cainiao;
                }

                public void setIs_cainiao(String is_cainiao) {
                    this.is_cainiao = is_cainiao;
                }

                public String getIs_delete() {
                    return is_delete;
                }

                public void setIs_delete(String is_delete) {
                    this.is_delete = is_delete;
                }

                public String getIs_pdd() {
                    return is_pdd;
                }

                public void setIs_pdd(String is_pdd) {
                    this.is_pdd = is_pdd;
                }

                public String getIs_pull() {
                    return is_pull;
                }

                public void setIs_pull(String is_pull) {
                    this.is_pull = is_pull;
                }

                public String getIs_push() {
                    return is_push;
                }

                public void setIs_push(String is_push) {
                    this.is_push = is_push;
                }

                public String getIs_push_bdq() {
                    return is_push_bdq;
                }

                public void setIs_push_bdq(String is_push_bdq) {
                    this.is_push_bdq = is_push_bdq;
                }

                public String getIs_repeat() {
                    return is_repeat;
                }

                public void setIs_repeat(String is_repeat) {
                    this.is_repeat = is_repeat;
                }

                public String getIs_send() {
                    return is_send;
                }

                public void setIs_send(String is_send) {
                    this.is_send = is_send;
                }

                public String getIs_third() {
                    return is_third;
                }

                public void setIs_third(String is_third) {
                    this.is_third = is_third;
                }

                public String getKehumobile() {
                    return kehumobile;
                }

                public void setKehumobile(String kehumobile) {
                    this.kehumobile = kehumobile;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                /**
                 * Returns the stored value. It is not derived from getMobile, so the two can
                 * disagree.
                 */
                public String getMobile_four() {
                    return mobile_four;
                }

                public void setMobile_four(String mobile_four) {
                    this.mobile_four = mobile_four;
                }

                public String getMsgid() {
                    return msgid;
                }

                public void setMsgid(String msgid) {
                    this.msgid = msgid;
                }

                public String getMtype() {
                    return mtype;
                }

                public void setMtype(String mtype) {
                    this.mtype = mtype;
                }

                public String getNo_type() {
                    return no_type;
                }

                public void setNo_type(String no_type) {
                    this.no_type = no_type;
                }

                public String getOut_reason() {
                    return out_reason;
                }

                public void setOut_reason(String out_reason) {
                    this.out_reason = out_reason;
                }

                public String getOut_status() {
                    return out_status;
                }

                public void setOut_status(String out_status) {
                    this.out_status = out_status;
                }

                public String getPull_reason() {
                    return pull_reason;
                }

                public void setPull_reason(String pull_reason) {
                    this.pull_reason = pull_reason;
                }

                public String getPull_status() {
                    return pull_status;
                }

                public void setPull_status(String pull_status) {
                    this.pull_status = pull_status;
                }

                public String getPush_reason() {
                    return push_reason;
                }

                public void setPush_reason(String push_reason) {
                    this.push_reason = push_reason;
                }

                public String getPush_status() {
                    return push_status;
                }

                public void setPush_status(String push_status) {
                    this.push_status = push_status;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public String getReason_cantpull() {
                    return reason_cantpull;
                }

                public void setReason_cantpull(String reason_cantpull) {
                    this.reason_cantpull = reason_cantpull;
                }

                public String getReason_notpull() {
                    return reason_notpull;
                }

                public void setReason_notpull(String reason_notpull) {
                    this.reason_notpull = reason_notpull;
                }

                public String getReason_pull() {
                    return reason_pull;
                }

                public void setReason_pull(String reason_pull) {
                    this.reason_pull = reason_pull;
                }

                public String getReason_state() {
                    return reason_state;
                }

                public void setReason_state(String reason_state) {
                    this.reason_state = reason_state;
                }

                public String getReceive_state() {
                    return receive_state;
                }

                public void setReceive_state(String receive_state) {
                    this.receive_state = receive_state;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRzid() {
                    return rzid;
                }

                public void setRzid(String rzid) {
                    this.rzid = rzid;
                }

                public String getSend_id() {
                    return send_id;
                }

                public void setSend_id(String send_id) {
                    this.send_id = send_id;
                }

                public String getSend_no() {
                    return send_no;
                }

                public void setSend_no(String send_no) {
                    this.send_no = send_no;
                }

                public String getSend_state() {
                    return send_state;
                }

                public void setSend_state(String send_state) {
                    this.send_state = send_state;
                }

                public String getSend_table() {
                    return send_table;
                }

                public void setSend_table(String send_table) {
                    this.send_table = send_table;
                }

                public String getSend_temp() {
                    return send_temp;
                }

                public void setSend_temp(String send_temp) {
                    this.send_temp = send_temp;
                }

                public String getSend_time() {
                    return send_time;
                }

                public void setSend_time(String send_time) {
                    this.send_time = send_time;
                }

                public String getSend_type() {
                    return send_type;
                }

                public void setSend_type(String send_type) {
                    this.send_type = send_type;
                }

                public String getSms_send() {
                    return sms_send;
                }

                public void setSms_send(String sms_send) {
                    this.sms_send = sms_send;
                }

                public String getSms_temp() {
                    return sms_temp;
                }

                public void setSms_temp(String sms_temp) {
                    this.sms_temp = sms_temp;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStrack() {
                    return strack;
                }

                public void setStrack(String strack) {
                    this.strack = strack;
                }

                public String getStrano() {
                    return strano;
                }

                public void setStrano(String strano) {
                    this.strano = strano;
                }

                public String getStype() {
                    return stype;
                }

                public void setStype(String stype) {
                    this.stype = stype;
                }

                public String getThird_address() {
                    return third_address;
                }

                public void setThird_address(String third_address) {
                    this.third_address = third_address;
                }

                public String getThird_tell() {
                    return third_tell;
                }

                public void setThird_tell(String third_tell) {
                    this.third_tell = third_tell;
                }

                public String getThird_time() {
                    return third_time;
                }

                public void setThird_time(String third_time) {
                    this.third_time = third_time;
                }

                /**
                 * Returns the stored value only; it is not derived from getTicket_no.
                 */
                public String getTicket_four() {
                    return ticket_four;
                }

                public void setTicket_four(String ticket_four) {
                    this.ticket_four = ticket_four;
                }

                public String getTicket_no() {
                    return ticket_no;
                }

                public void setTicket_no(String ticket_no) {
                    this.ticket_no = ticket_no;
                }

                /**
                 * Returns 0 when setType was never called.
                 */
                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public String getWx_first() {
                    return wx_first;
                }

                public void setWx_first(String wx_first) {
                    this.wx_first = wx_first;
                }

                public String getYid() {
                    return yid;
                }

                public void setYid(String yid) {
                    this.yid = yid;
                }

                public String getYtable() {
                    return ytable;
                }

                public void setYtable(String ytable) {
                    this.ytable = ytable;
                }

                public String getZid() {
                    return zid;
                }

                public void setZid(String zid) {
                    this.zid = zid;
                }

                public String getZzid() {
                    return zzid;
                }

                public void setZzid(String zzid) {
                    this.zzid = zzid;
                }
            }

            /**
             * Element type of both lists in ListBean, so every record reached through getDaishou
             * or getYiqu is one of these. A field added here shows up in records of both lists,
             * while YiquBean stays as it is.
             */
            public static class DaishouBean {

                /**
                 * Same sixty-six fields as YiquBean: app and type are int and the rest are String,
                 * all null or 0 until set.
                 */
                private String address;
                /**
                 * Defaults to 0, so a record with no app value cannot be told apart from one with
                 * app 0.
                 */
                private int app;
                private String code;
                private String content;
                private String create_d;
                private String create_time;
                private String eid;
                private String ename;
                private String id;
                private String in_reason;
                private String in_status;
                private String is_cainiao;
                /**
                 * A String, so an unset value is null, and a filter on it must decide how null
                 * counts.
                 */
                private String is_delete;
                private String is_pdd;
                private String is_pull;
                private String is_push;
                private String is_push_bdq;
                private String is_repeat;
                private String is_send;
                private String is_third;
                private String kehumobile;
                /**
                 * mobile and mobile_four are set independently, and nothing checks that they
                 * agree.
                 */
                private String mobile;
                private String mobile_four;
                private String msgid;
                private String mtype;
                private String no_type;
                private String out_reason;
                private String out_status;
                private String pull_reason;
                private String pull_status;
                private String push_reason;
                private String push_status;
                private String reason;
                private String reason_cantpull;
                private String reason_notpull;
                private String reason_pull;
                private String reason_state;
                private String receive_state;
                private String remark;
                private String rzid;
                private String send_id;
                private String send_no;
                private String send_state;
                private String send_table;
                private String send_temp;
                /**
                 * Sorting records by this String compares text character by character, not
                 * instants, so the order depends on how the text is written.
                 */
                private String send_time;
                private String send_type;
                private String sms_send;
                private String sms_temp;
                /**
                 * status is free text; no set of allowed values is enforced here.
                 */
                private String status;
                private String strack;
                private String strano;
                private String stype;
                private String third_address;
                private String third_tell;
                private String third_time;
                private String ticket_four;
                private String ticket_no;
                /**
                 * Defaults to 0, like app; the other fields default to null.
                 */
                private int type;
                private String uid;
                private String update_time;
                private String wx_first;
                private String yid;
                private String ytable;
                private String zid;
                private String zzid;

                /**
                 * Returns the stored address reference, or null when it was never set.
                 */
                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                /**
                 * Returns 0 for a record that never had app set.
                 */
                public int getApp() {
                    return app;
                }

                public void setApp(int app) {
                    this.app = app;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCreate_d() {
                    return create_d;
                }

                public void setCreate_d(String create_d) {
                    this.create_d = create_d;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getEid() {
                    return eid;
                }

                public void setEid(String eid) {
                    this.eid = eid;
                }

                public String getEname() {
                    return ename;
                }

                public void setEname(String ename) {
                    this.ename = ename;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIn_reason() {
                    return in_reason;
                }

                public void setIn_reason(String in_reason) {
                    this.in_reason = in_reason;
                }

                public String getIn_status() {
                    return in_status;
                }

                public void setIn_status(String in_status) {
                    this.in_status = in_status;
                }

                public String getIs_cainiao() {
                    return is_cainiao;
                }

                public void setIs_cainiao(String is_cainiao) {
                    this.is_cainiao = is_cainiao;
                }

                public String getIs_delete() {
                    return is_delete;
                }

                public void setIs_delete(String is_delete) {
                    this.is_delete = is_delete;
                }

                public String getIs_pdd() {
                    return is_pdd;
                }

                public void setIs_pdd(String is_pdd) {
                    this.is_pdd = is_pdd;
                }

                public String getIs_pull() {
                    return is_pull;
                }

                public void setIs_pull(String is_pull) {
                    this.is_pull = is_pull;
                }

                public String getIs_push() {
                    return is_push;
                }

                public void setIs_push(String is_push) {
                    this.is_push = is_push;
                }

                public String getIs_push_bdq() {
                    return is_push_bdq;
                }

                public void setIs_push_bdq(String is_push_bdq) {
                    this.is_push_bdq = is_push_bdq;
                }

                public String getIs_repeat() {
                    return is_repeat;
                }

                public void setIs_repeat(String is_repeat) {
                    this.is_repeat = is_repeat;
                }

                public String getIs_send() {
                    return is_send;
                }

                public void setIs_send(String is_send) {
                    this.is_send = is_send;
                }

                public String getIs_third() {
                    return is_third;
                }

                public void setIs_third(String is_third) {
                    this.is_third = is_third;
                }

                public String getKehumobile() {
                    return kehumobile;
                }

                public void setKehumobile(String kehumobile) {
                    this.kehumobile = kehumobile;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getMobile_four() {
                    return mobile_four;
                }

                public void setMobile_four(String mobile_four) {
                    this.mobile_four = mobile_four;
                }

                public String getMsgid() {
                    return msgid;
                }

                public void setMsgid(String msgid) {
                    this.msgid = msgid;
                }

                public String getMtype() {
                    return mtype;
                }

                public void setMtype(String mtype) {
                    this.mtype = mtype;
                }

                public String getNo_type() {
                    return no_type;
                }

                public void setNo_type(String no_type) {
                    this.no_type = no_type;
                }

                public String getOut_reason() {
                    return out_reason;
                }

                public void setOut_reason(String out_reason) {
                    this.out_reason = out_reason;
                }

                public String getOut_status() {
                    return out_status;
                }

                public void setOut_status(String out_status) {
                    this.out_status = out_status;
                }

                public String getPull_reason() {
                    return pull_reason;
                }

                public void setPull_reason(String pull_reason) {
                    this.pull_reason = pull_reason;
                }

                public String getPull_status() {
                    return pull_status;
                }

                public void setPull_status(String pull_status) {
                    this.pull_status = pull_status;
                }

                public String getPush_reason() {
                    return push_reason;
                }

                public void setPush_reason(String push_reason) {
                    this.push_reason = push_reason;
                }

                public String getPush_status() {
                    return push_status;
                }

                public void setPush_status(String push_status) {
                    this.push_status = push_status;
                }

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public String getReason_cantpull() {
                    return reason_cantpull;
                }

                public void setReason_cantpull(String reason_cantpull) {
                    this.reason_cantpull = reason_cantpull;
                }

                public String getReason_notpull() {
                    return reason_notpull;
                }

                public void setReason_notpull(String reason_notpull) {
                    this.reason_notpull = reason_notpull;
                }

                public String getReason_pull() {
                    return reason_pull;
                }

                public void setReason_pull(String reason_pull) {
                    this.reason_pull = reason_pull;
                }

                public String getReason_state() {
                    return reason_state;
                }

                public void setReason_state(String reason_state) {
                    this.reason_state = reason_state;
                }

                /**
                 * receive_state is independent of send_state; setting one leaves the other
                 * unchanged.
                 */
                public String getReceive_state() {
                    return receive_state;
                }

                public void setReceive_state(String receive_state) {
                    this.receive_state = receive_state;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRzid() {
                    return rzid;
                }

                public void setRzid(String rzid) {
                    this.rzid = rzid;
                }

                public String getSend_id() {
                    return send_id;
                }

                public void setSend_id(String send_id) {
                    this.send_id = send_id;
                }

                public String getSend_no() {
                    return send_no;
                }

                public void setSend_no(String send_no) {
                    this.send_no = send_no;
                }

                public String getSend_state() {
                    return send_state;
                }

                public void setSend_state(String send_state) {
                    this.send_state = send_state;
                }

                public String getSend_table() {
                    return send_table;
                }

                public void setSend_table(String send_table) {
                    this.send_table = send_table;
                }

                public String getSend_temp() {
                    return send_temp;
                }

                public void setSend_temp(String send_temp) {
                    this.send_temp = send_temp;
                }

                /**
                 * Returns the raw text; callers that need a time must parse it and handle null or
                 * malformed values themselves.
                 */
                public String getSend_time() {
                    return send_time;
                }

                public void setSend_time(String send_time) {
                    this.send_time = send_time;
                }

                public String getSend_type() {
                    return send_type;
                }

                public void setSend_type(String send_type) {
                    this.send_type = send_type;
                }

                public String getSms_send() {
                    return sms_send;
                }

                public void setSms_send(String sms_send) {
                    this.sms_send = sms_send;
                }

                public String getSms_temp() {
                    return sms_temp;
                }

                public void setSms_temp(String sms_temp) {
                    this.sms_temp = sms_temp;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStrack() {
                    return strack;
                }

                public void setStrack(String strack) {
                    this.strack = strack;
                }

                public String getStrano() {
                    return strano;
                }

                public void setStrano(String strano) {
                    this.strano = strano;
                }

                public String getStype() {
                    return stype;
                }

                public void setStype(String stype) {
                    this.stype = stype;
                }

                public String getThird_address() {
                    return third_address;
                }

                public void setThird_address(String third_address) {
                    this.third_address = third_address;
                }

                public String getThird_tell() {
                    return third_tell;
                }

                public void setThird_tell(String third_tell) {
                    this.third_tell = third_tell;
                }

                public String getThird_time() {
                    return third_time;
                }

                public void setThird_time(String third_time) {
                    this.third_time = third_time;
                }

                public String getTicket_four() {
                    return ticket_four;
                }

                public void setTicket_four(String ticket_four) {
                    this.ticket_four = ticket_four;
                }

                /**
                 * Returns the stored ticket number as text; no format or uniqueness check is made,
                 * so two records in one list may share it.
                 */
                public String getTicket_no() {
                    return ticket_no;
                }

                public void setTicket_no(String ticket_no) {
                    this.ticket_no = ticket_no;
                }

                /**
                 * Returns 0 when setType was never called, the same as an explicit 0.
                 */
                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public String getWx_first() {
                    return wx_first;
                }

                public void setWx_first(String wx_first) {
                    this.wx_first = wx_first;
                }

                public String getYid() {
                    return yid;
                }

                public void setYid(String yid) {
                    this.yid = yid;
                }

                public String getYtable() {
                    return ytable;
                }

                public void setYtable(String ytable) {
                    this.ytable = ytable;
                }

                public String getZid() {
                    return zid;
                }

                public void setZid(String zid) {
                    this.zid = zid;
                }

                /**
                 * zid and zzid are separate fields, and setting one does not touch the other.
                 */
                public String getZzid() {
                    return zzid;
                }

                public void setZzid(String zzid) {
                    this.zzid = zzid;
                }
            }
        }
    }
}
