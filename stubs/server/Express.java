/*
 * Express / parcel endpoints of the stand-in API server (see ApiServer): parcels waiting at a
 * station for a mobile, pickup, tracking by waybill number, family members who may collect, and
 * the station list. The direct OkHttp callers parse the whole body with Gson (BaseEntity,
 * getGroupTicketEntity), so those replies carry statusCode/message/list/detail at the top level.
 */
package server;

import server.ApiServer.Refused;
import server.Store.Parcel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.ApiServer.route;
import static server.Catalog.map;

class Express {
    /** A reply sent as it is (beside code and msg), for callers that parse the whole body. */
    static class Raw extends LinkedHashMap<String, Object> {
        Raw(String message, Object... kv) {
            put("statusCode", 200);
            put("message", message);
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
        }
    }

    static Map<String, Object> parcel(Store s, Parcel p) {
        Store.User owner = s.byMobile(p.mobile);
        return map("id", p.ticketNo, "eid", p.ticketNo, "ticket_no", p.ticketNo, "send_no", p.takeCode, "code", p.takeCode,
                "ename", p.company, "mobile", p.mobile, "kehumobile", p.mobile, "mobile_four", p.mobile.substring(7),
                "address", p.station, "app", 1, "uid", owner == null ? "" : String.valueOf(owner.uid), // the pickup names the parcel's owner
                "type", "0".equals(p.status) ? "1" : "2", "receive_state", p.status, "in_status", "1", // type 1 waiting, 2 fetched
                "out_status", p.status, "create_time", s.time(p.arrived * 1000), "create_d", s.day(p.arrived * 1000),
                "update_time", String.valueOf(p.taken > 0 ? p.taken : p.arrived), // epoch seconds (the adapters scale them)
                "content", p.company + " " + p.ticketNo, "is_push_bdq", "0", "remark", ""); // "1" would mean waiting for the station's sign-off
    }

    /** The parcels of a mobile and of the members it collects for, grouped by station. */
    static Raw groups(Store s, String mobile) {
        List<String> mobiles = new ArrayList<>();
        mobiles.add(mobile);
        for (Map.Entry<String, List<String[]>> e : s.members.entrySet())
            for (String[] m : e.getValue()) if (m[1].equals(mobile)) mobiles.add(e.getKey());
        Map<String, Map<String, Object>> byStation = new LinkedHashMap<>();
        int waiting = 0, taken = 0;
        for (Parcel p : s.parcels) {
            if (!mobiles.contains(p.mobile)) continue;
            Map<String, Object> g = byStation.get(p.station);
            if (g == null) {
                g = map("isShow", true, "daishou", new ArrayList<>(), "yiqu", new ArrayList<>());
                byStation.put(p.station, g);
            }
            @SuppressWarnings("unchecked") List<Object> l = (List<Object>) g.get("0".equals(p.status) ? "daishou" : "yiqu");
            l.add(parcel(s, p));
            if ("0".equals(p.status)) waiting++; else taken++;
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : byStation.entrySet()) list.add(map("name", e.getKey(), "list", e.getValue()));
        String station = byStation.isEmpty() ? "" : byStation.keySet().iterator().next();
        return new Raw(waiting + "件待取", "list", list, "waiting", waiting, "taken", taken,
                "detail", map("stage_name", station, "address", station, "city_address", station, "mobile", "400-000-0000"));
    }

    static void register(final Store s) {
        raw("expressListUrl", r -> groups(s, Accounts.mobile(r)));
        raw("ticketListUrl", r -> groups(s, Accounts.mobile(r)));
        raw("pickupUrl", r -> { // one-tap pickup of every waiting parcel
            Raw g = groups(s, Accounts.mobile(r));
            int n = 0;
            for (Parcel p : s.parcels)
                if ("0".equals(p.status) && (p.mobile.equals(r.s("mobile")) || collectsFor(s, r.s("mobile"), p.mobile))) {
                    p.status = "1";
                    p.taken = s.nowSec();
                    n++;
                }
            if (n == 0) throw new Refused("没有待取的包裹");
            return new Raw("已取件" + n + "件", "num", n, "list", g.get("list"));
        });
        raw("sendCodeUrl", r -> {
            s.sendCode(Accounts.mobile(r), "member");
            return new Raw("验证码已发送");
        });
        raw("addMemberUrl", r -> {
            String owner = Accounts.mobile(r), member = r.need("memberMobile", "请输入成员手机号");
            if (!member.matches(Accounts.MOBILE)) throw new Refused("成员手机号格式不正确");
            if (member.equals(owner)) throw new Refused("不能添加自己");
            Accounts.code(s, member, r.s("code")); // the code was sent to the member's phone
            List<String[]> l = s.members.computeIfAbsent(owner, k -> new ArrayList<>());
            for (String[] m : l) if (m[1].equals(member)) throw new Refused("该成员已添加");
            l.add(new String[]{r.s("memberName", member), member});
            return new Raw("添加成功", "num", l.size());
        });
        route("ticket", r -> { // tracking of one waybill
            String no = r.need("ticket_no", "请输入运单号");
            for (Parcel p : s.parcels) {
                if (!p.ticketNo.equalsIgnoreCase(no)) continue;
                List<Object> steps = new ArrayList<>();
                if (p.taken > 0) steps.add(map("time", s.time(p.taken * 1000), "status", "已签收，取件人：本人"));
                steps.add(map("time", s.time(p.arrived * 1000), "status", "已到达【" + p.station + "】，取件码 " + p.takeCode));
                steps.add(map("time", s.time((p.arrived - 86400) * 1000), "status", p.company + " 运输中"));
                steps.add(map("time", s.time((p.arrived - 2 * 86400) * 1000), "status", p.company + " 已揽收"));
                long days = ((p.taken > 0 ? p.taken : s.nowSec()) - (p.arrived - 2 * 86400)) / 86400; // days under way since pickup
                return map("pic", java.util.Collections.singletonList(map("pic", r.img("express-" + p.company.hashCode()))), "takeTime", String.valueOf(days),
                        "expStatus", "1".equals(p.status) ? "已签收" : "待取件", "expName", p.company, "ticket_no", p.ticketNo, "list", steps,
                        "url", r.base + "/h5/express?no=" + p.ticketNo);
            }
            throw new Refused("没有查到该运单");
        });
        route("byDateType", r -> { // parcels of a mobile over a period: date_type 1 today, 2 week, 3 month, else all
            String m = Accounts.mobile(r);
            int days = new int[]{100000, 1, 7, 30}[Math.max(0, Math.min(3, r.i("date_type", 0)))];
            List<Object> l = new ArrayList<>();
            for (Parcel p : s.parcels) if (p.mobile.equals(m) && p.arrived > s.nowSec() - days * 86400L) l.add(parcel(s, p));
            return map("list", l, "type", r.s("date_type"));
        });
        route("byMobile", r -> {
            String m = Accounts.mobile(r);
            List<Object> l = new ArrayList<>();
            for (Parcel p : s.parcels) if (p.mobile.equals(m)) l.add(parcel(s, p));
            return l;
        });
        route("mobileRecords", r -> { // records the mobile as seen (scan) / binds it to the station
            String m = Accounts.mobile(r);
            int n = 0;
            for (Parcel p : s.parcels) if (p.mobile.equals(m) && "0".equals(p.status)) n++;
            return map("mobile", m, "waiting", String.valueOf(n));
        });
        route("submit", r -> {
            String m = Accounts.mobile(r);
            List<Object> l = new ArrayList<>();
            for (Parcel p : s.parcels) if (p.mobile.equals(m) && "0".equals(p.status)) l.add(parcel(s, p));
            return l;
        });
    }

    /** An endpoint of the direct callers, which read a refusal as they read an answer: statusCode and message. */
    static void raw(String name, ApiServer.Handler h) {
        route(name, r -> {
            try {
                return h.handle(r);
            } catch (Refused e) {
                Raw m = new Raw(e.getMessage());
                m.put("statusCode", 400);
                throw new Refused(e.getMessage(), m);
            }
        });
    }

    static boolean collectsFor(Store s, String member, String owner) {
        List<String[]> l = s.members.get(owner);
        if (l != null) for (String[] m : l) if (m[1].equals(member)) return true;
        return false;
    }
}
