/*
 * Wraps each backend endpoint in a static method that builds xUtils RequestParams through
 * ApiRequestBuilder, posts them asynchronously with x.http().post and answers through a
 * caller-supplied callback. Most methods attach the AppPrefs login token, and most success
 * handlers run one of three envelope checkers on the JSON code and desc before parsing a
 * BaseResponse with the shared Gson. Code "200" means success; "301" and "402" redirect to login
 * through SessionManager when a top activity exists. Transport failures go through handleError,
 * which toasts by exception type, or straight to the callback with code "-2". Trailing one-line
 * methods forward under other names.
 */
package com.calnovia.ehome.http;

import android.text.TextUtils;

import com.calnovia.ehome.App;
import com.calnovia.ehome.callback.FailureCallback;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.SimpleCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.entity.BannerSerBean;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.OpenDoorSuccessAdBo;
import com.calnovia.ehome.entity.ProductPayEntity;
import com.calnovia.ehome.entity.VersionBo;
import com.calnovia.ehome.entity.VillageVipBo;
import com.calnovia.ehome.entity.request.AddVisitorRequest;
import com.calnovia.ehome.entity.request.RegisterRequest;
import com.calnovia.ehome.entity.result.AddressListResult;
import com.calnovia.ehome.entity.result.AreaListResult;
import com.calnovia.ehome.entity.result.BuildListResult;
import com.calnovia.ehome.entity.result.H5Result;
import com.calnovia.ehome.entity.result.LoginResult;
import com.calnovia.ehome.entity.result.LoginWayResult;
import com.calnovia.ehome.entity.result.MerchantPointsRecordResult;
import com.calnovia.ehome.entity.result.MyMessageResult;
import com.calnovia.ehome.entity.result.OpenDoorPreCheckResultBo;
import com.calnovia.ehome.entity.result.OpenDoorResultV2Bo;
import com.calnovia.ehome.entity.result.OpenLogGetEntity;
import com.calnovia.ehome.entity.result.RormListResult;
import com.calnovia.ehome.entity.result.UploadImageResult;
import com.calnovia.ehome.entity.result.UserVillageVipResult;
import com.calnovia.ehome.entity.result.VipOrderResult;
import com.calnovia.ehome.entity.result.VisitorCodeResult;
import com.calnovia.ehome.entity.result.VisitorOpenTypeResult;
import com.calnovia.ehome.entity.result.VisitorResult;
import com.calnovia.ehome.entity.result.WalletBalanceRecordResult;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.wallet.model.UserWallet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvonia.entity.NewCommuityResult;
import com.ixvonia.entity.NewUserBean;

import com.orhanobut.logger.Logger;
import app.data.user.UserManager;
import lib.common.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ApiClient {
	/**
	 * One Gson instance serves every parse and serialization in the class and is handed out
	 * through getGson; Gson instances are thread-safe, so sharing one needs no locking.
	 */
	private static Gson gson = new Gson();

	/**
	 * Exposes the shared instance; openDoorAfterPreCheck and controlDoorAfterPreCheck use it to
	 * serialize ad info, and outside callers can reuse the same configuration.
	 */
	public static Gson getGson() {
		return gson;
	}

	/**
	 * 访客信息
	 * 
	 * @param pageNo
	 */
	public static void getVisitors(int pageNo,
							  final RequestCallback<VisitorResult> callback) {
		// Pages through visitor records: pageNo comes from the caller, while tokenId and cuvId are
		// read from AppPrefs when the method runs, so the value stored there at that moment
		// decides which records come back. All three values travel as query-string parameters.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/visitorV2/getVisitor");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
		params.addQueryStringParameter("cuvId", AppPrefs.getCuvId());

		// The anonymous CommonCallback sets the pattern most methods repeat: xUtils calls
		// onSuccess with the raw response body or onError with the transport failure, then
		// onFinished, so callback.onFinish runs once per request whichever of the two happened.
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/visitorV2/getVisitor");
				Logger.json(result);
				// The envelope is checked before Gson touches the body: checkResponseCode returns
				// true only for code "200", and for any other code it has already toasted and
				// called callback.onError itself, so this branch handles only the success path and
				// never delivers an error envelope to onSuccess.
				if (checkResponseCode(result, callback)) {
						BaseResponse<VisitorResult> response = gson.fromJson(
								result,
								new TypeToken<BaseResponse<VisitorResult>>() {
								}.getType());
					callback.onSuccess(response);
				}

			}
		});

		// x.http().post only queues the request and returns, so this log of the built parameters
		// is written while the request is still in flight, normally before any of the handlers
		// above run.
		Logger.i(params.toString());
	}

	/**
	 * 访客信息
	 * 
	 * @param pageNo
	 */
	public static void getVisitorCodes(int pageNo,
							 final RequestCallback<VisitorCodeResult> callback) {
		// Same request shape and error handling as getVisitors against the visitor-code path;
		// pageNo is stringified with String.valueOf, so page 3 is sent as "3". The envelope is
		// parsed into VisitorCodeResult only after checkResponseCode accepts it.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/visitorV2/getVisitorCode");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
		params.addQueryStringParameter("cuvId", AppPrefs.getCuvId());

		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/visitorV2/getVisitorCode");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<VisitorCodeResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<VisitorCodeResult>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取炫码开门权限
	 */
	public static void getVisitorType(RequestCallback<VisitorOpenTypeResult> callback) {
		// Uses buildClientRequest rather than buildRequest, and sends the AppPrefs cuvId under the
		// name clientUserVillageId instead of cuvId; apart from the callback its only inputs are
		// the values stored in AppPrefs.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/visitorV2/getVisitorType");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("clientUserVillageId", AppPrefs.getCuvId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/visitorV2/getVisitorType");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<VisitorOpenTypeResult> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<VisitorOpenTypeResult>>() {
									}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 * @param type
	 */
	public static void getMsgCode(String mobile, String type,
						 final RequestCallback<CommEntity> callback) {
		// Requests a message verification code without a token; the mobile number is
		// Base64-encoded through StringUtils.encodeBase64 before it goes on the query string, and
		// checkMsgCode encodes it the same way, so both calls present the number identically to
		// the server. type is passed through untouched.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/clientV2/getMsgCodeV2");
		params.addQueryStringParameter("mobile", StringUtils.encodeBase64(mobile));
		params.addQueryStringParameter("type", type);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/getMsgCodeV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<CommEntity> response = gson.fromJson(result,
							new TypeToken<BaseResponse<CommEntity>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 详细房屋地址
	 * 
	 * @param clientUserVillageId
	 */
	public static void getUserVillageDetail(String clientUserVillageId,
						  final RequestCallback<HouseDetailResult> callback) {
		// Unlike getVisitorType, the user-village id comes from the caller rather than AppPrefs,
		// so a caller can ask about an id other than the one stored as current. The token still
		// comes from AppPrefs as a query parameter.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/getUserVillageDetailV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("clientUserVillageId",
				clientUserVillageId);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			// Network errors reach the caller through handleError, and onFinish runs on completion.
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handleError(arg0, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();

			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/getUserVillageDetailV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<HouseDetailResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<HouseDetailResult>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/** 根据小区Id获取用户vip */
	public static void getUserVillageVipInfo(String villageId,
						 final RequestCallback<UserVillageVipResult> callback) {
		// Many methods from here on collect parameters in a map and hand it to buildMapRequest
		// with ApiRequestBuilder.baseUrl; those that need a token set it as a tokenId header with
		// setHeader instead of adding it to the query string.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("villageId", villageId);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/vip/getUserVillageVipInfo", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/vip/getUserVillageVipInfo");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<UserVillageVipResult> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<UserVillageVipResult>>() {
									}.getType());
					callback.onSuccess(response);
				}

			}
		});

	}

	/** 根据社区Id获取vip卡列表 */
	public static void getVillageVipCards(String villageId,
						 final RequestCallback<List<VillageVipBo>> callback) {
		// Same map-and-header request shape as getUserVillageVipInfo, differing only in the path
		// and in expecting a JSON array as the envelope's data.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("villageId", villageId);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl, "/userApp/vip/getVillageVipCards",
				builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/vip/getVillageVipCards");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					// The anonymous TypeToken subclass captures the full generic type
					// BaseResponse<List<VillageVipBo>> at runtime; passing a plain class would
					// lose the element type to erasure and Gson would fill the list with generic
					// maps instead of VillageVipBo objects.
					BaseResponse<List<VillageVipBo>> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<List<VillageVipBo>>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});

	}

	/**
	 * 验证返回的第一层
	 */
	private static boolean checkResponseCode(String result, RequestCallback callback) {
		// Shared envelope check for RequestCallback users: parses the raw body with org.json,
		// returns true only when code is "200", and for every other outcome reports to
		// callback.onError itself, so callers must not report the failure again. A body that is
		// not a JSON object, or lacks either field, lands in the catch block.
		try {
			JSONObject object = new JSONObject(result);
			// Both fields are read with getString, which throws when a key is absent, so even a
			// "200" body must carry desc; one without it is treated as a parse failure and
			// reported with code "-1" instead of as success.
			String code = object.getString("code");
			String desc = object.getString("desc");
			if ("200".equals(code)) { // 请求成功
				return true;
			} else if ("301".equals(code)) { // 请重新登录，token过期
				ToastUtils.show(App.getInstance(), "请登录后重试");
				// The login redirect needs an Activity; when App reports no top activity, only the
				// toast appears and the user is not moved to the login screen.
				if (App.getInstance().getTopActivity() != null) {
					SessionManager.getInstance().toLogin(
							App.getInstance().getTopActivity(), null);
				}
			} else if ("402".equals(code)) { // 其他设备登录，token过期
				// Code "402" gets the same redirect with a different message; both "301" and "402"
				// still fall through to the onError call below, so the screen that made the
				// request also sees the failure.
				ToastUtils.show(App.getInstance(), "登录凭证过期，请重新登录");
				if (App.getInstance().getTopActivity() != null) {
					SessionManager.getInstance().toLogin(
							App.getInstance().getTopActivity(), null);
				}
			} else if (!"4021".equals(code) && !"560".equals(code)) { // 4021 和 560 不提示
				// Codes 4021 and 560 reach onError without a toast; any other code shows the
				// server's desc. For example {"code":"500","desc":"busy"} toasts "busy" and then
				// calls onError with a Throwable whose message is "busy" and the code "500".
				ToastUtils.show(App.getInstance(), desc);
			}
			callback.onError(new Throwable(desc), code);
		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures use the code "-1", distinct from "-2", which handleError and several
			// onError handlers use for transport failures.
			callback.onError(e, "-1");

			return false;
		}
		return false;

	}

	/**
	 * 阅读活动消息
	 *
	 * @param customerId
	 * @param messageId
	 */
	public static void readMessage(
			String customerId,
			String messageId, final RequestCallback<CommEntity> callback) {
		// Marks a message as read; the customerId argument is what travels under the parameter
		// name type, and the token is sent as a header on a buildRequest request.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/cuser/readMessage");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("type", customerId);
		params.addQueryStringParameter("messageId", messageId);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Transport failures skip handleError here, so no toast is shown; the caller
				// receives the exception with code "-2".
				callback.onError(ex, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/cuser/readMessage");
				Logger.json(result);
				// This handler does not use checkResponseCode: it deserializes first and branches
				// on BaseResponse.isSuccess, so a non-success envelope produces neither a toast
				// nor a login redirect, and the caller receives code "-1" with the server's desc
				// instead of the server's own code.
				BaseResponse<CommEntity> response = gson.fromJson(
						result,
						new TypeToken<BaseResponse<CommEntity>>() {
						}.getType());
				if (response.isSuccess()) {
					callback.onSuccess(response);
				} else {
					// 其他错误
					callback.onError(new Throwable(response.getDesc()),
							"-1");
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 上传人脸图片认证
	 * @param villageId
	 * @param face
	 * @param callback
     */
	public static void authFace(String villageId, String face,
						final RequestCallback<String> callback) {
		// The villageId argument travels under the key cuvId, together with the face string; the
		// token is a header.
		Map<String, Object> builder = new HashMap<>();
		builder.put("cuvId", villageId);
		builder.put("face", face);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/authFaceV3", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		// Raises the connect timeout to 30 000 ms for this request, the same value uploadUserFile
		// and authIdentity use.
		params.setConnectTimeout(30 * 1000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ApiClient.handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/authFaceV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					// Success carries no payload: the caller gets onSuccess(null) and can only
					// treat the call as completed, not read data from it.
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 设置默认小区
	 *
	 * @param villageId
	 *            小区Id
	 */
	public static void setUserVillage(String villageId,
						 final RequestCallback<Object> callback) {
		// Sets the default village; villageId goes as a query parameter next to the query-string
		// token, and the BaseResponse<Object> data is whatever Gson maps untyped JSON to, such as
		// maps, lists or primitives.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/setUserVillageV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("villageId", villageId);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// As in readMessage, transport failures bypass handleError: no toast, code "-2".
				callback.onError(ex, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/setUserVillageV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
						BaseResponse<Object> response = gson.fromJson(
								result,
								new TypeToken<BaseResponse<Object>>() {
								}.getType());
					callback.onSuccess(response);

				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * Maps a transport exception to a toast and then always reports it to the caller with code
	 * "-2". The instanceof order matters: ConnectException and SocketTimeoutException are both
	 * IOException subclasses, so checking IOException first would give every network failure the
	 * generic message. Throwables outside IOException get no toast but are still passed on.
	 */
	private static void handleError(Throwable t, RequestCallback callback) {
		if (t instanceof ConnectException) {
			ToastUtils.show(App.getInstance(), "网络连接不可用");
		} else if (t instanceof SocketTimeoutException) {
			ToastUtils.show(App.getInstance(), "连接超时，请稍后重试");
		} else if (t instanceof IOException) {
			ToastUtils.show(App.getInstance(), "网络连接错误");
		}
		callback.onError(t, "-2");
	}

	/**
	 * 检查更新
	 */
	public static void checkVersion(boolean autoUpdate,
							 final RequestCallback<VersionBo> callback, boolean isClick) {
		// Asks the server for version data; the response is checked with checkResponseWithToast
		// rather than checkResponseCode, so server-side errors produce no toast.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/setting/vUpdate");
		// When autoUpdate is false the channel parameter is removed from the built request, if
		// present, so the server receives no channel value.
		if (!autoUpdate) {
			params.removeParameter("channel");
		}
		// The token header is attached only when a token is stored, so the version check can run
		// before the user has logged in.
		if (!StringUtils.isEmpty(AppPrefs.getTokenId())) {
			params.addHeader("tokenId", AppPrefs.getTokenId());
		}
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/setting/vUpdate");
				Logger.json(result);
				// autoCallback false suppresses every toast in checkResponseWithToast, but codes
				// 301 and 402 still redirect to login and every non-200 result still reaches
				// callback.onError.
				if (checkResponseWithToast(result, callback, false)) {
					BaseResponse<VersionBo> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<VersionBo>>() {
									}.getType());
					callback.onSuccess(response);
				} else {
					// isClick separates a user-triggered check from a background one: only the
					// former shows the up-to-date message, and it shows it for any outcome other
					// than code "200", including a body that fails to parse.
					if (isClick) {
						ToastHelper.show("当前已是最新版本");
					}
				}

			}
		});
	}

	/**
	 * 获取楼栋列表
	 *
	 * @param villageId
	 *            小区Id
	 */
	public static void getBuildings(String villageId,
						 final RequestCallback<BuildListResult> callback) {
		// villageId is already a String, so String.valueOf changes nothing except turning a null
		// argument into the four-character text "null".
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/clientV2/getBuilding");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("villageId", String.valueOf(villageId));

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/getBuilding");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
						BaseResponse<BuildListResult> response = gson
								.fromJson(
										result,
										new TypeToken<BaseResponse<BuildListResult>>() {
										}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取支持登陆方式
	 * 
	 * @param mobile
	 * @param callback
	 */
	public static void getLoginWay(String mobile,
						 RequestCallback<LoginWayResult> callback) {
		// Sent without a token; mobile goes into the map as given, with no Base64 step as in
		// getMsgCode.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("mobile", mobile);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl, "/userApp/cuserV2/getLoginWayV3",
				builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/getLoginWayV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<LoginWayResult> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<LoginWayResult>>() {
									}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/** 人脸登录 */
	public static void loginByFace(String mobile, String face,
						 RequestCallback<LoginResult> callback) {
		// Face login sends the mobile and face strings without a token; on code "200" the
		// LoginResult envelope goes to the caller, and this method stores nothing from it.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("mobile", mobile);
		builder.put("face", face);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/loginByFaceV3", builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/loginByFaceV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<LoginResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<LoginResult>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/** 验证码登录 */
	public static void loginByMsgCode(String mobile, String code,
						 RequestCallback<LoginResult> callback) {
		// Same tokenless request and parsing path as loginByFace, with a message code in place of
		// the face data.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("mobile", mobile);
		builder.put("code", code);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/loginByMsgCodeV3", builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/loginByMsgCodeV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<LoginResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<LoginResult>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/** 密码登录 */
	public static void loginByPassword(String mobile, String password,
						 RequestCallback<LoginResult> callback) {
		// Third variant of the same tokenless login request, keyed by mobile and password, parsed
		// into LoginResult.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("mobile", mobile);
		builder.put("password", password);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/loginByPwdV3", builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/loginByPwdV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<LoginResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<LoginResult>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/** 上传人脸图片 */
	public static void uploadUserFile(String villageId, String image,
						 final RequestCallback<String> callback) {
		// Uploads a face image string for a village with a 30 000 ms connect timeout; as with
		// authFace, the caller only learns of success through onSuccess(null).
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("villageId", villageId);
		builder.put("image", image);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/uploadUserFileV3", builder);
		params.setConnectTimeout(30 * 1000);
		params.setHeader("tokenId", AppPrefs.getTokenId());

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ApiClient.handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/uploadUserFileV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 删除社区接口
	 *
	 * @param cuvId
	 */
	public static void deleteUserVillage(String cuvId,
						 final RequestCallback<String> callback) {
		// Removes one user-village entry identified by cuvId; both cuvId and the token are query
		// parameters, and success again yields onSuccess(null).
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/deleteUserVillageV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("cuvId", cuvId);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handleError(arg0, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/deleteUserVillageV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					callback.onSuccess(null);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取开门密码
	 *
	 * @param doorId
	 *            门id
	 * @param callback
	 */
	public static void getDoorPassword(String doorId,
						 final RequestCallback<CommEntity> callback) {
		// Fetches a door's password; the token is a header on a buildRequest request and doorId is
		// stringified with String.valueOf, so null becomes "null".
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/door/doorPwd");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("doorId", String.valueOf(doorId));

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/door/doorPwd");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
						BaseResponse<CommEntity> response = gson
								.fromJson(
										result,
										new TypeToken<BaseResponse<CommEntity>>() {
										}.getType());
					// The requested doorId is written into the returned CommEntity so each result
					// carries the door it belongs to. Precondition: a "200" envelope from this
					// endpoint carries a data object, since getData() is dereferenced directly.
					response.getData().setDoorId(doorId);
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 开门记录上传
	 *
	 * @param doorIds
	 *            开门门id
	 * @param callback
	 */
	public static void uploadOpenLog(String doorIds,
						 final RequestCallback<CommEntity> callback) {
		// Reports opened doors; doorIds is sent as one string exactly as the caller formats it,
		// with no splitting or joining here.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/door/openLog");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("doorIds", doorIds);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onError(ex, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/door/openLog");
				Logger.json(result);
				// Like readMessage, this parses before checking and branches on isSuccess, so
				// failures skip toasts and login redirects and arrive with code "-1".
				BaseResponse<CommEntity> response = gson
						.fromJson(
								result,
								new TypeToken<BaseResponse<CommEntity>>() {
								}.getType());
				if (response.isSuccess()) {
					callback.onSuccess(response);
				} else {
					// 其他错误
					callback.onError(new Throwable(response.getDesc()),
							"-1");
				}
			}
		});
		Logger.i(params.toString());
	}

	/** 提交vip订单 */
	public static void commitVipOrder(String villageId,
						 final RequestCallback<VipOrderResult> callback) {
		// The parameter named villageId is sent under vipCardId, while the village itself is taken
		// from AppPrefs.getVillageId(), so callers pass the card id here.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("vipCardId", villageId);
		builder.put("villageId", AppPrefs.getVillageId());
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl, "/userApp/vip/commitOrder",
				builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/vip/commitOrder");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
						BaseResponse<VipOrderResult> response = gson
								.fromJson(
										result,
										new TypeToken<BaseResponse<VipOrderResult>>() {
										}.getType());
					callback.onSuccess(response);
				}

			}
		});

	}

	/**
	 * 第一层code验证
	 *
	 * @param response
	 * @param callback
	 * @param autoCallback 是否弹出提示
	 */
	@SuppressWarnings("rawtypes")
	private static boolean checkResponseWithToast(String response, RequestCallback callback,
							  boolean autoCallback) {
		// Variant of checkResponseCode whose autoCallback flag switches toasts on or off without
		// changing anything else. Its messages for 301 and 402 differ, and it has no quiet list,
		// so with toasts on any other code shows desc. Both fields are read up front, so a "200"
		// body without desc also ends in the catch block.
		try {
			JSONObject data = new JSONObject(response);
			String code = data.getString("code");
			String desc = data.getString("desc");
			if ("200".equals(code)) { // 正确
				return true;
			} else if ("301".equals(code)) { // 请重新登录，token过期
				if (autoCallback) {
					ToastUtils.show(App.getInstance(), "请重新登录");
				}
				if (App.getInstance().getTopActivity() != null) {
					SessionManager.getInstance().toLogin(
							App.getInstance().getTopActivity(), null);
				}
			} else if ("402".equals(code)) { // 其他设备登录，token过期
				if (autoCallback) {
					ToastUtils.show(App.getInstance(), "账号在另一个设备登入");
				}
				if (App.getInstance().getTopActivity() != null) {
					SessionManager.getInstance().toLogin(
							App.getInstance().getTopActivity(), null);
				}
			} else {// 其他错误

				if (autoCallback) {
					ToastUtils.show(App.getInstance(), desc);
				}
			}
			// Every non-200 path arrives here, so the caller's onError receives the server code,
			// for example "301", even after the login redirect has started.
			callback.onError(new Throwable(desc), code);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError(e, "-1");

			return false;
		}
		return false;

	}

	/**
	 * 校验验证码
	 *
	 * @param mobile
	 * @param code
	 * @param type
	 * @param callback
	 */
	public static void checkMsgCode(final String mobile, String code,
						 String type, final RequestCallback<CommEntity> callback) {
		// Verifies a message code: the mobile is Base64-encoded exactly as in getMsgCode, code and
		// type travel as plain query parameters, and the token goes as a header.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/clientV2/checkMsgCodeV2");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("mobile", StringUtils.encodeBase64(mobile));
		params.addQueryStringParameter("code", code);
		params.addQueryStringParameter("type", type);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/checkMsgCodeV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<CommEntity> response = gson.fromJson(result,
							new TypeToken<BaseResponse<CommEntity>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取住户列表
	 *
	 * @param userId
	 * @param villageId
	 */
	public static void getHomeUsers(
			String userId, String villageId,
			final RequestCallback<List<HomeUserResult>> callback) {
		// Lists the residents of a home for a user and village; the data is a JSON array parsed
		// through a TypeToken into a list.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/getHomeUserV3", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/getHomeUserV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<List<HomeUserResult>> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<List<HomeUserResult>>>() {
									}.getType());
					callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 改变身份
	 *
	 * @param cuvId
	 * @param type
	 */
	public static void changeUserType(String cuvId, String type,
						 final RequestCallback<String> callback) {
		// Changes the user type of one user-village entry; cuvId, type and token all travel as
		// query parameters, and the server's data string comes back as BaseResponse<String>.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/changeUserTypeV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("cuvId", cuvId);
		params.addQueryStringParameter("type", type);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/changeUserTypeV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<String>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取区号
	 *
	 * @param city
	 * @param cityCode
	 */
	public static void getDistrictCode(String city, String cityCode,
						 final RequestCallback<AreaListResult> callback) {
		// Looks up district codes by city name and city code; both go on the query string as given
		// and the token goes as a header.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/clientV2/getDistrictCode");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("city", city);
		params.addQueryStringParameter("cityCode", cityCode);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/getDistrictCode");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<AreaListResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<AreaListResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 注册第二层,添加房屋
	 *
	 * @param data
	 */
	public static void addVillage(RegisterRequest data,
						 final RequestCallback<Object> callback) {
		// Adds a house to the account from a RegisterRequest: only its houseId, type and name are
		// sent, so other fields set on that object play no part in this call.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/addVillageV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("houseId", data.getHouseId());
		params.addQueryStringParameter("type", data.getType());
		params.addQueryStringParameter("name", data.getName());

		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onError(ex, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/addVillageV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<Object> response = gson.fromJson(result,
							new TypeToken<BaseResponse<Object>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 编辑住户更改为图片id
	 *
	 * @param userId
	 * @param villageId
	 * @param homeId
	 * @param faceImage 图片id
	 */
	public static void updateHomeUserFace(String userId, String villageId,
							   String homeId, String faceImage, final HttpCallback<String> callback) {
		// Points a resident's face record at an uploaded image id rather than image data; all four
		// values go in the map and the token in the header.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		builder.put("homeId", homeId);
		builder.put("faceImage", faceImage);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/updateHomeUserFace", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/updateHomeUserFace");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson.fromJson(result,
							new TypeToken<BaseResponse<String>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/**
	 * 获取用户所有房子
	 */
	public static void getUserVillages(
			final RequestCallback<List<HouseDetailResult>> callback) {
		// Fetches every house entry of the user, parsed as a list; the query-string token is the
		// only request parameter.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/getUserVillageV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handleError(arg0, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/getUserVillageV2");
				Logger.json(result);
				// The raw body is handed to the UserManager cache before the code check, so it receives error
				// responses as well as successes.
				UserManager.put(1441793, result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<List<HouseDetailResult>> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<List<HouseDetailResult>>>() {
									}.getType());
					callback.onSuccess(response);

				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 重新校验
	 *
	 * @param imageUuid
	 * @param clientUserVillageId
	 */
	public static void reCheck(String imageUuid,
						  String clientUserVillageId, final RequestCallback<String> callback) {
		// Requests a renewed check of one user-village entry, sending the image uuid and entry id
		// together with the query-string token.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/reCheckV2");
		params.addQueryStringParameter("imageUuid", imageUuid);
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("clientUserVillageId",
				clientUserVillageId);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/reCheckV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<String>>() {
									}.getType());
					callback.onSuccess(response);

				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 启动接口
	 */
	public static void start(final HttpCallback<String> callback) {
		// The start time is captured before the request is built, so the elapsed time logged in
		// onFinished covers building, network and parsing.
		final long startTime = System.currentTimeMillis();
		Map<String, Object> builder = new HashMap<String, Object>();
		String uuidString = AppConstants.uuid;
		// TextUtils.isEmpty treats null and "" alike, so each device field is always present in
		// the map as a string; if AppConstants.model has not been filled in yet, model is sent as
		// "" rather than left out or passed as null.
		builder.put("uuidString", TextUtils.isEmpty(uuidString) ? "" : uuidString);
		builder.put("model", TextUtils.isEmpty(AppConstants.model) ? "" : AppConstants.model);
		builder.put("brand", TextUtils.isEmpty(AppConstants.brand) ? "" : AppConstants.brand);
		builder.put("sysVersion", TextUtils.isEmpty(AppConstants.sysVersion) ? "" : AppConstants.sysVersion);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl, "/userApp/clientV2/startV3",
				builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
				// Logs the duration in milliseconds; for a request started at t=1000 and finishing
				// at t=1350 it prints 350. It runs after callback.onFinish, so the caller's
				// completion work is counted too.
				Logger.d("/userApp/clientV2/startV3"+"花费:"+(System.currentTimeMillis()-startTime)+"毫秒");
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/clientV2/startV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<String>>() {
									}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 获取卡片申请产品
	 */
	public static void applyCard(String payType,String userId,
						  final RequestCallback<ProductPayEntity> callback) {
		// Requests a card-application product for payType and userId, both sent as query strings
		// as given; transport failures go to onError with "-2" and no toast.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/chome/applyCard");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("payType", payType);
		params.addQueryStringParameter("userId", userId);

		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				callback.onError(arg0, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/chome/applyCard");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<ProductPayEntity> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<ProductPayEntity>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 验证返回的第一层
	 */
	@SuppressWarnings("rawtypes")
	private static boolean checkResponseWithFailure(String result, FailureCallback callback) {
		// Envelope check for FailureCallback users. It differs from checkResponseCode in three
		// ways: 301 and 402 share one toast and never reach the callback, other codes go to
		// onFailure with the server code and desc, and desc is read only on that branch, so a
		// "200" body needs no desc.
		try {
			JSONObject object = new JSONObject(result);
			String code = object.getString("code");
			if ("200".equals(code)) { // 请求成功
				return true;
			} else if ("301".equals(code) || "402".equals(code)) { // 请登录,被踢出重新登录
				ToastUtils.show(App.getInstance(), "请求失败，请重新登录");
				if (App.getInstance().getTopActivity() != null) {
					SessionManager.getInstance().toLogin(
							App.getInstance().getTopActivity(), null);
				}
			} else {// 其他错误
				String desc = object.getString("desc");
				callback.onFailure(code, desc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure is reported as onFailure with "-1" and a fixed message and returns
			// false, so the caller's success branch never runs.
			callback.onFailure("-1", "请求失败");
			return false;
		}
		return false;

	}

	/**
	 * 获取当前用户信息
	 */
	public static void getUserVillageInfo(RequestCallback<NewUserBean> callback) {
	    // Takes no inputs besides the stored token, passing null where other methods pass a
	    // parameter map.
	    RequestParams params = ApiRequestBuilder.buildMapRequest(ApiRequestBuilder.baseUrl, "/userApp/cuserV2/getUserVillageInfo", null);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handleError(arg0, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/getUserVillageInfo");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<NewUserBean> response = gson.fromJson(result, new TypeToken<BaseResponse<NewUserBean>>() {
					}.getType());
					// The raw body is kept on the response through setJson, so callers get both
					// the parsed NewUserBean and the original text.
					response.setJson(result);
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * Fetches startup data without a token; villageId is included only when AppPrefs holds a
	 * non-empty one, so with no stored village the map stays empty.
	 */
	public static void getSp(final HttpCallback<String> callback) {
		Map<String, Object> builder = new HashMap<String, Object>();
		String villageId = AppPrefs.getVillageId();
		if (!StringUtils.isEmpty(villageId)) {
			builder.put("villageId", villageId);
		}
		RequestParams params = ApiRequestBuilder.buildMapRequest(ApiRequestBuilder.baseUrl, "/userApp/clientV2/spV3", builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/clientV2/spV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					// No typed parsing happens: the response object is created empty and only the
					// raw body is attached with setJson, leaving interpretation of data to the
					// caller.
					BaseResponse<String> response = new BaseResponse<>();
					response.setJson(result);
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 获取开门记录
	 */
	public static void getDoorLog(int pageNo,
						 final RequestCallback<List<OpenLogGetEntity>> callback) {
		// Pages through door-opening records; pageNo is stringified and the token goes as a
		// header.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/door/getDoorLog");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/door/getDoorLog");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<List<OpenLogGetEntity>> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<List<OpenLogGetEntity>>>() {
									}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 添加炫码接口
	 */
	public static void addVisitor(AddVisitorRequest data,
						 final RequestCallback<CommEntity> callback) {
		// Creates a visitor pass from an AddVisitorRequest; cuvId comes from AppPrefs rather than
		// the request object, and the request's type is sent under pwdType.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/visitorV2/addVisitorNew");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("cuvId", AppPrefs.getCuvId());
		params.addQueryStringParameter("pwdType", data.getType());
		params.addQueryStringParameter("name", data.getName());
		params.addQueryStringParameter("mobile", data.getMobile());
		params.addQueryStringParameter("startTime", data.getStartTime());
		params.addQueryStringParameter("endTime", data.getEndTime());
		params.addQueryStringParameter("address", data.getAddress());
		// The image is the only body parameter, and setMultipart(true) makes the body multipart
		// while the other fields stay on the query string.
		params.addBodyParameter("image", data.getImage());
		params.setMultipart(true);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/visitorV2/addVisitorNew");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
				BaseResponse<CommEntity> response = gson.fromJson(
						result,
						new TypeToken<BaseResponse<CommEntity>>() {
						}.getType());
				callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 重设密码(忘记密码)
	 *
	 * @param data
	 * @param callback
	 */
	public static void forgetPassword(RegisterRequest data,
						 final RequestCallback<CommEntity> callback) {
		// Resets a forgotten password: the mobile is Base64-encoded as in the message-code calls,
		// and the code is read from RegisterRequest.getMsgCode().
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/cuserV2/forgetPwdV2");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("mobile", StringUtils.encodeBase64(data.getMobile()));
		// The password is replaced by its MD5 digest from the xUtils MD5 helper and sent as a body
		// parameter, the only field of this request not on the query string.
		params.addBodyParameter("password", MD5.md5(data.getPassword()));
		params.addQueryStringParameter("code", data.getMsgCode());

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {

			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/forgetPwdV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)){
				BaseResponse<CommEntity> response = gson.fromJson(result,
						new TypeToken<BaseResponse<CommEntity>>() {
						}.getType());
				callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取字典列表--- 类型 比如 地区编码、房屋类型、
	 */
	public static void getDictionary(
			final RequestCallback<AddressListResult> callback) {
		// Fetches the dictionary data; the token header is the only parameter added here.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/clientV2/getDic");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("userClient/clientV2/getDic");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<AddressListResult> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<AddressListResult>>() {
									}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取我的消息列表
	 *
	 * @param pageNo
	 *            页码
	 */
	public static void getMyMessages(int pageNo,
						 final RequestCallback<MyMessageResult> callback) {
		// Pages through the user's messages; transport errors go straight to onError with "-2",
		// without the toasts handleError would show.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/aapi/cuser/getMyMessage");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onError(ex, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/aapi/cuser/getMyMessage");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<MyMessageResult> response = gson.fromJson(result,
							new TypeToken<BaseResponse<MyMessageResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取房屋列表
	 *
	 * @param unitId
	 *            单元Id
	 * @param kw
	 *            过滤关键字，房号
	 * @param pageNo
	 *            页码
	 */
	public static void getHouseByUnitId(String unitId, String kw,
							  int pageNo, final RequestCallback<RormListResult> callback) {
		// Lists houses in a unit one page at a time, filtered by the house-number keyword kw.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/clientV2/getHouseByUnitId");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("unitId", String.valueOf(unitId));
		// String.valueOf turns a null kw into the text "null", while "" is sent as an empty value,
		// so the two are not interchangeable for callers.
		params.addQueryStringParameter("kw", String.valueOf(kw));
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/getHouseByUnitId");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<RormListResult> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<RormListResult>>() {
									}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取小区列表
	 *
	 * @param districtCode
	 *            区域编码
	 * @param kw
	 *            关键字
	 * @param pageNo
	 *            页码
	 * @param callback
	 */
	public static void getVillageByDistrict(String districtCode,
						   String kw, int pageNo,
						   final RequestCallback<NewCommuityResult> callback) {
		// Searches villages within a district by keyword and page; unlike getHouseByUnitId, kw is
		// added without String.valueOf, so a null reaches xUtils as null.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/clientV2/getVillageDistrictV2");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("kw", kw);
		params.addQueryStringParameter("districtCode", districtCode);
		params.addQueryStringParameter("pageNo", String.valueOf(pageNo));

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/getVillageDistrictV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<NewCommuityResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<NewCommuityResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 获取banner
	 */
	public static void getBanners(
			final RequestCallback<List<BannerSerBean>> callback) {
		// Loads banners for the village stored in AppPrefs, with the token as a header.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/clientV2/bannerV3");
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("villageId", AppPrefs.getVillageId());
		// Connect timeout of 6000 ms, the same value the privacy-version and banner-click requests
		// use.
		params.setConnectTimeout(6000);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onError(ex, "-2");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/clientV2/bannerV3");
				Logger.json(result);
				// Called with toasts off, so banner failures are not shown to the user, apart from
				// the login redirect on 301 or 402.
				if (checkResponseWithToast(result, callback, false)) {
					BaseResponse<List<BannerSerBean>> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<List<BannerSerBean>>>() {
									}.getType());
					// setJson keeps the raw body next to the parsed list.
					response.setJson(result);
					callback.onSuccess(response);
				}
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 切换默认房间
	 *
	 * @param cuvId
	 *            用户小区唯一标识
	 * @param houseId
	 *            房屋id
	 */
	public static void changeUserHouse(String cuvId, String houseId,
						  final RequestCallback<String> callback) {
		// Switches the default house of an entry; cuvId, houseId and token all go as query
		// parameters.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/cuserV2/changeUserHouseV2");
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.addQueryStringParameter("cuvId", cuvId);
		params.addQueryStringParameter("houseId", houseId);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/cuserV2/changeUserHouseV2");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson
							.fromJson(
									result,
									new TypeToken<BaseResponse<String>>() {
									}.getType());
					callback.onSuccess(response);
				}

			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 查看当前隐私版本号
	 *
	 * @param callback
	 */
	public static void getAppPrivacyVersion(final SimpleCallback callback) {
		// Sends the privacy version stored in AppPrefs, with no token. The SimpleCallback gets the
		// raw body on success with no envelope check and is not called on error or completion, so
		// the caller parses code and data itself.
		RequestParams params = ApiRequestBuilder
				.buildRequest("/userClient/clientV2/getAppPrivacyVersion");
		params.addQueryStringParameter("privacyVersion", AppPrefs.getPrivacyVersion());
		params.setConnectTimeout(6000);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				callback.onSuccess(result);
			}
		});
		Logger.i(params.toString());
	}

	/**
	 * 查看住户详细资料
	 *
	 * @param userId
	 * @param villageId
	 * @param homeId
	 * @param userType
	 *            住户标识
	 */
	public static void getHomeUserDetail(String userId,
							   String villageId, String homeId, String userType,
							   final HttpCallback<HomeUserResult> callback) {
		// Reads one resident's details; all four identifiers go in the map, the token in the
		// header, and data parses into HomeUserResult.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		builder.put("homeId", homeId);
		builder.put("userType", userType);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/getHomeUserDetail", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/getHomeUserDetail");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<HomeUserResult> response = gson.fromJson(result,
							new TypeToken<BaseResponse<HomeUserResult>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/**
	 * 埋點web  banner
	 */
	public static void addBannerClick(String id, String name, String villageName,
							   String type, final SimpleCallback callback) {
		// Reports a banner click with a 6000 ms timeout; like getAppPrivacyVersion, only a
		// successful response reaches the SimpleCallback, and it arrives as the unchecked raw
		// body.
		RequestParams params = ApiRequestBuilder
				.buildClientRequest("/userClient/clientV2/addBannerClick");
		params.addQueryStringParameter("bannerId", id);
		params.addQueryStringParameter("bannerName", name);
		params.addQueryStringParameter("villageName", villageName);
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("tokenId", AppPrefs.getTokenId());
		params.setConnectTimeout(6000);

		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				callback.onSuccess(result);
			}
		});
	}

	/**
	 * 住户提醒管理
	 *
	 * @param userId
	 * @param villageId
	 * @param homeId
	 * @param userType
	 * @param isRemind  是否接收
	 */
	public static void setRemind(String userId,
						   String villageId, String homeId, String userType,
						   String isRemind, final RequestCallback<String> callback) {
		// Sets the reminder flag for a resident; isRemind is a string and is passed through as
		// given, next to the four identifiers.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		builder.put("homeId", homeId);
		builder.put("userType", userType);
		builder.put("isRemind", isRemind);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/setRemindV3", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/setRemindV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson.fromJson(result,
							new TypeToken<BaseResponse<String>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/**
	 * 删除住户
	 *
	 * @param userId
	 * @param villageId
	 * @param homeId
	 * @param userType
	 */
	public static void deleteHomeUser(String userId,
							   String villageId, String homeId, String userType, final HttpCallback<String> callback) {
		// Removes a resident; a "200" envelope yields onSuccess(null).
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		builder.put("homeId", homeId);
		builder.put("userType", userType);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/delHomeUser", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/delHomeUser");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 添加住户
	 *
	 * @param userId
	 * @param villageId
	 * @param name
	 * @param identity
	 * @param mobile
	 * @param type
	 * @param faceImage
	 */
	public static void addHomeUser(String userId, String villageId,
							   String name, String identity, String mobile, String type, String faceImage, final HttpCallback<String> callback) {
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		builder.put("name", name);
		builder.put("identity", identity);
		// mobile is left out of the map entirely when null; every other field is put even if null,
		// leaving the treatment of null values to buildMapRequest.
		if (mobile != null) {
			builder.put("mobile", mobile);
		}
		builder.put("type", type);
		builder.put("faceImage", faceImage);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/addHomeUser", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/addHomeUser");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson.fromJson(result,
							new TypeToken<BaseResponse<String>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * Deletes the stored face for a village and delivers a NewUserBean envelope plus its raw JSON
	 * through setJson, the same shape getUserVillageInfo delivers.
	 */
	public static void deleteFace(String villageId, RequestCallback<NewUserBean> callback) {
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("villageId", villageId);
		RequestParams params = ApiRequestBuilder.buildMapRequest(ApiRequestBuilder.baseUrl, "/userApp/cuserV2/delFace", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				handleError(arg0, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/delFace");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<NewUserBean> response = gson.fromJson(result, new TypeToken<BaseResponse<NewUserBean>>() {
					}.getType());
					response.setJson(result);
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 获取支付结果
	 * @param orderId
	 * @param payType
	 * @param callback
     */
	public static void getAppPayResult(String orderId, int payType,
						  final RequestCallback<String> callback) {
		// Queries a payment result; payType goes into the map as an Integer rather than a string,
		// so its encoding is decided by buildMapRequest.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("orderId", orderId);
		builder.put("payType", payType);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/vip/getAppPayResult", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/vip/getAppPayResult");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson.fromJson(result,
							new TypeToken<BaseResponse<String>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/**
	 * 编辑住户资料
	 *
	 * @param userId
	 * @param villageId
	 * @param homeId
	 * @param name
	 * @param identity
	 * @param mobile
	 * @param userType
	 *            住户标识
	 * @param faceImage
	 */
	public static void updateHomeUser(String userId, String villageId,
							   String homeId, String name, String identity, String mobile,
							   String userType, String faceImage, final HttpCallback<String> callback) {
		// Sends only the fields that are non-null, so a caller changing only the name passes null
		// for the rest and the map holds userId, villageId, homeId and name. The three identifiers
		// are always put.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("userId", userId);
		builder.put("villageId", villageId);
		builder.put("homeId", homeId);
		if (name != null) {
			builder.put("name", name);
		}
		if (identity != null) {
			builder.put("identity", identity);
		}
		if (mobile != null) {
			builder.put("mobile", mobile);
		}
		if (userType != null) {
			// userType is sent under the key type, the same key addHomeUser uses.
			builder.put("type", userType);
		}
		if (faceImage != null) {
			builder.put("faceImage", faceImage);
		}
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/chomeV2/updateHomeUser", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userClient/chomeV2/updateHomeUser");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = gson.fromJson(result,
							new TypeToken<BaseResponse<String>>() {
							}.getType());
					callback.onSuccess(response);
				}

			}
		});
	}

	/**
	 * 获取钱包信息
	 *
	 * @param callback
	 */

	public static void getWallet(final HttpCallback<UserWallet> callback) {
		// Fetches wallet data for the village stored in AppPrefs, with the token as a header.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("villageId", AppPrefs.getVillageId());
		RequestParams params = ApiRequestBuilder
				.buildMapRequest(ApiRequestBuilder.baseUrl,
						"/userApp/walletV2/getWallet", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/walletV2/getWallet:" + result);
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<UserWallet> response = gson.fromJson(result,
							new TypeToken<BaseResponse<UserWallet>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 获取余额金额记录
	 *
	 * @param pageNum
	 * @param callback
	 */

	public static void getWalletBalanceRecord(int pageNum, final HttpCallback<WalletBalanceRecordResult> callback) {
		// Page size is fixed at "15"; pageNum is appended to "" to make it a string, so page 2 is
		// sent as "2".
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("pageSize", "15");
		builder.put("pageNum", pageNum +"");
		RequestParams params = ApiRequestBuilder
				.buildMapRequest(ApiRequestBuilder.baseUrl,
						"/userApp/walletV2/getWalletBalanceRecord", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/walletV2/getWalletBalanceRecord:" + result);
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<WalletBalanceRecordResult> response = gson.fromJson(result,
							new TypeToken<BaseResponse<WalletBalanceRecordResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 意见反馈
	 *
	 * @param mobile   手机
	 * @param callback
	 */
	public static void feedback(String mobile, String content, String fbType,
							  final RequestCallback<String> callback) {
		// Sends feedback without a token, adding device model and brand with the same empty-string
		// fallback as start.
		Map<String, Object> builder = new HashMap<>();
		builder.put("mobile", mobile);
		builder.put("content", content);
		builder.put("fbType", fbType);
		builder.put("model", TextUtils.isEmpty(AppConstants.model) ? "" : AppConstants.model);
		builder.put("brand", TextUtils.isEmpty(AppConstants.brand) ? "" : AppConstants.brand);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/clientV2/feedbackV3", builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ApiClient.handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/clientV2/feedbackV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 用户注册
	 *
	 * @param mobile   手机
	 * @param password 密码
	 * @param callback
	 */
	public static void register(String mobile, String password,
						 String houseId, String code, String name,
						 RequestCallback<LoginResult> callback) {
		// Registers without a token and parses the reply into LoginResult, the same envelope type
		// the login methods return.
		Map<String, Object> builder = new HashMap<>();
		builder.put("mobile", mobile);
		builder.put("password", password);
		builder.put("houseId", houseId);
		// The argument named code is sent under the key type, not under code.
		builder.put("type", code);
		builder.put("name", name);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/registerV3", builder);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ApiClient.handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/registerV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<LoginResult> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<LoginResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 实名认证
	 * @param villageId
	 * @param realType
	 * @param name
	 * @param identity
	 * @param image1
	 * @param image2
	 */
	public static void authIdentity(String villageId,
							   String realType, String name, String identity, String image1,
							   String image2, final RequestCallback<String> callback) {
		// Identity verification: the two image strings are added only when non-empty, while
		// villageId, realType, name and identity are always put. The connect timeout is 30 000 ms.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("villageId", villageId);
		builder.put("realType", realType);
		builder.put("name", name);
		builder.put("identity", identity);
		if(!StringUtils.isEmpty(image1)){
			builder.put("image1", image1);
		}
		if(!StringUtils.isEmpty(image2)){
			builder.put("image2", image2);
		}
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/cuserV2/authIdentityV3", builder);
		params.setConnectTimeout(30 * 1000);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ApiClient.handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/cuserV2/authIdentityV3");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					callback.onSuccess(null);
				}
			}
		});
	}

	/**
	 * 获取支付信息
	 * @param orderId
	 * @param payType
	 * @param callback
     */
	public static void getPay(String orderId, int payType,
						 final RequestCallback<String> callback) {
		// Fetches payment data for an order; like getSp it returns the raw body through setJson
		// with no typed parsing, and payType again goes in as an Integer.
		Map<String, Object> builder = new HashMap<String, Object>();
		builder.put("orderId", orderId);
		builder.put("payType", payType);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/vip/getPay", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/vip/getPay");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<String> response = new BaseResponse<>();
					response.setJson(result);
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 开门预校验
	 * @param doorId
	 * @param villageId
	 * @param rssi
	 * @param sceneCode
	 * @param lastOpenAdInfo
	 * @param callback
     */
	public static void preCheckOpenDoor(String doorId, String villageId, String rssi, String sceneCode, String lastOpenAdInfo,
						 FailureCallback<OpenDoorPreCheckResultBo> callback) {
		// Pre-checks a door opening through a FailureCallback. Transport errors become
		// onNetworkError with code "-2" and a fixed message, with no handleError toast; server
		// errors come through checkResponseWithFailure as onFailure.
		Map<String, Object> builder = new HashMap<>();
		builder.put("villageId", villageId);
		builder.put("doorId", doorId);
		// lastOpenAdInfo is included only when it is not empty. sceneCode is included
		// only when non-empty.
		if (!StringUtils.isEmpty(lastOpenAdInfo)) {
			builder.put("lastOpenAdInfo", lastOpenAdInfo);
		}
		if (!StringUtils.isEmpty(sceneCode)) {
			builder.put("sceneCode", sceneCode);
		}
		// rssi and the stored latitude and longitude are put unconditionally, whatever their
		// values.
		builder.put("rssi", rssi);
		builder.put("latitude", AppPrefs.getLatitude());
		builder.put("longitude", AppPrefs.getLongitude());
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/doorV2/preCheckOpenDoor", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		// 15 000 ms connect timeout, shared with the other door calls, alipayStatistic and getH5.
		params.setConnectTimeout(15000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onNetworkError("-2", "网络连接不可用，请检查网络");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/doorV2/preCheckOpenDoor");
				Logger.json(result);
				if (checkResponseWithFailure(result, callback)) {
					BaseResponse<OpenDoorPreCheckResultBo> response = gson.fromJson(result,
							new TypeToken<BaseResponse<OpenDoorPreCheckResultBo>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}

	/**
	 * 预校验后开门
	 * @param doorId
	 * @param villageId
	 * @param rssi
	 * @param sceneCode
	 * @param openAdInfo
	 * @param callback
     */
	public static void openDoorAfterPreCheck(String doorId, String villageId, String rssi, String sceneCode, OpenDoorSuccessAdBo openAdInfo,
						 FailureCallback<OpenDoorResultV2Bo> callback) {
		// Performs the opening after a pre-check; unlike preCheckOpenDoor it always sends an
		// openAdInfo value and has no lastOpenAdInfo.
		Map<String, Object> builder = new HashMap<>();
		builder.put("villageId", villageId);
		builder.put("doorId", doorId);
		// The ad info object is serialized to a JSON string with the shared Gson and sent as one
		// field; Gson turns a null object into the text "null".
		builder.put("openAdInfo", getGson().toJson(openAdInfo));
		if (!StringUtils.isEmpty(sceneCode)) {
			builder.put("sceneCode", sceneCode);
		}
		builder.put("rssi", rssi);
		builder.put("latitude", AppPrefs.getLatitude());
		builder.put("longitude", AppPrefs.getLongitude());
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/doorV2/openDoorAfterPreCheck", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		params.setConnectTimeout(15000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onNetworkError("-2", "网络连接不可用，请检查网络");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				// This handler skips the path and body logging the other success handlers do.
				if (checkResponseWithFailure(result, callback)) {
					BaseResponse<OpenDoorResultV2Bo> response = gson.fromJson(result,
							new TypeToken<BaseResponse<OpenDoorResultV2Bo>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}

	/**
	 * 预校验后控制门禁
	 * @param doorId
	 * @param cmdType
	 * @param openAdInfo
	 * @param callback
     */
	public static void controlDoorAfterPreCheck(String doorId, String cmdType, OpenDoorSuccessAdBo openAdInfo,
						 final HttpCallback<OpenDoorResultV2Bo> callback) {
		// Sends a control command to a door; villageId comes from AppPrefs, and unlike the open
		// calls it uses an HttpCallback with handleError and checkResponseCode.
		Map<String, Object> builder = new HashMap<>();
		builder.put("villageId", AppPrefs.getVillageId());
		builder.put("doorId", doorId);
		builder.put("cmdType", cmdType);
		builder.put("openAdInfo", getGson().toJson(openAdInfo));
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/doorV2/controlDoorAfterPreCheck", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		params.setConnectTimeout(15000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/doorV2/controlDoorAfterPreCheck");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<OpenDoorResultV2Bo> response = gson.fromJson(result,
							new TypeToken<BaseResponse<OpenDoorResultV2Bo>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}

	/**
	 * 支付宝统计上报
	 * @param logId
	 * @param status
	 */
	public static void alipayStatistic(String logId, String status,
						 final HttpCallback<String> callback) {
		// Reports a status for a log id. The callback only ever sees onFinish: onSuccess only logs
		// the body and onError does nothing, so no result or failure reaches the caller.
		Map<String, Object> builder = new HashMap<>();
		builder.put("logId", logId);
		builder.put("status", status);
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/clientV2/alipayStatistic", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		params.setConnectTimeout(15000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/clientV2/alipayStatistic");
				Logger.json(result);
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}

	/**
	 * 控制门禁预校验
	 * @param doorId
	 * @param cmdType
	 * @param lastOpenAdInfo
	 * @param callback
     */
	public static void preCheckControlDoor(String doorId, String cmdType, String lastOpenAdInfo,
						 final HttpCallback<OpenDoorPreCheckResultBo> callback) {
		// Control counterpart of preCheckOpenDoor: lastOpenAdInfo is optional here too, but there
		// is no sceneCode, rssi or location, and errors go through handleError instead of
		// onNetworkError.
		Map<String, Object> builder = new HashMap<>();
		builder.put("villageId", AppPrefs.getVillageId());
		builder.put("doorId", doorId);
		builder.put("cmdType", cmdType);
		if (!StringUtils.isEmpty(lastOpenAdInfo)) {
			builder.put("lastOpenAdInfo", lastOpenAdInfo);
		}
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/doorV2/preCheckControlDoor", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		params.setConnectTimeout(15000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/doorV2/preCheckControlDoor");
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<OpenDoorPreCheckResultBo> response = gson.fromJson(result,
							new TypeToken<BaseResponse<OpenDoorPreCheckResultBo>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}

	public static void getDoor(final HttpCallback<String> callback) {
		// Lists doors for the stored village. There is no envelope check: every body, whatever its
		// code, goes to onSuccess as raw JSON, so the caller reads the code, and 301 or 402
		// triggers no login redirect.
		Map<String, Object> builder = new HashMap<>();
		builder.put("villageId", AppPrefs.getVillageId());
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/doorV2/getDoor", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/doorV2/getDoor");
				Logger.json(result);
				BaseResponse<String> response = new BaseResponse<String>();
				response.setJson(result);
				callback.onSuccess(response);
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}

	public static void getMerchantPointsRecord(int pageNum, final HttpCallback<MerchantPointsRecordResult> callback) {
		// Same paging convention as getWalletBalanceRecord, fixed size "15", plus the stored
		// villageId.
		Map<String, Object> builder = new HashMap<>();
		builder.put("pageSize", "15");
		builder.put("pageNum", pageNum +"");
		builder.put("villageId", AppPrefs.getVillageId());
		RequestParams params = ApiRequestBuilder.buildMapRequest(
				ApiRequestBuilder.baseUrl,
				"/userApp/walletV2/getMchPointsRecord", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				handleError(ex, callback);
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/walletV2/getMchPointsRecord:" + result);
				Logger.json(result);
				if (checkResponseCode(result, callback)) {
					BaseResponse<MerchantPointsRecordResult> response = gson.fromJson(result,
							new TypeToken<BaseResponse<MerchantPointsRecordResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	/**
	 * 获取h5地址
	 *
	 * @param callback
	 */

	public static void getH5(final FailureCallback<H5Result> callback) {
		// Fetches H5 data with an empty parameter map, the token header and the FailureCallback
		// error path.
		Map<String, Object> builder = new HashMap<String, Object>();
		RequestParams params = ApiRequestBuilder
				.buildMapRequest(ApiRequestBuilder.baseUrl,
						"/userApp/clientV2/getH5", builder);
		params.setHeader("tokenId", AppPrefs.getTokenId());
		params.setConnectTimeout(15000);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onNetworkError("-2", "网络连接不可用，请检查网络");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/clientV2/getH5");
				Logger.json(result);
				if (checkResponseWithFailure(result, callback)) {
					BaseResponse<H5Result> response = gson.fromJson(
							result,
							new TypeToken<BaseResponse<H5Result>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}

			@Override
			public void onCancelled(CancelledException arg0) {
			}
		});
	}


	public static void uploadOwnerFaceImage(File file, String villageId, final FailureCallback<UploadImageResult> callback) {
		// Uploads a face image file as multipart form data; userId, villageId and the File are all
		// body parameters, with a 60 000 ms connect timeout, the longest in this class.
		RequestParams params = ApiRequestBuilder.buildRequest("/userApp/clientV2/uploadOwnerFaceImage");
		params.addBodyParameter("userId", AppPrefs.getUserId());
		params.addBodyParameter("villageId", villageId);
		params.addBodyParameter("image", file);
		params.addHeader("tokenId", AppPrefs.getTokenId());
		params.setMultipart(true);
		params.setConnectTimeout(60000);
		// The request parameters are logged before posting rather than after the call as in most
		// other methods.
		Logger.d(params.toString());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onNetworkError("-2", "网络连接不可用，请检查网络");
			}

			@Override
			public void onFinished() {
				callback.onFinish();
			}

			@Override
			public void onSuccess(String result) {
				Logger.d("/userApp/clientV2/uploadOwnerFaceImage");
				Logger.json(result);
				if (checkResponseWithFailure(result, callback)) {
					BaseResponse<UploadImageResult> response = gson.fromJson(result,
							new TypeToken<BaseResponse<UploadImageResult>>() {
							}.getType());
					callback.onSuccess(response);
				}
			}
		});
	}

	// Names some screens call the methods above by.

	public static void checkVersionUpdate(boolean autoUpdate, RequestCallback<VersionBo> callback, boolean isClick) {
		// Each alias forwards its arguments unchanged and so inherits the target's behaviour; for
		// example getStartupConfig, like getSp, delivers only raw JSON.
		checkVersion(autoUpdate, callback, isClick);
	}

	public static void startApp(HttpCallback<String> callback) {
		start(callback);
	}

	public static void getStartupConfig(HttpCallback<String> callback) {
		getSp(callback);
	}

	public static void getDic(RequestCallback<AddressListResult> callback) {
		getDictionary(callback);
	}

	public static void getMyMessage(int pageNo, RequestCallback<MyMessageResult> callback) {
		getMyMessages(pageNo, callback);
	}

	public static void getVisitor(int pageNo, RequestCallback<VisitorResult> callback) {
		getVisitors(pageNo, callback);
	}

	public static void getVisitorCode(int pageNo, RequestCallback<VisitorCodeResult> callback) {
		getVisitorCodes(pageNo, callback);
	}

	public static void uploadOpenLogs(String doorIds, RequestCallback<CommEntity> callback) {
		uploadOpenLog(doorIds, callback);
	}

	public static void delHomeUser(String userId, String villageId, String homeId, String userType, HttpCallback<String> callback) {
		deleteHomeUser(userId, villageId, homeId, userType, callback);
	}

	public static void getHousesByUnit(String unitId, String kw, int pageNo, RequestCallback<RormListResult> callback) {
		getHouseByUnitId(unitId, kw, pageNo, callback);
	}

	public static void getVillageDistricts(String districtCode, String kw, int pageNo, RequestCallback<NewCommuityResult> callback) {
		getVillageByDistrict(districtCode, kw, pageNo, callback);
	}

	public static void getPrivacyVersion(SimpleCallback callback) {
		getAppPrivacyVersion(callback);
	}

	public static void reportOpenAdClick(String logId, String status, HttpCallback<String> callback) {
		// reportOpenAdClick forwards to alipayStatistic, so its callback receives only onFinish.
		alipayStatistic(logId, status, callback);
	}
}
