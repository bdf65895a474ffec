/*
 * Stand-in server (see StubServer): a parent-child task (homework), whether the child handed it
 * in, and its comments.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

final class Homework {

    private Homework() {
    }

    static void register(final StubServer s) {
        s.on("api/homework/workDetail.json", request -> {
            s.user(request);
            JsonObject work = StubServer.find(s.db.getAsJsonArray("homework"), "id", StubServer.str(request, "id"));
            if (work == null) {
                throw new Fail(10002, "该任务已被删除");
            }
            return work;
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
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("homeworkComments")) {
                if (StubServer.str(e.getAsJsonObject(), "workId").equals(StubServer.str(request, "id"))) {
                    comments.add(e.getAsJsonObject());
                }
            }
            return Home.page(comments, request);
        });
    }
}
