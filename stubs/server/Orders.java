// Part of the stand-in shop server: the member's orders (/api/orderlistview), the goods of those
// orders still waiting for a review (/api/myproductreview) and the review itself (/api/addcomment).
// Orders live in data "orders" as {order_id, order_sn, uid, status, add_time, order_amount,
// pay_online, shops [{cShopName, goods [{goods_id, goods_name, goods_thumb, goods_price,
// goods_number, reviewed}]}]}; the answers use the app's bean field names.
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Builds the answers of three order endpoints from the data's "orders" list. ordersOf keeps the
 * member's orders in reverse of their stored order. orderList filters those by status (or takes
 * all for "ALL"), pages them ten at a time into OrderPayBean rows, and gives pay_status 0 only for
 * status "M". reviewList gathers each order's goods that lack reviewed true. addComment appends a
 * rank-5 comment to the goods' comments and sets reviewed on the order's item, which drops that
 * item from reviewList and turns its canComment to 0. Both lists build orderItemId as order_id +
 * "_" + goods_id.
 */
public class Orders {

    static void register() {
        ShopServer.routes.put("/api/orderlistview", Orders::orderList);
        ShopServer.routes.put("/api/myproductreview", Orders::reviewList);
        ShopServer.routes.put("/api/addcomment", Orders::addComment);
    }

    /** The member's orders, newest first. */
    static List<Object> ordersOf(Map<String, Object> member) {
        List<Object> mine = new ArrayList<>();
        for (Object o : ShopServer.table("orders")) {
            if (ShopServer.str(ShopServer.map(o), "uid").equals(ShopServer.str(member, "id"))) mine.add(0, o);
        }
        return mine;
    }

    /** status ALL: every order; another letter: the orders with that status. OrderPayBean rows. */
    static Object orderList(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        String status = ShopServer.str(p, "status");
        List<Object> found = new ArrayList<>();
        for (Object o : ordersOf(member)) {
            if (status.equals("ALL") || status.equals(ShopServer.str(ShopServer.map(o), "status"))) found.add(o);
        }
        List<Object> rows = new ArrayList<>();
        for (Object o : ShopServer.page(found, ShopServer.num(p, "page", 1), 10)) {
            Map<String, Object> order = ShopServer.map(o);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("orderId", ShopServer.str(order, "order_id"));
            row.put("order_sn", ShopServer.str(order, "order_sn"));
            row.put("lastUpdate", time(order.get("add_time")));
            row.put("prepayAmount", ShopServer.dbl(order, "order_amount"));
            row.put("pay_status", "M".equals(ShopServer.str(order, "status")) ? 0 : 1);
            row.put("pay_online", ShopServer.str(order, "pay_online"));
            List<Object> suppliers = new ArrayList<>();
            for (Object s : ShopServer.list(order.get("shops"))) {
                Map<String, Object> shop = ShopServer.map(s);
                List<Object> items = new ArrayList<>();
                for (Object g : ShopServer.list(shop.get("goods"))) {
                    Map<String, Object> goods = ShopServer.map(g);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("orderItemId", ShopServer.str(order, "order_id") + "_" + ShopServer.str(goods, "goods_id"));
                    item.put("productId", ShopServer.str(goods, "goods_id"));
                    item.put("productCode", ShopServer.str(goods, "goods_id"));
                    item.put("productName", ShopServer.str(goods, "goods_name"));
                    item.put("goods_thumb", ShopServer.str(goods, "goods_thumb"));
                    item.put("itemPrice", ShopServer.dbl(goods, "goods_price"));
                    item.put("quantity", ShopServer.num(goods, "goods_number", 1));
                    item.put("canComment", Boolean.TRUE.equals(goods.get("reviewed")) ? 0 : 1);
                    items.add(item);
                }
                Map<String, Object> supplier = new LinkedHashMap<>();
                supplier.put("cShopName", ShopServer.str(shop, "cShopName"));
                supplier.put("itemList", items);
                suppliers.add(supplier);
            }
            row.put("supplierList", suppliers);
            rows.add(row);
        }
        return ShopServer.ok("orderList", rows, "numberOfPages", ShopServer.pages(found.size(), 10));
    }

    /** The orders that still hold goods without a review, each with those goods (OrderEvaItemBean). */
    static Object reviewList(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        List<Object> found = new ArrayList<>();
        for (Object o : ordersOf(member)) {
            Map<String, Object> order = ShopServer.map(o);
            List<Object> items = new ArrayList<>();
            for (Object s : ShopServer.list(order.get("shops"))) {
                Map<String, Object> shop = ShopServer.map(s);
                for (Object g : ShopServer.list(shop.get("goods"))) {
                    Map<String, Object> goods = ShopServer.map(g);
                    if (Boolean.TRUE.equals(goods.get("reviewed"))) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("partNumber", ShopServer.str(goods, "goods_id"));
                    item.put("catentryId", ShopServer.str(goods, "goods_id"));
                    item.put("catentryName", ShopServer.str(goods, "goods_name"));
                    item.put("orderItemId", ShopServer.str(order, "order_id") + "_" + ShopServer.str(goods, "goods_id"));
                    item.put("supplierName", ShopServer.str(shop, "cShopName"));
                    item.put("goods_thumb", ShopServer.str(goods, "goods_thumb"));
                    item.put("reviewFlag", "0");
                    item.put("can_review", 1);
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("orderId", ShopServer.str(order, "order_id"));
                row.put("orderItemList", items);
                found.add(row);
            }
        }
        return ShopServer.ok("orderList", ShopServer.page(found, ShopServer.num(p, "page", 1), 10),
                "totalPages", ShopServer.pages(found.size(), 10));
    }

    /** Stores the review on the goods (rank 5) and marks the order's item as reviewed. */
    static Object addComment(Map<String, Object> p) {
        Map<String, Object> member = ShopServer.member(p);
        String orderId = ShopServer.str(p, "order_id"), goodsId = ShopServer.str(p, "goods_id");
        Map<String, Object> order = ShopServer.find("orders", "order_id", orderId);
        if (order == null || !ShopServer.str(order, "uid").equals(ShopServer.str(member, "id"))) {
            throw new ShopServer.Fail(101, "订单不存在");
        }
        Map<String, Object> item = null;
        for (Object s : ShopServer.list(order.get("shops"))) {
            for (Object g : ShopServer.list(ShopServer.map(s).get("goods"))) {
                if (goodsId.equals(ShopServer.str(ShopServer.map(g), "goods_id"))) item = ShopServer.map(g);
            }
        }
        Map<String, Object> goods = ShopServer.find("goods", "goods_id", goodsId);
        if (item == null || goods == null) throw new ShopServer.Fail(101, "商品不存在");
        List<Object> comments = ShopServer.list(goods.computeIfAbsent("comments", k -> new ArrayList<>()));
        int id = 0;
        for (Object c : comments) id = Math.max(id, ShopServer.num(ShopServer.map(c), "id", 0));
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", String.valueOf(id + 1));
        comment.put("author", ShopServer.num(p, "hide_username", 0) == 1 ? "匿名用户" : ShopServer.str(member, "name"));
        comment.put("content", ShopServer.str(p, "content"));
        comment.put("create", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.put("rank", 5);
        comments.add(comment);
        item.put("reviewed", true);
        return ShopServer.ok();
    }

    /** add_time as text; a Unix time in seconds is written out as a date. */
    static String time(Object t) {
        if (t instanceof Number) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) t).longValue() * 1000));
        return t == null ? "" : String.valueOf(t);
    }
}
