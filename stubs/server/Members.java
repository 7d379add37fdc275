// Part of the stand-in shop server: the members. Sign-in (/user/signin), their data (/user/info), avatar
// upload (/api/newheadimg, pictures kept in data "images" {name: Base64} and served under /stub/img/<name>),
// real-name check (/api/renzheng), addresses of data "addresses" (/address/list, /address/info,
// /address/update), the SMS codes
// (kept in ShopServer.smsCodes) for sign-up and password reset, and the shopping agreement page
// (data "xieyi", /api/xieyi).
import java.util.*;

public class Members {
    /** Phones whose last code was matched by /api/checkphonecode. */
    static final Set<String> checked = new HashSet<>();
    static final Random random = new Random();
    /** Uploads so far: each picture gets a new name, also after the data was replaced. */
    static int uploads;

    static void register() {
        ShopServer.routes.put("/user/info", Members::info);
        ShopServer.routes.put("/api/newheadimg", Members::headImage);
        ShopServer.routes.put("/api/renzheng", Members::renzheng);
        ShopServer.routes.put("/address/list", Members::addresses);
        ShopServer.routes.put("/address/info", p -> ShopServer.ok("data", address(p)));
        ShopServer.routes.put("/address/update", Members::updateAddress);
        ShopServer.routes.put("/user/signin", Members::signin);
        ShopServer.routes.put("/api/sendphonecode", p -> sendCode(p, false));
        ShopServer.routes.put("/api/sendpwdphonecode", p -> sendCode(p, true));
        ShopServer.routes.put("/api/checkphonecode", Members::checkCode);
        ShopServer.routes.put("/api/resetpwd", Members::resetPwd);
        ShopServer.routes.put("/user/signup", Members::signup);
        ShopServer.routes.put("/api/xieyi", p -> ShopServer.str(ShopServer.data, "xieyi"));
    }

    /** USER: id, name, headimg, surplus_amount, isrenzheng. */
    static Object info(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.member(p);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", ShopServer.str(m, "id"));
        user.put("name", ShopServer.str(m, "name"));
        user.put("headimg", ShopServer.str(m, "headimg"));
        user.put("surplus_amount", ShopServer.str(m, "surplus_amount"));
        user.put("isrenzheng", ShopServer.num(m, "isrenzheng", 0));
        return ShopServer.ok("data", user);
    }

    /** image: a file part (bytes) or Base64 text; the member user_id's headimg then points at it. */
    static Object headImage(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.find("members", "id", ShopServer.str(p, "user_id"));
        Object image = p.get("image");
        if (m == null || image == null) throw new ShopServer.Fail(101, "上传失败");
        String base64 = image instanceof byte[] ? Base64.getEncoder().encodeToString((byte[]) image)
                : ((String) image).replaceAll("[\r\n]", "").replace(' ', '+');
        Map<String, Object> images = ShopServer.map(ShopServer.data.computeIfAbsent("images", k -> new LinkedHashMap<>()));
        String name = "head" + ShopServer.str(m, "id") + "-" + (++uploads) + ".jpg";
        images.put(name, base64);
        ShopServer.routes.put("/stub/img/" + name, q -> {
            Object stored = ShopServer.map(ShopServer.data.getOrDefault("images", new HashMap<>())).get(name);
            return stored == null ? new byte[0] : Base64.getDecoder().decode(String.valueOf(stored));
        });
        m.put("headimg", "http://app.shop.example/stub/img/" + name);
        return ShopServer.ok();
    }

    /** The name and ID card are kept; the check becomes pending (isrenzheng 2). */
    static Object renzheng(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.member(p);
        m.put("real_name", ShopServer.str(p, "name"));
        m.put("idcard_type", ShopServer.str(p, "type"));
        m.put("idcard", ShopServer.str(p, "idcard"));
        m.put("isrenzheng", 2);
        return ShopServer.ok();
    }

    /** ADDRESS list: id, consignee, tel, province_name, city_name, district_name, address, default_address. */
    static Object addresses(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.member(p);
        List<Object> found = new ArrayList<>();
        for (Object o : ShopServer.table("addresses")) {
            if (ShopServer.str(ShopServer.map(o), "uid").equals(ShopServer.str(m, "id"))) found.add(o);
        }
        return ShopServer.ok("data", found);
    }

    /** The member's address address_id. */
    static Map<String, Object> address(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.member(p), a = ShopServer.find("addresses", "id", ShopServer.str(p, "address_id"));
        if (a == null || !ShopServer.str(a, "uid").equals(ShopServer.str(m, "id"))) throw new ShopServer.Fail(8, "地址不存在");
        return a;
    }

    /** consignee, tel and address replace those fields of the member's address address_id. */
    static Object updateAddress(Map<String, Object> p) {
        Map<String, Object> a = address(p);
        for (String key : new String[]{"consignee", "tel", "address"}) a.put(key, ShopServer.str(p, key));
        return ShopServer.ok();
    }

    /** The member with that phone and password: data.session {uid, sid}. */
    static Object signin(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.find("members", "phone", ShopServer.str(p, "phone"));
        if (m == null || !ShopServer.str(m, "password").equals(ShopServer.str(p, "password"))) {
            throw new ShopServer.Fail(6, "用户名或密码错误");
        }
        return session(m);
    }

    static Map<String, Object> session(Map<String, Object> m) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("uid", ShopServer.str(m, "id"));
        session.put("sid", ShopServer.str(m, "sid"));
        return ShopServer.ok("data", new LinkedHashMap<>(Map.of("session", session)));
    }

    /** A new 6-digit code for the phone; sign-up refuses a known phone, reset an unknown one. */
    static Object sendCode(Map<String, Object> p, boolean reset) {
        String phone = ShopServer.str(p, "phone");
        boolean known = ShopServer.find("members", "phone", phone) != null;
        if (reset && !known) throw new ShopServer.Fail(13, "该手机号尚未注册");
        if (!reset && known) throw new ShopServer.Fail(13, "该手机号已注册");
        ShopServer.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        checked.remove(phone);
        Map<String, Object> answer = ShopServer.ok();
        ShopServer.map(answer.get("status")).put("success_desc", "验证码已发送");
        return answer;
    }

    static Object checkCode(Map<String, Object> p) {
        String phone = ShopServer.str(p, "phone"), code = ShopServer.smsCodes.get(phone);
        if (code == null || !code.equals(ShopServer.str(p, "code"))) throw new ShopServer.Fail(13, "验证码错误");
        checked.add(phone);
        Map<String, Object> answer = ShopServer.ok();
        ShopServer.map(answer.get("status")).put("success_desc", "验证成功");
        return answer;
    }

    /** The phone whose code was matched since it was sent (and since the data was last replaced). */
    static String checkedPhone(Map<String, Object> p) {
        String phone = ShopServer.str(p, "phone");
        if (!checked.contains(phone) || !ShopServer.smsCodes.containsKey(phone)) throw new ShopServer.Fail(13, "请先验证手机号");
        return phone;
    }

    static Object resetPwd(Map<String, Object> p) {
        Map<String, Object> m = ShopServer.find("members", "phone", checkedPhone(p));
        if (m == null) throw new ShopServer.Fail(13, "该手机号尚未注册");
        m.put("password", ShopServer.str(p, "password"));
        checked.remove(ShopServer.str(p, "phone"));
        return ShopServer.ok();
    }

    /** A new member with the next id and a new sid; data.session {uid, sid}. */
    static Object signup(Map<String, Object> p) {
        String phone = checkedPhone(p);
        if (ShopServer.find("members", "phone", phone) != null) throw new ShopServer.Fail(13, "该手机号已注册");
        int id = 0;
        for (Object o : ShopServer.table("members")) id = Math.max(id, ShopServer.num(ShopServer.map(o), "id", 0));
        String sid = Long.toString(Math.abs(random.nextLong()), 36);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(id + 1));
        m.put("sid", sid);
        m.put("name", phone);
        m.put("phone", phone);
        m.put("password", ShopServer.str(p, "password"));
        m.put("headimg", "");
        m.put("surplus_amount", "0.00");
        m.put("isrenzheng", 0);
        m.put("pay_points", 0);
        ShopServer.table("members").add(m);
        checked.remove(phone);
        return session(m);
    }
}
