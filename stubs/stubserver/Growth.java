/*
 * Stand-in server (see StubServer): growth records (the family's and the school's, their likes,
 * comments, collections and sharing), class dynamics (the class's posts, likes, comments, deleting
 * and posting; the home feed reads the same "dynamics", see Home) and the class space's older
 * endpoints for one post (detail, likes, comments, collections).
 *
 * Comments of class dynamics go through the shared comment endpoints (api/comment/*.json) keyed by
 * busiCode and busiId; for busiCode 100000 (class dynamics) the post's commentCount and its three
 * newest comments (commentList) are kept up to date, as the home feed and the list show them.
 * Collections of both kinds are kept in the personal centre's "collections" (see Personal):
 * userId, type ("1" growth record, "0" class dynamic), id, collectDate and the item as listed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer.Fail;

final class Growth {

    /** busiCode of class dynamics in the shared comment endpoints */
    private static final String DYNAMIC = "100000";

    private Growth() {
    }

    static void register(final StubServer s) {
        registerGrowth(s);
        registerDynamics(s);
        registerComments(s);
        registerClassSpace(s);
    }

    // ---------------------------------------------------------------- growth records

    private static void registerGrowth(final StubServer s) {
        // type "0": the family's records of the child, "1": the school's
        s.on("api/growth/listForParent.json", request -> {
            s.user(request);
            String studentId = StubServer.str(request, "studentId");
            String type = StubServer.str(request, "type");
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("growth")) {
                JsonObject g = e.getAsJsonObject();
                if (g.getAsJsonArray("studentIds").contains(new JsonPrimitive(studentId))
                        && g.get("type").getAsString().equals(type == null ? "0" : type)) {
                    records.add(g);
                }
            }
            records.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            JsonArray page = new JsonArray();
            for (JsonElement e : Home.page(records, request)) {
                page.add(forParent(s, e.getAsJsonObject(), studentId));
            }
            return page;
        });

        s.on("api/growth/detail.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject g = record(s, StubServer.str(request, "growthId"));
            JsonObject answer = counts(s, g, userId);
            answer.addProperty("collectCount", answer.get("collcetCount").getAsString());
            return answer;
        });

        s.on("api/growth/detailJpush.json", request -> {
            s.user(request);
            JsonObject g = record(s, StubServer.str(request, "growthId"));
            String studentId = StubServer.str(request, "studentId");
            if (studentId == null || !g.getAsJsonArray("studentIds").contains(new JsonPrimitive(studentId))) {
                studentId = g.getAsJsonArray("studentIds").get(0).getAsString();
            }
            return forParent(s, g, studentId);
        });

        s.on("api/growth/listComm.json", request -> {
            s.user(request);
            String id = StubServer.str(request, "id");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("growthComments")) {
                if (id.equals(StubServer.str(e.getAsJsonObject(), "growthId"))) {
                    comments.add(comment(s.db.getAsJsonArray("growthComments"), e.getAsJsonObject()));
                }
            }
            comments.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            return Home.page(comments, request);
        });

        s.on("api/growth/insertComm.json", request -> {
            JsonObject user = s.user(request);
            JsonObject g = record(s, StubServer.str(request, "growthId"));
            String content = StubServer.str(request, "content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail(0, "评论内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", "gc" + System.nanoTime());
            c.addProperty("growthId", g.get("id").getAsString());
            author(c, user);
            c.addProperty("date", now());
            c.addProperty("content", content);
            String pid = StubServer.str(request, "pid");
            c.addProperty("pid", pid == null ? "" : pid);
            s.db.getAsJsonArray("growthComments").add(c);
            return counts(s, g, StubServer.str(user, "userId"));
        });

        s.on("api/growth/deleteComm.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonArray comments = s.db.getAsJsonArray("growthComments");
            JsonObject c = StubServer.find(comments, "id", StubServer.str(request, "id"));
            if (c == null) {
                throw new Fail(10002, "该评论已被删除");
            }
            if (!userId.equals(StubServer.str(c, "authorId"))) {
                throw new Fail(0, "只能删除自己的评论");
            }
            comments.remove(c);
            return counts(s, record(s, StubServer.str(c, "growthId")), userId);
        });

        s.on("api/growth/insertLike.json", request -> like(s, request, record(s, StubServer.str(request, "growthId")), true));
        s.on("api/growth/deleteLike.json", request -> like(s, request, record(s, StubServer.str(request, "growthId")), false));
        s.on("api/growth/insertCollect.json", request -> collect(s, request, record(s, StubServer.str(request, "collectedId")), "1", true));
        s.on("api/growth/deleteCollect.json", request -> collect(s, request, record(s, StubServer.str(request, "collectedId")), "1", false));

        s.on("api/growth/delete.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject g = record(s, StubServer.str(request, "id"));
            if (!userId.equals(StubServer.str(g, "authorId"))) {
                throw new Fail(0, "只能删除自己发布的成长记录");
            }
            s.db.getAsJsonArray("growth").remove(g);
            return counts(s, g, userId);
        });

        s.on("api/growth/updateShare.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject g = record(s, StubServer.str(request, "id"));
            g.addProperty("shareToSchool", StubServer.str(request, "shareToSchool"));
            return counts(s, g, userId);
        });

        s.on("api/growth/insert.json", request -> {
            JsonObject user = s.user(request);
            JsonObject in = request.getAsJsonObject("growth");
            JsonObject g = new JsonObject();
            g.addProperty("id", "g" + System.nanoTime());
            JsonArray students = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("stuList")) {
                students.add(e.getAsJsonObject().get("studentId"));
            }
            if (students.size() == 0) {
                throw new Fail(0, "请选择宝贝");
            }
            g.add("studentIds", students);
            g.addProperty("classId", StubServer.str(in, "classId"));
            g.addProperty("type", "0");
            g.addProperty("authorId", StubServer.str(in, "authorId"));
            g.addProperty("author", StubServer.str(in, "author"));
            g.addProperty("parentRole", StubServer.str(user, "roleName"));
            g.addProperty("date", now());
            g.addProperty("content", StubServer.str(in, "content"));
            g.addProperty("shareToSchool", StubServer.str(in, "shareToSchool"));
            g.add("fileList", files(s, in.getAsJsonArray("fileList")));
            g.add("likes", new JsonArray());
            s.db.getAsJsonArray("growth").add(g);
            return null;
        });

        s.on("api/growth/update.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject g = record(s, StubServer.str(request, "id"));
            if (!userId.equals(StubServer.str(g, "authorId"))) {
                throw new Fail(0, "只能修改自己发布的成长记录");
            }
            g.addProperty("content", StubServer.str(request, "content"));
            g.addProperty("shareToSchool", StubServer.str(request, "shareToSchool"));
            g.add("fileList", files(s, request.getAsJsonArray("fileList")));
            return null;
        });
    }

    /** A record as the list shows it for one child (ListForParent_SC_2). */
    private static JsonObject forParent(StubServer s, JsonObject g, String studentId) {
        JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", studentId);
        JsonObject r = new JsonObject();
        r.addProperty("id", StubServer.str(g, "id"));
        r.addProperty("authorId", StubServer.str(g, "authorId"));
        r.addProperty("author", StubServer.str(g, "author"));
        r.addProperty("parentRole", StubServer.str(g, "parentRole"));
        r.addProperty("studentId", studentId);
        r.addProperty("name", baby == null ? "" : StubServer.str(baby, "studentName"));
        r.addProperty("age", baby == null ? "" : StubServer.str(baby, "ageDay"));
        r.addProperty("babyUrl", baby == null ? "" : StubServer.str(baby, "photoUrl"));
        r.addProperty("date", StubServer.str(g, "date"));
        r.addProperty("content", StubServer.str(g, "content"));
        r.addProperty("shareToSchool", StubServer.str(g, "shareToSchool"));
        r.add("fileList", addressed(s, g.getAsJsonArray("fileList")));
        return r;
    }

    /** A record's files with their address: the seed's pictures are named by their key only and served under files/. */
    static JsonArray addressed(StubServer s, JsonArray fileList) {
        JsonArray files = new JsonArray();
        for (JsonElement e : fileList) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (!f.has("url")) {
                f.addProperty("url", s.url() + "files/" + StubServer.str(f, "urlKey"));
            }
            files.add(f);
        }
        return files;
    }

    private static JsonObject record(StubServer s, String id) throws Fail {
        JsonObject g = StubServer.find(s.db.getAsJsonArray("growth"), "id", id);
        if (g == null) {
            throw new Fail(10002, "该成长记录已被删除");
        }
        return g;
    }

    /** A growth or class space comment with the comment it answers (replyObject). */
    private static JsonObject comment(JsonArray all, JsonObject c) {
        JsonObject r = c.deepCopy();
        JsonObject parent = StubServer.find(all, "id", StubServer.str(c, "pid"));
        if (parent != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("author", StubServer.str(parent, "author"));
            reply.addProperty("content", StubServer.str(parent, "content"));
            r.add("replyObject", reply);
        }
        return r;
    }

    // ---------------------------------------------------------------- class dynamics

    private static void registerDynamics(final StubServer s) {
        // listType "0": all the class's posts; "2": the teachers' and those about this child
        s.on("api/classDaily/v2/list.json", request -> {
            s.user(request);
            JsonArray classes = request.has("classIdList") ? request.getAsJsonArray("classIdList") : new JsonArray();
            boolean mine = "2".equals(StubServer.str(request, "listType"));
            String babyId = StubServer.str(request, "babyId");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("dynamics")) {
                JsonObject d = e.getAsJsonObject();
                if (classes.contains(d.get("classId"))
                        && (!mine || !"2".equals(StubServer.str(d, "userType")) || babyId != null && babyId.equals(StubServer.str(d, "babyId")))) {
                    posts.add(d);
                }
            }
            posts.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            JsonObject answer = new JsonObject();
            answer.add("list", Home.page(posts, request));
            return answer;
        });

        s.on("api/classDaily/v2/detail.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject d = dynamic(s, StubServer.str(request, "dailyId"));
            JsonObject answer = new JsonObject();
            answer.add("likeList", d.get("likeList"));
            answer.addProperty("commentCount", d.get("commentCount").getAsInt());
            answer.addProperty("isCollect", collected(s, userId, "0", StubServer.str(d, "id")) ? "1" : "0");
            return answer;
        });

        // operType "1": like, "0": take the like back
        s.on("api/classDaily/v2/doLike.json", request -> {
            JsonObject user = s.user(request);
            JsonObject d = dynamic(s, StubServer.str(request, "dailyId"));
            JsonObject like = new JsonObject();
            like.addProperty("userId", StubServer.str(user, "userId"));
            like.addProperty("userName", name(user, StubServer.str(request, "babyName")));
            JsonArray likes = d.getAsJsonArray("likeList");
            JsonObject old = StubServer.find(likes, "userId", StubServer.str(user, "userId"));
            if (old != null) {
                likes.remove(old);
            }
            if ("1".equals(StubServer.str(request, "operType"))) {
                likes.add(like);
            }
            return like;
        });

        // operType "2": delete one's own post
        s.on("api/classDaily/v2/change.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject d = dynamic(s, StubServer.str(request, "dailyId"));
            if (!userId.equals(StubServer.str(d, "authorId"))) {
                throw new Fail(0, "只能删除自己发布的动态");
            }
            if ("2".equals(StubServer.str(request, "operType"))) {
                s.db.getAsJsonArray("dynamics").remove(d);
            }
            return null;
        });

        s.on("api/classDaily/v2/publish.json", request -> {
            JsonObject user = s.user(request);
            JsonArray files = new JsonArray();
            if (request.has("fileList")) {
                files = files(s, request.getAsJsonArray("fileList"));
            }
            String content = StubServer.str(request, "content");
            if ((content == null || content.trim().isEmpty()) && files.size() == 0) {
                throw new Fail(0, "请输入班级动态内容");
            }
            String dailyId = StubServer.str(request, "dailyId");
            JsonObject d;
            if (dailyId != null && !dailyId.isEmpty()) {
                d = dynamic(s, dailyId);
            } else {
                String classId = StubServer.str(request, "classId");
                JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "babyId"));
                d = new JsonObject();
                d.addProperty("id", "d" + System.nanoTime());
                d.addProperty("classId", classId);
                d.addProperty("babyId", StubServer.str(request, "babyId"));
                d.addProperty("authorId", StubServer.str(user, "userId"));
                d.addProperty("author", StubServer.str(user, "userName"));
                d.addProperty("authorUrl", StubServer.str(user, "photoUrl"));
                d.addProperty("userType", "2");
                d.addProperty("className", baby == null ? "" : StubServer.str(baby, "className"));
                d.addProperty("date", System.currentTimeMillis());
                d.addProperty("visible", "0");
                d.addProperty("commentCount", 0);
                d.add("likeList", new JsonArray());
                d.add("commentList", new JsonArray());
                s.db.getAsJsonArray("dynamics").add(d);
            }
            d.addProperty("content", content);
            d.addProperty("commentFlag", StubServer.str(request, "commentFlag"));
            d.add("fileList", files);
            return null;
        });

        s.on("api/classDaily/insertCollect.json", request -> collect(s, request, dynamic(s, StubServer.str(request, "collectedId")), "0", true));
        s.on("api/classDaily/deleteCollect.json", request -> collect(s, request, dynamic(s, StubServer.str(request, "collectedId")), "0", false));
    }

    private static JsonObject dynamic(StubServer s, String id) throws Fail {
        JsonObject d = StubServer.find(s.db.getAsJsonArray("dynamics"), "id", id);
        if (d == null) {
            throw new Fail(10002, "该动态已被删除");
        }
        return d;
    }

    // ---------------------------------------------------------------- shared comments

    private static void registerComments(final StubServer s) {
        s.on("api/comment/list.json", request -> {
            s.user(request);
            List<JsonObject> comments = comments(s, StubServer.str(request, "busiCode"), StubServer.str(request, "busiId"));
            JsonObject answer = new JsonObject();
            answer.add("list", Home.page(comments, request));
            answer.addProperty("commentCount", comments.size());
            return answer;
        });

        s.on("api/comment/comment.json", request -> {
            JsonObject user = s.user(request);
            String busiCode = StubServer.str(request, "busiCode");
            String busiId = StubServer.str(request, "busiId");
            if (DYNAMIC.equals(busiCode)) {
                dynamic(s, busiId);
            }
            return addComment(s, user, busiCode, busiId, request);
        });

        // operType "2": delete one's own comment
        s.on("api/comment/change.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonArray all = s.db.getAsJsonArray("comments");
            JsonObject c = StubServer.find(all, "id", StubServer.str(request, "commentId"));
            if (c == null) {
                throw new Fail(10002, "该评论已被删除");
            }
            if (!userId.equals(StubServer.str(c, "authorId"))) {
                throw new Fail(0, "只能删除自己的评论");
            }
            if ("2".equals(StubServer.str(request, "operType"))) {
                all.remove(c);
                commented(s, StubServer.str(c, "busiCode"), StubServer.str(c, "busiId"));
            }
            return null;
        });
    }

    /** Stores a comment (content, replyId, floorId, babyName from the request); empty ones are refused. */
    private static JsonObject addComment(StubServer s, JsonObject user, String busiCode, String busiId,
                                         JsonObject request) throws Fail {
        String content = StubServer.str(request, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(0, "评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "cm" + System.nanoTime());
        c.addProperty("busiCode", busiCode);
        c.addProperty("busiId", busiId);
        c.addProperty("authorId", StubServer.str(user, "userId"));
        c.addProperty("authorName", name(user, StubServer.str(request, "babyName")));
        c.addProperty("authorUrl", StubServer.str(user, "photoUrl"));
        c.addProperty("authorType", "2");
        JsonObject replied = StubServer.find(s.db.getAsJsonArray("comments"), "id", StubServer.str(request, "replyId"));
        String floorId = StubServer.str(request, "floorId");
        c.addProperty("floorId", replied == null ? "" : floorId == null ? StubServer.str(replied, "id") : floorId);
        c.addProperty("replyId", replied == null ? "" : StubServer.str(replied, "id"));
        c.addProperty("replyUserId", replied == null ? "" : StubServer.str(replied, "authorId"));
        c.addProperty("replyUserName", replied == null ? "" : StubServer.str(replied, "authorName"));
        c.addProperty("submitTime", System.currentTimeMillis());
        c.addProperty("content", content);
        c.addProperty("visible", "0");
        s.db.getAsJsonArray("comments").add(c);
        commented(s, busiCode, busiId);
        return c;
    }

    /** The comments of one business object, newest first. */
    private static List<JsonObject> comments(StubServer s, String busiCode, String busiId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (busiId != null && busiId.equals(StubServer.str(c, "busiId")) && busiCode != null
                    && busiCode.equals(StubServer.str(c, "busiCode"))) {
                comments.add(c);
            }
        }
        comments.sort((a, b) -> Long.compare(b.get("submitTime").getAsLong(), a.get("submitTime").getAsLong()));
        return comments;
    }

    /** Keeps a class dynamic's comment count and its three newest comments as the lists show them. */
    private static void commented(StubServer s, String busiCode, String busiId) {
        JsonObject d = StubServer.find(s.db.getAsJsonArray("dynamics"), "id", busiId);
        if (!DYNAMIC.equals(busiCode) || d == null) {
            return;
        }
        List<JsonObject> comments = comments(s, busiCode, busiId);
        JsonArray newest = new JsonArray();
        for (int i = 0; i < comments.size() && i < 3; i++) {
            newest.add(comments.get(i));
        }
        d.addProperty("commentCount", comments.size());
        d.add("commentList", newest);
    }

    // ---------------------------------------------------------------- class space (one post)

    private static void registerClassSpace(final StubServer s) {
        s.on("api/classDaily/detail.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            return counts(s, dynamic(s, StubServer.str(request, "classDailyId")), userId);
        });

        s.on("api/classDaily/listComm.json", request -> {
            s.user(request);
            JsonArray all = s.db.getAsJsonArray("comments");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : comments(s, DYNAMIC, StubServer.str(request, "id"))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", StubServer.str(c, "id"));
                r.addProperty("authorId", StubServer.str(c, "authorId"));
                r.addProperty("userType", StubServer.str(c, "authorType"));
                r.addProperty("author", StubServer.str(c, "authorName"));
                r.addProperty("authorUrl", StubServer.str(c, "authorUrl"));
                r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.get("submitTime").getAsLong())));
                r.addProperty("content", StubServer.str(c, "content"));
                JsonObject parent = StubServer.find(all, "id", StubServer.str(c, "replyId"));
                if (parent != null) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("author", StubServer.str(parent, "authorName"));
                    reply.addProperty("content", StubServer.str(parent, "content"));
                    r.add("replyObject", reply);
                }
                comments.add(r);
            }
            return Home.page(comments, request);
        });

        s.on("api/classDaily/insertComm.json", request -> {
            JsonObject user = s.user(request);
            JsonObject d = dynamic(s, StubServer.str(request, "dailyId"));
            JsonObject in = new JsonObject();
            in.addProperty("content", StubServer.str(request, "content"));
            in.addProperty("replyId", StubServer.str(request, "pid"));
            addComment(s, user, DYNAMIC, StubServer.str(d, "id"), in);
            return counts(s, d, StubServer.str(user, "userId"));
        });

        s.on("api/classDaily/deleteComm.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonObject c = StubServer.find(s.db.getAsJsonArray("comments"), "id", StubServer.str(request, "id"));
            if (c == null) {
                throw new Fail(10002, "该评论已被删除");
            }
            if (!userId.equals(StubServer.str(c, "authorId"))) {
                throw new Fail(0, "只能删除自己的评论");
            }
            s.db.getAsJsonArray("comments").remove(c);
            commented(s, StubServer.str(c, "busiCode"), StubServer.str(c, "busiId"));
            return counts(s, dynamic(s, StubServer.str(c, "busiId")), userId);
        });

        s.on("api/classDaily/insertLike.json", request -> classSpaceLike(s, request, true));
        s.on("api/classDaily/deleteLike.json", request -> classSpaceLike(s, request, false));
    }

    private static JsonElement classSpaceLike(StubServer s, JsonObject request, boolean add) throws Fail {
        JsonObject user = s.user(request);
        JsonObject d = dynamic(s, StubServer.str(request, "classDailyId"));
        JsonArray likes = d.getAsJsonArray("likeList");
        JsonObject old = StubServer.find(likes, "userId", StubServer.str(user, "userId"));
        if (old != null) {
            likes.remove(old);
        }
        if (add) {
            JsonObject like = new JsonObject();
            like.addProperty("userId", StubServer.str(user, "userId"));
            like.addProperty("userName", StubServer.str(user, "userName"));
            likes.add(like);
        }
        return counts(s, d, StubServer.str(user, "userId"));
    }

    // ---------------------------------------------------------------- likes, collections, counts

    /** Likes or takes back the like of a growth record (its "likes": user ids). */
    private static JsonElement like(StubServer s, JsonObject request, JsonObject g, boolean add) throws Fail {
        String userId = StubServer.str(s.user(request), "userId");
        JsonArray likes = g.getAsJsonArray("likes");
        likes.remove(new JsonPrimitive(userId));
        if (add) {
            likes.add(userId);
        }
        return counts(s, g, userId);
    }

    private static JsonElement collect(StubServer s, JsonObject request, JsonObject item, String type, boolean add)
            throws Fail {
        String userId = StubServer.str(s.user(request), "userId");
        String id = StubServer.str(item, "id");
        JsonArray collects = s.db.getAsJsonArray("collections");
        for (int i = collects.size() - 1; i >= 0; i--) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (userId.equals(StubServer.str(c, "userId")) && type.equals(StubServer.str(c, "type"))
                    && id.equals(StubServer.str(c, "id"))) {
                collects.remove(i);
            }
        }
        if (add) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("type", type);
            c.addProperty("id", id);
            c.addProperty("collectDate", now());
            c.add("item", listed(s, item, type));
            collects.add(c);
        }
        return counts(s, item, userId);
    }

    private static boolean collected(StubServer s, String userId, String type, String id) {
        for (JsonElement e : s.db.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(StubServer.str(c, "userId")) && type.equals(StubServer.str(c, "type"))
                    && id.equals(StubServer.str(c, "id"))) {
                return true;
            }
        }
        return false;
    }

    /** The counts the detail screens show (MessageResultAll_SC / ClassDailyDetail_SC_2 shape). */
    private static JsonObject counts(StubServer s, JsonObject item, String userId) {
        String id = StubServer.str(item, "id");
        boolean growth = item.has("likes");
        int likes;
        boolean liked;
        int comments = 0;
        int collects = 0;
        if (growth) {
            likes = item.getAsJsonArray("likes").size();
            liked = item.getAsJsonArray("likes").contains(new JsonPrimitive(userId));
            for (JsonElement e : s.db.getAsJsonArray("growthComments")) {
                if (id.equals(StubServer.str(e.getAsJsonObject(), "growthId"))) {
                    comments++;
                }
            }
        } else {
            likes = item.getAsJsonArray("likeList").size();
            liked = StubServer.find(item.getAsJsonArray("likeList"), "userId", userId) != null;
            comments = comments(s, DYNAMIC, id).size();
        }
        String type = growth ? "1" : "0";
        for (JsonElement e : s.db.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(StubServer.str(c, "type")) && id.equals(StubServer.str(c, "id"))) {
                collects++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("likeCount", String.valueOf(likes));
        answer.addProperty("commCount", String.valueOf(comments));
        answer.addProperty("collcetCount", String.valueOf(collects));
        answer.addProperty("isLike", liked ? "1" : "0");
        answer.addProperty("isCollect", collected(s, userId, type, id) ? "1" : "0");
        return answer;
    }

    // ---------------------------------------------------------------- helpers

    /** Uploaded files as the lists show them: images by their Qiniu key, a video by its BOS id. */
    private static JsonArray files(StubServer s, JsonArray in) {
        JsonArray files = new JsonArray();
        if (in == null) {
            return files;
        }
        for (JsonElement e : in) {
            JsonObject f = e.getAsJsonObject();
            String key = StubServer.str(f, "url");
            String urlType = StubServer.str(f, "urlType");
            JsonObject file = new JsonObject();
            file.addProperty("url", key != null && key.startsWith("http") ? key : s.url() + "files/" + key);
            file.addProperty("urlType", urlType);
            file.addProperty("urlKey", key);
            file.addProperty("urlImg", "");
            file.addProperty("status", "1".equals(urlType) ? "PUBLISHED" : "");
            files.add(file);
        }
        return files;
    }

    private static void author(JsonObject c, JsonObject user) {
        c.addProperty("authorId", StubServer.str(user, "userId"));
        c.addProperty("author", StubServer.str(user, "userName"));
        c.addProperty("authorUrl", StubServer.str(user, "photoUrl"));
        c.addProperty("userType", "2");
    }

    /** How a parent is named under a child's post: the child's name and the parent's role. */
    private static String name(JsonObject user, String babyName) {
        if (babyName == null || babyName.isEmpty()) {
            return StubServer.str(user, "userName");
        }
        return babyName + StubServer.str(user, "roleName");
    }

    /** A collected growth record ("1") or class dynamic ("0") as the personal centre lists it. */
    private static JsonObject listed(StubServer s, JsonObject item, String type) {
        JsonObject listed = new JsonObject();
        for (String field : new String[]{"author", "content", "fileList"}) {
            listed.add(field, item.get(field));
        }
        if ("1".equals(type)) {
            String studentId = item.getAsJsonArray("studentIds").get(0).getAsString();
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", studentId);
            listed.addProperty("studentId", studentId);
            listed.addProperty("name", StubServer.str(baby, "studentName"));
            listed.addProperty("age", StubServer.str(baby, "ageDay"));
            listed.addProperty("babyUrl", StubServer.str(baby, "photoUrl"));
            listed.add("date", item.get("date"));
        } else {
            for (String field : new String[]{"className", "visible", "commentFlag"}) {
                listed.add(field, item.get(field));
            }
            listed.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.get("date").getAsLong())));
        }
        return listed;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
