/*
 * Stand-in server (see StubServer): parent-child tasks (homework) of a class, what a child hands
 * in and the comments on a task and on a hand-in; the teachers' comments on a child (remarks) and
 * the parents' replies to them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Fail;

final class Homework {

    private Homework() {
    }

    static void register(final StubServer s) {
        s.on("api/homework/workList.json", request -> {
            s.user(request);
            List<JsonObject> works = where(s.db.getAsJsonArray("homework"), "classId", StubServer.str(request, "classId"));
            return Home.page(works, request);
        });

        s.on("api/homework/workDetail.json", request -> {
            s.user(request);
            JsonObject work = StubServer.find(s.db.getAsJsonArray("homework"), "id", StubServer.str(request, "id"));
            if (work == null) {
                throw new Fail(10002, "该任务已被删除");
            }
            JsonObject answer = work.deepCopy();
            answer.addProperty("url", s.address(StubServer.str(work, "url")));
            return answer;
        });

        s.on("api/homework/workDetailP.json", request -> {
            s.user(request);
            // "0": the child has not handed it in; otherwise the id of what was handed in
            String finished = "0";
            for (JsonElement e : s.db.getAsJsonArray("homeworkFinished")) {
                JsonObject f = e.getAsJsonObject();
                if (StubServer.str(f, "workId").equals(StubServer.str(request, "id"))
                        && StubServer.str(f, "studentId").equals(StubServer.str(request, "studentId"))) {
                    finished = StubServer.str(f, "id");
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("finishedId", finished);
            return answer;
        });

        s.on("api/homework/WorkComments.json", request -> {
            s.user(request);
            return Home.page(where(s.db.getAsJsonArray("homeworkComments"), "workId", StubServer.str(request, "id")), request);
        });

        s.on("api/homework/addWorkComments.json", request -> {
            JsonObject work = StubServer.find(s.db.getAsJsonArray("homework"), "id", StubServer.str(request, "id"));
            if (work == null) {
                throw new Fail(10002, "该任务已被删除");
            }
            addComment(s, request, "homeworkComments", "workId", StubServer.str(request, "id"));
            return null;
        });

        s.on("api/homework/deleteWorkComments.json", request -> {
            deleteComment(s, request, "homeworkComments");
            return null;
        });

        s.on("api/homework/workSubmit.json", request -> {
            JsonObject user = s.user(request);
            JsonObject work = StubServer.find(s.db.getAsJsonArray("homework"), "id", StubServer.str(request, "id"));
            if (work == null) {
                throw new Fail(10002, "该任务已被删除");
            }
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(request, "studentId"));
            if (baby == null || !baby.getAsJsonArray("parentIds").contains(user.get("userId"))) {
                throw new Fail(0, "不是您的宝贝");
            }
            JsonArray files = new JsonArray();
            if (request.has("fileList")) {
                for (JsonElement e : request.getAsJsonArray("fileList")) {
                    // the key of the uploaded file (Qiniu) or the video's id (BOS)
                    JsonObject file = new JsonObject();
                    file.addProperty("url", "files/" + StubServer.str(e.getAsJsonObject(), "url"));
                    file.addProperty("urlType", StubServer.str(e.getAsJsonObject(), "urlType"));
                    file.addProperty("urlImg", "");
                    // a video is published as it was uploaded (the stand-in does not transcode)
                    file.addProperty("status", "PUBLISHED");
                    files.add(file);
                }
            }
            JsonObject finished = new JsonObject();
            finished.addProperty("id", newId("f"));
            finished.addProperty("workId", StubServer.str(work, "id"));
            finished.addProperty("studentId", StubServer.str(baby, "studentId"));
            finished.addProperty("content", StubServer.str(request, "content"));
            finished.addProperty("date", now());
            finished.add("fileList", files);
            s.db.getAsJsonArray("homeworkFinished").add(finished);
            return null;
        });

        s.on("api/homework/workCompletionDetail.json", request -> {
            s.user(request);
            JsonObject finished = StubServer.find(s.db.getAsJsonArray("homeworkFinished"), "id", StubServer.str(request, "id"));
            if (finished == null) {
                throw new Fail(10002, "该任务已被删除");
            }
            JsonObject baby = StubServer.find(s.db.getAsJsonArray("babies"), "studentId", StubServer.str(finished, "studentId"));
            JsonObject answer = new JsonObject();
            answer.addProperty("studentName", StubServer.str(baby, "studentName"));
            answer.addProperty("studentUrl", StubServer.str(baby, "photoUrl"));
            answer.addProperty("ageDay", StubServer.str(baby, "ageDay"));
            answer.addProperty("date", StubServer.str(finished, "date"));
            answer.addProperty("content", StubServer.str(finished, "content"));
            JsonArray files = new JsonArray();
            for (JsonElement e : finished.getAsJsonArray("fileList")) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                file.addProperty("url", s.address(StubServer.str(file, "url")));
                files.add(file);
            }
            answer.add("fileList", files);
            return answer;
        });

        s.on("api/homework/wordSubmitComments.json", request -> {
            s.user(request);
            return Home.page(where(s.db.getAsJsonArray("homeworkSubmitComments"), "finishedId", StubServer.str(request, "id")), request);
        });

        s.on("api/homework/addWordSubmitComments.json", request -> {
            if (StubServer.find(s.db.getAsJsonArray("homeworkFinished"), "id", StubServer.str(request, "id")) == null) {
                throw new Fail(10002, "该任务已被删除");
            }
            addComment(s, request, "homeworkSubmitComments", "finishedId", StubServer.str(request, "id"));
            return null;
        });

        s.on("api/homework/deleteWordSubmitComments.json", request -> {
            deleteComment(s, request, "homeworkSubmitComments");
            return null;
        });

        s.on("api/remark/listForParent.json", request -> {
            s.user(request);
            return Home.page(where(s.db.getAsJsonArray("remarks"), "studentId", StubServer.str(request, "studentId")), request);
        });

        s.on("api/remark/detail.json", request -> {
            s.user(request);
            JsonObject remark = StubServer.find(s.db.getAsJsonArray("remarks"), "id", StubServer.str(request, "id"));
            if (remark == null) {
                throw new Fail(10002, "该评语已被删除");
            }
            JsonObject answer = remark.deepCopy();
            answer.addProperty("name", StubServer.str(s.db.getAsJsonObject("school"), "schoolName"));
            return answer;
        });

        s.on("api/remark/listComm.json", request -> {
            s.user(request);
            return Home.page(where(s.db.getAsJsonArray("remarkComments"), "remarkId", StubServer.str(request, "id")), request);
        });

        s.on("api/remark/insertComm.json", request -> {
            if (StubServer.find(s.db.getAsJsonArray("remarks"), "id", StubServer.str(request, "remarkId")) == null) {
                throw new Fail(10002, "该评语已被删除");
            }
            addComment(s, request, "remarkComments", "remarkId", StubServer.str(request, "remarkId"));
            return null;
        });

        s.on("api/remark/deleteComm.json", request -> {
            deleteComment(s, request, "remarkComments");
            return null;
        });
    }

    /** The entries whose field has the value, newest first. */
    private static List<JsonObject> where(JsonArray all, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all) {
            if (value != null && value.equals(StubServer.str(e.getAsJsonObject(), field))) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((a, b) -> StubServer.str(b, "date").compareTo(StubServer.str(a, "date")));
        return found;
    }

    /** Stores the signed-in user's comment (a reply when pid names another comment of the list). */
    private static void addComment(StubServer s, JsonObject request, String list, String field, String value) throws Fail {
        JsonObject user = s.user(request);
        String content = StubServer.str(request, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(0, "留言不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty(field, value);
        comment.addProperty("id", newId("c"));
        comment.addProperty("authorId", StubServer.str(user, "userId"));
        comment.addProperty("userType", StubServer.str(user, "typeId"));
        comment.addProperty("author", StubServer.str(user, "userName"));
        comment.addProperty("authorUrl", StubServer.str(user, "photoUrl"));
        comment.addProperty("date", now());
        comment.addProperty("content", content);
        JsonObject parent = StubServer.find(s.db.getAsJsonArray(list), "id", StubServer.str(request, "pid"));
        if (parent != null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("author", StubServer.str(parent, "author"));
            reply.addProperty("content", StubServer.str(parent, "content"));
            comment.add("replyObject", reply);
        }
        s.db.getAsJsonArray(list).add(comment);
    }

    /** Deletes a comment; only its author may. */
    private static void deleteComment(StubServer s, JsonObject request, String list) throws Fail {
        JsonObject user = s.user(request);
        JsonObject comment = StubServer.find(s.db.getAsJsonArray(list), "id", StubServer.str(request, "id"));
        if (comment == null) {
            throw new Fail(10002, "该留言已被删除");
        }
        if (!StubServer.str(user, "userId").equals(StubServer.str(comment, "authorId"))) {
            throw new Fail(0, "只能删除自己的留言");
        }
        s.db.getAsJsonArray(list).remove(comment);
    }

    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
