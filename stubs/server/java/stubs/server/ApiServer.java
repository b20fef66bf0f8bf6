// 替身：App 的后端（Retrofit 接口 BaseApi 的 api/... 各路径，外加验证码、二维码图片和上传文件）。
// 状态全在内存里，从 seed.json 起步；写操作会改变之后读到的内容。
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.server.Http.Req;

public final class ApiServer {
    /** 含“请登录”的 msg 会让 App 强制退出，只在令牌无效时用 */
    static final String RELOGIN = "登录已失效，请登录";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private HttpServer http;
    private final String base;
    private final JsonObject db;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Http.Part> files = new HashMap<>();
    private final Set<String> qiniuTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Random rnd = new Random();
    private String lastCaptcha;

    /** 业务失败：{"code":1,"msg":msg} */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** 当前登录者：老师时 student 为 null，家长时为当前孩子 */
    private static final class Me {
        final String token;
        final JsonObject user, student;

        Me(String token, JsonObject user, JsonObject student) {
            this.token = token;
            this.user = user;
            this.student = student;
        }

        boolean teacher() {
            return student == null;
        }

        int id() {
            return n(user, "id");
        }
    }

    private ApiServer(int port) {
        http = Http.serve(port, this::handle);
        base = Http.url(http);
        db = load(base);
        routes();
    }

    /** 在 127.0.0.1 上启动；port 为 0 时用空闲端口 */
    public static ApiServer start(int port) {
        return new ApiServer(port);
    }

    /** 形如 http://127.0.0.1:PORT/ */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** 断网一阵：run 期间连不上，之后照旧应答（状态不变） */
    public void offline(Runnable run) {
        Http.offline(http, run, port -> http = Http.serve(port, this::handle));
    }

    /** 内存里的全部状态（users、students、notices、posts、bookings、sessions、sms …），只读用 */
    public synchronized JsonObject state() {
        return db;
    }

    /** 最近一次 api/captcha 画出的图形验证码 */
    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** 最近发给该手机号的短信验证码 */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** 该七牛上传令牌是否由 api/qiniu_token 发出 */
    public boolean qiniuTokenIssued(String token) {
        return qiniuTokens.contains(token);
    }

    /** 直接为某手机号登录（type "1" 老师，"2" 家长），返回令牌，省去验证码流程 */
    public synchronized String login(String phone, String type) {
        JsonObject[] acc = account(phone, type);
        if (acc == null) throw new Fail("该手机号未注册");
        return newSession(acc[0], acc[1]);
    }

    // ---------- 分发 ----------

    private synchronized Object handle(Req r) {
        Function<Req, Object> h = routes.get(r.path);
        if (h == null) return r.path.startsWith("files/") ? file(r.path.substring(6)) : Http.notFound();
        try {
            return h.apply(r);
        } catch (Fail f) {
            return o("code", 1, "msg", f.getMessage(), "data", null);
        }
    }

    private void on(String path, Function<Req, Object> h) {
        routes.put("api/" + path, h);
    }

    private void routes() {
        // ----- 登录页 -----
        on("captcha", r -> {
            lastCaptcha = String.format("%04d", rnd.nextInt(10000));
            return Http.png(Http.captcha(lastCaptcha, rnd.nextLong()));
        });
        on("logo", r -> ok(o("value", s(db.getAsJsonObject("logo"), type(r)))));
        on("fuwu_xieyi", r -> ok(o("value", s(db.getAsJsonObject("xieyi"), type(r)))));
        on("campus_list", r -> ok(db.get("campuses")));
        on("dynamic_sms_code", r -> {
            String phone = r.p("phone_account", ""), campus = r.p("campus_code", ""), type = type(r);
            if (lastCaptcha == null || !lastCaptcha.equalsIgnoreCase(r.p("captcha_code", ""))) throw new Fail("图形验证码错误");
            if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (campusName(Http.num(campus, 0)) == null) throw new Fail("请选择校区");
            JsonObject[] acc = account(phone, type);
            if (acc == null) throw new Fail("该手机号未注册");
            if (n(acc[0], "campus") != Http.num(campus, 0)) throw new Fail("该账号不属于所选校区");
            String code = String.format("%06d", rnd.nextInt(1000000));
            db.getAsJsonObject("sms").addProperty(phone + "|" + campus + "|" + type, code);
            lastSms.put(phone, code);
            return ok("短信已经发送成功！请注意查收！", null);
        });
        on("login_verify", r -> {
            String phone = r.p("phone_account", ""), key = phone + "|" + r.p("campus_code", "") + "|" + type(r);
            JsonObject sms = db.getAsJsonObject("sms");
            if (!r.p("sms_code", "-").equals(s(sms, key))) throw new Fail("短信验证码错误");
            sms.remove(key);
            JsonObject[] acc = account(phone, type(r));
            if (acc == null) throw new Fail("该手机号未注册");
            JsonObject u = acc[0];
            String token = newSession(u, acc[1]);
            return ok("登录成功", o("token", token, "user", o("userid", "" + n(u, "id"), "username", name(new Me(token, u, acc[1])),
                    "jpush_id", s(u, "jpush_id"), "teacher_status", "" + n(u, "teacher_status"), "useravatar", avatar(new Me(token, u, acc[1])),
                    "account_type", n(u, "account_type"), "relation_ship_name", s(u, "relation_ship_name"))));
        });

        // ----- 首页、我的 -----
        on("user_info", r -> {
            Me me = me(r);
            return ok(userInfo(me.user, me.student));
        });
        on("unread_message", r -> {
            Me me = me(r);
            JsonObject rd = reads(me), n = latest("notices"), a = latest("activities"), rec = db.getAsJsonObject("recipe");
            return ok(o("announcement", o("unread", st("notices").filter(x -> !has(rd.getAsJsonArray("notices"), n(x, "id"))).count(),
                            "title", s(n, "am_title"), "time", s(n, "create_time")),
                    "recipe", o("unread", rd.get("recipe").getAsBoolean() ? 0 : 1, "title", s(rec, "title"), "time", s(rec, "time")),
                    "activity", o("unread", st("activities").filter(x -> !has(rd.getAsJsonArray("activities"), n(x, "id"))).count(),
                            "title", s(a, "activity_title"), "time", s(a, "create_time"))));
        });
        on("rongyun_token", r -> {
            Me me = me(r);
            String rid = me.teacher() ? s(me.user, "rongyunid") : s(me.student, "rongyun_id");
            String peer = me.teacher()
                    ? myStudents(me).stream().map(x -> s(x, "rongyun_id")).filter(x -> !x.isEmpty()).findFirst().orElse("")
                    : s(teacherOf(me.student), "rongyunid");
            // The token is built locally from the user's id in this stub, whereas a real RongCloud
            // token is issued by RongCloud's server API.
            return ok(o("token", "rc_" + rid, "user_id", rid, "teacher_rongyun_id", peer));
        });
        on("rongyun_msg", r -> {
            String rid = r.p("rongyunid", "");
            JsonObject t = st("users").filter(u -> !rid.isEmpty() && rid.equals(s(u, "rongyunid"))).findFirst().orElse(null);
            if (t != null) return ok(userInfo(t, null));
            JsonObject stu = st("students").filter(x -> !rid.isEmpty() && rid.equals(s(x, "rongyun_id"))).findFirst().orElse(null);
            if (stu == null) throw new Fail("用户不存在");
            return ok(userInfo(parentOf(stu), stu));
        });
        on("app_version", r -> {
            JsonObject v = db.getAsJsonObject("app_version");
            boolean newer = compareVersion(s(v, "version"), r.p("version", "0")) > 0;
            return o("code", 0, "msg", newer ? "发现新版本" : "已经是最新版本",
                    "data", newer ? o("upgrade", 1, "version", s(v, "version"), "content", s(v, "content"), "url", s(v, "url")) : null,
                    "app_market_url", o("url", s(v, "url")));
        });

        // ----- 公告 -----
        on("announcement_list", r -> {
            me(r);
            return ok(pageModel(sorted("notices", "create_time").stream().map(x -> o("id", n(x, "id"), "am_title", s(x, "am_title"),
                    "create_time", s(x, "create_time"), "am_file", s(x, "am_file"))).collect(Collectors.toList()), r, null));
        });
        on("announcement_details", r -> {
            Me me = me(r);
            JsonObject x = need("notices", r.i("pkid", 0), "公告不存在");
            add(reads(me).getAsJsonArray("notices"), n(x, "id"));
            JsonArray likes = arr(x, "likes");
            return ok(o("am_title", s(x, "am_title"), "am_file", s(x, "am_file"), "am_desc", s(x, "am_desc"),
                    "likes", likes.size(), "is_like", has(likes, me.id()) ? 1 : 0));
        });
        on("announcement_likes", r -> {
            Me me = me(r);
            JsonArray likes = arr(need("notices", r.i("pkid", 0), "公告不存在"), "likes");
            if (has(likes, me.id())) {
                likes.remove(new JsonPrimitive(me.id()));
                return ok("已取消点赞", null);
            }
            likes.add(me.id());
            return ok("点赞成功", null);
        });
        on("publish_announcement_comment", r -> {
            Me me = me(r);
            JsonObject x = need("notices", r.i("pkid", 0), "公告不存在");
            String text = r.p("contents", "").trim();
            if (text.isEmpty()) throw new Fail("评论内容不能为空");
            JsonArray cs = arr(x, "comments");
            cs.add(o("id", cs.size() + 1, "user_id", me.id(), "username", name(me), "useravatar", avatar(me), "contents", text,
                    "create_time", now(), "replyname", "", "replycontent", ""));
            return ok("评论成功", null);
        });
        on("announcement_comment_list", r -> {
            me(r);
            List<JsonObject> cs = objs(arr(need("notices", r.i("pkid", 0), "公告不存在"), "comments"));
            cs.sort(Comparator.comparing((JsonObject c) -> s(c, "create_time")).thenComparing(c -> n(c, "id")).reversed());
            return ok(o("all_list", page(cs.stream().map(c -> o("username", s(c, "username"), "contents", s(c, "contents"),
                    "create_time", s(c, "create_time"), "useravatar", s(c, "useravatar"), "is_reply", blank(s(c, "replycontent")) ? 0 : 1,
                    "replyname", s(c, "replyname"), "replycontent", s(c, "replycontent"))).collect(Collectors.toList()), r)));
        });

        // ----- 活动 -----
        on("activity_list", r -> {
            me(r);
            return ok(pageModel(sorted("activities", "create_time").stream().map(x -> o("id", n(x, "id"),
                    "activity_title", s(x, "activity_title"), "create_time", s(x, "create_time"), "activity_file", x.get("activity_file")))
                    .collect(Collectors.toList()), r, null));
        });
        on("activity_details", r -> {
            Me me = me(r);
            JsonObject x = need("activities", r.i("pkid", 0), "活动不存在");
            add(reads(me).getAsJsonArray("activities"), n(x, "id"));
            int status = ended(x) ? 0 : !me.teacher() && has(arr(x, "signups"), n(me.student, "id")) ? 2 : 1;
            return ok(o("status", status, "share_url", base + "api/activity_page?id=" + n(x, "id"), "share_img", s(x, "share_img"),
                    "share_title", s(x, "share_title"), "share_desc", s(x, "share_desc")));
        });
        on("activity_page", r -> {
            JsonObject x = byId("activities", r.i("id", 0));
            if (x == null) return Http.notFound();
            String html = "<html><head><meta charset=\"utf-8\"><title>" + s(x, "activity_title") + "</title></head><body><h3>"
                    + s(x, "activity_title") + "</h3><p>" + s(x, "share_desc") + "</p><p>截止：" + s(x, "end_date") + "</p></body></html>";
            return Http.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        on("activity_registration", r -> {
            Me me = mainParent(r);
            JsonObject x = need("activities", r.i("pkid", 0), "活动不存在");
            JsonArray su = arr(x, "signups");
            int sid = n(me.student, "id");
            if (ended(x)) throw new Fail("活动已结束");
            if (r.i("action", 1) == 1) {
                if (has(su, sid)) throw new Fail("您已报名该活动");
                su.add(sid);
                return ok("报名成功", null);
            }
            if (!has(su, sid)) throw new Fail("您未报名该活动");
            su.remove(new JsonPrimitive(sid));
            return ok("已取消报名", null);
        });

        // ----- 食谱 -----
        on("weekly_recipe", r -> {
            Me me = me(r);
            reads(me).addProperty("recipe", true);
            return ok(db.getAsJsonObject("recipe").get("days"));
        });

        // ----- 用户 -----
        on("user_by_id", r -> {
            me(r);
            if ("2".equals(r.p("type"))) {
                JsonObject stu = need("students", r.i("id", 0), "用户不存在");
                return ok(userInfo(parentOf(stu), stu));
            }
            return ok(userInfo(need("users", r.i("id", 0), "用户不存在"), null));
        });
        on("change_user_face", r -> {
            Me me = me(r);
            String url = r.p("avatar", "");
            if (url.isEmpty()) throw new Fail("请上传头像");
            if (me.teacher()) me.user.addProperty("useravatar", url);
            else me.student.addProperty("head_url", url);
            return ok("修改成功", null);
        });
        on("upload", r -> {
            List<Http.Part> ps = r.files("file");
            if (ps.isEmpty()) throw new Fail("请选择文件");
            return ok("上传成功", o("src", store(ps.get(0))));
        });

        // ----- 请假、考勤（家长） -----
        on("change_attendance_leave", r -> {
            Me me = mainParent(r);
            int type = r.i("leave_type", 0);
            String start = r.p("start_time", ""), end = r.p("end_time", "");
            if (type != 1 && type != 2) throw new Fail("请选择请假类型");
            if (!start.matches("\\d{4}-\\d{2}-\\d{2}.*") || !end.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new Fail("请选择请假时间");
            if (start.compareTo(end) >= 0) throw new Fail("开始时间要早于结束时间！");
            add("leaves", o("id", nextId("leaves"), "student_id", n(me.student, "id"), "data_type", r.i("data_type", 1), "leave_type", type,
                    "start_time", start, "end_time", end, "start_period", r.p("start_period", ""), "end_period", r.p("end_period", ""),
                    "leave_time_lv", r.p("leave_time_lv", ""), "leave_reason", r.p("leave_reason", ""), "leave_file", r.p("leave_file", ""),
                    "create_time", now()));
            return ok("请假成功", null);
        });
        on("leave_lists", r -> {
            Me me = parent(r);
            int dt = r.i("data_type", 1);
            return ok(pageModel(sorted("leaves", "create_time").stream()
                    .filter(x -> n(x, "student_id") == n(me.student, "id") && n(x, "data_type") == dt)
                    .map(x -> o("id", n(x, "id"), "leave_type_text", n(x, "leave_type") == 1 ? "病假" : "事假",
                            "start_time", s(x, "start_time"), "end_time", s(x, "end_time"),
                            "weekday", WEEK[date(s(x, "start_time")).getDayOfWeek().getValue() - 1])).collect(Collectors.toList()), r, null));
        });
        on("leave_details", r -> {
            Me me = me(r);
            JsonObject x = need("leaves", r.i("pkid", 0), "请假记录不存在");
            JsonObject stu = byId("students", n(x, "student_id"));
            if (me.teacher() ? !myStudents(me).contains(stu) : n(stu, "id") != n(me.student, "id")) throw new Fail("请假记录不存在");
            return ok(o("useravatar", s(stu, "head_url"), "username", s(stu, "name"),
                    "leave_type_text", n(x, "leave_type") == 1 ? "病假" : "事假", "start_time", s(x, "start_time"),
                    "end_time", s(x, "end_time"), "leave_time_lv", s(x, "leave_time_lv"), "leave_reason", s(x, "leave_reason"),
                    "leave_file", s(x, "leave_file")));
        });
        on("attendance_status_month", r -> {
            Me me = parent(r);
            int dt = r.i("data_type", 1);
            LocalDate first = LocalDate.of(r.i("year_code", LocalDate.now().getYear()), r.i("month_code", LocalDate.now().getMonthValue()), 1);
            JsonObject days = new JsonObject();
            // 以后的日子只有请假
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                int status = dayStatus(me.student, d, dt);
                if (status > 0) days.add("" + d.getDayOfMonth(), o("status", status));
            }
            return ok(days);
        });
        on("attendance_records_days", r -> {
            Me me = parent(r);
            LocalDate d = date(r.p("ymd"));
            int status = dayStatus(me.student, d, r.i("data_type", 1));
            JsonObject leave = leaveOn(me.student, d, r.i("data_type", 1));
            List<JsonObject> rows = new ArrayList<>();
            if (status > 0) {
                for (String half : new String[]{"上午", "下午"}) {
                    String explain = status == 3 ? half + "：请假" + (leave == null ? "" : "（" + s(leave, "leave_reason") + "）")
                            : half + "：" + (half.equals("上午") ? (status == 1 ? "准时入园" : "迟到入园") : "正常离园");
                    rows.add(o("useravatar", s(me.student, "head_url"), "username", s(me.student, "name"),
                            "leave_status", status == 3 ? "1" : "0", "explain", explain));
                }
            }
            return ok(rows);
        });

        // ----- 早教课程（家长） -----
        on("course_details", r -> {
            Me me = me(r);
            JsonObject c = need("courses", r.i("pkid", 0), "课程不存在");
            JsonObject b = me.teacher() ? null : booking(c, me.student);
            JsonObject d = courseItem(c, me.student);
            d.addProperty("buckle_hour", s(c, "buckle_hour"));
            d.addProperty("class_room_name", s(c, "class_room_name"));
            d.addProperty("main_teacher_name", s(c, "main_teacher_name"));
            d.addProperty("course_desc", s(c, "course_desc"));
            d.addProperty("user_reservation_status", b == null ? 0 : n(b, "status"));
            d.addProperty("reservation_time", b == null ? "" : s(b, "time"));
            return ok(d);
        });
        on("course_qrcode", r -> {
            Me me = me(r);
            return Http.png(Http.qr("course:" + r.i("pkid", 0) + ":" + (me.teacher() ? 0 : n(me.student, "id"))));
        });
        on("course_leave", r -> {
            Me me = mainParent(r);
            JsonObject c = need("courses", r.i("pkid", 0), "课程不存在"), b = booking(c, me.student);
            if (b == null || n(b, "status") != 1) throw new Fail("您未预约该课程");
            if (b(b, "signed")) throw new Fail("已签到的课程不能请假");
            if (started(c)) throw new Fail("课程已开始，不能请假");
            b.addProperty("status", 3);
            promote(c);
            return ok("请假成功", null);
        });
        on("course_reservation", r -> {
            Me me = mainParent(r);
            JsonObject c = need("courses", r.i("pkid", 0), "课程不存在");
            if (booking(c, me.student) != null) throw new Fail("您已预约过该课程");
            if (started(c)) throw new Fail("课程已开始，不能预约");
            boolean full = book(c, me.student);
            return ok(full ? "已加入排队" : "预约成功", null);
        });
        on("course_cancellation", r -> {
            Me me = mainParent(r);
            JsonObject b = booking(need("courses", r.i("pkid", 0), "课程不存在"), me.student);
            if (b == null || n(b, "status") != 2) throw new Fail("没有排队中的预约");
            remove("bookings", b);
            return ok("取消成功", null);
        });
        on("class_schedule", r -> {
            Me me = me(r);
            String day = date(r.p("date_time")).toString();
            List<JsonObject> cs = st("courses").sorted(Comparator.comparing(c -> s(c, "attend_class_date"))).collect(Collectors.toList());
            return ok(pageModel(cs.stream().filter(c -> day.equals(s(c, "date"))).map(c -> courseItem(c, me.student))
                    .collect(Collectors.toList()), r, remind(cs)));
        });
        on("course_appointment_list", r -> {
            Me me = parent(r);
            int dt = r.i("data_type", 1);
            return courseList(me, r, b -> !ended(courseOf(b)) && (dt == 1 ? n(b, "status") == 1 && !b(b, "signed") : n(b, "status") == 2));
        });
        on("my_course_list", r -> {
            Me me = parent(r);
            int dt = r.i("data_type", 1);
            return courseList(me, r, b -> dt == 1 ? n(b, "status") == 1 && !b(b, "signed") && ended(courseOf(b))
                    : dt == 2 ? b(b, "signed") : n(b, "status") == 3);
        });
        on("class_function", r -> {
            Me me = me(r);
            JsonObject c = me.teacher() ? null : me.student.getAsJsonObject("contracts");
            return ok(o("early_childhood_class", c == null ? 1 : contractStatus(c, "early_childhood_class"),
                    "tutoring_class", c == null ? 1 : contractStatus(c, "tutoring_class"),
                    "kindergarten", c == null ? 1 : contractStatus(c, "kindergarten")));
        });
        on("agreement_info", r -> {
            JsonObject stu = parent(r).student;
            int used = n(stu, "used_hours") + bookingsOf(stu).stream().filter(b -> b(b, "signed"))
                    .mapToInt(b -> Http.num(s(courseOf(b), "buckle_hour"), 0)).sum();
            long courseLeaves = bookingsOf(stu).stream().filter(b -> n(b, "status") == 3).count();
            return ok(o("total_hours", "" + n(stu, "total_hours"), "elapsed_hours", "" + used,
                    "remaining_hours", "" + Math.max(0, n(stu, "total_hours") - used),
                    "early_childhood_class", contract(stu, "early_childhood_class", courseLeaves),
                    "tutoring_class", contract(stu, "tutoring_class", leaveCount(stu, 1)),
                    "kindergarten", contract(stu, "kindergarten", leaveCount(stu, 2))));
        });
        on("my_student", r -> {
            Me me = me(r);
            return ok(pageModel(myStudents(me).stream().map(x -> o("userid", n(x, "id"), "rongyunid", s(x, "rongyun_id"),
                    "name", s(x, "name"), "head_url", s(x, "head_url"), "class_name", s(classOf(x), "class_name"),
                    "phone_num", s(x, "phone_num"))).collect(Collectors.toList()), r, null));
        });
        on("pics_work_list", r -> ok(pageModel(sorted("photos", "create_time").stream()
                .map(x -> new JsonPrimitive(s(x, "photo_url"))).collect(Collectors.toList()), r, null)));

        // ----- 幼儿签到统计（老师） -----
        on("sign_info", r -> {
            Me me = me(r);
            JsonObject cls = myClass(me, r.i("class_id", 0));
            List<LocalDate> days = period(r);
            List<JsonObject> kids = classStudents(cls);
            int signed = 0, leave = 0;
            for (LocalDate d : days) {
                for (JsonObject k : kids) {
                    JsonObject sg = sign(k, d);
                    if (sg != null && n(sg, "status") != 4) signed++;
                    else if (onLeave(k, d)) leave++;
                }
            }
            int total = kids.size() * days.size();
            return ok(o("sign_qty", signed, "class_qty", kids.size(), "leave_qty", leave,
                    "attendance_ratio", (total == 0 ? 0 : signed * 100 / total) + "%"));
        });
        on("sign_leave_lists", r -> {
            Me me = me(r);
            List<LocalDate> days = period(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject k : classStudents(myClass(me, r.i("class_id", 0)))) {
                List<LocalDate> off = days.stream().filter(d -> onLeave(k, d)).collect(Collectors.toList());
                if (!off.isEmpty()) items.add(o("useravatar", s(k, "head_url"), "username", s(k, "name"),
                        "leavedays", off.size() + "天", "formatdate", off.get(0).toString()));
            }
            return ok(pageModel(items, r, null));
        });

        // ----- 班级圈 -----
        on("dynamic_list", r -> {
            Me me = me(r);
            return ok(page(sorted("posts", "create_time").stream().filter(p -> visible(p, me)).map(p -> postView(p, me))
                    .collect(Collectors.toList()), r));
        });
        on("new_message_list", r -> {
            Me me = me(r);
            return ok(page(sorted("posts", "create_time").stream().filter(p -> n(p, "user_id") == me.id() && othersActed(p, me.id()))
                    .map(p -> postView(p, me)).collect(Collectors.toList()), r));
        });
        on("add_comment", r -> {
            Me me = me(r);
            JsonObject p = post(r, me);
            String text = r.p("contents", "").trim();
            if (text.isEmpty()) throw new Fail("消息不能为空！");
            int cid = r.i("comment_id", 0), id = seq("comments", maxCommentId());
            JsonObject to = cid == 0 ? null : findComment(arr(p, "comment_list"), cid);
            if (cid != 0 && to == null) throw new Fail("评论不存在");
            JsonObject c = o("id", id, "user_id", me.id(), "user", name(me), "reply", to == null ? null : s(to, "user"),
                    "contents", text, "son", new JsonArray());
            arr(to == null ? p : to, to == null ? "comment_list" : "son").add(c);
            return ok("评论成功", "" + id);
        });
        on("point_like", r -> {
            Me me = me(r);
            JsonArray likes = arr(post(r, me), "like_list");
            if (likeOf(likes, me) != null) throw new Fail("已点赞");
            likes.add(o("id", "" + me.id(), "name", name(me)));
            return ok("点赞成功", null);
        });
        on("remove_point_like", r -> {
            Me me = me(r);
            JsonArray likes = arr(post(r, me), "like_list");
            JsonObject l = likeOf(likes, me);
            if (l == null) throw new Fail("未点赞");
            likes.remove(l);
            return ok("已取消点赞", null);
        });
        on("delete_dynamically", r -> {
            Me me = me(r);
            JsonObject p = post(r, me);
            if (n(p, "user_id") != me.id()) throw new Fail("只能删除自己的动态");
            remove("posts", p);
            return ok("删除成功", null);
        });
        on("dynamic_send", r -> {
            Me me = me(r);
            String text = r.p("dynamic_text", "");
            List<String> fs = split(r.p("dynamic_file"));
            if (text.trim().isEmpty() && fs.isEmpty()) throw new Fail("文字或图片不能都为空");
            LocalDateTime t = LocalDateTime.now();
            add("posts", o("id", nextId("posts"), "user_id", me.id(), "type", me.teacher() ? 1 : 2, "realname", name(me),
                    "useravatar", avatar(me), "rongyun_id", me.teacher() ? s(me.user, "rongyunid") : s(me.student, "rongyun_id"),
                    "date", t.toLocalDate().toString(), "create_time", t.format(TIME), "dynamic_text", text, "dynamic_file", fs,
                    "is_public", r.i("is_public", 1), "allow", split(r.p("allow")).stream().map(x -> Http.num(x, 0)).collect(Collectors.toList()),
                    "like_list", new JsonArray(), "comment_list", new JsonArray()));
            return ok("发布成功", null);
        });
        on("upload_multi_img", r -> {
            List<Http.Part> ps = r.files("file[]");
            if (ps.isEmpty()) throw new Fail("请选择文件");
            return ok("上传成功", o("src", ps.stream().map(this::store).collect(Collectors.toList())));
        });

        // ----- 七牛令牌、班级相册 -----
        on("qiniu_token", r -> {
            // The signature part is 20 random bytes here, not the HMAC-SHA1 of the encoded put
            // policy that a real Qiniu upload token carries, so Qiniu itself would reject it.
            byte[] sign = new byte[20];
            rnd.nextBytes(sign);
            Base64.Encoder b64 = Base64.getUrlEncoder();
            String policy = o("scope", "photos", "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
            String token = "stubak:" + b64.encodeToString(sign) + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            qiniuTokens.add(token);
            return o("code", 0, "msg", "成功", "data", o("token", token));
        });
        on("class", r -> bean(myClasses(me(r)).stream().map(c -> o("id", n(c, "id"), "class_name", s(c, "class_name")))
                .collect(Collectors.toList())));
        on("class_photo_list", r -> {
            List<JsonObject> cls = myClasses(me(r));
            return bean(o("list", o("date", sorted("photos", "create_time").stream().filter(x -> cls.contains(byId("classes", n(x, "class_id"))))
                    .map(x -> o("id", n(x, "id"), "photo_url", s(x, "photo_url"), "class_id", n(x, "class_id"),
                            "class_name", s(byId("classes", n(x, "class_id")), "class_name"), "create_time", s(x, "create_time")))
                    .collect(Collectors.toList()))));
        });
        on("delete_class_photo", r -> {
            Me me = me(r);
            JsonObject x = need("photos", r.i("photo_id", 0), "照片不存在");
            if (n(x, "user_id") != me.id() && !(me.teacher() && myClasses(me).contains(byId("classes", n(x, "class_id")))))
                throw new Fail("您没有权限删除该照片");
            remove("photos", x);
            return ok("删除成功", null);
        });
        on("upload_class_photo", r -> {
            Me me = me(r);
            JsonObject cls = myClass(me, r.i("class_id", 0));
            List<String> urls = split(r.p("photo_url"));
            if (urls.isEmpty()) throw new Fail("请选择照片");
            LocalDateTime t = LocalDateTime.now();
            for (String u : urls) add("photos", o("id", nextId("photos"), "class_id", n(cls, "id"), "user_id", me.id(), "photo_url", u,
                    "date", t.toLocalDate().toString(), "create_time", t.format(TIME)));
            return ok("上传成功", null);
        });

        // ----- 切换孩子、扫码、二维码 -----
        on("choose_student_list", r -> bean(ints(parent(r).user, "students").stream().map(id -> byId("students", id))
                .map(x -> o("id", n(x, "id"), "head_url", s(x, "head_url"), "name", s(x, "name"), "phone_num", s(x, "phone_num")))
                .collect(Collectors.toList())));
        on("choose_student_login", r -> {
            Me me = parent(r);
            JsonObject stu = ints(me.user, "students").stream().map(id -> byId("students", id))
                    .filter(x -> s(x, "phone_num").equals(r.p("phone_num"))).findFirst().orElse(null);
            if (stu == null) throw new Fail("没有找到该学员");
            return ok("登录成功", o("token", newSession(me.user, stu)));
        });
        on("disting_code", r -> {
            Me me = teacher(r);
            String[] k = r.p("keycode", "").split(":");
            if (k[0].equals("course") && k.length == 3) {
                JsonObject c = need("courses", Http.num(k[1], 0), "无法识别的二维码"), stu = need("students", Http.num(k[2], 0), "无法识别的二维码");
                JsonObject b = booking(c, stu);
                if (b == null || n(b, "status") == 2) throw new Fail(s(stu, "name") + "未预约该课程");
                if (n(b, "status") == 3) throw new Fail(s(stu, "name") + "已请假");
                if (b(b, "signed")) throw new Fail(s(stu, "name") + "已签到");
                b.addProperty("signed", true);
                return ok(s(stu, "name") + "签到成功", null);
            }
            if (k[0].equals("stu") && k.length == 2) {
                JsonObject stu = byId("students", Http.num(k[1], 0));
                if (stu == null || !myStudents(me).contains(stu)) throw new Fail("该学员不在您的班级");
                if (sign(stu, LocalDate.now()) != null) throw new Fail(s(stu, "name") + "今天已签到");
                add("signs", o("student_id", n(stu, "id"), "date", LocalDate.now().toString(), "status", 1));
                return ok(s(stu, "name") + "签到成功", null);
            }
            throw new Fail("无法识别的二维码");
        });
        on("user_qrcode", r -> {
            Me me = me(r);
            return Http.png(Http.qr(me.teacher() ? "tea:" + me.id() : "stu:" + n(me.student, "id")));
        });

        // ----- 老师、学员 -----
        on("teacher", r -> bean(myClasses(me(r)).stream().map(c -> {
            JsonObject t = byId("users", n(c, "teacher_id"));
            return o("id", n(c, "id"), "class_name", s(c, "class_name"), "teacher", Arrays.asList(o("id", n(t, "id"),
                    "username", s(t, "username"), "useravatar", s(t, "useravatar"), "phone", s(t, "phone"), "rongyun_id", s(t, "rongyunid"))));
        }).collect(Collectors.toList())));
        on("student_lists", r -> bean(myClasses(me(r)).stream().map(c -> o("id", n(c, "id"), "class_name", s(c, "class_name"),
                "student_list", classStudents(c).stream().map(x -> o("id", n(x, "id"), "name", s(x, "name"), "head_url", s(x, "head_url"),
                        "rongyun_id", s(x, "rongyun_id"))).collect(Collectors.toList()))).collect(Collectors.toList())));
        on("student_list", r -> {
            teacher(r);
            String q = r.p("user_name", "");
            return bean(st("students").filter(x -> s(x, "name").contains(q)).map(x -> o("id", n(x, "id"), "name", s(x, "name"),
                    "phone_num", s(x, "phone_num"), "status_name", n(x, "member") == 1 ? "会员" : "体验")).collect(Collectors.toList()));
        });
        on("class_student_list", r -> ok(myClasses(me(r)).stream().map(c -> o("class_head", s(c, "class_head"),
                "class_name", s(c, "class_name"), "count", classStudents(c).size(), "student_list", classStudents(c).stream()
                        .map(x -> o("head_url", s(x, "head_url"), "name", s(x, "name"), "student_id", n(x, "id"), "rongyun_id", s(x, "rongyun_id")))
                        .collect(Collectors.toList()))).collect(Collectors.toList())));

        // ----- 早教排课（老师） -----
        on("batch_reservation", r -> {
            teacher(r);
            JsonObject c = need("courses", r.i("pkid", 0), "课程不存在");
            List<String> ids = split(r.p("student_ids"));
            if (ids.isEmpty()) throw new Fail("请选择学员");
            if (started(c)) throw new Fail("课程已开始，不能预约");
            for (String id : ids) {
                JsonObject stu = need("students", Http.num(id, 0), "学员不存在");
                if (booking(c, stu) == null) book(c, stu);
            }
            return ok("预约成功", null);
        });
        on("not_check", r -> {
            Me me = teacher(r);
            JsonObject c = myCourse(me, r.i("course_schedule_id", 0));
            List<JsonObject> in = st("bookings").filter(b -> n(b, "course_id") == n(c, "id") && n(b, "status") != 2).collect(Collectors.toList());
            List<JsonObject> booked = in.stream().filter(b -> n(b, "status") == 1).collect(Collectors.toList());
            long members = booked.stream().filter(b -> n(studentOf(b), "member") == 1).count();
            String q = r.p("user_name", "");
            List<JsonObject> list = in.stream().filter(b -> s(studentOf(b), "name").contains(q)).map(b -> o("id", n(b, "id"),
                    "name", s(studentOf(b), "name"), "head_url", s(studentOf(b), "head_url"),
                    "sign_status_display", n(b, "status") == 3 ? "已请假" : b(b, "signed") ? "已签到" : "未签到",
                    "user_capacity_text", n(studentOf(b), "member") == 1 ? "会员" : "体验")).collect(Collectors.toList());
            return bean(o("info", o("capacity", "" + n(c, "capacity"), "total_number", "" + booked.size(), "member_count", "" + members,
                    "experience_count", "" + (booked.size() - members)), "list", r.p("page") == null ? arr(list) : page(list, r)));
        });
        on("del_class_student", r -> {
            Me me = teacher(r);
            JsonObject b = need("bookings", r.i("pkid", 0), "该学员不在课程中");
            JsonObject c = myCourse(me, n(b, "course_id"));
            remove("bookings", b);
            promote(c);
            return ok("删除成功", null);
        });
        on("bulk_canceld", r -> {
            Me me = teacher(r);
            JsonObject b = need("bookings", r.i("id", 0), "该学员不在课程中");
            myCourse(me, n(b, "course_id"));
            if (n(b, "status") == 3) throw new Fail("该学员已请假");
            if (n(b, "status") == 2) throw new Fail("该学员在排队中");
            if (b(b, "signed")) throw new Fail("该学员已签到");
            b.addProperty("signed", true);
            return ok("签到成功", null);
        });
        on("morning_class", r -> {
            Me me = teacher(r);
            String day = date(r.p("date_time")).toString();
            List<JsonObject> mine = st("courses").filter(c -> n(c, "teacher_id") == me.id())
                    .sorted(Comparator.comparing(c -> s(c, "attend_class_date"))).collect(Collectors.toList());
            return bean(o("list", mine.stream().filter(c -> day.equals(s(c, "date"))).map(c -> {
                JsonObject x = courseItem(c, null);
                x.addProperty("class_room_name", s(c, "class_room_name"));
                x.addProperty("capacity", n(c, "capacity"));
                return x;
            }).collect(Collectors.toList()), "remind_arr", remind(mine)));
        });
        on("class_data", r -> {
            JsonObject stu = parent(r).student;
            // 种子里的消课记录（used_hours）加上签到过的课程
            Stream<JsonObject> seeded = st("class_records").filter(x -> n(x, "student_id") == n(stu, "id"))
                    .map(x -> o("create_time", s(x, "date") + " " + s(x, "time"), "remark", s(x, "remark"), "reduce_hours", n(x, "hours")));
            List<JsonObject> used = Stream.concat(seeded, bookingsOf(stu).stream().filter(b -> b(b, "signed")).map(this::courseOf)
                    .map(c -> o("create_time", s(c, "attend_class_date"), "remark", s(c, "class_name") + " 签到消课",
                            "reduce_hours", Http.num(s(c, "buckle_hour"), 0))))
                    .sorted(Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed()).collect(Collectors.toList());
            return bean(o("list", page(used, r)));
        });

        // ----- 幼儿签到（老师） -----
        on("classlist", r -> bean(myClasses(teacher(r)).stream().map(c -> o("id", n(c, "id"), "class_name", s(c, "class_name")))
                .collect(Collectors.toList())));
        on("clock_list", r -> {
            Me me = teacher(r);
            LocalDate d = date(r.p("date"));
            List<JsonObject> signList = new ArrayList<>(), truancy = new ArrayList<>();
            for (JsonObject k : classStudents(myClass(me, r.i("class_id", 0)))) {
                JsonObject sg = sign(k, d);
                String text = sg != null ? (n(sg, "status") == 1 ? "准时" : n(sg, "status") == 2 ? "迟到" : "请假") : onLeave(k, d) ? "请假" : "";
                signList.add(o("id", n(k, "id"), "name", s(k, "name"), "head_url", s(k, "head_url"), "sign_status", text));
                if (text.isEmpty()) truancy.add(o("id", n(k, "id"), "name", s(k, "name"), "head_url", s(k, "head_url"), "sign_status", "未签到"));
            }
            return bean(o("sign_list", signList, "truancy_list", truancy));
        });
        on("do_nurseries_sign", r -> {
            Me me = teacher(r);
            JsonObject stu = byId("students", r.i("student_id", 0));
            if (stu == null || !myStudents(me).contains(stu)) throw new Fail("请选择学员");
            LocalDate d = date(r.p("date"));
            int status = r.i("sign_status", 0);
            JsonObject old = sign(stu, d);
            if (old != null) remove("signs", old);
            if (status <= 0) return ok("取消签到", null);
            add("signs", o("student_id", n(stu, "id"), "date", d.toString(), "status", status == 3 ? 4 : status));
            return ok(status == 1 ? "签到成功" : status == 2 ? "已记为迟到" : "已记为请假", null);
        });

        // ----- 反馈、副账号 -----
        on("add_feed_back", r -> {
            Me me = me(r);
            String text = r.p("content", "").trim();
            if (text.isEmpty()) throw new Fail("文字不能为空");
            add("feedback", o("id", nextId("feedback"), "user_id", me.id(), "content", text, "images", split(r.p("images")),
                    "operating_system", r.p("operating_system"), "system_version", r.p("system_version"),
                    "app_version", r.p("app_version"), "create_time", now()));
            return ok("添加成功", null);
        });
        on("second_account_list", r -> {
            Me me = parent(r);
            return bean(page(st("users").filter(u -> n(u, "main_id") == me.id()).map(u -> o("id", n(u, "id"),
                    "parent_name", s(u, "username"), "phone_num", s(u, "phone"), "relation_ship_name", s(u, "relation_ship_name")))
                    .collect(Collectors.toList()), r));
        });
        on("del_second_account", r -> {
            Me me = mainParent(r);
            JsonObject u = need("users", r.i("id", 0), "账号不存在");
            if (n(u, "main_id") != me.id()) throw new Fail("账号不存在");
            remove("users", u);
            return ok("删除成功", null);
        });
        on("edit_account", r -> {
            Me me = mainParent(r);
            JsonObject u = need("users", r.i("id", 0), "账号不存在");
            if (n(u, "main_id") != me.id()) throw new Fail("账号不存在");
            fillAccount(u, r);
            return ok("修改成功", null);
        });
        on("relation_list", r -> {
            me(r);
            return bean(db.get("relations"));
        });
        on("add_account", r -> {
            Me me = mainParent(r);
            JsonObject u = o("id", nextId("users"), "type", 2, "campus", n(me.user, "campus"), "account_type", 2, "main_id", me.id(),
                    "jpush_id", "jp_" + UUID.randomUUID().toString().substring(0, 8), "students", me.user.get("students").deepCopy());
            fillAccount(u, r);
            add("users", u);
            return ok("添加成功", null);
        });
    }

    // ---------- 回复 ----------

    static JsonObject ok(Object data) {
        return ok("成功", data);
    }

    static JsonObject ok(String msg, Object data) {
        return o("code", 0, "msg", msg, "data", data);
    }

    /** 不套 BaseModel 的 bean（MyClassInfo 等）：顶层同样是 code / msg / data */
    static JsonObject bean(Object data) {
        return ok(data);
    }

    /** 第 page 页（从 1 起），每页 pagenum 条（默认 10） */
    static JsonArray page(List<? extends JsonElement> items, Req r) {
        int size = Math.max(1, r.i("pagenum", 10)), from = (Math.max(1, r.i("page", 1)) - 1) * size;
        return arr(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    /** BasePageModel：{"list":[…], "remind_arr":{"yyyy-MM-dd":0|1}} */
    static JsonObject pageModel(List<? extends JsonElement> items, Req r, JsonObject remind) {
        return o("list", page(items, r), "remind_arr", remind == null ? new JsonObject() : remind);
    }

    // ---------- 会话 ----------

    private Me me(Req r) {
        String t = r.p("token", r.p("api_token"));
        JsonObject s = t == null ? null : db.getAsJsonObject("sessions").getAsJsonObject(t);
        JsonObject u = s == null ? null : byId("users", n(s, "user"));
        if (u == null) throw new Fail(RELOGIN);
        return new Me(t, u, n(u, "type") == 1 ? null : byId("students", n(s, "student")));
    }

    private Me teacher(Req r) {
        Me me = me(r);
        if (!me.teacher()) throw new Fail("您没有此权限");
        return me;
    }

    private Me parent(Req r) {
        Me me = me(r);
        if (me.teacher()) throw new Fail("仅家长可用");
        return me;
    }

    /** 主账号家长（account_type 1）才能请假、报名、预约 */
    private Me mainParent(Req r) {
        Me me = parent(r);
        if (n(me.user, "account_type") != 1) throw new Fail("您没有此权限");
        return me;
    }

    private String newSession(JsonObject user, JsonObject student) {
        String token = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonObject("sessions").add(token, o("user", n(user, "id"), "student", student == null ? 0 : n(student, "id")));
        return token;
    }

    /** 该类型下这个手机号的账号：[用户, 当前孩子]；家长也可以用孩子的号码登录 */
    private JsonObject[] account(String phone, String type) {
        for (JsonObject u : all("users")) {
            if (!type.equals("" + n(u, "type"))) continue;
            if (n(u, "type") == 1 && phone.equals(s(u, "phone"))) return new JsonObject[]{u, null};
            if (n(u, "type") != 2) continue;
            List<JsonObject> kids = ints(u, "students").stream().map(id -> byId("students", id)).collect(Collectors.toList());
            if (phone.equals(s(u, "phone")) && !kids.isEmpty()) return new JsonObject[]{u, kids.get(0)};
        }
        for (JsonObject u : all("users")) {
            if (n(u, "type") != 2 || !type.equals("2")) continue;
            for (int id : ints(u, "students")) if (phone.equals(s(byId("students", id), "phone_num"))) return new JsonObject[]{u, byId("students", id)};
        }
        return null;
    }

    private static String type(Req r) {
        return "" + Http.num(r.p("type"), 2);
    }

    private String name(Me me) {
        return me.teacher() ? s(me.user, "username") : s(me.student, "name") + s(me.user, "relation_ship_name");
    }

    private String avatar(Me me) {
        return me.teacher() ? s(me.user, "useravatar") : s(me.student, "head_url");
    }

    private JsonObject reads(Me me) {
        JsonObject all = db.getAsJsonObject("reads");
        if (!all.has("" + me.id())) all.add("" + me.id(), o("notices", new JsonArray(), "activities", new JsonArray(), "recipe", false));
        return all.getAsJsonObject("" + me.id());
    }

    // ---------- 用户、班级、学员 ----------

    private JsonObject userInfo(JsonObject user, JsonObject stu) {
        JsonObject t = new JsonObject(), p = new JsonObject();
        if (stu == null) {
            t = o("username", s(user, "username"), "useravatar", s(user, "useravatar"), "sex", n(user, "sex"),
                    "class_name", myClasses(new Me(null, user, null)).stream().map(c -> s(c, "class_name")).collect(Collectors.joining("、")),
                    "department", s(user, "department"), "phone", s(user, "phone"), "school_name", campusName(n(user, "campus")),
                    "teacher_status", n(user, "teacher_status"), "rongyunid", s(user, "rongyunid"));
        } else {
            JsonObject c = classOf(stu);
            p = o("username", s(stu, "name"), "useravatar", s(stu, "head_url"), "sex", n(stu, "sex"), "class_name", s(c, "class_name"),
                    "birthday", s(stu, "birthday"), "allergen", s(stu, "allergen"), "school_name", campusName(n(c, "campus")),
                    "phone", user == null ? s(stu, "phone_num") : s(user, "phone"), "rongyunid", s(stu, "rongyun_id"));
        }
        return o("teacher", t, "parent", p);
    }

    private String campusName(int id) {
        for (JsonObject c : all("campuses"))
            for (JsonObject son : objs(arr(c, "son"))) if (n(son, "id") == id) return s(son, "area_name");
        return null;
    }

    private List<JsonObject> myClasses(Me me) {
        return me.teacher() ? st("classes").filter(c -> n(c, "teacher_id") == me.id()).collect(Collectors.toList())
                : Arrays.asList(classOf(me.student));
    }

    private JsonObject myClass(Me me, int id) {
        JsonObject c = byId("classes", id);
        if (c == null || !myClasses(me).contains(c)) throw new Fail("请选择班级");
        return c;
    }

    private List<JsonObject> myStudents(Me me) {
        return myClasses(me).stream().flatMap(c -> classStudents(c).stream()).collect(Collectors.toList());
    }

    private List<JsonObject> classStudents(JsonObject c) {
        return st("students").filter(x -> n(x, "class_id") == n(c, "id")).collect(Collectors.toList());
    }

    private JsonObject classOf(JsonObject stu) {
        return byId("classes", n(stu, "class_id"));
    }

    private JsonObject teacherOf(JsonObject stu) {
        return byId("users", n(classOf(stu), "teacher_id"));
    }

    private JsonObject parentOf(JsonObject stu) {
        return st("users").filter(u -> n(u, "type") == 2 && n(u, "account_type") == 1 && ints(u, "students").contains(n(stu, "id")))
                .findFirst().orElse(null);
    }

    private void fillAccount(JsonObject u, Req r) {
        String phone = r.p("second_phone", ""), name = r.p("parent_name", "").trim();
        JsonObject rel = byId("relations", r.i("relation_ship_id", 0));
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        if (st("users").anyMatch(x -> phone.equals(s(x, "phone")) && n(x, "id") != n(u, "id"))) throw new Fail("该手机号已存在");
        if (name.isEmpty()) throw new Fail("请输入姓名");
        if (rel == null) throw new Fail("请输入家长关系");
        u.addProperty("phone", phone);
        u.addProperty("username", name);
        u.addProperty("relation_ship_id", n(rel, "id"));
        u.addProperty("relation_ship_name", s(rel, "name"));
    }

    // ---------- 考勤 ----------

    private JsonObject sign(JsonObject stu, LocalDate d) {
        return st("signs").filter(x -> n(x, "student_id") == n(stu, "id") && d.toString().equals(s(x, "date"))).findFirst().orElse(null);
    }

    /** 家长提交的、覆盖该天的请假（dataType 为 0 时不限托教 / 幼儿园） */
    private JsonObject leaveOn(JsonObject stu, LocalDate d, int dataType) {
        String day = d.toString();
        return st("leaves").filter(x -> n(x, "student_id") == n(stu, "id") && (dataType == 0 || n(x, "data_type") == dataType)
                && s(x, "start_time").substring(0, 10).compareTo(day) <= 0 && s(x, "end_time").substring(0, 10).compareTo(day) >= 0)
                .findFirst().orElse(null);
    }

    private boolean onLeave(JsonObject stu, LocalDate d) {
        JsonObject sg = sign(stu, d);
        return sg != null ? n(sg, "status") == 4 : leaveOn(stu, d, 0) != null;
    }

    /** 日历点：1 正常，2 异常（迟到），3 请假，0 无记录；点名只算在孩子所在班的类别上 */
    private int dayStatus(JsonObject stu, LocalDate d, int dataType) {
        if (leaveOn(stu, d, dataType) != null) return 3;
        JsonObject sg = n(classOf(stu), "data_type") == dataType ? sign(stu, d) : null;
        int st = sg == null ? 0 : n(sg, "status");
        return st == 4 ? 3 : st;
    }

    private long leaveCount(JsonObject stu, int dataType) {
        return st("leaves").filter(x -> n(x, "student_id") == n(stu, "id") && n(x, "data_type") == dataType).count();
    }

    /** data_type 1 为 ymd 那一天，2 为那个月（到今天为止的工作日） */
    private static List<LocalDate> period(Req r) {
        LocalDate d = date(r.p("ymd"));
        if (r.i("data_type", 1) != 2) return Arrays.asList(d);
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate x = d.withDayOfMonth(1); x.getMonth() == d.getMonth() && !x.isAfter(LocalDate.now()); x = x.plusDays(1))
            if (x.getDayOfWeek().getValue() <= 5) days.add(x);
        return days;
    }

    private JsonObject contract(JsonObject stu, String key, long leaves) {
        JsonObject c = stu.has("contracts") && stu.getAsJsonObject("contracts").has(key) ? stu.getAsJsonObject("contracts").getAsJsonObject(key) : new JsonObject();
        String end = s(c, "end_date");
        long left = end == null ? 0 : Math.max(0, LocalDate.now().until(LocalDate.parse(end), java.time.temporal.ChronoUnit.DAYS));
        return o("status", n(c, "status"), "contract_start_date", str(s(c, "start_date")), "contract_end_date", str(end),
                "remaining_time", left + "天", "cumulative_leave", leaves + "次");
    }

    private static int contractStatus(JsonObject contracts, String key) {
        return contracts.has(key) ? n(contracts.getAsJsonObject(key), "status") : 0;
    }

    // ---------- 课程 ----------

    private JsonObject courseOf(JsonObject b) {
        return byId("courses", n(b, "course_id"));
    }

    private JsonObject studentOf(JsonObject b) {
        return byId("students", n(b, "student_id"));
    }

    private JsonObject booking(JsonObject c, JsonObject stu) {
        return stu == null ? null : st("bookings").filter(b -> n(b, "course_id") == n(c, "id") && n(b, "student_id") == n(stu, "id"))
                .findFirst().orElse(null);
    }

    private List<JsonObject> bookingsOf(JsonObject stu) {
        return st("bookings").filter(b -> n(b, "student_id") == n(stu, "id")).collect(Collectors.toList());
    }

    private List<JsonObject> queue(JsonObject c) {
        return st("bookings").filter(b -> n(b, "course_id") == n(c, "id") && n(b, "status") == 2)
                .sorted(Comparator.comparing(b -> n(b, "id"))).collect(Collectors.toList());
    }

    private long bookedCount(JsonObject c) {
        return st("bookings").filter(b -> n(b, "course_id") == n(c, "id") && n(b, "status") == 1).count();
    }

    /** 有空位就预约（状态 1），满员就排队（状态 2）；返回是否进了队列 */
    private boolean book(JsonObject c, JsonObject stu) {
        boolean full = bookedCount(c) >= n(c, "capacity");
        add("bookings", o("id", nextId("bookings"), "course_id", n(c, "id"), "student_id", n(stu, "id"), "status", full ? 2 : 1,
                "signed", false, "time", now()));
        return full;
    }

    /** 空出的位子依次给排队的学员 */
    private void promote(JsonObject c) {
        for (JsonObject b : queue(c)) if (bookedCount(c) < n(c, "capacity")) b.addProperty("status", 1);
    }

    private JsonObject myCourse(Me me, int id) {
        JsonObject c = need("courses", id, "课程不存在");
        if (n(c, "teacher_id") != me.id()) throw new Fail("这不是您的课程");
        return c;
    }

    private static boolean started(JsonObject c) {
        return LocalDateTime.now().isAfter(LocalDateTime.parse(s(c, "attend_class_date") + ":00", TIME));
    }

    /** 课程日期已过，或活动截止日已过 */
    private static boolean ended(JsonObject x) {
        String d = x.has("end_date") ? s(x, "end_date") : s(x, "date");
        return LocalDate.parse(d).isBefore(LocalDate.now());
    }

    /** ClassListBean：student_offset 为该学员的排队位次，不在队中时为排队人数 */
    private JsonObject courseItem(JsonObject c, JsonObject stu) {
        List<JsonObject> q = queue(c);
        JsonObject b = booking(c, stu);
        long booked = bookedCount(c);
        return o("id", n(c, "id"), "coures_file", s(c, "coures_file"), "class_name", s(c, "class_name"),
                "remaining_number", Math.max(0, n(c, "capacity") - booked), "reservation_number", booked,
                "attend_class_date", s(c, "attend_class_date"), "weekday", s(c, "weekday"),
                "student_offset", b != null && n(b, "status") == 2 ? q.indexOf(b) + 1 : q.size());
    }

    private JsonObject courseList(Me me, Req r, Predicate<JsonObject> which) {
        List<JsonObject> cs = bookingsOf(me.student).stream().filter(which).map(this::courseOf)
                .sorted(Comparator.comparing(c -> s(c, "attend_class_date"))).collect(Collectors.toList());
        return ok(pageModel(cs.stream().map(c -> courseItem(c, me.student)).collect(Collectors.toList()), r, remind(cs)));
    }

    /** 今天起 15 天，每天是否有这些课程之一 */
    private static JsonObject remind(List<JsonObject> courses) {
        JsonObject m = new JsonObject();
        for (int i = 0; i <= 14; i++) {
            String d = LocalDate.now().plusDays(i).toString();
            m.addProperty(d, courses.stream().anyMatch(c -> d.equals(s(c, "date"))) ? 1 : 0);
        }
        return m;
    }

    // ---------- 班级圈 ----------

    private JsonObject post(Req r, Me me) {
        JsonObject p = byId("posts", r.i("dynamic_id", 0));
        if (p == null || !visible(p, me)) throw new Fail("动态不存在");
        return p;
    }

    /** 老师看全部；家长看公开的、允许自己孩子看的和自己发的 */
    private boolean visible(JsonObject p, Me me) {
        return me.teacher() || n(p, "is_public") == 1 || has(arr(p, "allow"), n(me.student, "id")) || n(p, "user_id") == me.id();
    }

    private JsonObject postView(JsonObject p, Me me) {
        JsonObject v = p.deepCopy();
        v.addProperty("is_me", n(p, "user_id") == me.id() ? 1 : 0);
        return v;
    }

    private boolean othersActed(JsonObject p, int me) {
        return objs(arr(p, "like_list")).stream().anyMatch(l -> !s(l, "id").equals("" + me))
                || flat(arr(p, "comment_list")).anyMatch(c -> n(c, "user_id") != me);
    }

    private static JsonObject likeOf(JsonArray likes, Me me) {
        return objs(likes).stream().filter(l -> s(l, "id").equals("" + me.id())).findFirst().orElse(null);
    }

    private static Stream<JsonObject> flat(JsonArray comments) {
        return objs(comments).stream().flatMap(c -> Stream.concat(Stream.of(c), flat(arr(c, "son"))));
    }

    private JsonObject findComment(JsonArray comments, int id) {
        return flat(comments).filter(c -> n(c, "id") == id).findFirst().orElse(null);
    }

    private int maxCommentId() {
        return st("posts").flatMap(p -> flat(arr(p, "comment_list"))).mapToInt(c -> n(c, "id")).max().orElse(0);
    }

    // ---------- 文件 ----------

    private String store(Http.Part p) {
        String name = "up" + (files.size() + 1) + "_" + (p.filename == null ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, p);
        return base + "files/" + name;
    }

    private Object file(String name) {
        Http.Part p = files.get(name);
        if (p != null) return Http.bytes(p.type, p.bytes);
        return name.startsWith("seed/") ? Http.png(Http.block(name)) : Http.notFound();
    }

    // ---------- 种子数据 ----------

    private static JsonObject load(String base) {
        JsonObject db;
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            db = Http.parse(new String(Http.readAll(in), StandardCharsets.UTF_8).replace("{base}", base));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dates(db);
        for (JsonObject x : all(db, "notices")) {
            x.addProperty("create_time", s(x, "date") + " 09:00:00");
            for (JsonObject c : objs(arr(x, "comments"))) c.addProperty("create_time", s(c, "date") + " 20:00:00");
        }
        for (JsonObject x : all(db, "activities")) x.addProperty("create_time", s(x, "date") + " 10:00:00");
        for (JsonObject x : all(db, "posts")) x.addProperty("create_time", s(x, "date") + " " + s(x, "time"));
        for (JsonObject x : all(db, "photos")) x.addProperty("create_time", s(x, "date") + " 12:00:00");
        for (JsonObject x : all(db, "courses")) {
            x.addProperty("attend_class_date", s(x, "date") + " " + s(x, "time"));
            x.addProperty("weekday", WEEK[LocalDate.parse(s(x, "date")).getDayOfWeek().getValue() - 1]);
        }
        for (JsonObject x : all(db, "leaves")) {
            x.addProperty("start_time", s(x, "start_date") + " 08:00:00");
            x.addProperty("end_time", s(x, "end_date") + " 17:00:00");
            x.addProperty("create_time", LocalDate.parse(s(x, "start_date")).minusDays(1) + " 20:00:00");
        }
        JsonObject rec = db.getAsJsonObject("recipe");
        rec.addProperty("time", s(rec, "date") + " 08:00:00");
        db.add("sessions", new JsonObject());
        db.add("sms", new JsonObject());
        db.add("reads", new JsonObject());
        db.add("seq", new JsonObject());
        return db;
    }

    /** "day": n → "date"，"x_day": n → "x_date"（今天加 n 天） */
    private static void dates(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) dates(x);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : new ArrayList<>(o.entrySet())) {
            if (en.getKey().equals("day") || en.getKey().endsWith("_day"))
                o.addProperty(en.getKey().replaceAll("day$", "date"), LocalDate.now().plusDays(en.getValue().getAsInt()).toString());
            else dates(en.getValue());
        }
    }

    // ---------- JSON 小工具 ----------

    private List<JsonObject> all(String coll) {
        return all(db, coll);
    }

    private static List<JsonObject> all(JsonObject db, String coll) {
        return objs(db.getAsJsonArray(coll));
    }

    private Stream<JsonObject> st(String coll) {
        return all(coll).stream();
    }

    /** 按某字段倒序（新的在前），同值按 id 倒序 */
    private List<JsonObject> sorted(String coll, String key) {
        return st(coll).sorted(Comparator.comparing((JsonObject x) -> s(x, key)).thenComparing(x -> n(x, "id")).reversed())
                .collect(Collectors.toList());
    }

    private JsonObject latest(String coll) {
        List<JsonObject> l = sorted(coll, "create_time");
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject byId(String coll, int id) {
        return st(coll).filter(x -> n(x, "id") == id).findFirst().orElse(null);
    }

    private JsonObject need(String coll, int id, String msg) {
        JsonObject x = byId(coll, id);
        if (x == null) throw new Fail(msg);
        return x;
    }

    /** 像自增主键一样，删掉的 id 不再用 */
    private int nextId(String coll) {
        return seq(coll, st(coll).mapToInt(x -> n(x, "id")).max().orElse(0));
    }

    private int seq(String key, int max) {
        JsonObject seq = db.getAsJsonObject("seq");
        int id = Math.max(n(seq, key), max) + 1;
        seq.addProperty(key, id);
        return id;
    }

    private void add(String coll, JsonObject x) {
        db.getAsJsonArray(coll).add(x);
    }

    private void remove(String coll, JsonObject x) {
        JsonArray a = db.getAsJsonArray(coll);
        for (int i = 0; i < a.size(); i++) if (a.get(i) == x) {
            a.remove(i);
            return;
        }
    }

    private static void add(JsonArray a, int v) {
        if (!has(a, v)) a.add(v);
    }

    private static boolean has(JsonArray a, int v) {
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** 对象里的数组，没有就建一个空的 */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object x : c) a.add(el(x));
        return a;
    }

    private static List<Integer> ints(JsonObject o, String k) {
        List<Integer> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsInt());
        return l;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    /** 逗号分隔的串拆成非空项 */
    private static List<String> split(String s) {
        return s == null ? new ArrayList<>() : Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static LocalDate date(String s) {
        return s == null || s.length() < 10 ? LocalDate.now() : LocalDate.parse(s.substring(0, 10));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Http.num(i < x.length ? x[i] : "0", 0) - Http.num(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** 键值对建 JsonObject：值可为 null、String、Number、Boolean、JsonElement 或集合 */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }
}
