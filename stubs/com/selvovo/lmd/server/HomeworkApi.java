package com.selvovo.lmd.server;

import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.selvovo.lmd.server.AppServer.*;

/**
 * Homework groups, members, texts and messages of the server (stand-in part of AppServer). A group's memberIds
 * ("&amp;1&amp;7&amp;") holds all its members, its reserved1 those still waiting for the manager's answer.
 */
class HomeworkApi {

    static void register() {
        SPECS.put("groups", "id# school groupName groupNumber subject managerName managerId# memberIds state# creatTime#"
                + " reserved1 reserved2 reserved3");
        SPECS.put("members", "id# school groupName groupNumber memberName memberId# memberType# subject state# creatTime#"
                + " reserved1 reserved2 reserved3");
        SPECS.put("texts", "id# groupNumber homeworkSource publishId# finishTime# homeworkTitle homeworkContent homeworkUrl"
                + " homeworkType# state# creatTime# reserved1 reserved2 reserved3");
        SPECS.put("messages", "id# school groupName groupNumber sendID# acceptID# messageType# messageTitle messageContent"
                + " state# creatTime# reserved1 reserved2 reserved3");
        api("createHomeworkGroup", HomeworkApi::createGroup);
        api("delectHomeworkGroup", r -> {
            String number = s(obj(r, "homeGroupInfo"), "groupNumber");
            if (find("groups", "groupNumber", number) == null) return rel("02");
            remove("groups", g -> s(g, "groupNumber").equals(number));
            remove("members", m -> s(m, "groupNumber").equals(number));
            remove("texts", t -> s(t, "groupNumber").equals(number));
            return rel("01");
        });
        api("createHomeworkMember", HomeworkApi::join);
        api("delectHomeworkMember", r -> {
            // The manager removes a member, or a member leaves (delectMemberId is then the member's own id).
            JsonObject g = find("groups", "groupNumber", r.s("groupNumber"));
            String member = s(obj(r, "memberinfo"), "memberId");
            if (g == null || !s(g, "managerId").equals(r.s("delectMemberId")) && !member.equals(r.s("delectMemberId"))) {
                return rel("02");
            }
            leave(g, member);
            return rel("01");
        });
        api("queryHomeworkMemberList", r -> list(where("members", m -> s(m, "groupNumber").equals(r.s("groupNumber")))));
        api("queryHomeworkInfo", HomeworkApi::info);
        api("publishHomeworkText", r -> {
            JsonObject t = obj(r, "homeworkTextInfo");
            if (n(t, "homeworkType") == 2) {
                // A submission comes with its homework's source; field 2 becomes the submitting member's name.
                String[] f = s(t, "homeworkSource").split(MARK, -1);
                for (JsonObject m : where("members", m -> s(m, "groupNumber").equals(s(t, "groupNumber"))
                        && s(m, "memberId").equals(s(t, "publishId")))) f[2] = s(m, "memberName");
                t.addProperty("homeworkSource", String.join(MARK, f));
            }
            insert("texts", t);
            return rel("01");
        });
        api("updataHomeworkText", r -> update("texts", obj(r, "homeworkTextInfo")));
        api("delectHomeworkText", r -> {
            String id = r.s("homeworkTextId");
            if (find("texts", "id", id) == null) return rel("02");
            remove("texts", t -> s(t, "id").equals(id) || n(t, "homeworkType") == 2 && s(t, "reserved1").equals(id));
            return rel("01");
        });
        api("getPublishHomeworkTextInfo", HomeworkApi::submissions);
        api("queryHomeworkTextList", r -> list(where("texts", t -> n(t, "homeworkType") == 2
                && s(t, "reserved1").equals(r.s("publishTextId")) && s(t, "publishId").equals(r.s("publishId")))));
        api("queryHomeworkMessageList", r -> list(sorted(where("messages", m -> s(m, "acceptID").equals(r.s("acceptID"))
                && (r.s("state").isEmpty() || s(m, "state").equals(r.s("state")))), "creatTime", true)));
        api("insertHomeworkMessage", r -> {
            for (JsonElement e : json(r.s("homeworkMessageJsons")).getAsJsonArray()) insert("messages", e.getAsJsonObject());
            return rel("01");
        });
        api("updateHomeworkMessageById", r -> {
            for (JsonElement e : json(r.s("homeworkMessageJsons")).getAsJsonArray()) update("messages", e.getAsJsonObject());
            return rel("01");
        });
        api("handleMessageType1", HomeworkApi::handleJoin);
    }

    private static JsonObject obj(AppServer.Req r, String k) {
        return json(r.s(k)).getAsJsonObject();
    }

    private static Object update(String table, JsonObject src) {
        JsonObject row = find(table, "id", s(src, "id"));
        if (row == null) return rel("02");
        fill(table, src, row);
        save(table);
        return rel("01");
    }

    private static boolean has(String ids, String id) {
        return ids.contains("&" + id + "&");
    }

    /** "&1&7&" plus 9 gives "&1&7&9&". */
    private static String plus(String ids, String id) {
        return (ids.isEmpty() ? "&" : ids) + id + "&";
    }

    private static String minus(String ids, String id) {
        String s = ids.replace("&" + id + "&", "&");
        return s.equals("&") ? "" : s;
    }

    private static Object createGroup(AppServer.Req r) {
        JsonObject g = obj(r, "homeworkGroupJson");
        if (!where("groups", o -> s(o, "school").equals(s(g, "school")) && s(o, "groupName").equals(s(g, "groupName"))).isEmpty()) {
            return rel("02");
        }
        g.addProperty("reserved1", "");
        insert("groups", g);
        JsonObject m = new JsonObject();
        for (String k : new String[]{"school", "groupName", "groupNumber", "subject", "creatTime"}) m.add(k, g.get(k));
        m.addProperty("memberName", s(g, "managerName"));
        m.addProperty("memberId", s(g, "managerId"));
        m.addProperty("memberType", 1);
        m.addProperty("state", 1);
        insert("members", m);
        return rel("01");
    }

    /** A join request: a waiting member, and a message to the manager to agree or refuse. */
    private static Object join(AppServer.Req r) {
        JsonObject m = obj(r, "homeworkMemberJson");
        JsonObject g = find("groups", "groupNumber", s(m, "groupNumber"));
        if (g == null) return rel("02");
        String id = s(m, "memberId");
        if (has(s(g, "memberIds"), id)) return rel("03");
        for (String k : new String[]{"school", "groupName", "subject"}) m.add(k, g.get(k));
        m.addProperty("state", 0);
        insert("members", m);
        g.addProperty("memberIds", plus(s(g, "memberIds"), id));
        g.addProperty("reserved1", plus(s(g, "reserved1"), id));
        save("groups");
        long now = System.currentTimeMillis();
        JsonObject msg = new JsonObject();
        for (String k : new String[]{"school", "groupName", "groupNumber"}) msg.add(k, g.get(k));
        msg.addProperty("sendID", id);
        msg.addProperty("acceptID", s(g, "managerId"));
        msg.addProperty("messageType", 1);
        msg.addProperty("messageTitle", "加入班级申请");
        // Seven fields each followed by the mark: the app adds the answer as an eighth.
        msg.addProperty("messageContent", String.join(MARK, Arrays.asList("加入班级申请", "申请人:", s(m, "memberName"),
                "申请班级:", s(g, "school") + "-" + s(g, "groupName"), "申请时间:",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)))) + MARK);
        msg.addProperty("creatTime", now);
        insert("messages", msg);
        return rel("01");
    }

    private static void leave(JsonObject g, String id) {
        g.addProperty("memberIds", minus(s(g, "memberIds"), id));
        g.addProperty("reserved1", minus(s(g, "reserved1"), id));
        save("groups");
        remove("members", m -> s(m, "groupNumber").equals(s(g, "groupNumber")) && s(m, "memberId").equals(id));
    }

    /** handle_type_1 "1" agrees (the member is in), "0" refuses (the request goes); the message keeps the answer. */
    private static Object handleJoin(AppServer.Req r) {
        JsonObject msg = find("messages", "id", s(obj(r, "homeworkMessage"), "id"));
        if (msg == null) return rel("02");
        boolean agree = r.s("handle_type_1").equals("1");
        msg.addProperty("messageContent", s(msg, "messageContent") + (agree ? "已同意" : "已拒绝") + MARK);
        msg.addProperty("state", 1);
        save("messages");
        JsonObject g = find("groups", "groupNumber", s(msg, "groupNumber"));
        String id = s(msg, "sendID");
        if (g != null && agree) {
            g.addProperty("reserved1", minus(s(g, "reserved1"), id));
            save("groups");
            for (JsonObject m : where("members", m -> s(m, "groupNumber").equals(s(g, "groupNumber")) && s(m, "memberId").equals(id))) {
                m.addProperty("state", 1);
            }
            save("members");
        } else if (g != null) {
            leave(g, id);
        }
        return rel("01");
    }

    /** The user's groups (created and joined, waiting ones too), the homework of the groups they are in, their own submissions. */
    private static Object info(AppServer.Req r) {
        String me = r.s("userId");
        List<JsonObject> groups = where("groups", g -> has(s(g, "memberIds"), me));
        List<String> in = new ArrayList<>();
        for (JsonObject g : groups) if (!has(s(g, "reserved1"), me)) in.add(s(g, "groupNumber"));
        JsonObject o = rel(groups.isEmpty() ? "03" : "01"); // the app shows its no-class screen for any rel but 01 and 02
        o.add("groupList", array(groups));
        o.add("textList", array(sorted(where("texts", t -> n(t, "homeworkType") == 1 && in.contains(s(t, "groupNumber"))),
                "creatTime", true)));
        o.add("memberTextList", array(where("texts", t -> n(t, "homeworkType") == 2 && s(t, "publishId").equals(me))));
        return o;
    }

    /** For a published text: its submissions, and the approved members (not the author) who have not submitted. */
    private static Object submissions(AppServer.Req r) {
        JsonObject text = obj(r, "homeworkTextInfo");
        List<JsonObject> subs = where("texts", t -> n(t, "homeworkType") == 2 && s(t, "reserved1").equals(s(text, "id")));
        List<String> done = new ArrayList<>();
        for (JsonObject t : subs) done.add(s(t, "publishId"));
        JsonObject o = rel("01");
        o.add("publishTextList", array(subs));
        o.add("noPublishMemberList", array(where("members", m -> s(m, "groupNumber").equals(s(text, "groupNumber"))
                && n(m, "state") == 1 && !s(m, "memberId").equals(s(text, "publishId")) && !done.contains(s(m, "memberId")))));
        return o;
    }
}
