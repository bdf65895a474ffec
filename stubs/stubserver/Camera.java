/*
 * Stand-in server (see StubServer): the class cameras ("宝贝在线") and their paid service — the
 * cameras of a class and their opening hours, a child's service state, the goods and pay ways,
 * orders (place, detail, list, cancel) and the app's report of a finished payment. The purchase
 * check stays in force: nothing the app posts marks an order paid; only a test's own call to
 * markPaid does (it stands for the payment platform telling the backend that the parent paid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer.Fail;

public final class Camera {

    /** 待付款的订单保留 30 分钟 */
    private static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    private Camera() {
    }

    static void register(final StubServer s) {
        // 家长可见摄像头列表：本班的摄像头，各自的状态和今天的开放时段
        s.on("api/monitor/cameraParentList.json", request -> {
            s.user(request);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("cameras")) {
                JsonObject camera = e.getAsJsonObject();
                if (camera.get("classId").getAsString().equals(StubServer.str(request, "classId"))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"machineId", "machineName", "url", "urlImg"}) {
                        item.add(field, camera.get(field));
                    }
                    item.addProperty("status", status(camera));
                    item.add("lssTime", openSlots(today(camera)));
                    list.add(item);
                }
            }
            return list;
        });

        // 摄像头播放状态：1开放中 2未到开放时间 3未开放
        s.on("api/monitor/playStatus.json", request -> {
            s.user(request);
            return new JsonPrimitive(status(camera(s, request)));
        });

        // 一周的开放时间
        s.on("api/monitor/playTime.json", request -> {
            s.user(request);
            JsonObject camera = camera(s, request);
            JsonArray week = new JsonArray();
            for (JsonElement e : camera.getAsJsonArray("playTime")) {
                JsonObject day = e.getAsJsonObject().deepCopy();
                day.add("machineId", camera.get("machineId"));
                week.add(day);
            }
            return week;
        });

        // 服务状态：1观看 2未开通 3已过期 4可试用（numberOfDays 试用天数）
        s.on("api/monitor/monitorActionDirector.json", request -> {
            s.user(request);
            JsonObject service = service(s, request);
            JsonObject school = school(s, request);
            long now = System.currentTimeMillis();
            String action;
            if (valid(service, now)) {
                action = "1";
            } else if (service.get("overdueTime").getAsLong() > 0) {
                action = "3";
            } else if (!service.get("trialUsed").getAsBoolean() && Integer.parseInt(StubServer.str(school, "trialDays")) > 0) {
                action = "4";
            } else {
                action = "2";
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("actionDirector", action);
            answer.addProperty("numberOfDays", StubServer.str(school, "trialDays"));
            return answer;
        });

        // 开始试用：每个宝贝只能试用一次
        s.on("api/monitor/monitorTryOut.json", request -> {
            s.user(request);
            JsonObject service = service(s, request);
            JsonObject school = school(s, request);
            int days = Integer.parseInt(StubServer.str(school, "trialDays"));
            if (service.get("trialUsed").getAsBoolean() || days <= 0) {
                throw new Fail(0, "已试用过，请开通服务");
            }
            service.addProperty("trialUsed", true);
            service.addProperty("trialEnd", System.currentTimeMillis() + days * 24L * 3600 * 1000);
            return null;
        });

        // 底部的服务期限：payOnline 1需在线付费 2免费；whetherOverdue 1未开通或已过期 2有效期内
        s.on("api/monitor/bottomInfo.json", request -> {
            s.user(request);
            JsonObject service = service(s, request);
            long now = System.currentTimeMillis();
            JsonObject answer = new JsonObject();
            answer.addProperty("payOnline", StubServer.str(school(s, request), "payOnline"));
            answer.addProperty("whetherOverdue", valid(service, now) ? "2" : "1");
            answer.addProperty("overdueTime", Math.max(service.get("overdueTime").getAsLong(),
                    service.get("trialEnd").getAsLong()));
            return answer;
        });

        // 商品（服务套餐）和支付方式
        s.on("api/pay/goodsList.json", request -> {
            s.user(request);
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("videoGoods")) {
                if (e.getAsJsonObject().get("schoolId").getAsString().equals(StubServer.str(request, "schoolId"))) {
                    goods.add(e);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("goodList", goods);
            answer.add("payWayList", s.db.getAsJsonArray("payWays"));
            return answer;
        });

        // 下单（或为已下的待付款订单重新取支付信息）：返回交给支付宝的订单信息
        s.on("api/pay/orderPay.json", request -> {
            JsonObject user = s.user(request);
            long now = System.currentTimeMillis();
            JsonObject order;
            if (StubServer.str(request, "orderId") != null) {
                order = order(s, user, StubServer.str(request, "orderId"));
                if (!unpaid(order, now)) {
                    throw new Fail(0, "订单已支付或已关闭");
                }
            } else {
                order = newOrder(s, user, request, now);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("bizContent", "out_trade_no=" + StubServer.str(order, "orderId")
                    + "&total_amount=" + StubServer.str(order, "amount")
                    + "&subject=" + StubServer.str(order, "orderTitle"));
            answer.add("createTime", order.get("createTime"));
            answer.add("orderId", order.get("orderId"));
            answer.addProperty("sandbox", false);
            return answer;
        });

        // App 报告支付完成：只认已经付款（markPaid）的订单和它的交易号
        s.on("api/pay/notify.json", request -> {
            JsonObject order = order(s, s.user(request), StubServer.str(request, "orderId"));
            if (!"2".equals(StubServer.str(order, "payStatus"))) {
                throw new Fail(0, "订单未支付");
            }
            JsonArray flow = order.getAsJsonArray("payOrderFlow");
            if (StubServer.find(flow, "tradeNo", StubServer.str(request, "tradeNo")) == null) {
                throw new Fail(0, "交易号不符");
            }
            return null;
        });

        s.on("api/pay/orderDetail.json", request ->
                order(s, s.user(request), StubServer.str(request, "orderId")));

        // 未完成支付的订单（最近的一个）；没有时 orderId 为空
        s.on("api/pay/orderNoPay.json", request -> {
            JsonObject user = s.user(request);
            long now = System.currentTimeMillis();
            JsonObject latest = null;
            for (JsonObject order : orders(s, user)) {
                if (unpaid(order, now) && (latest == null
                        || order.get("createTime").getAsLong() > latest.get("createTime").getAsLong())) {
                    latest = order;
                }
            }
            JsonObject answer = new JsonObject();
            if (latest != null) {
                answer.add("orderId", latest.get("orderId"));
                answer.add("goodsName", latest.get("goodsName"));
                answer.addProperty("amount", latest.get("amount").getAsFloat());
            }
            return answer;
        });

        // 订单列表：orderStatus 空为全部，0待付款，2已完成，3已取消（含过期未付）；最新的在前
        s.on("api/pay/orderList.json", request -> {
            JsonObject user = s.user(request);
            long now = System.currentTimeMillis();
            long until = Long.MAX_VALUE;
            String currentTime = StubServer.str(request, "currentTime");
            if (currentTime != null) {
                try {
                    until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(currentTime).getTime() + 999;
                } catch (ParseException e) {
                    throw new Fail(0, "时间格式错误");
                }
            }
            String status = StubServer.str(request, "orderStatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : orders(s, user)) {
                if (order.get("createTime").getAsLong() > until) {
                    continue;
                }
                boolean paid = "2".equals(StubServer.str(order, "payStatus"));
                boolean open = unpaid(order, now);
                if (status == null || status.isEmpty()
                        || ("0".equals(status) && open)
                        || ("2".equals(status) && paid)
                        || ("3".equals(status) && !paid && !open)) {
                    list.add(order);
                }
            }
            list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonObject answer = new JsonObject();
            answer.add("list", Home.page(list, request));
            return answer;
        });

        // 取消订单：只能取消待付款的订单
        s.on("api/pay/cancelOrder.json", request -> {
            JsonObject order = order(s, s.user(request), StubServer.str(request, "orderId"));
            if (!"0".equals(StubServer.str(order, "orderStatus"))) {
                throw new Fail(0, "订单已支付或已关闭");
            }
            order.addProperty("orderStatus", "3");
            return null;
        });
    }

    /**
     * For tests only: the parent paid this order (what the payment platform tells the backend).
     * The order becomes paid with a new trade number, and the child's service is extended by the
     * package bought. Returns the trade number.
     */
    public static String markPaid(StubServer s, String orderId) {
        synchronized (s) {
            JsonObject order = StubServer.find(s.db.getAsJsonArray("videoOrders"), "orderId", orderId);
            long now = System.currentTimeMillis();
            if (order == null || !unpaid(order, now)) {
                throw new IllegalStateException("no unpaid order " + orderId);
            }
            String tradeNo = "T" + now + orderId;
            order.addProperty("orderStatus", "2");
            order.addProperty("payStatus", "2");
            JsonObject trade = new JsonObject();
            trade.addProperty("tradeNo", tradeNo);
            trade.addProperty("tradeTime", now);
            trade.add("tradeAmount", order.get("amount"));
            order.getAsJsonArray("payOrderFlow").add(trade);
            // 服务从原到期日（已过期则从现在）起延长
            JsonObject service = StubServer.find(s.db.getAsJsonArray("videoServices"), "studentId",
                    StubServer.str(order, "babyId"));
            JsonObject pack = goodsPackage(s, StubServer.str(order, "goodsId"));
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(Math.max(now, service.get("overdueTime").getAsLong()));
            int number = pack.get("packageNumber").getAsInt();
            String unit = StubServer.str(pack, "packageUnit");
            end.add(unit.contains("年") ? Calendar.YEAR : unit.contains("月") ? Calendar.MONTH : Calendar.DAY_OF_MONTH, number);
            service.addProperty("overdueTime", end.getTimeInMillis());
            return tradeNo;
        }
    }

    private static JsonObject newOrder(StubServer s, JsonObject user, JsonObject request, long now) throws Fail {
        JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "babyId"));
        if (baby == null || !baby.getAsJsonArray("parentIds").contains(user.get("userId"))) {
            throw new Fail(0, "宝贝不存在");
        }
        JsonObject pack = goodsPackage(s, StubServer.str(request, "goodsId"));
        if (pack == null) {
            throw new Fail(0, "商品不存在或已下架");
        }
        JsonObject way = StubServer.find(s.db.getAsJsonArray("payWays"), "wayId", StubServer.str(request, "wayId"));
        if (way == null) {
            throw new Fail(0, "请选择支付方式");
        }
        JsonArray orders = s.db.getAsJsonArray("videoOrders");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "VO" + (1001 + orders.size()));
        order.add("userId", user.get("userId"));
        order.add("schoolId", baby.get("schoolId"));
        order.add("babyId", baby.get("studentId"));
        order.add("studentName", baby.get("studentName"));
        order.add("goodsId", pack.get("goodsPackageSchoolId"));
        order.addProperty("orderTitle", StubServer.str(request, "orderTitle"));
        order.add("goodsName", pack.get("packageName"));
        order.addProperty("imageKey", "");
        // 金额按套餐价格计算，不取 App 提交的
        order.addProperty("amount", String.format(Locale.US, "%.2f", pack.get("packagePrice").getAsFloat()));
        order.addProperty("orderStatus", "0");
        order.addProperty("payStatus", "0");
        order.addProperty("createTime", now);
        order.addProperty("orderIndate", now + PAY_WINDOW_MS);
        order.add("wayId", way.get("wayId"));
        order.add("wayName", way.get("wayName"));
        order.add("payOrderFlow", new JsonArray());
        orders.add(order);
        return order;
    }

    /** 待付款且未过付款期限 */
    private static boolean unpaid(JsonObject order, long now) {
        return "0".equals(StubServer.str(order, "orderStatus")) && order.get("orderIndate").getAsLong() > now;
    }

    /** 服务（付费或试用）在有效期内 */
    private static boolean valid(JsonObject service, long now) {
        return service.get("overdueTime").getAsLong() > now || service.get("trialEnd").getAsLong() > now;
    }

    private static List<JsonObject> orders(StubServer s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("videoOrders")) {
            if (e.getAsJsonObject().get("userId").equals(user.get("userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject order(StubServer s, JsonObject user, String orderId) throws Fail {
        JsonObject order = StubServer.find(s.db.getAsJsonArray("videoOrders"), "orderId", orderId);
        if (order == null || !order.get("userId").equals(user.get("userId"))) {
            throw new Fail(0, "订单不存在");
        }
        return order;
    }

    private static JsonObject goodsPackage(StubServer s, String packageId) {
        for (JsonElement goods : s.db.getAsJsonArray("videoGoods")) {
            JsonObject pack = StubServer.find(goods.getAsJsonObject().getAsJsonArray("goodsPackageSchools"),
                    "goodsPackageSchoolId", packageId);
            if (pack != null) {
                return pack;
            }
        }
        return null;
    }

    private static JsonObject service(StubServer s, JsonObject request) throws Fail {
        JsonObject service = StubServer.find(s.db.getAsJsonArray("videoServices"), "studentId",
                StubServer.str(request, "studentId"));
        if (service == null) {
            throw new Fail(0, "宝贝不存在");
        }
        return service;
    }

    private static JsonObject school(StubServer s, JsonObject request) throws Fail {
        JsonObject school = StubServer.find(s.db.getAsJsonArray("videoSchools"), "schoolId",
                StubServer.str(request, "schoolId"));
        if (school == null) {
            throw new Fail(0, "学校未开通宝贝在线");
        }
        return school;
    }

    private static JsonObject camera(StubServer s, JsonObject request) throws Fail {
        JsonObject camera = StubServer.find(s.db.getAsJsonArray("cameras"), "machineId",
                StubServer.str(request, "machineId"));
        if (camera == null) {
            throw new Fail(0, "摄像头不存在");
        }
        return camera;
    }

    /** 今天（周一为1）的开放安排 */
    private static JsonObject today(JsonObject camera) {
        int day = LocalDateTime.now().getDayOfWeek().getValue();
        return StubServer.find(camera.getAsJsonArray("playTime"), "dayOfWeek", String.valueOf(day));
    }

    private static JsonArray openSlots(JsonObject day) {
        JsonArray slots = new JsonArray();
        if (day != null && day.get("isOpenSign").getAsInt() == 1) {
            for (JsonElement e : day.getAsJsonArray("lssTimes")) {
                if (e.getAsJsonObject().get("isDeleteSign").getAsInt() == 0) {
                    slots.add(e);
                }
            }
        }
        return slots;
    }

    /** 1开放中 2未到开放时间 3未开放 */
    private static int status(JsonObject camera) {
        if (!camera.get("enabled").getAsBoolean()) {
            return 3;
        }
        String now = String.format(Locale.US, "%tR", LocalDateTime.now());
        for (JsonElement e : openSlots(today(camera))) {
            JsonObject slot = e.getAsJsonObject();
            if (now.compareTo(StubServer.str(slot, "beginTime")) >= 0 && now.compareTo(StubServer.str(slot, "endTime")) < 0) {
                return 1;
            }
        }
        return 2;
    }
}
