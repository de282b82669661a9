package d.c.a;

import com.orhanobut.logger.Logger;

/**
 * Short log calls of the request code, passed to the orhanobut Logger:
 * a = a JSON body, b = a message (with format args), c = a plain line.
 */
public class f {
    public static void a(String json) {
        Logger.json(json);
    }

    public static void b(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void c(String message) {
        Logger.i(message);
    }
}
