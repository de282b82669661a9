/*
 * Switches status bar icons between dark and light, lets a window draw behind a transparent status
 * bar, and reads the status bar height. StatusBarLightMode picks a route by SDK level. At or above
 * M it uses the platform system-UI flags, after an optional reflective vendor call. Below M it
 * tries two reflective vendor routes in turn and reports which one worked. The shared instance
 * from getInstance holds only the threshold M. isImmersive and StatusBarLightMode both write the
 * decor view's system-UI visibility, and each write replaces the whole value, so whichever runs
 * last decides which flags stay.
 */
package com.torvalia.ptgapi.utils;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationBarUtil {
    public static volatile NotificationBarUtil single = null;
    
    /**
     * Both StatusBarLightMode overloads compare SDK_INT with this value. At or above it they call
     * SetStatusBarLightMode6_0 and return 3; from API 19 up to below it they try the reflective
     * vendor routes.
     */
    public int M = 23;//启用深色模式的最小SDK

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from building two instances, and the volatile field makes the unlocked
     * read see a fully built object.
     */
    public static NotificationBarUtil getInstance() {
        if (single == null) {
            synchronized (NotificationBarUtil.class) {
                if (single == null) {
                    single = new NotificationBarUtil();
                }
            }
        }
        return single;
    }

    /**
     * Sets or clears one bit in a vendor flags field of the window's LayoutParams, found by
     * reflection. It returns false when the window is null or any lookup or access throws, which
     * is how StatusBarLightMode learns this route is unavailable.
     */
    private boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static field, so null is passed as the instance. Example: flags
                // 0b0100 with bit 0b0001 become 0b0101 for dark and go back to 0b0100 for light,
                // keeping the other bits.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The params are changed in place, but the window only applies them when they are
                // set back.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }
    
    /**
     * Calls a vendor setExtraFlags(value, mask) on the window by reflection. It returns true only
     * if the class, the constant and the method all resolve and the call does not throw.
     */
    private boolean MIUISetStatusBarLightMode(Window window, boolean bDark) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class
                        .forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams
                        .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (bDark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏透明且黑色字体
                } else {
                    // Value 0 with the flag as mask clears only that bit and leaves other extra
                    // flags unchanged.
                    extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return false;
    }
    
    /**
     * With bDark it first tries the reflective extra-flag call, then sets LIGHT_STATUS_BAR plus
     * LAYOUT_FULLSCREEN on API 23+. If reflection throws, the catch applies the same flags, so
     * dark icons are requested on 23+ either way. Without bDark it sets only LAYOUT_FULLSCREEN,
     * which drops LIGHT_STATUS_BAR, and leaves the vendor extra flag untouched.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void SetStatusBarLightMode6_0(Window window, boolean bDark) {
        if (window != null) {
            if (bDark) {
                Class clazz2 = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz2.getMethod("setExtraFlags", int.class, int.class);
                    if (bDark) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏透明且黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);// 清除黑色字体
                    }
                    if (Build.VERSION.SDK_INT >= 23) {//>= android 6.0
                        if (bDark) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                } catch (Exception e) {//反射出错，则走6.0Api实现
                    e.printStackTrace();
                    if (Build.VERSION.SDK_INT >= 23) {//>= android 6.0
                        if (bDark) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    }
                }
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }
    
    /**
     * Returns 0 below API 19 or when both vendor routes fail, 1 for the extra-flags route, 2 for
     * the flags-field route and 3 for the system-UI route. The flags-field route runs only when
     * the extra-flags route returns false. At M or above the result is 3 with no success check.
     */
    public int StatusBarLightMode(Window window,boolean bDark) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= M) {
                SetStatusBarLightMode6_0(window,bDark);
                result = 3;
            } else {
                if (MIUISetStatusBarLightMode(window, bDark)) {
                    result = 1;
                } else if (FlymeSetStatusBarLightMode(window, bDark)) {
                    result = 2;
                }
            }
        }
        return result;
    }

    public int StatusBarLightMode(Window window) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= M) {
                SetStatusBarLightMode6_0(window,true);
                result = 3;
            } else {
                if (MIUISetStatusBarLightMode(window, true)) {
                    result = 1;
                } else if (FlymeSetStatusBarLightMode(window, true)) {
                    result = 2;
                }
            }
        }
        return result;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Returns false for a null window or below API 19, and on API 19–20 only adds
     * translucent-status. On 21+ it clears the translucent flags, which would override the bar
     * colour, and enables system bar backgrounds, which setStatusBarColor needs in order to take
     * effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isImmersive(Window window) {
        if (window == null) {
            return false;
        } else if (hasKitKat() && !hasLollipop()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        } else if (hasLollipop()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // This replaces the whole visibility value, so a LIGHT_STATUS_BAR set earlier by
            // StatusBarLightMode is lost; StatusBarLightMode has to run after this for dark icons
            // to stay.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves a framework dimen by name in the "android" package. getIdentifier returns 0 for an
     * unknown name, so a missing key yields 0 instead of an exception.
     */
    public static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取状态栏高度（px）
     *
     * @param statusBarVisible 状态栏是否可见，不可见时返回0
     */
    public int getStatusBarHeight(boolean statusBarVisible) {
        int result = 0;
        if (statusBarVisible) {
            result = getInternalDimensionSize(Resources.getSystem(), "status_bar_height");
        }
        return result;
    }

}
