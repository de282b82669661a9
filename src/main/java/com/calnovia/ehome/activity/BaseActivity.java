/*
 * Base activity that subclasses inherit for shared lifecycle bookkeeping, title bars, empty
 * states, dialogs, permissions and image selection. onCreate registers the activity with App, and
 * with EventBus when isRegisterEvent allows it; onDestroy undoes both. onStart and onStop track
 * whether the whole app left the foreground, and onResume and onPause report to MobclickAgent.
 * Subclasses call the initTitle variants and warnNoData against their own layouts, which must
 * contain the looked-up ids. The permission helpers show an explanatory popup under a view while
 * XXPermissions asks, and the image helpers wrap PictureSelector. The update chain runs reqUpdate,
 * showUpdateDialog, toMarketOrDownload, showDownloading, while initUser fetches the user, stores
 * it and may open the fill-info dialog.
 */
package com.calnovia.ehome.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.callback.SearchListener;
import com.calnovia.ehome.entity.VersionBo;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.CacheDirHelper;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.ImageCompressor;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;
import com.calnovia.ehome.view.UpdateDialog;
import com.calnovia.ehome.widget.CommDialog;
import com.calnovia.ehome.widget.DownloadProDialog;
import com.baidu.aip.fl.Config;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.FillRealWarnDialog;
import com.ixvonia.widget.PermissionPopupWindow;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import app.data.user.UserManager;
import lib.common.util.ToastHelper;
import lib.common.util.Validator;
import support.common.helper.DownloadManager;
import support.common.helper.ScreenHelper;
import support.common.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
  /**
   * Window in milliseconds inside which isFastClick treats a second call as too fast.
   */
  private static final int MIN_DELAY_TIME = 600;
  /**
   * Static, so the click window is shared by every activity instance, not kept per screen.
   */
  private static long lastClickTime;

  /**
   * Wall-clock milliseconds, set in onStop only when the whole app, not just this screen, has gone
   * to the background.
   */
  long backTime;

  /**
   * Static and shared by all activities, so entries added by initFace survive activity recreation
   * and are seen by every later configuration.
   */
  public static List<LivenessTypeEnum> livenessList = new ArrayList<>();

  public ImageView chooseImg;
  public ImageView rightIv;
  public TextView btnTitleRight;
  public TextView btnEmpty;
  public RelativeLayout rightSelect;
  public RelativeLayout titleLay;
  public RelativeLayout selectLay;
  public TextView titleTv;
  public ImageView titleImg;
  public LinearLayout noDataLay;
  public TextView noDataTv;
  public ImageView noDataIv;
  public Context mContext;
  public ImageView familyImg;
  /**
   * When true, onResume and onPause skip the per-page start/end reports and send only the
   * activity-level resume/pause.
   */
  public boolean isConstainFragment = false;
  /**
   * Assigned only by the no-argument initTitle; null until that runs.
   */
  public LoadingIndicatorDrawable titleDrawable;

  protected boolean isLoading;
  protected boolean isLoadMore;
  protected LinearLayout layoutLeft, layoutRight;
  protected TextView tvTitle, tvRight, tvLeft;
  protected ImageView ivLeft, ivRight, ivRight2;
  /**
   * Starts at page 1.
   */
  protected int pageNo = 1;
  protected boolean noMore;
  protected View titleLayout;
  public DownloadProDialog downloadProDialog;

  /**
   * Refreshed in onStop from isRunningForeground and set back to true in onStart.
   */
  private boolean isCurrentRunningForeground = true;

  /**
   * Replaced by each permission helper whenever the permission is missing; the request callbacks
   * dismiss whichever popup is current.
   */
  public PermissionPopupWindow permissionPopupWindow;
  /**
   * One-shot switch for initUser: when false, the next successful user fetch resets it to true and
   * skips the fill-info dialog that time.
   */
  public boolean refreshNeedShowDialog = true;

  /**
   * Tag that lets removePermissionDescription find the view added by addPermissionDescription.
   */
  private static final String TAG_EXPLAIN_VIEW = "TAG_EXPLAIN_VIEW";

  /**
   * Builds a description text view and adds it to the picker fragment's root. The text is chosen
   * from the first permission only: camera, audio with two wordings, and any other permission
   * falls back to the storage text. The heading before the line break gets its own size and colour
   * span. All callers in this class pass isRecordingVideo as false, so they take the
   * ConstraintLayout branch.
   */
  private static void addPermissionDescription(boolean isRecordingVideo, @NonNull ViewGroup container, @NonNull String[] permissions) {
    int padding = DensityUtils.dip2px(container.getContext(), 10);
    int vPadding = DensityUtils.dip2px(container.getContext(), 15);
    MediumBoldTextView textView = new MediumBoldTextView(container.getContext());
    textView.setTag(TAG_EXPLAIN_VIEW);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    textView.setTextColor(Color.parseColor("#333333"));
    textView.setPadding(padding, vPadding, padding, vPadding);

    String permissionText;
    String title = "";

    // Reads permissions[0], so the array must have at least one entry; an empty array throws
    // ArrayIndexOutOfBoundsException.
    if (TextUtils.equals(permissions[0], PermissionConfig.CAMERA[0])) {
      title = "相机权限使用说明:";
      permissionText = "相机权限使用说明:\n用于拍照、录视频";
    } else if (TextUtils.equals(permissions[0], Manifest.permission.RECORD_AUDIO)) {
      if (isRecordingVideo) {
        title = "麦克风权限使用说明:";
        permissionText = "麦克风权限使用说明:\n用于录视频时采集声音";
      } else {
        title = "录音权限使用说明:";
        permissionText = "录音权限使用说明:\n用于采集声音";
      }
    } else {
      title = "存储权限使用说明:";
      permissionText = "存储权限使用说明:\n用于读取、修改、删除图片、视频、文件等信息";
    }
    // title is the first line of permissionText, so the spans cover only the heading; for camera
    // the 9-character title gives spans over [0, 9).
    int titleLength = title.length();
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(permissionText);
    // The size span is in pixels converted from 16 dp, while the view's base size is 16 sp, so the
    // heading can differ in size from the body when the user's font scale is not 1.
    spannableStringBuilder.setSpan(
            new AbsoluteSizeSpan(DensityUtils.dip2px(container.getContext(), 16)),
            0,
            titleLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    );
    spannableStringBuilder.setSpan(
            new ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            titleLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    );
    textView.setText(spannableStringBuilder);
    textView.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.ps_demo_permission_desc_bg));
    // The video-recording layout sits below the status bar through a top margin. The other layout
    // is anchored under the view with id toolbar, so that id must exist in the container.
    if (isRecordingVideo) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.topMargin = DensityUtil.getStatusBarHeight(container.getContext());
      layoutParams.leftMargin = padding;
      layoutParams.rightMargin = padding;
      container.addView(textView, layoutParams);
    } else {
      ConstraintLayout.LayoutParams constraintLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      constraintLayoutParams.topToBottom = R.id.toolbar;
      constraintLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
      constraintLayoutParams.leftMargin = padding;
      constraintLayoutParams.rightMargin = padding;
      container.addView(textView, constraintLayoutParams);
    }
  }

  /**
   * Removes whatever view carries TAG_EXPLAIN_VIEW; it is called from the picker's onDismiss to
   * undo addPermissionDescription.
   */
  private static void removePermissionDescription(@NonNull ViewGroup container) {
    container.removeView(container.findViewWithTag(TAG_EXPLAIN_VIEW));
  }

  /**
   * Receives the resulting file paths in the same order as the picker's selection list.
   */
  public interface PathsCallback {

    void onPathsSelected(List<String> paths);
  }

  /**
   * Returns true when less than 600 ms passed since the previous call, from any activity.
   * lastClickTime is updated on every call, so a burst with each gap under 600 ms keeps returning
   * true; for example calls at 0, 500 and 1000 ms give true for the last two. The very first call
   * compares against 0 and returns false.
   */
  public static boolean isFastClick() {
    long time = System.currentTimeMillis();
    boolean flag = (time - lastClickTime) < MIN_DELAY_TIME;
    lastClickTime = time;
    return flag;
  }

  /**
   * Created lazily by showFill and then reused, so its listeners are reset on each showFill call.
   */
  protected FillRealWarnDialog fillInfoDialog;
  /**
   * Time of the last back press on the fill-info dialog; starting at 0 makes the first press
   * always count as more than 2000 ms old.
   */
  private long exitTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mContext is assigned only after this, so code running inside super.onCreate sees it as null.
    App.getInstance().addActivity(this);
    if (isRegisterEvent()) {
      // isRegisterEvent is asked again in onDestroy, so it must give the same answer both times or
      // EventBus registration and unregistration will not pair up.
      EventBus.getDefault().register(this);
    }
    mContext = this;
  }

  // autoHideInput默认false，如果是true则在有EditText的页面点击输入框以外区域时自动隐藏输入法
  boolean autoHideInput = false;

  /**
   * Read on every touch in dispatchTouchEvent, so it can be toggled at any time after the layout
   * is set.
   */
  public void setAutoHideInput(boolean hide) {
    autoHideInput = hide;
  }

  /**
   * With autoHideInput off, touches pass through unchanged. With it on, ACTION_DOWN first hides
   * the keyboard if the touch fell outside the focused EditText and is then dispatched once.
   * Other actions go to the window first and fall back to onTouchEvent.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (!autoHideInput) {
      return super.dispatchTouchEvent(ev);
    } else {
      if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        View focusView = getCurrentFocus();
        if (isShouldHideInput(focusView, ev)) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          // focusView cannot be null here because isShouldHideInput returns true only for a
          // non-null EditText; the window-token check covers a view that is already detached.
          if (imm != null && focusView.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
          }
        }
        return super.dispatchTouchEvent(ev);
      } else {
        // Runs the same window-then-onTouchEvent order that Activity.dispatchTouchEvent uses for
        // non-DOWN events.
        if (getWindow().superDispatchTouchEvent(ev)) {
          return true;
        } else {
          return onTouchEvent(ev);
        }
      }
    }
  }

  /**
   * Compares the touch point against the focused EditText's bounds in window coordinates, using
   * strict inequalities, so a touch on the exact edge counts as outside. For an EditText at left
   * 20, top 100, sized 200x50, only 20<x<220 and 100<y<150 is inside; a touch at y=150 hides the
   * keyboard. Null or non-EditText focus returns false.
   */
  private boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] location = {0, 0};
      v.getLocationInWindow(location);
      int left = location[0];
      int top = location[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();

      return !(event.getX() > left && event.getX() < right
              && event.getY() > top && event.getY() < bottom);
    }
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes this activity from App's list after the framework teardown.
    App.getInstance().removeAndFinishActivity(this);
    if (isRegisterEvent()) {
      EventBus.getDefault().unregister(this);
    }
    // A showing download dialog is dismissed so its window is not left attached to a destroyed
    // activity.
    if (downloadProDialog != null && downloadProDialog.isShowing()) {
      downloadProDialog.dismiss();
    }
  }

  /**
   * Defaults to false; a subclass opts into EventBus by overriding isRegisterEvent or setting this
   * before super.onCreate.
   */
  boolean registerEvent = false;

  protected boolean isRegisterEvent() {
    return registerEvent;
  }

  /**
   * An Integer is used as a drawable resource id and a String as text; any other non-null type
   * shows the side's layout with neither icon nor text made visible. Only the left layout gets a
   * click listener, which reaches onClick and finishes the activity; the right layout gets none
   * here. A null title leaves the title text as it is.
   */
  protected void initTitle(Object leftValue, String title, Object rightValue) {
    titleLayout = findViewById(R.id.title_main);
    ivLeft = (ImageView) findViewById(R.id.iv_left);
    tvRight = (TextView) findViewById(R.id.tv_right);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    tvLeft = (TextView) findViewById(R.id.tv_left);
    ivRight = (ImageView) findViewById(R.id.iv_right);
    ivRight2 = (ImageView) findViewById(R.id.iv_right2);
    layoutLeft = (LinearLayout) findViewById(R.id.layout_left);
    layoutRight = (LinearLayout) findViewById(R.id.layout_right);
    if (leftValue != null) {
      if (leftValue instanceof Integer) {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource((Integer) leftValue);
      } else if (leftValue instanceof String) {
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(leftValue.toString());
      }
      layoutLeft.setVisibility(View.VISIBLE);
      layoutLeft.setOnClickListener(this);
    } else {
      layoutLeft.setVisibility(View.GONE);
    }

    if (rightValue != null) {
      if (rightValue instanceof Integer) {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource((Integer) rightValue);
      } else if (rightValue instanceof String) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightValue.toString());
      }
      layoutRight.setVisibility(View.VISIBLE);
    } else {
      layoutRight.setVisibility(View.GONE);
    }
    if (title != null) {
      tvTitle.setText(parseTitle(tvTitle, title));
    }
  }

  /**
   * Length is measured in bytes with the default charset (UTF-8 on Android), so each Chinese
   * character counts 3. A 12-character Chinese title is 36 bytes: s = min(6, 15) = 6, and it
   * becomes chars 0..5, a newline, then chars 6..11. A 40-character ASCII title gives s = 15 and
   * keeps only chars 0..29. Either way the view's text size is also set as a side effect.
   */
  protected String parseTitle(TextView view, String originalTitle) {
    if (originalTitle.getBytes().length >= 30) {
      int s = Math.min(originalTitle.length() / 2, 15);
      String text1 = originalTitle.substring(0, s);
      String text2 = originalTitle.substring(s, Math.min(originalTitle.length(), 30));
      String newTitle = text1 + "\n" + text2;
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size_small));
      return newTitle;
    } else {
      // An EditText title always gets the small size, even when the title is short.
      if (view instanceof EditText) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size_small));
      } else {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
      }
      return originalTitle;
    }
  }

  /** 隐藏软键盘 */
  protected void hintKeyboard() {
    // 拿到InputMethodManager
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // 如果window上view获取焦点 && view不为空
    if (imm.isActive() && getCurrentFocus() != null) {
      // 拿到view的token 不为空
      if (getCurrentFocus().getWindowToken() != null) {
        // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  /** 收起键盘 */
  protected void closeKeyboard(EditText editText) {
    // Hides the keyboard using the given EditText's token rather than the current focus, so it
    // works even when another view holds focus.
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Routes the keyboard search action and all text changes of editText to listener. A null
   * listener still gets the keyboard closed on search.
   */
  protected void initEditSearch(EditText editText, SearchListener listener) {
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The search action is consumed by returning true and is not passed to onAction. Other
        // actions are forwarded and return false, so the default editor handling still runs.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
          closeKeyboard(editText);
          if (listener != null) {
            listener.search();
          }
          return true;
        } else if (listener != null) {
          listener.onAction(textView, i, keyEvent);
        }
        return false;
      }
    });
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
          listener.onBeforeTextChanged(s, start, count, after);
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
          listener.onTextChanged(s, start, before, count);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (listener != null) {
          listener.onAfterTextChanged(s);
        }
      }
    });
  }

  /**
   * Fills the face SDK configuration and then starts the SDK. livenessList is static and Eye is
   * appended only when it is not already in the list. Whether
   * initialisation failed is only logged.
   */
  public void initFace() {
    // Mutates the SDK's current configuration object and writes it back with setFaceConfig before
    // initialize, so the thresholds below are in place when the SDK starts.
    FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
    faceConfig.setBlurnessValue(0.4F);
    faceConfig.setBrightnessValue(60.0F);
    faceConfig.setBrightnessMaxValue(200.0F);
    faceConfig.setOcclusionLeftEyeValue(0.4F);
    faceConfig.setOcclusionRightEyeValue(0.4F);
    faceConfig.setOcclusionNoseValue(0.4F);
    faceConfig.setOcclusionMouthValue(0.4F);
    faceConfig.setOcclusionLeftContourValue(0.4F);
    faceConfig.setOcclusionRightContourValue(0.4F);
    faceConfig.setOcclusionChinValue(0.4F);
    faceConfig.setHeadPitchValue(15);
    faceConfig.setHeadYawValue(15);
    faceConfig.setHeadRollValue(15);
    faceConfig.setMinFaceSize(200);
    faceConfig.setNotFaceValue(0.6F);
    faceConfig.setEyeClosedValue(0.7F);
    // Quality thresholds and head-pose limits above are plain literals; changing them changes how
    // strict face capture is.
    faceConfig.setCacheImageNum(3);
    if (!livenessList.contains(LivenessTypeEnum.Eye)) {
      livenessList.add(LivenessTypeEnum.Eye);
    }
    faceConfig.setLivenessTypeList(livenessList);
    // Liveness checks run in list order, not shuffled.
    faceConfig.setLivenessRandom(false);
    faceConfig.setSound(true);
    faceConfig.setScale(1.0F);
    // Crop size is 640 high by 480 wide.
    faceConfig.setCropHeight(640);
    faceConfig.setCropWidth(480);
    faceConfig.setEnlargeRatio(1.5F);
    faceConfig.setSecType(0);
    faceConfig.setTimeDetectModule(15000L);
    faceConfig.setFaceFarRatio(0.4F);
    faceConfig.setFaceClosedRatio(1.0F);
    FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    // Success or failure reaches only these callbacks, which log it; callers of initFace get no
    // result back.
    FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName, new IInitCallback() {
      @Override
      public void initFailure(int errCode, String errMsg) {
        EhomeLogger.logInfo("BaseActivity", "人脸SDK初始化失败 = " + errCode + " " + errMsg);
      }

      @Override
      public void initSuccess() {
        EhomeLogger.logInfo("BaseActivity", "人脸SDK初始化成功");
      }
    });
  }

  /** 关闭加载框 */
  public void closeProgress() {
    // Both dialogs are nulled after dismissal so the next showProgress call builds a fresh one. A
    // dialog that exists but is not showing is kept.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    if (myProgressDialog != null && myProgressDialog.isShowing()) {
      myProgressDialog.dismiss();
      myProgressDialog = null;
    }
  }

  protected ProgressDialog progressDialog;

  private com.ixvonia.widget.LoadingProgressDialog myProgressDialog;

  /**
   * Creates the shared dialog if needed, makes it non-cancelable and sets its message; the dialog
   * is displayed by a showProgress(boolean) call.
   */
  public void showProgress(String message) {
    if (myProgressDialog == null) {
      myProgressDialog = new com.ixvonia.widget.LoadingProgressDialog(this);
    }
    myProgressDialog.setCancelable(false);
    myProgressDialog.setMessage(message);
  }

  /**
   * Passing false makes the dialog non-cancelable. Passing true does not restore cancelability on
   * a reused instance, because the same dialog is kept until closeProgress nulls it.
   */
  public void showProgress(boolean canceledOnTouchOutside) {
    if (myProgressDialog == null) {
      myProgressDialog = new com.ixvonia.widget.LoadingProgressDialog(this);
    }
    if (!canceledOnTouchOutside) {
      myProgressDialog.setCancelable(false);
    }
    myProgressDialog.show();
  }

  public void showProgress() {
    showProgress(true);
  }

  /** 检测网络是否可用 */
  public boolean isNetWorkVaild() {
    // Shows the net_unavailable toast as a side effect whenever it returns false.
    if (!NetworkUtils.isConnected(mContext)) {
      ToastUtils.show(mContext, R.string.net_unavailable);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Only the title bar's left layout is handled; a subclass that overrides onClick must call super
   * to keep that back behaviour.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_left:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * True only when some running process with this app's process name has foreground importance. A
   * null process list or no match returns false; both outcomes are logged.
   */
  public boolean isRunningForeground() {
    ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
    if (appProcessInfoList != null) {
      for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcessInfo.processName.equals(getApplicationInfo().processName)) {
          EhomeLogger.logDebug("BaseActivity", "EntryActivity isRunningForeGround");
          return true;
        }
      }
    }
    EhomeLogger.logDebug("BaseActivity", "EntryActivity isRunningBackGround");
    return false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Another activity of the same app covering this one keeps the process in the foreground, so
    // backTime is set only when the whole app went to the background.
    isCurrentRunningForeground = isRunningForeground();
    if (!isCurrentRunningForeground) {
      backTime = new Date().getTime();
      EhomeLogger.logDebug("BaseActivity", ">>>>>>>>>>>>>>>>>>>切到后台 backTime:" + backTime);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Marks the app as foreground again when the activity becomes visible, so the flag stays false
    // only between a backgrounding onStop and the next onStart.
    if (!isCurrentRunningForeground) {
      isCurrentRunningForeground = true;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The page name is the runtime class name, so each subclass is reported as its own page.
    if (!isConstainFragment) {
      MobclickAgent.onPageStart(this.getClass().getName());
    }
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (!isConstainFragment) {
      MobclickAgent.onPageEnd(this.getClass().getName());
    }
    MobclickAgent.onPause(this);
  }

  /**
   * 无数据时进行提示，否则展示数据
   *
   * @param isEmpty 是否无数据
   * @param defaultView 有数据时展示的视图
   * @param str 提示文字
   */
  public void warnNoData(boolean isEmpty, View defaultView, String str) {
    // Uses the empty-network drawable as the default empty-state image.
    warnNoData(isEmpty, defaultView, R.drawable.img_empty_network, str);
  }

  /**
   * The empty-state views are looked up once and reused afterwards. If the layout lacks
   * no_data_lay or no_data_tv nothing happens and defaultView is left untouched. When isEmpty is
   * true, a null or empty str shows the default text and the layout must contain no_data_iv.
   */
  protected void warnNoData(boolean isEmpty, View defaultView, int resId, String str) {
    if (noDataLay == null || noDataTv == null) {
      this.noDataLay = (LinearLayout) findViewById(R.id.no_data_lay);
      noDataIv = (ImageView) findViewById(R.id.no_data_iv);
      this.noDataTv = (TextView) findViewById(R.id.no_data_tv);
      btnEmpty = (TextView) findViewById(R.id.btn_empty);
    }
    if (noDataLay != null && noDataTv != null) {
      if (isEmpty) {
        noDataLay.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        if (StringUtils.isEmpty(str)) {
          noDataTv.setText("当前还没有数据哦");
        } else {
          noDataTv.setText(str);
        }
        noDataIv.setImageResource(resId);
      } else {
        noDataLay.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Binds only the empty-state container and text, not the image or button.
   */
  public void initNoData() {
    this.noDataLay = (LinearLayout) findViewById(R.id.no_data_lay);
    this.noDataTv = (TextView) findViewById(R.id.no_data_tv);
  }

  /**
   * Shows the empty state at once with str. The layout must contain no_data_lay and no_data_tv, or
   * this throws NullPointerException.
   */
  protected void initNoData(View defaultView, String str) {
    defaultView.setVisibility(View.GONE);
    this.noDataLay = (LinearLayout) findViewById(R.id.no_data_lay);
    this.noDataTv = (TextView) findViewById(R.id.no_data_tv);
    this.noDataLay.setVisibility(View.VISIBLE);
    this.noDataTv.setText(str);
  }

  /**
   * 初始化通用顶部标题栏
   */
  public void initTitle() {
    // Binds the second, older title bar layout; its ids differ from those bound by
    // initTitle(Object, String, Object).
    titleLay = (RelativeLayout) findViewById(androidx.media.R.id.title);
    selectLay = (RelativeLayout) findViewById(R.id.select_lay);
    titleTv = (TextView) findViewById(R.id.title_tv);
    titleImg = (ImageView) findViewById(R.id.title_img);
    btnTitleRight = (TextView) findViewById(R.id.btn_title_right);
    rightSelect = (RelativeLayout) findViewById(R.id.right_select);
    familyImg = (ImageView) findViewById(R.id.family_img);
    titleDrawable = new LoadingIndicatorDrawable(this, 2131099949, 4);
    titleImg.setImageResource(R.drawable.icon_title_back_grey);
    chooseImg = (ImageView) findViewById(R.id.chose_img);
    rightIv = (ImageView) findViewById(R.id.right_iv);
    // 隐藏输入法并关闭当前页面
    titleImg.setOnClickListener(new SafeClickListener() {
      @Override
      public void onClicks(View v) {

        // mContext is this activity, so this is the activity's own current focus.
        if (((Activity) mContext).getCurrentFocus() != null) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
        }
        finish();
      }
    });
  }

  /**
   * Set false when the update dialog is shown, and true again after dismissal, confirm or ignore.
   */
  public boolean isCanShake = false;

  public UpdateDialog updateDialog;

  /**
   * The remote version string is parsed with Integer.valueOf, so a non-numeric value throws
   * NumberFormatException. Example: with versionCode 12 and a stored ignore_version of 13, remote
   * "13" returns early and remote "14" shows the dialog. The dialog and its listeners are built on
   * the first call only, so later calls reuse the VersionBo captured then.
   */
  private void showUpdateDialog(final VersionBo versionBo) {
    int version = Integer.valueOf(versionBo.version);
    if (AppConstants.versionCode >= version) {
      return;
    } else {
      if (version == PrefsHelper.getInt(mContext, "ignore_version", 0)) {
        return;
      }
    }
    if (updateDialog == null) {
      updateDialog = new UpdateDialog(mContext, versionBo, true);
      // For a forced update the back key is swallowed so the dialog cannot be dismissed with it.
      if (versionBo.isForce()) {
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
          @Override
          public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
              return true;
            } else {
              return false;
            }
          }
        });
      }
      updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          isCanShake = true;
        }
      });
      updateDialog.setListener(new UpdateDialog.UpdateListener() {
        @Override
        public void onConfirm() {
          // Finishes every activity tracked by App.
          App.getInstance().finishAllActivities();
          isCanShake = true;
        }

        @Override
        public void onDownload() {
          toMarketOrDownload(versionBo);
        }

        @Override
        public void cancel(boolean isIgnore) {
          // Only the ignore choice stores the version in ignore_version, which silences this exact
          // version in future checks.
          if (isIgnore) {
            PrefsHelper.putInt(mContext, "ignore_version", Integer.valueOf(versionBo.version));
            isCanShake = true;
          }
        }
      });
    }
    if (!updateDialog.isShowing()) {
      updateDialog.show();
      isCanShake = false;
    }
  }

  private void toMarketOrDownload(VersionBo versionBo) {
    // Falls back to an in-app download only when DownloadManager.openMarket returns false.
    if (!DownloadManager.openMarket(mContext)) {
      showDownloading(versionBo);
    }
  }

  private void showDownloading(final VersionBo versionBo) {
    if (downloadProDialog == null) {
      downloadProDialog = new DownloadProDialog(this);
    }
    // Forced updates get no button text, while optional ones get a confirm button whose click
    // dismisses the progress dialog.
    if (versionBo.isForce()) {
      downloadProDialog.setContents("", "正在下载更新，请不要关闭应用", null, null);
    } else {
      downloadProDialog.setContents("", "正在下载更新,请不要关闭应用", null, "确定");
    }
    downloadProDialog.setListener(new DialogItemClickListener() {

      @Override
      public void onItemClick(View view, View v, int position) {
        downloadProDialog.dismiss();
      }
    });
    downloadProDialog.show();
    DownloadManager.get().start(this, versionBo, new DownloadManager.DownloadListener() {
      @Override
      public void onProgress(long value) {
        // Progress arrives as a long and is cast to int; updates are dropped while the dialog is
        // hidden.
        if (downloadProDialog.isShowing()) downloadProDialog.setProgress((int) value);
      }

      @Override
      public void onFinished(boolean success) {
        // closeProgress dismisses only the loading dialogs, not downloadProDialog, which is
        // handled just below.
        closeProgress();
        if (!success) {
          ToastHelper.showToast("更新失败");
          // After a failed forced update the download dialog is shown again so the user cannot
          // continue past it.
          if (versionBo.isForce()) {
            downloadProDialog.show();
          }
        } else {
          downloadProDialog.dismiss();
        }
      }
    });
  }

  /**
   * Returns silently when offline, even if showDialog is true. showDialog is passed to ApiClient,
   * and errors are ignored.
   */
  public void reqUpdate(boolean autoCheck, final boolean showDialog) {
    if (!NetworkUtils.isConnected(mContext)) {
      return;
    }
    ApiClient.checkVersionUpdate(autoCheck, new RequestCallback<VersionBo>() {
      @Override
      public void onSuccess(BaseResponse<VersionBo> result) {
        VersionBo versionBo = result.getData();
        // While a download is running no update dialog is shown.
        if (DownloadManager.get().isDownloading()) {//正在下载也不弹窗
          return;
        }
        showUpdateDialog(versionBo);
      }

      @Override
      public void success() {
      }

      @Override
      public void onError(Throwable e, String tip) {
      }

      @Override
      public void onFinish() {
      }
    }, showDialog);
  }

  public void showLocation(Activity activity, final OnPermissionCallback onPermissionCallback, final String deniedMessage, View view) {
    // Uses the latitude/longitude explanation as the popup text.
    showLocation(activity, onPermissionCallback, deniedMessage, view, "用于获取经纬度信息");
  }

  /**
   * The popup appears only if either location permission is missing, sized to fill the screen
   * below view. Height = screenHeight - view.getBottom() - bottom inset, for example 2400 - 300 -
   * 120 = 1980. The request is made in both cases, and on grant the hadLocationPermission flag is
   * stored.
   */
  public void showLocation(Activity activity, final OnPermissionCallback onPermissionCallback, final String deniedMessage, View view, String message) {
    if (!XXPermissions.isGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)) {
      permissionPopupWindow = new PermissionPopupWindow(mContext);
      int navigationBarHeight = ScreenHelper.getBottomInset(activity);
      permissionPopupWindow.setSizeAndText(AppConstants.screenWidth, AppConstants.screenHeight - view.getBottom() - navigationBarHeight,
              "定位权限使用说明:", message);
      permissionPopupWindow.showAsDropDown(view);
    }
    XXPermissions.with(mContext)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .request(new OnPermissionCallback() {
              @Override
              public void onGranted(@NonNull List<String> permissions, boolean all) {
                PrefsHelper.putBoolean(App.getInstance(), "hadLocationPermission", true);
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                onPermissionCallback.onGranted(permissions, all);
              }

              @Override
              public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                // Here a null deniedMessage skips the toast; showBle, showPhoneState and
                // showAjCamera pass deniedMessage to ToastHelper unconditionally.
                if (deniedMessage != null) {
                  ToastHelper.showToast(deniedMessage);
                }
                onPermissionCallback.onDenied(permissions, never);
              }
            });
  }

  /**
   * Asks for the same two location permissions as showLocation but with the Bluetooth explanation
   * text and no stored flag.
   */
  public void showBle(Activity activity, final OnPermissionCallback onPermissionCallback, final String deniedMessage, View view) {
    if (!XXPermissions.isGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
      permissionPopupWindow = new PermissionPopupWindow(mContext);
      int navigationBarHeight = ScreenHelper.getBottomInset(activity);
      permissionPopupWindow.setSizeAndText(AppConstants.screenWidth, AppConstants.screenHeight - view.getBottom() - navigationBarHeight,
              "定位权限使用说明:", "用于获取和连接附件的蓝牙设备");
      permissionPopupWindow.showAsDropDown(view);
    }
    XXPermissions.with(mContext).permission(Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
            .request(new OnPermissionCallback() {
              @Override
              public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                onPermissionCallback.onGranted(permissions, all);
              }

              @Override
              public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                ToastHelper.showToast(deniedMessage);
                onPermissionCallback.onDenied(permissions, never);
              }
            });
  }

  /**
   * Unlike the other helpers, the popup is placed at the window's top-start corner with
   * showAtLocation instead of under view.
   */
  public void showPhoneState(Activity activity, final OnPermissionCallback onPermissionCallback, final String deniedMessage, View view) {
    if (!XXPermissions.isGranted(mContext, Manifest.permission.READ_PHONE_STATE)) {
      permissionPopupWindow = new PermissionPopupWindow(mContext);
      int navigationBarHeight = ScreenHelper.getBottomInset(activity);
      permissionPopupWindow.setSizeAndText(AppConstants.screenWidth, AppConstants.screenHeight - view.getBottom() - navigationBarHeight,
              "电话状态信息使用说明:", "用于系统安全校验");
      permissionPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);
    }
    XXPermissions.with(mContext)
            .permission(Manifest.permission.READ_PHONE_STATE)
            .request(new OnPermissionCallback() {
              @Override
              public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                onPermissionCallback.onGranted(permissions, all);
              }

              @Override
              public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                ToastHelper.showToast(deniedMessage);
                onPermissionCallback.onDenied(permissions, never);
              }
            });
  }

  /**
   * Sizes the popup without setting any explanation text.
   */
  public void showAjCamera(Activity activity, final OnPermissionCallback onPermissionCallback, final String deniedMessage, View view) {
    if (!XXPermissions.isGranted(mContext, Manifest.permission.CAMERA)) {
      permissionPopupWindow = new PermissionPopupWindow(mContext);
      int navigationBarHeight = ScreenHelper.getBottomInset(activity);
      permissionPopupWindow.setSize(AppConstants.screenWidth, AppConstants.screenHeight - view.getBottom() - navigationBarHeight);
      permissionPopupWindow.showAsDropDown(view);
    }
    XXPermissions.with(mContext)
            .permission(Manifest.permission.CAMERA)
            .request(new OnPermissionCallback() {
              @Override
              public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                onPermissionCallback.onGranted(permissions, all);
              }

              @Override
              public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (permissionPopupWindow != null) {
                  permissionPopupWindow.dismiss();
                }
                ToastHelper.showToast(deniedMessage);
                onPermissionCallback.onDenied(permissions, never);
              }
            });
  }

  /**
   * capacity caps the number of images selectable. The picker's fragment gets the description view
   * while permission is asked, and it is removed on dismiss. On denial the hosting activity of the
   * picker fragment is finished and the toast is picked from the first denied permission.
   */
  public void showImagePicker(OnResultCallbackListener<LocalMedia> callbackListener, int capacity) {
    PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(capacity)
            .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
              @Override
              public void onDismiss(Fragment fragment) {
                ViewGroup rootView = (ViewGroup) fragment.requireView();
                removePermissionDescription(rootView);
              }

              @Override
              public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                View requireView = fragment.requireView();
                if (requireView instanceof ViewGroup) {
                  ViewGroup viewGroup = (ViewGroup) requireView;
                  addPermissionDescription(false, viewGroup, permissionArray);
                }
              }
            })
            .setPermissionDeniedListener(new OnPermissionDeniedListener() {
              @Override
              public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
                fragment.getActivity().finish();
                if (Manifest.permission.CAMERA.equals(permissionArray[0])) {
                  ToastHelper.show("访问相机权限被拒绝");
                } else {
                  ToastHelper.show("访问相册权限被拒绝");
                }
              }
            })
            .setImageEngine(ImageLoader.getEngine())
            .forResult(callbackListener);
  }

  /**
   * Returns paths through pathsCallback instead of LocalMedia. Only a quality strictly between 0
   * and 100 compresses; for example 80 compresses while 0 or 100 passes the original path.
   * Compressed files go to the cache compress directory under a name built by
   * Validator.buildFileName.
   */
  public void showImagePickerAndCompress(PathsCallback pathsCallback, int compressQuality, int capacity) {
    PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(capacity)
            .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
              @Override
              public void onDismiss(Fragment fragment) {
                ViewGroup rootView = (ViewGroup) fragment.requireView();
                removePermissionDescription(rootView);
              }

              @Override
              public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                View requireView = fragment.requireView();
                if (requireView instanceof ViewGroup) {
                  ViewGroup viewGroup = (ViewGroup) requireView;
                  addPermissionDescription(false, viewGroup, permissionArray);
                }
              }
            })
            .setPermissionDeniedListener(new OnPermissionDeniedListener() {
              @Override
              public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
                fragment.getActivity().finish();
                if (Manifest.permission.CAMERA.equals(permissionArray[0])) {
                  ToastHelper.show("访问相机权限被拒绝");
                } else {
                  ToastHelper.show("访问相册权限被拒绝");
                }
              }
            })
            .setImageEngine(ImageLoader.getEngine())
            .forResult(new OnResultCallbackListener<LocalMedia>() {
              @Override /**
               * 图片选择回调
               */
              public void onResult(ArrayList<LocalMedia> selectList) {
                // 图片选择回调
                List<String> pathList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                  LocalMedia media = selectList.get(i);
                  String targetPath = CacheDirHelper.getCompressImgDirSlashPath(mContext) + Validator.buildFileName(media.getRealPath());
                  String sourcePath = media.getRealPath();
                  File sourceFile = new File(sourcePath);
                  Log.d("sourceFile.size=", sourceFile.length() / 1024 + "");
                  // A missing source file ends onResult at once, so pathsCallback is not called at
                  // all, even for files already handled.
                  if (!sourceFile.exists()) {
                    return;
                  }
                  if (compressQuality < 100 && compressQuality > 0) {
                    String path = ImageCompressor.compress(media.getRealPath(), targetPath, compressQuality);
                    pathList.add(path);
                  } else {
                    pathList.add(sourcePath);
                  }
                }
                pathsCallback.onPathsSelected(pathList);
              }

              @Override
              public void onCancel() {

              }
            });
  }

  /**
   * Camera capture with rotation correction and no image engine set. Denial only shows a toast,
   * without finishing anything. Compression follows the same 1..99 quality rule as
   * showImagePickerAndCompress.
   */
  public void takePhotoAndCompress(PathsCallback pathsCallback, int compressQuality) {
    PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .isCameraRotateImage(true)
            .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
              @Override
              public void onDismiss(Fragment fragment) {
                ViewGroup rootView = (ViewGroup) fragment.requireView();
                removePermissionDescription(rootView);
              }

              @Override
              public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                View requireView = fragment.requireView();
                if (requireView instanceof ViewGroup) {
                  ViewGroup viewGroup = (ViewGroup) requireView;
                  addPermissionDescription(false, viewGroup, permissionArray);
                }
              }
            })
            .setPermissionDeniedListener(new OnPermissionDeniedListener() {
              @Override
              public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
                ToastHelper.show("访问相机权限被拒绝");
              }
            })
            .forResult(new OnResultCallbackListener<LocalMedia>() {
              @Override /**
               * 图片选择回调
               */
              public void onResult(ArrayList<LocalMedia> selectList) {
                // 图片选择回调
                List<String> pathList = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                  LocalMedia media = selectList.get(i);
                  String targetPath = CacheDirHelper.getCompressImgDirSlashPath(mContext) + Validator.buildFileName(media.getRealPath());
                  if (compressQuality < 100 && compressQuality > 0) {
                    String path = ImageCompressor.compress(media.getRealPath(), targetPath, compressQuality);
                    pathList.add(path);
                  } else {
                    pathList.add(media.getRealPath());
                  }
                }
                pathsCallback.onPathsSelected(pathList);
              }

              @Override
              public void onCancel() {

              }
            });
  }

  /**
   * Captures one photo and passes its real path, together with resultFilePath, the theme colours
   * and the cache compress directory, into the Durban calls in onResult. Denial only shows a
   * toast.
   */
  public void takePhotoAndCrop(Activity activity, String resultFilePath) {
    PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .isCameraRotateImage(true)
            .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
              @Override
              public void onDismiss(Fragment fragment) {
                ViewGroup rootView = (ViewGroup) fragment.requireView();
                removePermissionDescription(rootView);
              }

              @Override
              public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                View requireView = fragment.requireView();
                if (requireView instanceof ViewGroup) {
                  ViewGroup viewGroup = (ViewGroup) requireView;
                  addPermissionDescription(false, viewGroup, permissionArray);
                }
              }
            })
            .setPermissionDeniedListener(new OnPermissionDeniedListener() {
              @Override
              public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
                ToastHelper.show("访问相机权限被拒绝");
              }
            })
            .forResult(new OnResultCallbackListener<LocalMedia>() {
              @Override /**
               * 图片选择回调
               */
              public void onResult(ArrayList<LocalMedia> selectList) {
                Durban durban = Durban.a(activity);
                durban.b(resultFilePath);
                durban.f(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                durban.g(ContextCompat.getColor(mContext, R.color.colorPrimary));
                durban.d(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                // Reads selectList.get(0), so the result list must not be empty.
                durban.a(new String[]{selectList.get(0).getRealPath()});
                durban.a(CacheDirHelper.getCompressImgDirPath(mContext));

                durban.a(500, 500);
                durban.a(1.0F, 1.0F);
                durban.a(0);
                durban.b(100);
                durban.c(1);
                Controller.b builder = Controller.f();
                builder.a(true);
                builder.c(true);
                builder.e(true);
                builder.b(true);
                builder.d(true);
                durban.a(builder.a());

                durban.e(6);
                durban.a();
              }

              @Override
              public void onCancel() {

              }
            });
  }

  /**
   * Gallery version of takePhotoAndCrop: one image at most, with the same Durban setup, and denial
   * finishes the picker's activity.
   */
  public void showImagePickerAndCrop(Activity activity, String resultFilePath) {
    PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
              @Override
              public void onDismiss(Fragment fragment) {
                ViewGroup rootView = (ViewGroup) fragment.requireView();
                removePermissionDescription(rootView);
              }

              @Override
              public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                View requireView = fragment.requireView();
                if (requireView instanceof ViewGroup) {
                  ViewGroup viewGroup = (ViewGroup) requireView;
                  addPermissionDescription(false, viewGroup, permissionArray);
                }
              }
            })
            .setPermissionDeniedListener(new OnPermissionDeniedListener() {
              @Override
              public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
                fragment.getActivity().finish();
                if (Manifest.permission.CAMERA.equals(permissionArray[0])) {
                  ToastHelper.show("访问相机权限被拒绝");
                } else {
                  ToastHelper.show("访问相册权限被拒绝");
                }
              }
            })
            .setImageEngine(ImageLoader.getEngine())
            .forResult(new OnResultCallbackListener<LocalMedia>() {
              @Override /**
               * 图片选择回调
               */
              public void onResult(ArrayList<LocalMedia> selectList) {
                Durban durban = Durban.a(activity);
                durban.b(resultFilePath);
                durban.f(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                durban.g(ContextCompat.getColor(mContext, R.color.colorPrimary));
                durban.d(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
                durban.a(new String[]{selectList.get(0).getRealPath()});
                durban.a(CacheDirHelper.getCompressImgDirPath(mContext));

                durban.a(500, 500);
                durban.a(1.0F, 1.0F);
                durban.a(0);
                durban.b(100);

                durban.c(1);
                Controller.b builder = Controller.f();
                builder.a(true);
                builder.c(true);
                builder.e(true);
                builder.b(true);
                builder.d(true);
                durban.a(builder.a());

                durban.e(6);
                durban.a();
              }

              @Override
              public void onCancel() {

              }
            });
  }

  protected void initUser(RequestCallback<NewUserBean> callback) {
    // Same as the two-argument form with no house detail, which is then passed as null to
    // showFill.
    initUser(null, callback);
  }

  /**
   * The caller's callback runs before the user data is saved, so it still sees the previous
   * AppPrefs values. After saving, a user status other than "9" opens the fill-info dialog unless
   * refreshNeedShowDialog was false. A null user status throws NullPointerException.
   */
  protected void initUser(final HouseDetailResult inputInfoData, final RequestCallback<NewUserBean> callback) {
    ApiClient.getUserVillageInfo(new ResponseCallback<NewUserBean>() {
      @Override
      public void onError(Throwable e, String tip) {
        // The base handler runs first, then the caller's callback gets the same error.
        super.onError(e, tip);
        if (callback != null) {
          callback.onError(e, tip);
        }
      }

      @Override
      public void onSuccess(BaseResponse<NewUserBean> result) {
        if (callback != null) {
          callback.onSuccess(result);
        }
        UserManager.save(1441794, result.getRawData());
        NewUserBean newUserBean = result.getData();
        AppPrefs.setUserRegisterId(newUserBean.getUserId());
        AppPrefs.setUserName(newUserBean.getName());
        AppPrefs.setHeadImage(newUserBean.getHeadImage());
        AppPrefs.setClientUserVillageId(newUserBean.getClientUserVillageId());
        if (!refreshNeedShowDialog) {
          refreshNeedShowDialog = true;
        } else {
          if (!newUserBean.getUserStatus().equals("9")) {
            showFill(inputInfoData, newUserBean);
          }
        }
      }
    });
  }

  public LoadingDialog loadingView;

  /**
   * 显示填写信息
   */
  private void showFill(HouseDetailResult inputInfoData, NewUserBean newUserBean) {
    if (null == fillInfoDialog) {
      fillInfoDialog = new FillRealWarnDialog(this);
    }
    // When authentication is required, the stored value for the current village id is cleared
    // before the dialog is filled.
    if (newUserBean.isAuthenticationRequired()) {
      AppPrefs.saveDsValue(AppPrefs.getVillageId(), "");
    }
    fillInfoDialog.showRealStatus(inputInfoData, newUserBean);
    if (!fillInfoDialog.isShowing()) {
      // Exceptions from show are caught and printed so a failed display does not crash the fetch
      // callback.
      try {
        fillInfoDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The call-service action closes the fill dialog before opening the hotline dialog.
    fillInfoDialog.setCallServiceListener(new SafeClickListener() {
      @Override
      public void onClicks(View v) {
        fillInfoDialog.dismiss();
        showCompanyPhone();
      }
    });
    fillInfoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first DOWN of a back press counts. Example: a press with exitTime 0 is far over
        // 2000 ms, so it toasts and records the time; a second press 1500 ms later finishes all
        // activities on a new thread and this one directly. Both cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
          if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
          } else {
            new Thread() {
              public void run() {
                super.run();
                App.getInstance().finishAllActivities();
              }
            }.start();
            finish();
          }
          return true;
        }
        return false;
      }
    });
  }

  private CommDialog commDialog;


  /**
   * The dialog is created once and reused, and its text and listener are reset on each call.
   * Position 1, the second button, dials the service_phone string; position 0 only dismisses.
   */
  protected void showCompanyPhone() {
    if (commDialog == null) {
      commDialog = new CommDialog(this);
    }
    commDialog.setContent("温馨提示", "客服热线接听时间为工作日08:30-17:30", Gravity.CENTER,
            "取消", "拨打电话");
    commDialog.setItemClickListener(new DialogItemClickListener() {
      @Override
      public void onItemClick(View dialog, View view, int position) {
        commDialog.dismiss();
        if (position == 1) {
          String phoneNumber = mContext.getResources().getString(R.string.service_phone);
          IntentUtils.dial(mContext, phoneNumber);
        }
      }
    });
    commDialog.show();
  }
}
