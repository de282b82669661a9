/*
 * Shows a repair request passed in from the previous screen (category name, type, description and
 * photos) next to the owner's name, mobile number and community from stored preferences. It asks
 * for a service time before anything can be sent. Submitting starts RepairUploadTask, which
 * uploads every photo under one shared imageUuid. Only if all of them succeed does submitRepair
 * post the request. A successful post sets RESULT_OK before the screen closes.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.entity.ImgBo;
import com.calnovia.ehome.adapter2.ImageGridAdapter;
import com.calnovia.ehome.lib.NineGridView.NineGridlayout;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;
import com.calnovia.ehome.view.MyScrollView;
import com.calnovia.ehome.zpropertyservices.view.DateTimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * loadingView, titleTv and mContext come from BaseActivity; onCreate assigns loadingView before
 * binding the listeners that use it.
 */
public class PSPConfirmActivity extends BaseActivity {

    private TextView nameText;
    /**
     * Holds the user's mobile number from AppPrefs, not a time.
     */
    private TextView currentTimeText;
    private TextView communityText;
    private RelativeLayout timePickerLayout;
    private TextView serviceTimeText;
    private ImageView progressImage;
    private LoadingIndicatorDrawable progressDrawable;
    /**
     * Replaced by a new dialog on every tap of the time row; the picked value is kept only in
     * serviceTimeText.
     */
    private DateTimePickerDialog timePicker;
    private TextView categoryText;
    private TextView typeText;
    private TextView contentText;
    private RecyclerView photoList;
    private NineGridlayout imageGrid;
    private ImageGridAdapter imageAdapter;
    private TextView cancelButton;
    private Button submitButton;

    private String content; // 描述内容
    private String type; // 维修类型
    private String typeName; // 维修类型名称
    /**
     * Read from the "list" extra; onCreate iterates it and the upload task compares its size with
     * the count of successful uploads.
     */
    private ArrayList<String> imagePaths; // 已选择图片路径

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_p_p_confirm);
        // The four extras fix everything but the service time. "list" has to be present, because
        // the loop below iterates it directly.
        content = getIntent().getStringExtra("content");
        type = getIntent().getStringExtra("type");
        typeName = getIntent().getStringExtra("typename");
        imagePaths = getIntent().getStringArrayListExtra("list");
        initTitle();
        titleTv.setText("服务信息");

        nameText = (TextView) findViewById(R.id.txv_name);
        currentTimeText = (TextView) findViewById(R.id.txv_time);
        communityText = (TextView) findViewById(R.id.txv_community);
        nameText.setText(PrefsHelper.getStringOrDefault(mContext, "user_real_name", ""));
        currentTimeText.setText(AppPrefs.getMobile());
        communityText.setText(PrefsHelper.getStringOrDefault(mContext, "user_community", ""));
        timePickerLayout = (RelativeLayout) findViewById(R.id.rl_time_picker);
        serviceTimeText = (TextView) findViewById(R.id.txv_service_time);
        progressImage = (ImageView) findViewById(R.id.progressImage);
        progressDrawable = new LoadingIndicatorDrawable(mContext, R.color.genius_green, 2);
        progressImage.setImageDrawable(progressDrawable);
        categoryText = (TextView) findViewById(R.id.txv_category);
        typeText = (TextView) findViewById(R.id.txv_type);
        contentText = (TextView) findViewById(R.id.txv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        submitButton = findViewById(R.id.btn_submit);

        MyScrollView scrollView = findViewById(R.id.mScrollView);

        // typeName fills the category row and the raw type the type row; submitRepair sends them
        // as "category" and "type".
        categoryText.setText(typeName);
        typeText.setText(type);
        contentText.setText(content);
        imageGrid = findViewById(R.id.nineGrid);
        // Each local path is used as both the compressed and the original image, so the grid
        // previews the same files that will be uploaded.
        List<ImgBo> imgList = new ArrayList<>();
        for (String location : imagePaths) {
            ImgBo imgBo = new ImgBo();
            imgBo.compressImage = location;
            imgBo.originalImage = location;
            imgList.add(imgBo);
        }
        imageAdapter = new ImageGridAdapter(mContext, imgList);
        imageGrid.setAdapter(imageAdapter);
        photoList = (RecyclerView) findViewById(R.id.listView);
        if (imagePaths.size() > 0) {
            if (imagePaths.size() % 3 == 0) {
                int spanCount = imagePaths.size() / 3;
            } else {
                int spanCount = imagePaths.size() / 3;
            }
        }
        // Photos appear through imageGrid only; this list stays hidden.
        photoList.setVisibility(View.GONE);

        loadingView = new LoadingDialog(mContext, true);
        bindListeners();
    }

    private void bindListeners() {
        timePickerLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                timePicker = new DateTimePickerDialog(mContext,16,14);
                timePicker.setOnTimeSelectListener(new DateTimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String value) {
                        serviceTimeText.setText(value);
                    }
                });
                timePicker.show();
            }
        });
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                String serviceTime = serviceTimeText.getText().toString().trim();
                // The service time is the only field checked here, since the other values came
                // from the previous screen.
                if (TextUtils.isEmpty(serviceTime)) {
                    ToastUtils.show(mContext, "请选择服务时间");
                    return;
                }
                // The dialog stays up until the upload fails, the network check fails, or the
                // repair request's onFinished runs.
                loadingView.show();
                new RepairUploadTask(mContext, serviceTime).execute();
            }
        });
    }

    /**
     * type : 维修类型
     * imageUuid : 图片id
     */
    private void submitRepair(String serviceTime, String imageUuid) {
        // Without a network, closes the dialog and stops before building the request.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showRes(mContext, R.string.bad_network);
            if (loadingView.isShowing())
                loadingView.dismiss();
            submitButton.setEnabled(true);
            return;
        }
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/property/repair");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        // style is always "2" from this screen. imageUuid is added only when non-empty, and the
        // task passes null when no photos were chosen.
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("style", "2");
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("category", typeName);
        params.addQueryStringParameter("serviceTime", serviceTime);
        if (!TextUtils.isEmpty(imageUuid))
            params.addQueryStringParameter("imageUuid", imageUuid);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On "200", RESULT_OK tells the starting activity the repair was filed before
                    // this one closes. Other codes go to ToastUtils, whose relogin hook refreshes
                    // the session without resending the request.
                    if ("200".equals(jsonObject.getString("code"))) {
                        ToastUtils.show(mContext, "提交成功");
                        setResult(RESULT_OK);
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

            // A failed request shows nothing here; onFinished still closes the dialog.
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
     * Uploads imagePaths off the main thread, then on the main thread either calls submitRepair or
     * shows the upload failure toast. One instance serves one tap of submit.
     */
    class RepairUploadTask extends AsyncTask<Void, Void, Boolean> {
        private List<String> uploadResults;
        /**
         * 0 during the first pass over the photos and 1 during the single retry pass.
         */
        private int retryCount = 0;
        private Context context;
        private String imageUuid;
        private String serviceTime;

        public RepairUploadTask(Context c, String serviceTime) {
            this.context = c;
            this.serviceTime = serviceTime;
            // Timestamp plus a fixed suffix. Every photo upload and the final repair request of
            // this submission carry this same value.
            imageUuid = System.currentTimeMillis() + AppConstants.IMAGE_UUID_SUFFIX;// 唯一id
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Equal sizes mean every photo uploaded, counting the retry. With no photos 0 == 0
            // gives true, and onPostExecute then drops imageUuid.
            uploadResults = uploadImages(imagePaths);
            return imagePaths.size() == uploadResults.size();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (uploadResults.size() == 0)
                    imageUuid = null;
                submitRepair(serviceTime, imageUuid);
            } else {
                // Any photo still failing after the retry cancels the whole submission; nothing is
                // posted to the repair endpoint.
                if (loadingView.isShowing())
                    loadingView.dismiss();
                submitButton.setEnabled(true);
                Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Sends each path as a multipart "image" file with the blocking postSync, which is why it
         * runs inside doInBackground. A photo counts as failed on an exception, a non-JSON body or
         * a code other than "200". Failures get exactly one recursive retry pass. Example: 4
         * photos, 2 fail both times, so success has 2 entries and the task reports failure.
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
                            // Only the number of entries is used, so a marker string is stored for
                            // each success.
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
            // Reset in both the nested and the outer pass, so the task ends back at its first-pass
            // state.
            retryCount = 0;
            return success;
        }
    }
}
