/*
 * Stores raw JSON answer bodies in a private SharedPreferences file, one string per int key, and
 * reads typed results back with Gson. Every body is expected in BaseResponse form, so getResult
 * parses the whole wrapper and returns only its data; update wraps a plain object the same way
 * before storing it. getHouseDetail picks one house from the cached list using ids kept in
 * AppPrefs, and the instance methods read fields of the cached user. The put aliases and the user
 * getters all lead to the same two methods.
 */
package app.data.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.BannerSerBean;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvonia.entity.NewUserBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Cache of server answers by key (the raw JSON bodies): the user's houses, the user, the home
 * banners. The current user and house are read back from it.
 */
public class UserManager {
    /**
     * Each key is stored under its decimal string, so one constant names one preferences entry.
     */
    public static final int KEY_HOUSES = 1441793;
    public static final int KEY_USER = 1441794;
    public static final int KEY_BANNERS = 1441795;

    private static final String FILE_NAME = "ehome_cache";
    private static final Gson gson = new Gson();
    private static final UserManager instance = new UserManager();

    private static SharedPreferences prefs() {
        Context context = d.a.a.o.getContext();
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores the JSON under the key ("" clears it). */
    public static void put(int key, String json) {
        // A null body is stored as "", which getResult treats as absent. apply writes to disk in
        // the background, but a get right after it already sees the new value.
        prefs().edit().putString(String.valueOf(key), json == null ? "" : json).apply();
    }

    public static void save(int key, String json) {
        put(key, json);
    }

    public static void saveValue(int key, String json) {
        put(key, json);
    }

    public static void saveCache(int key, String json) {
        put(key, json);
    }

    /** Stores an object as the result of an answer body, the form the other keys hold. */
    public static void update(int key, Object result) {
        BaseResponse<Object> response = new BaseResponse<>();
        // The code is set so the stored body has the same shape as a server answer; getResult
        // reads only the data part back.
        response.setCode("200");
        response.setData(result);
        put(key, gson.toJson(response));
    }

    public static String get(int key) {
        return prefs().getString(String.valueOf(key), "");
    }

    /** The result part of the body stored under key, or null. */
    private static <T> T getResult(int key, Type type) {
        String json = get(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The type must be the full BaseResponse<…> type, not the data type. Malformed JSON or
            // a mismatched shape makes Gson throw a runtime exception, which is turned into null
            // here.
            BaseResponse<T> response = gson.fromJson(json, type);
            return response == null ? null : response.getData();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static NewUserBean getCurrentUser() {
        return getResult(KEY_USER, new TypeToken<BaseResponse<NewUserBean>>() {
        }.getType());
    }

    public static NewUserBean getUser() {
        return getCurrentUser();
    }

    public static NewUserBean getCachedUser() {
        return getCurrentUser();
    }

    /** The house chosen now (AppPrefs cuvId, else the village), else the first one. */
    public static HouseDetailResult getHouseDetail() {
        List<HouseDetailResult> houses = getResult(KEY_HOUSES,
                new TypeToken<BaseResponse<List<HouseDetailResult>>>() {
                }.getType());
        if (houses == null || houses.isEmpty()) {
            return null;
        }
        // Preference order is: exact house id, then same village, then the first entry. For
        // example, with no id match but a village match on the second house, the second house is
        // returned.
        for (HouseDetailResult house : houses) {
            if (!TextUtils.isEmpty(house.getId()) && house.getId().equals(AppPrefs.getCuvId())) {
                return house;
            }
        }
        for (HouseDetailResult house : houses) {
            if (!TextUtils.isEmpty(house.getVillageId()) && house.getVillageId().equals(AppPrefs.getVillageId())) {
                return house;
            }
        }
        return houses.get(0);
    }

    public static List<BannerSerBean> getCachedBanners() {
        return getResult(KEY_BANNERS, new TypeToken<BaseResponse<List<BannerSerBean>>>() {
        }.getType());
    }

    public static UserManager getInstance() {
        return instance;
    }

    /** Id of the cached user ("" without one). */
    public String getUserId() {
        // Reads and parses the cached body on every call, so it always reflects the latest put.
        NewUserBean user = getCurrentUser();
        return user == null ? "" : user.getUserId();
    }

    /** The village of the cached user, which the family requests send next to the user id. */
    public String getToken() {
        NewUserBean user = getCurrentUser();
        return user == null ? "" : user.getVillageId();
    }
}
