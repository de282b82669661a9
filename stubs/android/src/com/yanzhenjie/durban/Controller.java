/* Stand-in for Durban (com.yanzhenjie:durban 1.0.1, see Durban.java): the crop screen's controls,
 * under the app's minified names: f()=newBuilder, b=Builder, b.a()=build. The stand-in crop screen shows no controls. */
package com.yanzhenjie.durban;

public class Controller {

    private Controller() {
    }

    /** newBuilder */
    public static b f() {
        return new b();
    }

    /** Builder: a/b/c/d/e(boolean) switch the controls on or off. */
    public static class b {

        private b() {
        }

        /**
         * These switches are ignored here; in Durban they show or hide crop-screen controls.
         */
        public b a(boolean enable) {
            return this;
        }

        public b b(boolean enable) {
            return this;
        }

        public b c(boolean enable) {
            return this;
        }

        public b d(boolean enable) {
            return this;
        }

        public b e(boolean enable) {
            return this;
        }

        /** build */
        public Controller a() {
            return new Controller();
        }
    }
}
