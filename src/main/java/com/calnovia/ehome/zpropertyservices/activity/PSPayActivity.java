/*
 * Runs an online payment for one fee type and amount taken from the launching Intent, by WeChat or
 * Alipay. Pressing pay calls requestPay, which fetches server-signed order data for the current
 * payMethod. WeChat data becomes a PayReq sent through wxApi, with the outcome arriving via
 * payReceiver or inferred in onResume. Alipay data is paid on a worker thread, and its result
 * string comes back through resultHandler. Either success path ends in onPaySuccess, which reveals
 * the result panel that forwards details, type, money and time to PSPayResultActivity.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.BroadcastUtils;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.zpropertyservices.entity.PSPDetail;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PSPayActivity extends BaseActivity {
	private static final String TAG = PSPayActivity.class.getSimpleName();

	private TextView typeText;
	private TextView moneyText;
	private Button payButton;

	private RelativeLayout wechatLayout;
	private RelativeLayout alipayLayout;
	private ImageView wechatCheck;
	private ImageView alipayCheck;

	private Button viewResultButton;
	private RelativeLayout resultLayout;

	/**
	 * Fee category from the Intent: 1 is property fee, 3 is rent, anything else (including the
	 * default 0) is labelled parking.
	 */
	private int payType;
	private float money;
	/**
	 * 1 = WeChat, 2 = Alipay. It is sent to the server as the payType query parameter and also
	 * chooses how requestPay reads the response.
	 */
	private int payMethod = 2;
	private ArrayList<PSPDetail> details;
	private String payTime;
	/**
	 * Created on the main thread, so the Alipay result posted from the worker thread is handled on
	 * the UI thread. Only what == 1 is acted on.
	 */
	private Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				PayResult  payResult = new PayResult((String) msg.obj);
				// 判断resultStatus 为“9000”则代表支付成功
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “9000”代表支付成功,"8000"代表支付结果确认中
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					onPaySuccess();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private IWXAPI wxApi;
	private boolean wxSupported;
	private LoadingDialog loadingDialog;
	/**
	 * True from sending a WeChat request until payReceiver or onResume clears it. onResume uses it
	 * to tell an unanswered WeChat payment from an idle loading dialog.
	 */
	boolean wxPaying;

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_pspay_activity);
		payType = getIntent().getIntExtra("type", 0);
		money = getIntent().getFloatExtra("money", 0f);
		details = getIntent().getParcelableArrayListExtra("list");
		initTitle();
		titleTv.setText("在线支付");
		typeText = (TextView) findViewById(R.id.type_text);
		moneyText = (TextView) findViewById(R.id.money);
		payButton = (Button) findViewById(2131297471);
		wechatCheck = (ImageView) findViewById(R.id.wechat_check);
		alipayCheck = (ImageView) findViewById(R.id.wechat_position_img);
		alipayLayout = (RelativeLayout) findViewById(R.id.alipay);
		wechatLayout = (RelativeLayout) findViewById(R.id.wx_lay);
		resultLayout = (RelativeLayout) findViewById(R.id.result);
		viewResultButton = (Button) findViewById(R.id.submit_button);
		// The label is chosen from payType; the amount is shown as the raw float followed by the
		// currency unit.
		if (payType == 1) {
			typeText.setText("缴费类型 : 物业缴费");
		} else if(payType == 3){
			typeText.setText("缴费类型 : 缴房租");
		} else {
			typeText.setText("缴费类型 : 缴停车费");
		}

		moneyText.setText(money + "元");
		wxApi = WXAPIFactory.createWXAPI(mContext, null);
		wxApi.registerApp(getResources().getString(R.string.ps_wx_app_id));
		// WeChat can only be selected when the installed app reports an API level at or above this
		// threshold.
		wxSupported = wxApi.getWXAppSupportAPI() >= 570425345;
		payMethod = 2;
		refreshPayMethod();
		bindClicks();
		loadingDialog = new LoadingDialog(mContext, false);
		BroadcastUtils.a(mContext, payReceiver);
	}

	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtils.a(mContext, (BroadcastReceiver) payReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The loading dialog is shown only during a WeChat payment. Still showing on return means
		// no receiver result arrived first, so a pending WeChat payment is reported as failed.
		if (loadingDialog.isShowing()) {
			if(wxPaying){
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
			wxPaying = false;
			loadingDialog.dismiss();
		}
		EhomeLogger.printDebug(TAG, "onResume:   ");
	}

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands the raw
	 * result string to resultHandler.
	 */
	private void startAlipay(final String orderString){
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(PSPayActivity.this);
				String resultString = alipay.pay(orderString, true);
				EhomeLogger.printDebug("return", resultString);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = resultString;
				resultHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public class PayResult {
		private String resultStatus;
		private String result;
		private String memo;

		/**
		 * Parses a string of ';'-separated entries of the form key={value}. Empty input leaves
		 * every field null.
		 */
		public PayResult(String rawResult) {
			if (TextUtils.isEmpty(rawResult))
				return;

			String[] resultParams = rawResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = extractField(resultParam, "resultStatus");
				}
				if (resultParam.startsWith("result")) {
					result = extractField(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = extractField(resultParam, "memo");
				}
			}
		}

		/**
		 * Returns the text between "field={" and the last '}' of the entry, e.g. "memo={ok}" gives
		 * "ok".
		 */
		private String extractField(String rawResult, String field){
			String key = field + "={";
			String value = rawResult.substring(rawResult.indexOf(key) + key.length(), rawResult.lastIndexOf("}"));
			return value;
		}

		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo
					+ "};result={" + result + "}";
		}

		public String getResultStatus() {
			return resultStatus;
		}

		public String getResult() {
			return result;
		}
	}

	/**
	 * The view-result button appears only after onPaySuccess, so payTime is set before it is
	 * forwarded.
	 */
	private void bindClicks() {
		viewResultButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				Intent intent = new Intent(mContext, PSPayResultActivity.class);
				intent.putParcelableArrayListExtra("list", details);
				intent.putExtra("type", payType);
				intent.putExtra("money", money);
				intent.putExtra("time", payTime);
				startActivity(intent);
				finish();
			}
		});
		payButton.setOnClickListener(new SafeClickListener() {

			@Override
			public void onClicks(View v) {
				requestPay(payMethod, payType);
			}
		});
		alipayLayout.setOnClickListener(new SafeClickListener() {

			@Override
			public void onClicks(View v) {
				payMethod = 2;
				refreshPayMethod();
			}
		});
		wechatLayout.setOnClickListener(new SafeClickListener() {

			@Override
			public void onClicks(View v) {
				// Falls back to a toast, keeping the current method, when WeChat is unsupported.
				if (wxSupported) {
					payMethod = 1;
					refreshPayMethod();
				} else {
					ToastUtils.showToast(mContext, "您的手机暂时不支持微信支付,请确认已经安装了微信");
				}
			}
		});
	}

	private void refreshPayMethod() {
		switch (payMethod) {
		case 1:
			wechatCheck.setImageResource(R.drawable.icon_unchoose);
			alipayCheck.setImageResource(R.drawable.icon_choosed_blue);
			break;
		case 2:
			wechatCheck.setImageResource(R.drawable.icon_choosed_blue);
			alipayCheck.setImageResource(R.drawable.icon_unchoose);
		}
	}

	/**
	 * Stamps the local payment time, hides the pay button to prevent a second charge, and marks
	 * the result OK for the caller.
	 */
	private void onPaySuccess(){
		payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		payButton.setVisibility(View.GONE);
		// Slides the result panel up from one panel-height below its place to its final position
		// over 500 ms.
		Animation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0,
				TranslateAnimation.RELATIVE_TO_SELF,
				0,
				TranslateAnimation.RELATIVE_TO_SELF,
				1,
				TranslateAnimation.RELATIVE_TO_SELF,
				0);
		anim.setDuration(500);
		resultLayout.startAnimation(anim);
		resultLayout.setVisibility(View.VISIBLE);
		setResult(RESULT_OK);
	}

	/**
	 * Clears wxPaying before anything else, so a following onResume does not report failure again.
	 * A missing "code" extra defaults to -100 and counts as failure; only 0 counts as success.
	 */
	private BroadcastUtils.DefalutReceiver payReceiver = new BroadcastUtils.DefalutReceiver() {
		@Override
		public void f(Intent intent) {
			wxPaying = false;
			super.f(intent);
			int errCode = intent.getIntExtra("code", -100);
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (errCode == 0) {
				onPaySuccess();
				Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Disables pay until the request settles; onFinished re-enables it after every outcome. Both
	 * methods use the same endpoint, told apart by payType.
	 */
	private void requestPay(final int payMethod, int type) {
		payButton.setEnabled(false);
		RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/userClient/walletV2/getPropertyPay");
		params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
		params.addQueryStringParameter("clientUserVillageId", AppPrefs.getClientUserVillageId());
		params.addQueryStringParameter("payType", payMethod + "");
		params.addQueryStringParameter("type", type + "");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				payButton.setEnabled(true);
				try {
					JSONObject jsonData = new JSONObject(result);
					String code = jsonData.getString("code");
					if ("200".equals(code)) {
						// For WeChat, the server's "result" object supplies every signed PayReq
						// field.
						if (payMethod == 1) {
							JSONObject obj = jsonData.getJSONObject("result");
							PayReq req = new PayReq();
							req.appId = obj.getString("appid");
							req.partnerId = obj.getString("partnerid");
							req.prepayId = obj.getString("prepayid");
							req.nonceStr = obj.getString("noncestr");
							req.timeStamp = obj.getString("timestamp");
							req.packageValue = obj.getString("package");
							req.sign = obj.getString("sign");
							req.extData = "app data";
							EhomeLogger.printDebug("wxpay", "wxpaystart");
							// Shown before sending so that onResume and payReceiver can detect and
							// close the pending WeChat payment.
							loadingDialog.show();
							wxPaying = true;
							wxApi.sendReq(req);
						} else {
							// For Alipay the server returns a ready-signed orderString, which is
							// passed straight to PayTask.
							JSONObject obj = jsonData.getJSONObject("result");
							String orderString = obj.getString("orderString");
							startAlipay(orderString);
						}
					} else {
						// Any code other than "200" shows the response to the user; no payment is
						// started.
						ToastUtils.showToast(mContext, jsonData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				payButton.setEnabled(true);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				payButton.setEnabled(true);
			}

			@Override
			public void onFinished() {
				payButton.setEnabled(true);
			}
		});
	}
}
