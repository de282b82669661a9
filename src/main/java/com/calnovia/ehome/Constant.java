/*
 * Holds the app's shared constants: string keys for intent extras and request parameters, groups
 * of numeric and string codes, a broadcast action, an order-state enum, and mapCode, which
 * translates type codes into a second set of codes. Fields in the nested interfaces are implicitly
 * public, static and final, so each group works as a namespace read as Constant.Group.NAME. Many
 * groups reuse the same literals, so values from different groups compare equal and only the group
 * name tells them apart.
 */
package com.calnovia.ehome;

/**
 * 应用静态常量池
 */
public final class Constant {

    // "-1" 缺省值标识
    public static final int NO_VALUE = -1;

    /**
     * Changing this literal means anything written or looked up under the old name no longer
     * matches.
     */
    public static final String FIRST_HOME_KEY = "is_first_home2";

    // 意图传递的参数key常量定义
    public interface IntentExtraKeys {
        String JUST_FIRST = "justFirst";

        String IS_LOGIN = "isLogin";

        String NEED_UPLOAD = "needUpload";
        String JUMP_FACE = "jumpFace";
        String NEED_DELAY = "needDelay";
        String FACE_WARN_TYPE = "faceWarnType";

        String LOGIN2_HOME = "login2Home";

        String LOGIN_STATUS = "loginStatus";

        String DEVICE_LIST_STR = "deviceListStr";

        // 是否是推送进入
        String FROM_PUSH = "fromPush";

        String DOOR_ID = "doorId";
        String INTENT_FLAG = "intentFlag";

        String IMAGE_UUID = "imageUuid";

        String NAME = "name";
        String IDENTITY = "identity";
        String MOBILE = "mobile";

        String USER_TYPE = "userType";

        String HOUSE_DETAIL = "houseDetail";

        String FAMILY_USER_BO = "familyUserBo";           // family 用户信息
        String URL = "url";
        String TITLE = "title";
        String USER_ID = "userId";

        String DEVICE_ID = "deviceId";
        String CHANNEL_NAME = "channelName";
        String DEVICE_NAME = "deviceName";
        String TIME = "time";

        /**
         * Unlike its neighbours this value starts with a capital letter, and extra keys are
         * case-sensitive.
         */
        String HEALTH_DAY_ENTITY = "HealthDayEntity";

        String BO = "bo";

        String IS_LOGOUT = "isLogout";
        String CONTENT = "content";
        String NODEID = "nodeid";
        String M_I_LOGIN_ID = "m_iLoginID";
        String COMM_BO = "commBo";

        String AUTH_NAME_ENTITY = "authNameEntity";

        String USER_VILLAGE_ID = "userVillageId";

        String DEPOSIT = "deposit";

        String HAS_AUTH_NAME = "hasAuthName";

        String COMMUNITY_BO = "communityBo";

        String ROOM_BO = "roomBo";

        String VILLAGE_TYPE = "villageType";

        String REGISTER_REQUEST = "registerRequest";

        String CLIENT_USER_VILLAGE_ID = "clientUserVillageId";

        String CITY = "city";

        String ID = "id";

        String IMAGE_NAME = "imageName";



    }

    /**
     * These are plain ints that can be compared with ==, and they are distinct from the 100 and
     * 101 in RequestCodes.
     */
    public interface ResultRequestCodes {
        int CODE_1100 = 1100;
        int CODE_1101 = 1101;
    }

    public interface SingleCode {
        String CODE_1 = "1";
    }

    /**
     * TriStateCodes, OptionCodes, CodeValues, FlagCodes, LevelCodes and StepCodes all contain "1",
     * so a check written against one group also accepts the same string taken from another.
     */
    public interface TriStateCodes {

        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";

    }

    public interface RequestCodes {

        int CODE_100 = 100;
        int CODE_101 = 101;

    }

    public interface PhaseCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
    }


    public interface OptionCodes {
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
    }

    public interface CodeValues {
        String CODE_0 = "0";
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
        String CODE_5 = "5";
    }

    public interface VersionCode {
        int CODE_6 = 6;
    }

    public interface FlagCodes {
        String CODE_1 = "1";
        String CODE_2 = "2";
    }

    //广播过滤
    public interface LoginStatusAction {
        String ACTION = "action.login.status";
    }

    public interface LevelCodes {

        String CODE_0 = "0";
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";

    }

    /**
     * This set starts at "2"; it has no "0" or "1".
     */
    public interface StatusCodeSet {

        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
        String CODE_5 = "5";
    }

    /**
     * "2" is absent from the type codes.
     */
    public interface TypeCodes {

        String CODE_1 = "1";
        String CODE_3 = "3";
        String CODE_4 = "4";
        String CODE_5 = "5";
        String CODE_6 = "6";
        String CODE_7 = "7";
        String CODE_8 = "8";
        String CODE_9 = "9";
        String CODE_10 = "10";
    }

    // 将业务类型码转换为对应的映射码，未匹配时返回空串
    public static String mapCode(String code) {
        String s = "";
        // The traced mapping is "4"→"12", "7"→"15", "1"→"11" and "5"→"13", while "6" and "9" map
        // to themselves; the defined codes "3", "8" and "10" have no mapping.
        if (code.equals(TypeCodes.CODE_4)) {
            return "12";
        } else if (code.equals(TypeCodes.CODE_7)) {
            return "15";
        } else if (code.equals(TypeCodes.CODE_1)) {
            return "11";
        } else if (code.equals(TypeCodes.CODE_5)) {
            return "13";
        } else if (code.equals(TypeCodes.CODE_6)) {
            return "6";
        } else if (code.equals(TypeCodes.CODE_9)) {
            return "9";
        }
        return s;
    }

    public interface ChannelCodes {
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_6 = "6";
        String CODE_8 = "8";
        String CODE_9 = "9";
        String CODE_10 = "10";
    }

    public interface ModeCodes {
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
        String EMPTY = "";
    }

    // 微信订单状态
    public enum WxOrderState {
        success, fail, cancel, progress;
    }

    public interface StepCodes {
        String CODE_1 = "1";
        String CODE_2 = "2";
        String CODE_3 = "3";
        String CODE_4 = "4";
    }

    // 参数 Key 常量定义
    public interface RequestParamKeys {
        String CITY = "city";
        String CITY_CODE = "cityCode";
        String KW = "kw";
        String DISTRICT_CODE = "districtCode";

        String VILLAGE_ID = "villageId";
        String UNIT_ID = "unitId";
        String FACE_LOGIN = "faceLogin";
        String HEAD_IMAGE = "headImage";
        String USERNAME = "username";
        String TEMPERATURE = "temperature";
        String QR_CODE = "qrCode";
        String APP_TYPE = "appType";
        String FACE_IMAGE = "faceImage";
        /**
         * This differs from FACE_IMAGE only by the upper-case suffix, and keys are case-sensitive.
         */
        String FACE_IMAGE_AI = "faceImageAI";

        String TOKEN_ID = "tokenId";
        String USER_TYPE = "userType";
        String IS_REMIND = "isRemind";
        String CUV_ID = "cuvId";
        String PWD_TYPE = "pwdType";
        String START_TIME = "startTime";
        String END_TIME = "endTime";
        String ADDRESS = "address";

        String CMD_TYPE = "cmdType";
        String AUTH_CODE_CTRL_VER = "authCodeCtrlVer";
        String APPLY_DATA = "applyData";
        String BSN = "bsn";
        String ID = "id";
        // 身份证认证数据
        String IDCARD_AUTH_DATA = "idcardAuthData";
        // 步骤
        String STEP_NUM = "stepNum";
        String CHECK_DATA = "checkData";

        String TIME = "time";

        String TYPE = "type";
        String REAL_TYPE = "realType";

        String CODE = "code";
        // 手机号
        String MOBILE = "mobile";
        // 密码
        String PASSWORD = "password";
        // 短信验证码
        String MSG_CODE = "msgCode";
        String CLIENT_ID = "clientId";
        // push token
        String PUSH_TOKEN = "pushToken";
        String CODE_TYPE = "codeType";
        // 姓名
        String NAME = "name";

        // 身份证
        String IDENTITY = "identity";
        String IMAGE_UUID = "imageUuid";

        String HOUSE_IMAGE = "houseImage";

        // 房屋Id
        String HOUSE_ID = "houseId";
        String USER_ID = "userId";

        // 门id
        String DOOR_ID = "doorId";

        // 图片文件
        String IMAGE = "image";
        String IMAGE_ONE = "imageOne";

        // 支付方式
        String PAY_TYPE = "payType";
        String IMAGE_ID = "imageId";

        String PAGE_NO = "pageNo";
        String IMAGE_CODE = "imageCode";

        String CLIENT_USER_VILLAGE_ID = "clientUserVillageId";
    }

}
