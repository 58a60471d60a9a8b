/* Part of the stand-in backend (see StubBackend): share tasks and their steps. */
package com.solnorix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.solnorix.backend.BackendState.lng;
import static com.solnorix.backend.BackendState.str;

final class ShareApi {
    /** What do-activity-step answers for a finished task. */
    static final int JOINED = 6;
    static final int LAST_STEP = 5;

    private ShareApi() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("/app/activity/do-activity-step", ShareApi::doStep);
        routes.put("/app/activity/query-continued-steps", ShareApi::querySteps);
    }

    /**
     * uid (domainId_userId), stepNum, tradeNo?: step 0 asks for the task's state, starting a task
     * for an order that has none; a later step is recorded, and step 5 finishes the task. Answers 6
     * for a finished task, else the step reached.
     */
    private static JsonElement doStep(JsonObject p, BackendState s) {
        String uid = str(p, "uid");
        String tradeNo = str(p, "tradeNo");
        int step = (int) lng(p, "stepNum", 0);
        JsonObject share = tradeNo != null ? find(s, tradeNo) : findByUid(s, uid);
        if (share == null) {
            if (step != 0) {
                throw new ApiError("SHARE_TASK_NOT_FOUND", "分享任务不存在");
            }
            share = start(s, uid, tradeNo);
        }
        if (step > lng(share, "currentStep", 0)) {
            share.addProperty("currentStep", step);
        }
        if (step >= LAST_STEP && !BackendState.bool(share, "finished")) {
            share.addProperty("finished", true);
            share.addProperty("comboStatus", true);
            share.addProperty("finishTime", System.currentTimeMillis());
        }
        return new JsonPrimitive(BackendState.bool(share, "finished") ? JOINED : lng(share, "currentStep", 0));
    }

    /**
     * type (0 unfinished, 1 finished), pageNo, pageCount: {"datas": [...]}, newest first. A
     * finished task's comboStatus is false once its order was refunded.
     */
    private static JsonElement querySteps(JsonObject p, BackendState s) {
        boolean finished = lng(p, "type", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject share : s.shares) {
            if (BackendState.bool(share, "finished") == finished) {
                JsonObject row = share.deepCopy();
                JsonObject order = s.findOrder(str(share, "tradeNo"));
                if (order != null && lng(order, "status", 0) >= BackendState.PARTLY_REFUNDED) {
                    row.addProperty("comboStatus", false);
                }
                found.add(row);
            }
        }
        found.sort(BackendState.NEWEST_FIRST);
        JsonObject content = new JsonObject();
        content.add("datas", BackendState.page(found, lng(p, "pageNo", 1), lng(p, "pageCount", 15)));
        return content;
    }

    static JsonObject find(BackendState s, String tradeNo) {
        for (JsonObject share : s.shares) {
            if (tradeNo != null && tradeNo.equals(str(share, "tradeNo"))) {
                return share;
            }
        }
        return null;
    }

    /** The driver's newest unfinished task. */
    private static JsonObject findByUid(BackendState s, String uid) {
        JsonObject newest = null;
        for (JsonObject share : s.shares) {
            if (uid != null && uid.equals(str(share, "uid")) && !BackendState.bool(share, "finished")
                    && (newest == null || lng(share, "createTime", 0) >= lng(newest, "createTime", 0))) {
                newest = share;
            }
        }
        return newest;
    }

    private static JsonObject start(BackendState s, String uid, String tradeNo) {
        String[] ids = uid == null ? new String[0] : uid.split("_");
        BackendState.Customer customer = ids.length == 2 && ids[0].matches("\\d+") && ids[1].matches("\\d+")
                ? s.customer(Long.parseLong(ids[0]), Long.parseLong(ids[1])) : null;
        JsonObject order = s.findOrder(tradeNo);
        JsonObject share = new JsonObject();
        share.addProperty("tradeNo", order != null ? str(order, "tradeNo") : tradeNo == null ? "" : tradeNo);
        share.addProperty("uid", uid);
        share.addProperty("loginName", customer == null ? "" : customer.loginName);
        share.addProperty("userName", customer == null ? "" : customer.name);
        share.addProperty("comboName", order == null ? "" : str(order, "comboName"));
        share.addProperty("currentStep", 0);
        share.addProperty("finished", false);
        share.addProperty("comboStatus", true);
        share.addProperty("createTime", System.currentTimeMillis());
        s.shares.add(share);
        return share;
    }
}
