/*
 * Lets the user pick Alipay or WeChat Pay for a bill and then start that payment. onCreate
 * registers the WeChat API, checks whether the installed WeChat supports payment and sets the
 * choice to Alipay; the pay button calls requestPayInfo with the current payType. A successful
 * server reply becomes either a WeChat PayReq sent to the WeChat app, or an AliOrderBo that
 * payWithAlipay turns into a signed order string and pays on a worker thread. The Alipay result
 * comes back to the main thread through handler, where PayResult parses it; the WeChat path only
 * shows loadingDialog, which onResume dismisses when the user comes back.
 */
package com.calnovia.ehome.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovia.ehome.R;
import com.calnovia.ehome.entity.AliOrderBo;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BillDetailActivity extends BaseActivity {

	private IWXAPI wxApi;
	/**
	 * Set once in onCreate; while false the WeChat option cannot be selected, so payType stays 2.
	 */
	private boolean isWxPayAvailable;
	/**
	 * Created at the end of onCreate, shown just before the WeChat request is sent and dismissed
	 * in onResume, so it covers the time the WeChat app is in front.
	 */
	private LoadingDialog loadingDialog;// 微信支付时的loading

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从微信支付返回后关闭loading
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail);

		// The app is registered with the app id from resources before the support check and before
		// any sendReq.
		wxApi = WXAPIFactory.createWXAPI(mContext, null);
		wxApi.registerApp(getResources().getString(R.string.wxlogin_appid));
		// 微信版本是否支持支付
		isWxPayAvailable = wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;

		initTitle();
		titleTv.setText("账单详情");

		TextView itemTitleTv = (TextView) findViewById(R.id.item_title_tv);
		TextView itemMoneyTv = (TextView) findViewById(R.id.item_money_tv);
		TextView billDateTv = (TextView) findViewById(R.id.bill_date_tv2);
		TextView createdTimeTv = (TextView) findViewById(R.id.created_time_tv2);
		TextView billOrderNoTv = (TextView) findViewById(R.id.bill_order_no_tv2);

		TextView billAmountTv = (TextView) findViewById(R.id.bill_amount_tv);
		TextView periodsTv = (TextView) findViewById(R.id.periods_tv);
		// These views must be found before updatePayTypeView and bindClickListeners below, which
		// dereference them.
		payButton = (Button) findViewById(R.id.pay_button);

		alipayCheck = (ImageView) findViewById(R.id.alipay_check);
		wechatCheck = (ImageView) findViewById(R.id.wechat_check);

		alipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
		wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);

		// Resets the selection to Alipay on every creation, so a previous WeChat choice is not
		// kept.
		payType = 2;// 默认支付宝模式
		updatePayTypeView();// 更新选择状态

		bindClickListeners();
		
		// Created last; it is only shown from a server reply, which cannot arrive before onCreate
		// returns.
		loadingDialog = new LoadingDialog(mContext, false);
	}

	/**
	 * 更新view显示方式. alipay_check wechat_check两个ImageView是否可见
	 */
	private void updatePayTypeView() {
		// Only 1 and 2 change the marks, each leaving exactly one visible; any other value leaves
		// both ImageViews as they are.
		switch (payType) {
		case 1:
			alipayCheck.setVisibility(View.GONE);
			wechatCheck.setVisibility(View.VISIBLE);
			break;
		case 2:
			alipayCheck.setVisibility(View.VISIBLE);
			wechatCheck.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 绑定监听器；支付按钮，支付宝和微信选择
	 */
	private void bindClickListeners() {
		payButton.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				// Reads the field at tap time, so the latest choice made through the two layouts
				// below is what gets requested.
				requestPayInfo(payType);
			}
		});
		alipayLayout.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				payType = 2;
				updatePayTypeView();
			}
		});
		wechatLayout.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				// WeChat can only become selected when the check in onCreate passed; otherwise the
				// previous choice stays and a toast explains why.
				if (isWxPayAvailable) {
					payType = 1;
					updatePayTypeView();
				} else {
					ToastUtils.showToast(mContext, "您的手机暂时不支持微信支付,请确认已经安装了微信");
				}
			}
		});
	}

	/**
	 * 通过Ali支付
	 * 
	 * @param aliOrderBo
	 */
	private void payWithAlipay(final AliOrderBo aliOrderBo) {
		String orderInfo = buildOrderInfo(aliOrderBo);
		// The server-supplied sign and sign_type follow the parameter string in the same
		// key="value" form, e.g. ...&return_url="R"&sign="S"&sign_type="T".
		orderInfo += "&sign=\"" + aliOrderBo.sign + "\"&sign_type=\"" + aliOrderBo.sign_type + "\"";

		final String payInfo = orderInfo; // 订单信息

		EhomeLogger.printDebug("payInfo", orderInfo);

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the raw
		// result string goes back as a message with what 1 to handler, which runs on the main
		// thread where it was created.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(BillDetailActivity.this);
				// 调用支付接口
				String result = alipay.pay(payInfo, true);
				EhomeLogger.printDebug("payInfo", result);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 组装支付宝信息
	 * 
	 * @param aliOrderBo
	 * @return
	 */
	private String buildOrderInfo(AliOrderBo aliOrderBo) {
		// Builds key="value" pairs joined by &, in a fixed order starting with partner and ending
		// with return_url; values are wrapped in double quotes as they are, and a null field
		// appends the text null.
		StringBuilder sbuBuilder = new StringBuilder();
		sbuBuilder.append("partner=" + "\"").append(aliOrderBo.partner).append("\"");
		sbuBuilder.append("&seller_id=" + "\"").append(aliOrderBo.seller_id).append("\"");

		sbuBuilder.append("&out_trade_no=" + "\"").append(aliOrderBo.out_trade_no).append("\"");
		sbuBuilder.append("&subject=" + "\"").append(aliOrderBo.subject).append("\"");

		sbuBuilder.append("&body=" + "\"").append(aliOrderBo.body).append("\"");
		sbuBuilder.append("&total_fee=" + "\"").append(aliOrderBo.total_fee).append("\"");
		sbuBuilder.append("&notify_url=" + "\"").append(aliOrderBo.notify_url).append("\"");

		sbuBuilder.append("&service=" + "\"").append(aliOrderBo.service).append("\"");
		sbuBuilder.append("&payment_type=" + "\"").append(aliOrderBo.payment_type).append("\"");
		sbuBuilder.append("&_input_charset=" + "\"").append(aliOrderBo._input_charset).append("\"");

		sbuBuilder.append("&it_b_pay=" + "\"").append(aliOrderBo.it_b_pay).append("\"");
		sbuBuilder.append("&return_url=" + "\"").append(aliOrderBo.return_url).append("\"");

		return sbuBuilder.toString();
	}

	/**
	 * Read by updatePayTypeView and the pay button; only onCreate and the two layout listeners
	 * change it.
	 */
	private int payType = 2; // 支付类型 1微信 2支付宝

	private Button payButton;

	/**
	 * 请求支付信息
	 *
	 * @param payType
	 */
	private void requestPayInfo(final int payType) {
		// Disabled so repeated taps send no second request; every callback below enables it again,
		// so it returns however the request ends.
		payButton.setEnabled(false);
		RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/order/getPayParameter");
		// The saved token_id is sent as the tokenId header, falling back to the default given here
		// when none is saved.
		params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
		// The parameter shadows the field, so the type captured at the tap decides both the
		// request and which branch parses the reply.
		params.addQueryStringParameter("payType", payType + "");
		params.addQueryStringParameter("commodityId", "88af354160cb47ed8b3401db12818c87");

		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				payButton.setEnabled(true);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				payButton.setEnabled(true);
			}

			@Override
			public void onFinished() {
				payButton.setEnabled(true);
			}

			@Override
			public void onSuccess(String response) {
				payButton.setEnabled(true);
				try {
					JSONObject responseJson = new JSONObject(response);
					String code = responseJson.getString("code");
					// Only code "200" leads to a payment; any other code hands the whole reply to
					// ToastUtils.showResult.
					if ("200".equals(code)) {
						if (payType == 1) {// 微信
							// Every getString here throws when a key is missing, and the catch
							// below only prints it, so a partial reply starts no payment and shows
							// nothing.
							JSONObject wxpayJson = responseJson.getJSONObject("result");
							PayReq req = new PayReq();
							req.appId = wxpayJson.getString("appid");
							req.partnerId = wxpayJson.getString("partnerid");
							req.prepayId = wxpayJson.getString("prepayid");
							req.nonceStr = wxpayJson.getString("noncestr");
							req.timeStamp = wxpayJson.getString("timestamp");
							req.packageValue = wxpayJson.getString("package");
							req.sign = wxpayJson.getString("sign");
							req.extData = "app data"; // optional
							EhomeLogger.printDebug("wxpay", "wxpaystart");

							// Shown before sendReq switches to WeChat; onResume dismisses it on
							// return.
							loadingDialog.show();
							
							wxApi.sendReq(req);
						} else {// 支付宝
							JSONObject alipayJson = responseJson.getJSONObject("result");
							AliOrderBo aliOrderBo = new AliOrderBo();

							// All fifteen keys are required, including orderNo, before
							// payWithAlipay is reached.
							aliOrderBo.service = alipayJson.getString("service");
							aliOrderBo.partner = alipayJson.getString("partner");
							aliOrderBo._input_charset = alipayJson.getString("_input_charset");
							aliOrderBo.notify_url = alipayJson.getString("notify_url");

							aliOrderBo.out_trade_no = alipayJson.getString("out_trade_no");
							aliOrderBo.subject = alipayJson.getString("subject");
							aliOrderBo.payment_type = alipayJson.getString("payment_type");
							aliOrderBo.seller_id = alipayJson.getString("seller_id");

							aliOrderBo.total_fee = alipayJson.getString("total_fee");
							aliOrderBo.body = alipayJson.getString("body");
							aliOrderBo.it_b_pay = alipayJson.getString("it_b_pay");
							aliOrderBo.return_url = alipayJson.getString("return_url");

							aliOrderBo.sign = alipayJson.getString("sign");
							aliOrderBo.sign_type = alipayJson.getString("sign_type");
							aliOrderBo.orderNo = alipayJson.getString("orderNo");

							payWithAlipay(aliOrderBo);
						}
					} else {
						ToastUtils.showResult(mContext, responseJson);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	private RelativeLayout alipayLayout;// 选择支付方式  支付宝
	private RelativeLayout wechatLayout;// 微信

	private ImageView alipayCheck;// 选择标志
	private ImageView wechatCheck;

	/**
	 * 支付宝支付后的处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what 1, sent by the Alipay worker thread, is handled; msg.obj holds the raw
			// result string.
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
				// 判断resultStatus 为“9000”则代表支付成功
				String resultStatus = payResult.getResultStatus();
				// Success shows nothing and 8000 shows a pending toast; any other status,
				// including a null one from an empty result, shows the failure toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功不提示
				} else {
					// “8000” 代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			}
		}
	};

	/**
	 * 支付宝支付返回的结果类
	 */
	public class PayResult {
		private String resultStatus;
		private String result;
		private String memo;

		/**
		 * Splits the raw string on ';' and, for each part whose start matches a key, keeps the
		 * text between key={ and the last '}', e.g. resultStatus={9000};memo={};result={...}; a
		 * null or empty input leaves all three fields null.
		 */
		public PayResult(String rawResult) {

			if (TextUtils.isEmpty(rawResult))
				return;

			String[] resultParams = rawResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = gatValue(resultParam, "resultStatus");
				}
				if (resultParam.startsWith("result")) {
					result = gatValue(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = gatValue(resultParam, "memo");
				}
			}
		}

		private String gatValue(String content, String key) {
			String prefix = key + "={";
			// Example: content memo={ok} with key memo gives the prefix at 0 plus its length 6 as
			// start and the brace at 8 as end, so the value is ok.
			return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
		}

		/**
		 * @return the resultStatus
		 */
		public String getResultStatus() {
			return resultStatus;
		}

		/**
		 * @return the result
		 */
		public String getResult() {
			return result;
		}

		@Override
		public String toString() {
			// Rebuilds the key={value} form the constructor reads, in the order resultStatus,
			// memo, result.
			return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
		}
	}

}
