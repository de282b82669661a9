/*
 * Holds one snapshot of device, network, screen, OS, app and identifier values as public fields
 * with matching getters and setters, which callers fill in and read back. There is no validation
 * or synchronization, so the last setter call wins. Two kinds of accessor compute values instead
 * of storing them: getUserAgent fetches the agent on first use and caches it, and the SDK version
 * getters read the global PtgAdSdk config on every call.
 */
package cj.mobile.adsdk.lib.core.model;

import android.text.TextUtils;

import ad.mobile.UserAgentProvider;
import cj.mobile.adsdk.lib.PtgAdSdk;
import ad.mobile.GpsLocation;

public class DeviceInfo {
	/**
	 * udid, mcc, operatorCode, os_version and gps start out null, unlike most identifier strings
	 * below, which start empty, so readers must handle both.
	 */
	public String udid;
	public String gaid = "";
	public String oaid = "";
	public String mcc;
	public String operatorCode;
	public GpsLocation gps;
	/**
	 * operator, network and deviceType default to 0 until their setters run.
	 */
	public int operator;
	public int network;
	public long fit;
	public float wDpi, hDpi;
	public int height;
	public int width;
	public long it;
	public String imei = "";
	public String android_id = "";
	public String mac = "";
	public String vendor = ""; // 厂商信息
	public String model = ""; // 设备型号
	/**
	 * os is a numeric code that starts at 1 and is kept apart from the text form in osStr.
	 */
	public int os = 1;
	public String os_version;// 版本号
	public String appVersion = "";
	public String appVersionCode = "";
	public int deviceType;

	/**
	 * 标识类型，默认为imei
	 */
	public String identify_type = "imei";
	public String boot_mark = "";//启动标识
	public String update_mark = "";//更新标识

	public String vercode_of_hms = "";
	public String vercode_of_ag = "";

	public String userAgent = "";
	/**
	 * devIp starts as the literal word "client", not an address, until setDevIp replaces it.
	 */
	public String devIp = "client";
	public String apiVersion = "1";
	public String osStr = "android";

	/**
	 * sig starts empty and changes only through setSig.
	 */
	public String sig = "";

	public String getDevIp() {
		return devIp;
	}

	public void setDevIp(String ip) {
		this.devIp = ip;
	}

	public String getUserAgent() {
		// TextUtils.isEmpty treats null and "" alike, so either state triggers a fetch. The
		// assignment inside the return caches the result. If the provider itself yields an empty
		// value, the lookup repeats on every call.
		if (TextUtils.isEmpty(userAgent)) {
			return userAgent = UserAgentProvider.getUserAgent();
		}
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getSdkVersionName() {
		// This value is not held in a field: each call asks the PtgAdSdk config, so it follows
		// whatever config is current.
		return PtgAdSdk.getConfig().getSdkVersionName();
	}

	public String getSdkVersionCode() {
		return PtgAdSdk.getConfig().getSdkVersionCode();
	}

	/**
	 * 设备厂商
	 */
	public String getVendor() {

		return vendor;
	}

	/**
	 * Setters store their argument as given, including null, so a set can replace an empty-string
	 * default with null.
	 */
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/**
	 * 设备型号
	 */
	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getOperatorCode() {
		return operatorCode;
	}

	public void setOperatorCode(String operatorCode) {
		this.operatorCode = operatorCode;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public int getNetwork() {
		return network;
	}

	public void setNetwork(int network) {
		this.network = network;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public GpsLocation getGps() {
		return gps;
	}

	public void setGps(GpsLocation gps) {
		this.gps = gps;
	}

	public float getWDpi() {
		return wDpi;
	}

	/**
	 * The parameter is named pDpi but is stored in wDpi; in the same way, setHDpi stores lDpi into
	 * hDpi.
	 */
	public void setWDpi(float pDpi) {
		this.wDpi = pDpi;
	}

	public float getHDpi() {
		return hDpi;
	}

	public void setHDpi(float lDpi) {
		this.hDpi = lDpi;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public long getIt() {
		return it;
	}

	public void setIt(long it) {
		this.it = it;
	}

	public long getFit() {
		return fit;
	}

	public void setFit(long fit) {
		this.fit = fit;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getOaid() {
		return oaid;
	}

	/**
	 * The parameter ouid is stored into the oaid field.
	 */
	public void setOaid(String ouid) {
		this.oaid = ouid;
	}

	public String getGaid() {
		return gaid;
	}

	public void setGaid(String gaid) {
		this.gaid = gaid;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getOs() {
		return os;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public String getOsStr() {
		return osStr;
	}

	public void setOsStr(String osStr) {
		this.osStr = osStr;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/**
	 * The app version name is kept in the field appVersion; only the accessor names add "Name".
	 */
	public String getAppVersionName() {
		return appVersion;
	}

	public void setAppVersionName(String version) {
		this.appVersion = version;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(String versionCode) {
		this.appVersionCode = versionCode;
	}

	public String getIdentify_type() {
		return identify_type;
	}

	public void setIdentify_type(String identify) {
		this.identify_type = identify;
	}

	public String getBoot_mark() {
		return boot_mark;
	}

	public void setBoot_mark(String boot_mark) {
		this.boot_mark = boot_mark;
	}

	public String getUpdate_mark() {
		return update_mark;
	}

	public void setUpdate_mark(String update_mark) {
		this.update_mark = update_mark;
	}

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public String getVercode_of_hms() {
		return vercode_of_hms;
	}

	public void setVercode_of_hms(String vercode_of_hms) {
		this.vercode_of_hms = vercode_of_hms;
	}

	public String getVercode_of_ag() {
		return vercode_of_ag;
	}

	public void setVercode_of_ag(String vercode_of_ag) {
		this.vercode_of_ag = vercode_of_ag;
	}
}
