// Part of the stand-in shop server: the cart and checkout (/api/shoppingcartquery, /flow/checkOrder,
// /validate/integral, /flow/done), the cart's count (/cart/list), the order's stand-in pay page
// (/order/pay and the page itself) and the collected goods (/user/collect/list). Carts live in data
// "carts" {uid: [{itemId, productId, quantity, flag}]} (flag 1 = checked); the goods come from data
// "goods" ("shop" "" = the shop's own). "integral_scale" is the number of points worth one yuan;
// member "collect" lists goods ids.
// Data "pay_mode" "online" makes /order/pay answer the order's pay HTML only, else the wap pay page too.
// A test's own GET /stub/pay?paid=1 sets data "pay_paid", so the pay page answers success.
import java.text.SimpleDateFormat;
import java.util.*;

public class Cart {
    static final String OWN = "平台自营";
    static final String CALLBACK = "https://app.shop.example/ecmobile/payment/app_callback.php?";
    static final String PAY_PAGE = "https://app.shop.example/ecmobile/payment/pay.php";

    static void register() {
        ShopServer.routes.put("/api/shoppingcartquery", Cart::query);
        ShopServer.routes.put("/flow/checkOrder", Cart::checkOrder);
        ShopServer.routes.put("/validate/integral", Cart::validateIntegral);
        ShopServer.routes.put("/flow/done", Cart::done);
        ShopServer.routes.put("/order/pay", Cart::pay);
        ShopServer.routes.put("/ecmobile/payment/pay.php", Cart::payPage);
        ShopServer.routes.put("/stub/pay", p -> {
            ShopServer.data.put("pay_paid", "1".equals(ShopServer.str(p, "paid")));
            return "pay_paid=" + ShopServer.data.get("pay_paid");
        });
        ShopServer.routes.put("/user/collect/list", Cart::collects);
        ShopServer.routes.put("/cart/list", p -> {
            int num = 0;
            for (Object o : cart(ShopServer.member(p))) num += ShopServer.num(ShopServer.map(o), "quantity", 0);
            return ShopServer.ok("data", Map.of("goods_num", num));
        });
    }

    /** The member's cart lines, created when missing. */
    static List<Object> cart(Map<String, Object> member) {
        Map<String, Object> carts = ShopServer.map(ShopServer.data.computeIfAbsent("carts", k -> new LinkedHashMap<>()));
        return ShopServer.list(carts.computeIfAbsent(ShopServer.str(member, "id"), k -> new ArrayList<>()));
    }

    static Map<String, Object> goodsOf(Map<String, Object> line) {
        return ShopServer.find("goods", "goods_id", ShopServer.str(line, "productId"));
    }

    static boolean checked(Map<String, Object> line) { return ShopServer.num(line, "flag", 0) == 1; }

    static long cents(Map<String, Object> m, String key) { return Math.round(ShopServer.dbl(m, key) * 100); }

    static String yuan(long cents) { return String.format("%.2f", cents / 100.0); }

    static String thumb(Map<String, Object> goods) {
        return goods.get("img") instanceof Map ? ShopServer.str(ShopServer.map(goods.get("img")), "thumb") : "";
    }

    static int scale() { return ShopServer.num(ShopServer.data, "integral_scale", 100); }

    /** The items of a cartInfo / updateInfo field (JSON text {"items": [...]}). */
    static List<Object> items(Object info) {
        Object o = info instanceof String ? Json.parse((String) info) : info;
        return ShopServer.list(ShopServer.map(o).get("items"));
    }

    static Map<String, Object> line(List<Object> lines, Map<String, Object> item) {
        for (Object o : lines) if (ShopServer.str(ShopServer.map(o), "itemId").equals(ShopServer.str(item, "itemId"))) return ShopServer.map(o);
        return null;
    }

    /** Applies cartInfo (quantity, flag) or updateInfo (the listed lines with deleteFlag 1 leave), then the cart (ShopCarBean). */
    static Object query(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.memberOrNull(p);
        Map<String, Object> r = new LinkedHashMap<>();
        if (member == null) {
            r.put("errorCode", "1");
            r.put("errorMessage", "登录已过期，请重新登录");
            return r;
        }
        List<Object> lines = cart(member);
        if (p.get("cartInfo") != null) for (Object o : items(p.get("cartInfo"))) {
            Map<String, Object> item = ShopServer.map(o), line = line(lines, item);
            if (line == null) continue;
            line.put("quantity", ShopServer.num(item, "quantity", 1));
            line.put("flag", ShopServer.num(item, "flag", 0));
        }
        if (p.get("updateInfo") != null) for (Object o : items(p.get("updateInfo")))
            if (ShopServer.num(ShopServer.map(o), "deleteFlag", 0) == 1) lines.remove(line(lines, ShopServer.map(o)));
        List<Object> own = new ArrayList<>();
        Map<String, List<Object>> shops = new LinkedHashMap<>();
        long pay = 0, discount = 0;
        for (Object o : lines) {
            Map<String, Object> line = ShopServer.map(o), goods = goodsOf(line);
            if (goods == null) continue;
            int quantity = ShopServer.num(line, "quantity", 1);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderItemId", ShopServer.str(line, "itemId"));
            item.put("productId", ShopServer.str(goods, "goods_id"));
            item.put("productName", ShopServer.str(goods, "name"));
            item.put("itemPrice", ShopServer.str(goods, "shop_price"));
            item.put("quantity", quantity);
            item.put("isChecked", checked(line) ? 1 : 0);
            item.put("goods_thumb", thumb(goods));
            String shop = ShopServer.str(goods, "shop");
            (shop.isEmpty() ? own : shops.computeIfAbsent(shop, k -> new ArrayList<>())).add(item);
            if (checked(line)) {
                pay += cents(goods, "shop_price") * quantity;
                if (goods.get("market_price") != null) discount += (cents(goods, "market_price") - cents(goods, "shop_price")) * quantity;
            }
        }
        r.put("errorCode", "0");
        r.put("itemList", own);
        r.put("cShopList", groups(shops, "itemList"));
        r.put("userPayAllPrice", pay / 100.0);
        r.put("totalDiscount", yuan(discount));
        return r;
    }

    /** The checked lines as order goods rows, by shop name (the shop's own goods first). */
    static Map<String, List<Object>> checkedByShop(Map<String, Object> member) {
        Map<String, List<Object>> shops = new LinkedHashMap<>();
        shops.put(OWN, new ArrayList<>());
        for (Object o : cart(member)) {
            Map<String, Object> line = ShopServer.map(o), goods = goodsOf(line);
            if (goods == null || !checked(line)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goods_id", ShopServer.str(goods, "goods_id"));
            row.put("goods_name", ShopServer.str(goods, "name"));
            row.put("goods_thumb", thumb(goods));
            row.put("goods_price", ShopServer.str(goods, "shop_price"));
            row.put("goods_number", ShopServer.num(line, "quantity", 1));
            String shop = ShopServer.str(goods, "shop");
            shops.computeIfAbsent(shop.isEmpty() ? OWN : shop, k -> new ArrayList<>()).add(row);
        }
        if (shops.get(OWN).isEmpty()) shops.remove(OWN);
        return shops;
    }

    static long total(Map<String, List<Object>> shops) {
        long sum = 0;
        for (List<Object> rows : shops.values())
            for (Object o : rows) sum += cents(ShopServer.map(o), "goods_price") * ShopServer.num(ShopServer.map(o), "goods_number", 1);
        return sum;
    }

    /** [{cShopName, <key>: rows}] */
    static List<Object> groups(Map<String, List<Object>> shops, String key) {
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : shops.entrySet()) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("cShopName", e.getKey());
            g.put(key, e.getValue());
            groups.add(g);
        }
        return groups;
    }

    /** OrderBuyNewBean of the checked lines; at most the points that cover the whole price. */
    static Object checkOrder(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        Map<String, List<Object>> shops = checkedByShop(member);
        long price = total(shops);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("productAllPrice", price / 100.0);
        d.put("cart_goods_new", groups(shops, "goodlist"));
        d.put("your_integral", ShopServer.num(member, "pay_points", 0));
        d.put("order_max_integral", price * scale() / 100);
        return ShopServer.ok("data", d);
    }

    /** The points asked for, checked against the member's; in cents. */
    static long worth(Map<String, Object> member, int integral) {
        if (integral > ShopServer.num(member, "pay_points", 0)) throw new ShopServer.Fail(10013, "积分不足");
        return Math.round(integral * 100.0 / scale());
    }

    static Object validateIntegral(Map<String, Object> p) {
        String bonus = yuan(worth(ShopServer.member(p), ShopServer.num(p, "integral", 0)));
        return ShopServer.ok("data", new LinkedHashMap<>(Map.of("bonus", bonus, "bonus_formated", bonus)));
    }

    /** An unpaid order (M) of the checked lines, which leave the cart; the points are spent. */
    static Object done(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        Map<String, List<Object>> shops = checkedByShop(member);
        if (shops.isEmpty()) throw new ShopServer.Fail(10014, "购物车中没有选中的商品");
        int integral = ShopServer.num(p, "integral", 0);
        long amount = Math.max(0, total(shops) - worth(member, integral));
        long id = 0;
        for (Object o : ShopServer.table("orders")) id = Math.max(id, ShopServer.num(ShopServer.map(o), "order_id", 0));
        id++;
        Date now = new Date();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        String sn = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + id;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", String.valueOf(id));
        order.put("order_sn", sn);
        order.put("uid", ShopServer.str(member, "id"));
        order.put("status", "M");
        order.put("add_time", time);
        order.put("order_amount", yuan(amount));
        order.put("integral", integral);
        order.put("pay_online", page(PAY_PAGE + "?order_id=" + id));
        order.put("shops", groups(shops, "goods"));
        ShopServer.table("orders").add(order);
        cart(member).removeIf(o -> checked(ShopServer.map(o)));
        if (integral > 0) {
            member.put("pay_points", ShopServer.num(member, "pay_points", 0) - integral);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("uid", ShopServer.str(member, "id"));
            log.put("change_time", time);
            log.put("change_desc", "订单 " + sn + " 使用积分");
            log.put("user_money", 0);
            log.put("pay_points", -integral);
            ShopServer.table("account_log").add(log);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_id", String.valueOf(id));
        info.put("order_sn", sn);
        info.put("order_amount", yuan(amount));
        return ShopServer.ok("data", new LinkedHashMap<>(Map.of("order_info", info)));
    }

    /** A page that sends the browser on to url. */
    static String page(String url) {
        return "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + url
                + "\"></head><body><a href=\"" + url + "\">支付</a></body></html>";
    }

    static Object pay(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        Map<String, Object> order = ShopServer.find("orders", "order_id", ShopServer.str(p, "order_id"));
        if (order == null || !ShopServer.str(order, "uid").equals(ShopServer.str(member, "id")))
            throw new ShopServer.Fail(8, "订单不存在");
        Map<String, Object> d = new LinkedHashMap<>();
        if (!"online".equals(ShopServer.str(ShopServer.data, "pay_mode"))) d.put("pay_wap", PAY_PAGE + "?order_id=" + ShopServer.str(order, "order_id"));
        d.put("pay_online", ShopServer.str(order, "pay_online"));
        return ShopServer.ok("data", d);
    }

    /** The stand-in pay page: success (the order becomes A) only when a test set data "pay_paid". */
    static Object payPage(Map<String, Object> p) {
        Map<String, Object> order = ShopServer.find("orders", "order_id", ShopServer.str(p, "order_id"));
        boolean paid = order != null && Boolean.TRUE.equals(ShopServer.data.get("pay_paid"));
        if (paid) order.put("status", "A");
        return page(CALLBACK + "result=" + (paid ? "success" : "fail"));
    }

    /** COLLECT_LIST rows of the member's "collect" goods ids; pagination {page, count}, 10 a page, all without it. */
    static Object collects(Map<String, Object> p) {
        List<Object> all = new ArrayList<>();
        for (Object id : ShopServer.list(ShopServer.member(p).get("collect"))) {
            Map<String, Object> goods = ShopServer.find("goods", "goods_id", String.valueOf(id));
            if (goods == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("goods_id", ShopServer.str(goods, "goods_id"));
            row.put("name", ShopServer.str(goods, "name"));
            row.put("shop_price", ShopServer.str(goods, "shop_price"));
            row.put("img", goods.get("img"));
            all.add(row);
        }
        if (!(p.get("pagination") instanceof Map)) return ShopServer.ok("data", all);
        Map<String, Object> pg = ShopServer.map(p.get("pagination"));
        int page = ShopServer.num(pg, "page", 1), count = ShopServer.num(pg, "count", 10);
        Map<String, Object> paginated = new LinkedHashMap<>();
        paginated.put("total", all.size());
        paginated.put("count", count);
        paginated.put("more", page * count < all.size() ? 1 : 0);
        return ShopServer.ok("data", ShopServer.page(all, page, count), "paginated", paginated);
    }
}
