/*
 * Runs a public repair request screen: it fetches the repair type names from the server, shows
 * each as a tappable tag in a flow layout, and lets the user pick one or more types and write a
 * description of up to 500 characters. On submit, an AsyncTask first uploads the selected photos,
 * which are held by the inherited photo base class, one by one under a shared image id, and
 * retries failed uploads once. Only when every photo succeeds does it post the repair with that
 * id. The inherited loading dialog is shown before each network step and dismissed in the request
 * callbacks. Until loadTypes has built the tags nothing can be selected, so submit stays blocked.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovia.ehome.activity.PhotoBaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.ColorUtils;
import com.calnovia.ehome.utils.DensityUtils2;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.FlowLayout;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.calnovia.ehome.R;

public class PSPublicPrepairActivity extends PhotoBaseActivity {
  // Shows the type tags once they have been added to the layout
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // This runs 100 ms after pickImages has added every tag; the layout has been INVISIBLE since
      // onCreate, so the tags appear only after this refresh.
      typeLayout.refreshLayout();
      typeLayout.setVisibility(View.VISIBLE);
    }
  };
  private Button submitButton;
  private EditText descriptionEdit;
  private TextView nameText;
  private TextView phoneText;
  private TextView communityText;
  /**
   * The text watcher below shares cursorPosition and lastText: onTextChanged records the new text
   * and afterTextChanged reads both to enforce the length cap.
   */
  private int cursorPosition;
  private CharSequence lastText;
  private FlowLayout typeLayout;
  /**
   * typeViews holds one tag per type name, in server order. selectedTypes holds the chosen names
   * in the order they were tapped, and that order becomes the comma list sent on submit.
   */
  private List<TextView> typeViews;
  private List<String> selectedTypes;
  private TypeToggler typeToggler;
  /**
   * Stays null until loadTypes receives a non-empty list.
   */
  private String[] typeNames;
  private MyScrollView scrollView;

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.l_pspublic_prepair_activity);
    typeViews = new ArrayList<>();
    selectedTypes = new ArrayList<>();
    initTitle();
    titleTv.setText("公共报修");
    initViews();
    initNoData();
    submitButton = (Button) findViewById(R.id.submit_button);
    descriptionEdit = (EditText) findViewById(R.id.content_edit);
    nameText = (TextView) findViewById(R.id.name_text);
    phoneText = (TextView) findViewById(R.id.phone_text);
    communityText = (TextView) findViewById(R.id.community_text);
    nameText.setText(PrefsHelper.getStringOrDefault(mContext, "user_real_name", ""));
    phoneText.setText(AppPrefs.getMobile());
    communityText.setText(PrefsHelper.getStringOrDefault(mContext, "user_community", ""));
    typeLayout = (FlowLayout) findViewById(R.id.type_layout);
    // Hidden so the tags are not shown half laid out; the handler makes the layout visible.
    typeLayout.setVisibility(View.INVISIBLE);
    scrollView = (MyScrollView) findViewById(R.id.scroll_view);
    // Any touch on the scroll area hides the soft keyboard. Returning false leaves the touch
    // unconsumed, so the scroll view still scrolls.
    scrollView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (PSPublicPrepairActivity.this.getCurrentFocus() != null) {
          InputMethodManager manager =
              (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          manager.hideSoftInputFromWindow(PSPublicPrepairActivity.this.getCurrentFocus().getWindowToken(),
              0);
        }
        return false;
      }
    });
    initAdapter();
    // The dialog must exist before loadTypes, which shows it straight away.
    loadingView = new LoadingDialog(mContext, true);

    loadTypes();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops a pending tag refresh so the handler never touches the layout after the activity is
    // destroyed.
    handler.removeMessages(0);
  }

  private void initAdapter() {
    submitButton.setOnClickListener(new SafeClickListener() {
      @Override public void onClicks(View v) {
        if (selectedTypes.size() == 0) {
          ToastUtils.showToast(mContext, "请选择报修类型");
          return;
        }
        // Joins the names in tap order with a comma only between items; for example, selecting "A"
        // then "B" gives "A,B".
        String types = "";
        for (int i = 0; i < selectedTypes.size(); i++) {
          if (i + 1 == selectedTypes.size()) {
            types += selectedTypes.get(i);
          } else {
            types += selectedTypes.get(i) + ",";
          }
        }
        String description = descriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
          ToastUtils.showToast(mContext, "请填写描述信息");
          return;
        }

        // The dialog stays up across the whole upload task. The task dismisses it when an upload
        // fails, or submitRepair's callbacks dismiss it.
        loadingView.show();
        new UploadRepairTask(mContext, description, types).execute();
      }
    });
    descriptionEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This keeps the full new text so afterTextChanged can measure it before trimming.
        lastText = s;
      }

      @Override public void afterTextChanged(Editable s) {
        cursorPosition = descriptionEdit.getSelectionStart();
        // Limit the description to 500 characters
        if (lastText.length() > 500) {
          // Cuts everything past index 500. For example, pasting text that brings the length to
          // 510 removes the last 10 characters. The setText below fires this watcher again, but
          // the text is then exactly 500 long, so no further trimming happens.
          s.delete(500, lastText.length());
          int tempSelection = cursorPosition;
          descriptionEdit.setText(s);
          // The cursor is restored to where the user was typing, clamped to the new length so it
          // cannot point past the trimmed end.
          descriptionEdit.setSelection(Math.min(tempSelection, descriptionEdit.getText().length()));
        }
      }
    });

    // The toggle matches tags by their displayed text. A selected name is cleared to a transparent
    // background and removed, and an unselected name gets the tag background and is appended, so
    // tapping the same tag twice returns it to its starting state.
    typeToggler = new TypeToggler() {
      @Override public void toggle(String name) {
        for (TextView view : typeViews) {
          String typeText = view.getText().toString().trim();
          if (TextUtils.equals(typeText, name)) {
            if (selectedTypes.size() > 0 && selectedTypes.contains(name)) {
              view.setBackgroundResource(R.drawable.transparent_drawable);
              selectedTypes.remove(name);
            } else {
              view.setBackgroundResource(R.mipmap.ps_tag_bg);
              selectedTypes.add(name);
            }
          }
        }
      }
    };
  }

  private void pickImages() {
    for (int i = 0; i < typeNames.length; i++) {
      final String typeName = typeNames[i];
      int height = DensityUtils2.dp2px(this, 36f);
      // The width grows with the label length: a 4-character name gives 4 * 14 + 30 = 86 dp, and
      // every tag is 36 dp tall with 10 dp side margins.
      int width = DensityUtils2.dp2px(this, typeName.length() * 14 + 30);
      ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width, height);
      params.setMargins(DensityUtils2.dp2px(this, 10f), 0, DensityUtils2.dp2px(this, 10f), 0);
      TextView textView = new TextView(this);
      textView.setTextColor(ColorUtils.getColor(mContext, 2131099729));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
      textView.setText(typeName);
      textView.setGravity(Gravity.CENTER);
      textView.setLines(1);
      textView.setBackgroundResource(R.drawable.transparent_drawable);
      typeViews.add(textView);
      textView.setOnClickListener(new SafeClickListener() {
        @Override public void onClicks(View v) {
          // typeName is a final copy per loop pass, so each listener toggles its own tag's name.
          typeToggler.toggle(typeName);
        }
      });
      typeLayout.addView(textView, params);
    }

    // The refresh is posted once, after all tags are added, instead of once per tag.
    handler.sendEmptyMessageDelayed(0, 100);
  }

  private void loadTypes() {
    // With no network the method returns before the dialog is shown, so there is nothing to
    // dismiss.
    if (!NetworkUtils.isConnected(mContext)) {
      ToastUtils.showToast(mContext, R.string.net_unavailable);
      return;
    }
    loadingView.show();
    org.xutils.http.RequestParams params = ApiRequestBuilder.createParams("/aapi/setting/fbType");
    params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
    // The server is asked for the "ggbxType" list of type names.
    params.addQueryStringParameter("type", "ggbxType");
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        EhomeLogger.printDebug("result", result);
        try {
          JSONObject object = new JSONObject(result);
          String code = object.getString("code");
          // Only code "200" is treated as success; each list entry contributes its "name" field,
          // in array order.
          if ("200".equals(code)) {
            JSONArray array = object.getJSONObject("result").getJSONArray("list");
            if (array.length() > 0) {
              typeNames = new String[array.length()];
              for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                typeNames[i] = obj.getString("name");
              }
              pickImages();
            } else {
              // With an empty list the no-data view is shown and the submit button is hidden,
              // because no type could ever be selected.
              noDataLay.setVisibility(View.VISIBLE);
              noDataTv.setText("敬请期待...");
              submitButton.setVisibility(View.GONE);
            }
          } else {
            // For any other code, ToastUtils reports the result. If it asks for a relogin, a
            // successful relogin calls loadTypes again to retry the fetch.
            ToastUtils.showResultWithCallback(mContext, object, new ToastUtils.ReloginCallback() {
              @Override public void onRelogin() {
                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                  @Override public void success() {
                    loadTypes();
                  }
                });
              }
            });
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
      }

      @Override public void onCancelled(CancelledException cex) {
      }

      // onFinished runs after success, error or cancel, so the dialog is closed on every path.
      @Override public void onFinished() {
        if (loadingView.isShowing()) {
          loadingView.dismiss();
        }
      }
    });
  }

  /**
   * Uploads the selected photos off the main thread, then hands off to submitRepair on the main
   * thread, or reports a failure there.
   */
  class UploadRepairTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private List<String> uploadResults;
    private String content;
    private String type;
    private String imageUuid;
    private int retryCount = 0;

    public UploadRepairTask(Context context, String content, String type) {
      this.context = context;
      this.content = content;
      this.type = type;
      // One id, built from the current time plus a suffix, is sent with every photo and then with
      // the repair, so all uploads of this submission share it.
      imageUuid = System.currentTimeMillis() + AppConstants.UUID_SUFFIX;
    }

    @Override protected Boolean doInBackground(Void... params) {
      //1 是上传成功
      uploadResults = uploadImages(selectedPaths);
      // This is true only when every path produced a "1". With no photos selected both sizes are
      // 0, so the result is true.
      return selectedPaths.size() == uploadResults.size();
    }

    @Override protected void onPostExecute(Boolean aBoolean) {
      super.onPostExecute(aBoolean);
      if (aBoolean) {
        // No photos were uploaded, so the id is dropped and submitRepair leaves it out of the
        // request.
        if (uploadResults.size() == 0) {
          imageUuid = null;
        }
        submitRepair(content, type, imageUuid);
      } else {
        if (loadingView.isShowing()) {
          loadingView.dismiss();
        }
        submitButton.setEnabled(true);
        Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Each path is posted as a multipart "image" part. A "200" reply adds "1" to the results; a
     * non-200 code, unparsable JSON or a thrown request puts the path into errors.
     */
    private List<String> uploadImages(List<String> strs) {
      List<String> results = new ArrayList<>();
      List<String> errors = new ArrayList<>();
      for (String str : strs) {
        EhomeLogger.printDebug("str", str);
        org.xutils.http.RequestParams params = ApiRequestBuilder.createParams("/aapi/client/upload");
        params.addHeader("tokenId",
            PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("imageUuid", imageUuid);
        params.setMultipart(true);
        params.addBodyParameter("image", new File(str));
        try {
          // postSync blocks, which is acceptable here because this runs inside doInBackground.
          String result = x.http().postSync(params, String.class);
          try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("code");
            if ("200".equals(code)) {
              results.add("1");
            } else {
              errors.add(str);
            }
          } catch (Exception e) {
            errors.add(str);
          }
          EhomeLogger.printDebug("response", result);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
          errors.add(str);
        }
      }
      // Failed uploads are retried once
      if (retryCount == 0 && errors.size() > 0) {
        // The nested call sees retryCount 1, so it does not retry again. For example, if 3 photos
        // are sent and 1 fails, only that one is resent; if it succeeds, results reaches 3 and
        // matches the 3 paths.
        retryCount++;
        results.addAll(uploadImages(errors));
      }
      // This is reset so that a later call starts with its one retry available again.
      retryCount = 0;
      return results;
    }
  }

  /**
   * This posts the repair with the joined types and the description. Whatever the outcome,
   * onFinished closes the dialog and enables the submit button.
   */
  private void submitRepair(String content, String type, String imageUuid) {
    if (!NetworkUtils.isConnected(mContext)) {
      ToastUtils.showToast(mContext, R.string.net_unavailable);
      if (loadingView.isShowing()) {
        loadingView.dismiss();
      }
      submitButton.setEnabled(true);
      return;
    }
    org.xutils.http.RequestParams params =
        ApiRequestBuilder.createParams("/aapi/property/repair");
    params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
    params.addQueryStringParameter("content", content);
    params.addQueryStringParameter("style", "1");
    params.addQueryStringParameter("type", type);
    // The image id is sent only when photos were uploaded; onPostExecute passes null otherwise.
    if (!TextUtils.isEmpty(imageUuid)) {
      params.addQueryStringParameter("imageUuid", imageUuid);
    }
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        EhomeLogger.printDebug("result", result);
        try {
          JSONObject object = new JSONObject(result);
          String code = object.getString("code");
          if ("200".equals(code)) {
            ToastUtils.showToast(mContext, "提交成功");
            // Success closes the screen; every other code leaves the user on the form.
            finish();
          } else {
            ToastUtils.showResultWithCallback(mContext, object, new ToastUtils.ReloginCallback() {
              @Override public void onRelogin() {
                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                  @Override public void success() {
                  }
                });
              }
            });
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(mContext, "提交失败");
      }

      @Override public void onCancelled(CancelledException cex) {
      }

      @Override public void onFinished() {
        if (loadingView.isShowing()) {
          loadingView.dismiss();
        }
        submitButton.setEnabled(true);
      }
    });
  }

  private interface TypeToggler {
    void toggle(String type);
  }
}
