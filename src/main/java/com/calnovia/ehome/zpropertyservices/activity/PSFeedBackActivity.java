/*
 * Collects a complaint or a praise message, with optional photos, and posts it to the property
 * service. The "type" intent extra picks the mode. In complaint mode onCreate first loads the
 * complaint categories into typeNames, and the wheel picker offers them. Submitting starts
 * FeedBackUploadTask, which uploads each selected photo on a background thread under one shared
 * imageUuid. Only if every photo succeeds does it call submitFeedback to send the text with that
 * id.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.PhotoBaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;
import com.calnovia.ehome.zpropertyservices.view.SingleWheelDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * selectedPaths, loadingView, titleTv and mContext come from PhotoBaseActivity. onCreate must
 * assign selectedPaths and loadingView before any click or upload uses them.
 */
public class PSFeedBackActivity extends PhotoBaseActivity {

    private Button submitButton;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private ImageView progressImage;
    private LoadingIndicatorDrawable progressDrawable;
    private EditText contentEdit;
    /**
     * Same text object that afterTextChanged receives; its length decides whether the
     * 500-character cap has to cut anything.
     */
    private CharSequence lastText;
    private int selectionIndex;
    private ArrayList<String> typeNames; // 类型列表
    /**
     * true means a complaint with a required category; false means praise, with the category row
     * hidden and type "2" sent.
     */
    private boolean isComplaint = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feed_back);
        // Overrides the field's initial value, and falls back to false (praise mode) when the
        // extra is absent.
        isComplaint = getIntent().getBooleanExtra("type", false);
        // Starts empty, so the upload task always gets a list. With no photos picked it uploads
        // nothing and the feedback goes out without imageUuid.
        selectedPaths = new ArrayList<>();
        typeNames = new ArrayList<>();
        initTitle();
        if (isComplaint)
            titleTv.setText("业主投诉");
        else
            titleTv.setText("表扬鼓励");
        initViews();
        submitButton = findViewById(R.id.btn_submit);
        typeLayout = findViewById(R.id.rl_type);
        typeText = findViewById(R.id.txv_btype);
        progressImage = findViewById(R.id.progressImage);
        progressDrawable = new LoadingIndicatorDrawable(this, R.color.genius_green, 2);
        progressImage.setImageDrawable(progressDrawable);
        contentEdit = findViewById(R.id.edt_content);
        if (!isComplaint)
            typeLayout.setVisibility(View.GONE);

        initAdapter();
        // Assigned before the category request starts, because that request's onFinished checks
        // isShowing on it.
        loadingView = new LoadingDialog(mContext, true);

        // Loads the complaint categories into typeNames; praise mode sends no category, so it
        // skips the request.
        if(isComplaint)
            pickImages();// 获取投诉类型列表
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initAdapter() {
        typeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // Nothing happens until the category response has filled typeNames, so a tap
                // before it arrives is ignored.
                if (typeNames.size() > 0)
                    showTypePicker();
            }
        });
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                String type = ""; // 投诉类型
                if (isComplaint) {
                    type = typeText.getText().toString().trim();
                    if (TextUtils.isEmpty(type)) {
                        ToastUtils.show(mContext, "请先选择投诉类型");
                        return;
                    }
                }

                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mContext, "写点什么吧");
                    return;
                }
                // Disabled to block a second upload while one runs. The no-network path, the
                // upload-failure path and the request's onFinished enable it again.
                submitButton.setEnabled(false);
                loadingView.show();
                new FeedBackUploadTask(mContext, type, content).execute();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the text at 500 characters. If a paste makes it 520 long with the cursor at
                // 520, characters 500 to 519 are deleted, the text is set again and the cursor
                // goes to min(520, 500) = 500. setText fires this watcher again, but the length is
                // then 500, so nothing more is cut.
                int maxNum = 500;
                selectionIndex = contentEdit.getSelectionStart();
                if (lastText.length() > maxNum) {
                    s.delete(maxNum, lastText.length());
                    EditText editText = contentEdit;
                    int tempSelection = selectionIndex;
                    editText.setText(s);
                    editText.setSelection(Math.min(tempSelection, editText.length()));
                }
            }
        });
    }

    /**
     * Posts the category request with the session token and appends each returned entry's "name"
     * to typeNames. Entries are appended, not replaced, and onCreate calls it once. Without a
     * network it only shows a toast.
     */
    private void pickImages() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showRes(mContext, R.string.bad_network);
            loadingView.dismiss();
            return;
        }
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/setting/fbType");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        params.addQueryStringParameter("type", "tsType");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "200" carries result.list; any other code is shown to the user
                    // through ToastUtils.showResult.
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONArray array = jsonObject.getJSONObject("result").getJSONArray("list");
                        for(int i = 0; i < array.length(); i++) {
                            typeNames.add(array.getJSONObject(i).getString("name"));
                        }
                    } else
                        ToastUtils.showResult(mContext, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the dialog closes whatever the outcome.
                if (loadingView.isShowing())
                    loadingView.dismiss();
            }
        });
    }

    /**
     * Builds a new wheel dialog on each tap and starts it on the middle entry; with 5 categories
     * that is index 5 / 2 = 2. A chosen non-empty value goes into typeText, which the submit
     * handler reads as the complaint type.
     */
    private void showTypePicker() {
        SingleWheelDialog picker = new SingleWheelDialog(mContext, 20, 16);
        picker.setItems(typeNames);
        picker.setSelectedIndex(typeNames.size() / 2);
        if (typeNames.size() > 0)
            picker.show();
        picker.setOnItemSelectListener(new SingleWheelDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(String value) {
                if (!TextUtils.isEmpty(value))
                    typeText.setText(value);
            }
        });
    }

    /**
     * type : 投诉类型
     * imageUuid : 图片id
     * <p>
     * type 1 投诉
     * type 2 表扬鼓励
     */
    private void submitFeedback(String type, String content, String imageUuid) {
        // Without a network, undoes the loading state set by the submit click and stops.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showRes(mContext, R.string.bad_network);
            if (loadingView.isShowing())
                loadingView.dismiss();
            submitButton.setEnabled(true);
            return;
        }
        // Sends type "1" plus the chosen category for a complaint, or type "2" alone for praise.
        // imageUuid is added only when it is non-empty, and the task passes null when there were
        // no photos.
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/property/propertyFb");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        if (!isComplaint) {
            params.addQueryStringParameter("type", "2");// 表扬鼓励
        } else {
            params.addQueryStringParameter("type", "1");// 投诉
            params.addQueryStringParameter("fbType", type);// 类型
        }
        if (!TextUtils.isEmpty(imageUuid))
            params.addQueryStringParameter("imageUuid", imageUuid);
        params.addQueryStringParameter("content", content);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On "200" the screen closes. Other codes go to ToastUtils, whose relogin hook
                    // refreshes the session; nothing here resends this feedback afterwards.
                    if ("200".equals(jsonObject.getString("code"))) {
                        ToastUtils.show(mContext, "提交成功");
                        finish();
                    } else {
                        ToastUtils.showResultWithCallback(mContext, jsonObject, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing here; onFinished still dismisses the dialog and
            // re-enables the button.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (loadingView.isShowing())
                    loadingView.dismiss();
                submitButton.setEnabled(true);
            }
        });
    }

    /**
     * Uploads the selected photos off the main thread, then, back on the main thread, either
     * submits the feedback or reports the failure. One instance covers one submission.
     */
    class FeedBackUploadTask extends AsyncTask<Void, Void, Boolean> {
        private List<String> uploadResults;
        /**
         * 0 during the first pass over the photos and 1 during the single retry pass.
         */
        private int retryCount = 0;
        private Context context;
        private String imageUuid;
        private String type;
        private String content;

        public FeedBackUploadTask(Context c, String type, String content) {
            this.context = c;
            this.type = type;
            this.content = content;
            // Timestamp plus a fixed suffix. The same value is sent with every photo upload and
            // with the final feedback of this submission.
            imageUuid = System.currentTimeMillis() + AppConstants.IMAGE_UUID_SUFFIX;// 唯一id
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Each successful upload adds one entry, so equal sizes mean every photo got through,
            // retry included. With no photos both sizes are 0 and the result is true.
            uploadResults = uploadImages(selectedPaths);
            return selectedPaths.size() == uploadResults.size();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // An empty result at this point can only mean there were no photos, so the feedback is
            // sent without imageUuid.
            if (result) {
                if (uploadResults.size() == 0)
                    imageUuid = null;
                submitFeedback(type, content, imageUuid);
            } else {
                if (loadingView.isShowing())
                    loadingView.dismiss();
                submitButton.setEnabled(true);
                Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Posts each path as a multipart "image" file with postSync, blocking this background
         * thread for each photo. A photo fails when the call throws, the body is not JSON or code
         * is not "200". Failed photos get one more pass by recursion; the nested call sees
         * retryCount 1 and does not retry again. Example: 3 photos, 1 fails, then succeeds on
         * retry, so success holds 3 entries.
         */
        private List<String> uploadImages(List<String> list) {
            List<String> success = new ArrayList<>();
            List<String> failures = new ArrayList<>();
            for (String str : list) {
                EhomeLogger.printDebug("str", str);
                RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/client/upload");
                params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
                params.addQueryStringParameter("type", "1");
                params.addQueryStringParameter("imageUuid", imageUuid);
                params.setMultipart(true);
                File file = new File(str);
                params.addBodyParameter("image", file);
                try {
                    String response = x.http().postSync(params, String.class);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("200".equals(jsonObject.getString("code"))) {
                            // Callers only count the entries, so a marker string is stored.
                            success.add("1");
                        } else {
                            failures.add(str);
                        }
                    } catch (Exception e) {
                        failures.add(str);
                    }
                    EhomeLogger.printDebug("response", response);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    failures.add(str);
                }
            }

            // 失败的图片重试一次
            if (retryCount == 0 && failures.size() > 0) {
                retryCount++;
                success.addAll(uploadImages(failures));
            }
            retryCount = 0;
            return success;
        }
    }
}
