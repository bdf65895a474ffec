/*
 * Stand-in server (see StubServer): start page, sign-in, baby list, phone codes, passwords and
 * phone number of an account.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Fail;

final class Accounts {

    private Accounts() {
    }

    static void register(final StubServer s) {
        s.on("api/startPage/detail.json", request -> {
            // the seed names the image and the page relative to this server
            JsonObject page = s.db.getAsJsonObject("startPage").deepCopy();
            for (String field : new String[]{"pageImage", "pageUrl"}) {
                String value = StubServer.str(page, field);
                if (value != null && !value.isEmpty() && !value.startsWith("http")) {
                    page.addProperty(field, s.url() + value);
                }
            }
            return page;
        });

        s.on("api/auth/v2/login.json", request -> {
            JsonObject user = StubServer.find(s.db.getAsJsonArray("users"), "account", StubServer.str(request, "userName"));
            if (user == null) {
                throw new Fail(30000, "用户不存在");
            }
            if (!StubServer.str(user, "password").equals(s.decrypt(StubServer.str(request, "password")))) {
                throw new Fail(30001, "密码错误");
            }
            if ("0".equals(StubServer.str(user, "statusId"))) {
                throw new Fail(30002, "账号停用");
            }
            JsonObject answer = publicUser(user);
            answer.addProperty("sessionId", s.newSession(StubServer.str(user, "userId")));
            return answer;
        });

        s.on("api/home/homeApp.json", request -> {
            String userId = StubServer.str(s.user(request), "userId");
            JsonArray babies = new JsonArray();
            for (JsonElement baby : s.db.getAsJsonArray("babies")) {
                if (baby.getAsJsonObject().getAsJsonArray("parentIds").contains(new com.google.gson.JsonPrimitive(userId))) {
                    JsonObject copy = baby.getAsJsonObject().deepCopy();
                    copy.remove("parentIds");
                    babies.add(copy);
                }
            }
            return babies;
        });

        s.on("api/accountSecurity/getPhoneCodes.json", request -> {
            String phone = StubServer.str(request, "phone");
            JsonObject owner = StubServer.find(s.db.getAsJsonArray("users"), "phone", phone);
            // typeId "0": a code for a forgotten password (the phone must be an account's);
            // otherwise a code for a new phone number (which must be free).
            if ("0".equals(StubServer.str(request, "typeId")) ? owner == null : owner != null) {
                throw new Fail(30000, owner == null ? "用户不存在" : "该手机号已被使用");
            }
            s.phoneCodes.put(phone, s.newCode());
            return null;
        });

        s.on("api/accountSecurity/verificationPhoneCodes.json", request -> {
            checkCode(s, request);
            return null;
        });

        s.on("api/auth/resetPassword.json", request -> {
            JsonObject user = StubServer.find(s.db.getAsJsonArray("users"), "phone", StubServer.str(request, "phone"));
            if (user == null) {
                throw new Fail(30000, "用户不存在");
            }
            checkCode(s, request);
            s.phoneCodes.remove(StubServer.str(request, "phone"));
            user.addProperty("password", StubServer.str(request, "password"));
            return null;
        });

        s.on("api/accountSecurity/verificationPassword.json", request -> {
            if (!StubServer.str(s.user(request), "password").equals(StubServer.str(request, "password"))) {
                throw new Fail(30001, "密码错误");
            }
            return null;
        });

        s.on("api/accountSecurity/resetPassword.json", request -> {
            s.user(request).addProperty("password", StubServer.str(request, "password"));
            return null;
        });

        s.on("api/accountSecurity/getPhone.json", request -> {
            JsonObject phone = new JsonObject();
            phone.addProperty("phone", StubServer.str(s.user(request), "phone"));
            return phone;
        });

        s.on("api/accountSecurity/upPhone.json", request -> {
            JsonObject user = s.user(request);
            String phone = StubServer.str(request, "phone");
            if (StubServer.find(s.db.getAsJsonArray("users"), "phone", phone) != null) {
                throw new Fail(30000, "该手机号已被使用");
            }
            user.addProperty("phone", phone);
            user.addProperty("account", phone);
            return null;
        });
    }

    /** The account as the app sees it: everything but the password and the status. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static void checkCode(StubServer s, JsonObject request) throws Fail {
        String code = s.phoneCodes.get(StubServer.str(request, "phone"));
        if (code == null || !code.equals(StubServer.str(request, "codes"))) {
            throw new Fail(30003, "验证码失效");
        }
    }
}
