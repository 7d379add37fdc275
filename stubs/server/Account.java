// Part of the stand-in shop server: the member's account book. Data "account_log" holds one entry a
// change {uid, change_time, change_desc, user_money, pay_points}: /api/accountdetail lists the
// balance changes, /api/account_log the points changes. Also the red packets of data "gift_tickets"
// (/api/mygiftticket) and the points accounts of data "integral_accounts" (/api/getjifen).
import java.time.LocalDate;
import java.util.*;

public class Account {

    static void register() {
        ShopServer.routes.put("/api/accountdetail", Account::balanceLog);
        ShopServer.routes.put("/api/account_log", Account::pointsLog);
        ShopServer.routes.put("/api/mygiftticket", Account::tickets);
        ShopServer.routes.put("/api/getjifen", Account::integral);
    }

    /** The member's entries whose field is not zero, newest first. */
    static List<Object> entries(Map<String, Object> member, String field) {
        List<Object> found = new ArrayList<>();
        for (Object o : ShopServer.table("account_log")) {
            Map<String, Object> e = ShopServer.map(o);
            if (ShopServer.str(e, "uid").equals(ShopServer.str(member, "id")) && ShopServer.dbl(e, field) != 0) found.add(e);
        }
        found.sort((a, b) -> ShopServer.str(ShopServer.map(b), "change_time").compareTo(ShopServer.str(ShopServer.map(a), "change_time")));
        return found;
    }

    /** BlanceItemBean rows: change_desc, change_time, type 减少 / 增加, amount without its sign. */
    static Object balanceLog(Map<String, Object> p) {
        List<Object> rows = new ArrayList<>();
        for (Object o : ShopServer.page(entries(ShopServer.member(p), "user_money"), ShopServer.num(p, "page", 1), 10)) {
            Map<String, Object> e = ShopServer.map(o);
            double money = ShopServer.dbl(e, "user_money");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("change_desc", ShopServer.str(e, "change_desc"));
            row.put("change_time", ShopServer.str(e, "change_time"));
            row.put("type", money < 0 ? "减少" : "增加");
            row.put("amount", String.format("%.2f", Math.abs(money)));
            rows.add(row);
        }
        return ShopServer.ok("account_log", rows);
    }

    /** IntegralBean rows: change_desc, change_time, pay_points (signed); page_count. */
    static Object pointsLog(Map<String, Object> p) {
        List<Object> found = entries(ShopServer.member(p), "pay_points");
        List<Object> rows = new ArrayList<>();
        for (Object o : ShopServer.page(found, ShopServer.num(p, "page", 1), 10)) {
            Map<String, Object> e = ShopServer.map(o);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("change_desc", ShopServer.str(e, "change_desc"));
            row.put("change_time", ShopServer.str(e, "change_time"));
            row.put("pay_points", ShopServer.num(e, "pay_points", 0));
            rows.add(row);
        }
        return ShopServer.ok("account_list", rows, "page_count", ShopServer.pages(found.size(), 10));
    }

    /** state 3 unused, 4 used, 5 expired (unused and past its endDate). RedPackageBean rows. */
    static Object tickets(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        int state = ShopServer.num(p, "state", 3);
        String today = LocalDate.now().toString();
        List<Object> found = new ArrayList<>();
        for (Object o : ShopServer.table("gift_tickets")) {
            Map<String, Object> t = ShopServer.map(o);
            if (!ShopServer.str(t, "uid").equals(ShopServer.str(member, "id"))) continue;
            int s = Boolean.TRUE.equals(t.get("used")) ? 4 : ShopServer.str(t, "endDate").compareTo(today) < 0 ? 5 : 3;
            if (s != state) continue;
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.remove("uid");
            row.remove("used");
            row.put("statusName", s == 3 ? "未使用" : s == 4 ? "已使用" : "已过期");
            found.add(row);
        }
        return ShopServer.ok("ticketDataList", ShopServer.page(found, ShopServer.num(p, "page", 1), 10));
    }

    /** json {session, integral {bianhao, phone}}: the points accounts with that number and phone. */
    static Object integral(Map<String, Object> p) {
        Map<String, Object> q = p.get("integral") instanceof Map ? ShopServer.map(p.get("integral")) : p;
        List<Object> found = new ArrayList<>();
        for (Object o : ShopServer.table("integral_accounts")) {
            Map<String, Object> a = ShopServer.map(o);
            if (ShopServer.str(a, "bianhao").equals(ShopServer.str(q, "bianhao"))
                    && ShopServer.str(a, "phone").equals(ShopServer.str(q, "phone"))) found.add(a);
        }
        if (found.isEmpty()) throw new ShopServer.Fail(13, "没有查到该编号和手机号的积分账户");
        return ShopServer.ok("data", found);
    }
}
