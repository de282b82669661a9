/*
 * Keeps door-open logs and per-door open counts in a local xUtils database named "record", scoped
 * to the mobile number in AppPrefs, and uploads the logs. The singleton opens the shared DbManager
 * on the first getInstance call. uploadLogs loads the user's logs into uploadedLogs and serializes
 * them. On success that exact list is deleted, and the uploading flag blocks another upload until
 * the request's onFinish.
 */
package com.calnovia.ehome.offLine;

import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class OpenRecordManager {

    private static OpenRecordManager instance;
    private static DbManager database;
    /**
     * Set only once a non-empty batch is sent, and cleared in the callback's onFinish.
     */
    private boolean uploading = false;
    /**
     * The batch from the latest loadLogsJson, which deleteUploadedLogs removes after a successful
     * upload.
     */
    private List<OpenLogEntity> uploadedLogs;

    private OpenRecordManager() {
    }

    /**
     * Deletes only the logs that were loaded for the upload; logs added while it was in flight
     * are kept.
     */
    private void deleteUploadedLogs() {
        try {
            database.delete(uploadedLogs);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy creation; initDatabase runs only when the instance is first built.
     */
    public static OpenRecordManager getInstance() {
        if (instance == null) {
            instance = new OpenRecordManager();
            initDatabase();
        }
        return instance;
    }

    private String loadLogsJson() {
        List<OpenLogEntity> openLogs = null;
        try {
            openLogs = database.selector(OpenLogEntity.class).where("phone", "=", AppPrefs.getMobile()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // An empty string tells uploadLogs there is nothing to send.
        if (openLogs == null || openLogs.size() <= 0) {
            return "";
        }
        int size = openLogs.size();
        // Phone is set to an empty string before serialization, so the JSON carries no number.
        // These are the same objects kept in uploadedLogs.
        for (int i = 0; i < size; i++) {
            openLogs.get(i).setPhone("");
        }
        uploadedLogs = openLogs;
        return ApiClient.getGson().toJson(openLogs);
    }

    private static void initDatabase() {
        DbManager.DaoConfig config = new DbManager.DaoConfig().setDbName("record").setDbVersion(1);
        database = x.getDb(config);
    }

    public void uploadLogs() {
        if (uploading) {
            return;
        }
        String logsJson = loadLogsJson();
        if (StringUtils.isEmpty(logsJson)) {
            uploading = false;
            return;
        }
        uploading = true;
        // Deletion happens only in onSuccess, so a failed upload keeps the logs for the next call.
        ApiClient.uploadOpenLogs(logsJson, new ResponseCallback<CommEntity>() {

            @Override
            public void onFinish() {
                super.onFinish();
                uploading = false;
            }

            @Override
            public void onSuccess(BaseResponse<CommEntity> response) {
                deleteUploadedLogs();
            }
        });
    }

    public void addOpenLog(String doorId, String status) {
        if (StringUtils.isEmpty(doorId)) {
            return;
        }
        OpenLogEntity entity = new OpenLogEntity();
        entity.setDoorID(doorId);
        entity.setPhone(AppPrefs.getMobile());
        // Milliseconds are divided by 1000, so 1234567 ms is stored as "1234".
        entity.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        entity.setStatus(status);
        try {
            database.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads, changes and writes back the row for the current phone and door. A missing row starts
     * at 1 and an existing one is incremented before saveOrUpdate. If the lookup throws, entity
     * stays null and a new row with count 1 is saved.
     */
    public void addOpenCount(String doorId) {
        if (StringUtils.isEmpty(doorId)) {
            return;
        }
        OpenCountEntity entity = null;
        try {
            entity = database.selector(OpenCountEntity.class).where("phone", "=", AppPrefs.getMobile())
                    .and("doorId", "=", doorId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (entity == null) {
            entity = new OpenCountEntity();
            entity.setDoorID(doorId);
            entity.setPhone(AppPrefs.getMobile());
            entity.setNum(1);
        } else {
            entity.setNum(entity.getNum() + 1);
        }
        try {
            database.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<OpenCountEntity> getOpenCounts() {
        List<OpenCountEntity> counts = null;
        try {
            counts = database.selector(OpenCountEntity.class).where("phone", "=", AppPrefs.getMobile()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Never returns null; a failed query or no rows gives an empty list.
        return counts == null ? new ArrayList<OpenCountEntity>() : counts;
    }
}
