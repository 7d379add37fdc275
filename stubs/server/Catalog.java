// Part of the stand-in shop server: the catalog group. Home page templates, recommended goods, the
// shop's config, the category tree, goods search, one goods (/goods), goods by ISBN, shop search and
// goods comments, all read from the data (keys home, config, categories, goods, shops; comments live on goods[].comments
// with fields id, author, content, create, rank 1..5).
import java.util.*;

public class Catalog {

    static void register() {
        ShopServer.routes.put("/api/homepage", p -> ShopServer.ok("data", ShopServer.list(ShopServer.data.get("home"))));
        ShopServer.routes.put("/api/recommend", Catalog::recommend);
        ShopServer.routes.put("/config", p -> ShopServer.ok("data", ShopServer.data.get("config")));
        ShopServer.routes.put("/category", p -> ShopServer.ok("data", ShopServer.table("categories")));
        ShopServer.routes.put("/search", Catalog::search);
        ShopServer.routes.put("/goods", Catalog::goods);
        ShopServer.routes.put("/api/goodsisbn", Catalog::goodsIsbn);
        ShopServer.routes.put("/api/shopsearch", Catalog::shopSearch);
        ShopServer.routes.put("/comments", Catalog::comments);
    }

    /** The goods flagged recommend, as the home page's "guess you like" items. */
    static Object recommend(Map<String, Object> p) {
        List<Object> items = new ArrayList<>();
        for (Object o : ShopServer.table("goods")) {
            Map<String, Object> g = ShopServer.map(o);
            if (!Boolean.TRUE.equals(g.get("recommend"))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sugGoodsId", ShopServer.str(g, "goods_id"));
            item.put("sugGoodsName", ShopServer.str(g, "name"));
            item.put("sugGoodsDes", ShopServer.str(g, "goods_brief"));
            item.put("goodsImg", ShopServer.str(ShopServer.map(g.get("img")), "small"));
            item.put("price", ShopServer.str(g, "shop_price"));
            item.put("vendorId", ShopServer.str(g, "shop"));
            items.add(item);
        }
        return ShopServer.ok("data", items);
    }

    /** A request member that may come as an object, as JSON text, or (when absent) as the request's own fields. */
    static Map<String, Object> part(Map<String, Object> p, String key) {
        Object v = p.get(key);
        if (v instanceof Map) return ShopServer.map(v);
        if (v instanceof String && !((String) v).isEmpty()) return ShopServer.map(Json.parse((String) v));
        return p;
    }

    /** The goods goods_id: id, goods_name, goods_brief, shop_price, img. */
    static Object goods(Map<String, Object> p) {
        Map<String, Object> g = ShopServer.find("goods", "goods_id", ShopServer.str(p, "goods_id"));
        if (g == null) throw new ShopServer.Fail(13, "该商品不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", ShopServer.str(g, "goods_id"));
        data.put("goods_name", ShopServer.str(g, "name"));
        data.put("goods_brief", ShopServer.str(g, "goods_brief"));
        data.put("shop_price", ShopServer.str(g, "shop_price"));
        data.put("img", g.get("img"));
        return ShopServer.ok("data", data);
    }

    /** The id of the category and of every category below it. */
    static void collect(List<Object> tree, String id, boolean inside, Set<String> ids) {
        for (Object o : tree) {
            Map<String, Object> c = ShopServer.map(o);
            boolean here = inside || id.equals(ShopServer.str(c, "id"));
            if (here) ids.add(ShopServer.str(c, "id"));
            collect(ShopServer.list(c.get("children")), id, here, ids);
        }
    }

    static Object search(Map<String, Object> p) {
        Map<String, Object> filter = part(p, "filter"), pagination = part(p, "pagination");
        String categoryId = ShopServer.str(filter, "category_id");
        String keywords = ShopServer.str(filter, "keywords").trim().toLowerCase();
        Set<String> ids = new HashSet<>();
        collect(ShopServer.table("categories"), categoryId, false, ids);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : ShopServer.table("goods")) {
            Map<String, Object> g = ShopServer.map(o);
            if (!categoryId.isEmpty() && !ids.contains(ShopServer.str(g, "category_id"))) continue;
            if (!keywords.isEmpty() && !ShopServer.str(g, "name").toLowerCase().contains(keywords)) continue;
            found.add(g);
        }
        // sort_by is the app's sort button: "1" 销量 (best selling first), "2" 价格 (cheapest first), else 综合 (as stored).
        switch (ShopServer.str(filter, "sort_by")) {
            case "1": found.sort(Comparator.comparingInt(g -> -ShopServer.num(g, "sales", 0))); break;
            case "2": found.sort(Comparator.comparingDouble(g -> ShopServer.dbl(g, "shop_price"))); break;
            default: break;
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> g : found) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"goods_id", "name", "shop_price", "img", "goods_brief"}) row.put(k, g.get(k));
            row.put("commentCount", ShopServer.list(g.get("comments")).size());
            String shop = ShopServer.str(g, "shop");
            row.put("supplierName", shop.isEmpty() ? ShopServer.str(ShopServer.map(ShopServer.data.get("config")), "shop_name") : shop);
            rows.add(row);
        }
        return paged(rows, pagination);
    }

    /** `data` = the asked page of rows, `paginated` {total, count, more}. */
    static Map<String, Object> paged(List<Object> rows, Map<String, Object> pagination) {
        int page = ShopServer.num(pagination, "page", 1), size = ShopServer.num(pagination, "count", 10);
        List<Object> part = ShopServer.page(rows, page, size);
        Map<String, Object> paginated = new LinkedHashMap<>();
        paginated.put("total", rows.size());
        paginated.put("count", part.size());
        paginated.put("more", page * size < rows.size() ? 1 : 0);
        return ShopServer.ok("data", part, "paginated", paginated);
    }

    static Object goodsIsbn(Map<String, Object> p) {
        List<Object> ids = new ArrayList<>();
        for (Object o : ShopServer.table("goods")) {
            Map<String, Object> g = ShopServer.map(o);
            if (ShopServer.str(p, "isbn").equals(ShopServer.str(g, "isbn"))) ids.add(new LinkedHashMap<>(Map.of("goods_id", ShopServer.str(g, "goods_id"))));
        }
        return ShopServer.ok("data", ids);
    }

    /** Shops whose name holds the keyword; st 1 by sales, 2 by rating ("4.5_x" counts 4.5), else as stored. */
    static Object shopSearch(Map<String, Object> p) {
        String keyword = ShopServer.str(p, "keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : ShopServer.table("shops")) {
            if (ShopServer.str(ShopServer.map(o), "shopName").contains(keyword)) found.add(ShopServer.map(o));
        }
        int st = ShopServer.num(p, "st", 0);
        if (st == 1) found.sort(Comparator.comparingInt(s -> -ShopServer.num(s, "salesNum", 0)));
        if (st == 2) found.sort(Comparator.comparingDouble(s -> -Double.parseDouble(ShopServer.str(s, "supplySatisfyStar").split("_")[0])));
        List<Object> shops = new ArrayList<>(found);
        return ShopServer.ok("goodsList", ShopServer.page(shops, ShopServer.num(p, "cp", 1), ShopServer.num(p, "ps", 10)),
                "totalCount", shops.size());
    }

    /** The goods' comments of one kind, newest first: type 1 rank 4-5, 2 rank 3, 3 rank 1-2 (no rank counts as 5). */
    static Object comments(Map<String, Object> p) {
        Map<String, Object> goods = ShopServer.find("goods", "goods_id", ShopServer.str(p, "goods_id"));
        if (goods == null) throw new ShopServer.Fail(13, "商品不存在");
        int type = ShopServer.num(p, "type", 1);
        List<Object> rows = new ArrayList<>();
        for (Object o : ShopServer.list(goods.get("comments"))) {
            Map<String, Object> c = ShopServer.map(o);
            int rank = ShopServer.num(c, "rank", 5);
            if (type != (rank >= 4 ? 1 : rank == 3 ? 2 : 3)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"id", "author", "content", "create"}) row.put(k, ShopServer.str(c, k));
            rows.add(0, row);
        }
        return paged(rows, part(p, "pagination"));
    }
}
