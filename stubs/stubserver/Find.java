/*
 * Stand-in server (see StubServer): the find tab — its banner, its categories and their lists,
 * search, the details of an article, audio, video, out-link or word list, their documents, likes
 * and collections, and the comments on them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;

final class Find {

    /** The app's code for content that is not there (deleted). */
    private static final int NOT_FOUND = 1008008;

    private Find() {
    }

    static void register(final StubServer s) {
        s.on("api/find/banner.json", request -> {
            s.user(request);
            JsonArray banners = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("findBanners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("imageUrl", s.address(StubServer.str(banner, "imageUrl")));
                if (!"1".equals(StubServer.str(banner, "status"))) {
                    // a web page: its address
                    banner.addProperty("address", s.address(StubServer.str(banner, "address")));
                }
                banners.add(banner);
            }
            return banners;
        });

        // the top categories of the school: the tabs and the icons of the find tab
        s.on("api/find/tags.json", request -> {
            s.user(request);
            JsonArray tags = new JsonArray();
            for (JsonObject c : categories(s, "")) {
                if (c.get("schoolId").getAsString().equals(StubServer.str(request, "schoolId"))) {
                    tags.add(c);
                }
            }
            return tags;
        });

        s.on("api/find/list.json", request -> {
            s.user(request);
            return Home.page(list(s, request), request);
        });

        s.on("api/knowledge/knowledgeList.json", request -> {
            s.user(request);
            return Home.page(list(s, request), request);
        });

        // the sub-categories of a category
        s.on("api/knowledge/knowledgeType.json", request -> {
            s.user(request);
            String parent = StubServer.str(request, "cateId");
            JsonArray types = new JsonArray();
            for (JsonObject c : categories(s, parent == null ? "" : parent)) {
                types.add(c);
            }
            return types;
        });

        // the sub-categories of a category, each with its contents
        s.on("api/knowledge/knowledgeTwoList.json", request -> {
            s.user(request);
            JsonArray sections = new JsonArray();
            for (JsonObject c : categories(s, StubServer.str(request, "typeId"))) {
                JsonObject section = new JsonObject();
                section.addProperty("id", StubServer.str(c, "id"));
                section.addProperty("name", StubServer.str(c, "name"));
                JsonArray items = new JsonArray();
                for (JsonObject k : contents(s, StubServer.str(c, "id"), null)) {
                    items.add(item(s, k));
                }
                section.add("dataObject", items);
                sections.add(section);
            }
            return sections;
        });

        s.on("api/knowledge/knowledgeDetail.json", request -> {
            JsonObject user = s.user(request);
            JsonObject k = knowledge(s, StubServer.str(request, "id"));
            k.addProperty("clickSum", k.get("clickSum").getAsInt() + 1);
            JsonObject detail = item(s, k);
            for (String field : new String[]{"authorId", "author", "content"}) {
                detail.add(field, k.get(field));
            }
            JsonArray files = new JsonArray();
            for (JsonElement e : k.getAsJsonArray("fileList")) {
                JsonObject file = e.getAsJsonObject().deepCopy();
                file.addProperty("url", s.address(StubServer.str(file, "url")));
                files.add(file);
            }
            detail.add("fileList", files);
            String userId = StubServer.str(user, "userId");
            detail.addProperty("likeNum", String.valueOf(count(s, "knowledgeLikes", k, null)));
            detail.addProperty("collectNum", String.valueOf(count(s, "knowledgeCollects", k, null)));
            detail.addProperty("likeFlag", count(s, "knowledgeLikes", k, userId) > 0 ? 1 : 0);
            detail.addProperty("collectFlag", count(s, "knowledgeCollects", k, userId) > 0 ? 1 : 0);
            return detail;
        });

        // one document of a word list: a picture (delFlag 1) or a document for the reader
        s.on("api/knowledge/showDoc.json", request -> {
            s.user(request);
            JsonObject doc = StubServer.find(s.db.getAsJsonArray("knowledgeDocs"), "id", StubServer.str(request, "id"));
            if (doc == null) {
                throw new Fail(NOT_FOUND, "该内容已被删除");
            }
            doc = doc.deepCopy();
            if (doc.get("delFlag").getAsInt() == 1) {
                doc.addProperty("docId", s.address(StubServer.str(doc, "docId")));
            }
            return doc;
        });

        s.on("api/knowledge/addLikeKnowledge.json", request -> mark(s, request, "knowledgeLikes", "id", true));
        s.on("api/knowledge/deleteLike.json", request -> mark(s, request, "knowledgeLikes", "id", false));
        s.on("api/knowledge/addCollectKnowledge.json", request -> mark(s, request, "knowledgeCollects", "collectedId", true));
        s.on("api/knowledge/deleteCollect.json", request -> mark(s, request, "knowledgeCollects", "collectedId", false));
        // comments on a piece of content (busiCode, busiId): the shared comment endpoints, see Growth
    }

    /** The stored content with this id, or the app's not-found failure. */
    private static JsonObject knowledge(StubServer s, String id) throws Fail {
        JsonObject k = StubServer.find(s.db.getAsJsonArray("knowledge"), "id", id);
        if (k == null) {
            throw new Fail(NOT_FOUND, "该内容已被删除");
        }
        return k;
    }

    /** The categories under a parent ("" for the top ones). */
    private static List<JsonObject> categories(StubServer s, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("findCategories")) {
            if (e.getAsJsonObject().get("parentId").getAsString().equals(parentId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Whether a category is the given one or lies under it. */
    private static boolean within(StubServer s, String categoryId, String ancestorId) {
        while (categoryId != null && !categoryId.isEmpty()) {
            if (categoryId.equals(ancestorId)) {
                return true;
            }
            JsonObject c = StubServer.find(s.db.getAsJsonArray("findCategories"), "id", categoryId);
            categoryId = c == null ? null : StubServer.str(c, "parentId");
        }
        return false;
    }

    /** The contents in a category (any, for an empty one) whose title holds the words, top ones first, newest first. */
    private static List<JsonObject> contents(StubServer s, String typeId, String words) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("knowledge")) {
            JsonObject k = e.getAsJsonObject();
            if ((typeId == null || typeId.isEmpty() || within(s, StubServer.str(k, "typeId"), typeId))
                    && (words == null || StubServer.str(k, "title").contains(words))) {
                list.add(k);
            }
        }
        list.sort((a, b) -> {
            int top = StubServer.str(b, "top").compareTo(StubServer.str(a, "top"));
            return top != 0 ? top : StubServer.str(b, "dateTime").compareTo(StubServer.str(a, "dateTime"));
        });
        return list;
    }

    /** A list request: by category, and by title when searching. */
    private static List<JsonObject> list(StubServer s, JsonObject request) {
        String title = StubServer.str(request, "title");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject k : contents(s, StubServer.str(request, "typeId"), title == null || title.isEmpty() ? null : title)) {
            JsonObject item = item(s, k);
            if (title != null && !title.isEmpty()) {
                item.addProperty("searchTitle", title);
            }
            items.add(item);
        }
        return items;
    }

    /** A content as the lists show it. */
    private static JsonObject item(StubServer s, JsonObject k) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "type", "title", "summary", "freeFlag", "top", "author", "dateTime"}) {
            item.add(field, k.get(field));
        }
        JsonObject category = StubServer.find(s.db.getAsJsonArray("findCategories"), "id", StubServer.str(k, "typeId"));
        item.addProperty("categoryName", category == null ? "" : StubServer.str(category, "name"));
        item.addProperty("clickSum", k.get("clickSum").getAsString());
        int comments = 0;
        for (JsonElement e : s.db.getAsJsonArray("comments")) {
            if (StubServer.str(k, "id").equals(StubServer.str(e.getAsJsonObject(), "busiId"))) {
                comments++;
            }
        }
        item.addProperty("commentCount", String.valueOf(comments));
        JsonArray covers = new JsonArray();
        for (JsonElement e : k.getAsJsonArray("coverList")) {
            JsonObject cover = new JsonObject();
            cover.addProperty("url", s.address(StubServer.str(e.getAsJsonObject(), "url")));
            covers.add(cover);
        }
        item.add("coverList", covers);
        item.addProperty("frontCoverUrl", covers.size() > 0 ? StubServer.str(covers.get(0).getAsJsonObject(), "url") : "");
        return item;
    }

    /** How many likes (or collections) a content has, of everyone or of one user. */
    private static int count(StubServer s, String store, JsonObject k, String userId) {
        int n = 0;
        for (JsonElement e : s.db.getAsJsonArray(store)) {
            JsonObject mark = e.getAsJsonObject();
            if (StubServer.str(k, "id").equals(StubServer.str(mark, "knowledgeId"))
                    && (userId == null || userId.equals(StubServer.str(mark, "userId")))) {
                n++;
            }
        }
        return n;
    }

    /** Likes (or collects) a content for the user, or takes that back; answers the new counts. */
    private static JsonElement mark(StubServer s, JsonObject request, String store, String idField, boolean on) throws Fail {
        String userId = StubServer.str(s.user(request), "userId");
        JsonObject k = knowledge(s, StubServer.str(request, idField));
        JsonArray marks = s.db.getAsJsonArray(store);
        for (int i = marks.size() - 1; i >= 0; i--) {
            JsonObject mark = marks.get(i).getAsJsonObject();
            if (StubServer.str(k, "id").equals(StubServer.str(mark, "knowledgeId")) && userId.equals(StubServer.str(mark, "userId"))) {
                marks.remove(i);
            }
        }
        if (on) {
            JsonObject mark = new JsonObject();
            mark.addProperty("knowledgeId", StubServer.str(k, "id"));
            mark.addProperty("userId", userId);
            marks.add(mark);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("likeNum", String.valueOf(count(s, "knowledgeLikes", k, null)));
        answer.addProperty("collectNum", String.valueOf(count(s, "knowledgeCollects", k, null)));
        return answer;
    }
}
