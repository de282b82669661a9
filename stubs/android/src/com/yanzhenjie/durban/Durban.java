/* Stand-in for Durban (com.yanzhenjie:durban 1.0.1; the served aar is built on the old support library
 * and the app calls it under its minified letter names, kept here):
 * a(Activity)=with, b(String)=title, f/g/d(int)=status/toolbar/navigation bar colour, a(String[])=inputImagePaths,
 * a(String)=outputDirectory, a(int,int)=maxWidthHeight, a(float,float)=aspectRatio, a(int)=compressFormat,
 * b(int)=compressQuality, c(int)=gesture, a(Controller)=controller, e(int)=requestCode, a()=start.
 * start opens DurbanActivity for result; it does no cropping: it copies each input image unchanged into the
 * output directory and returns those paths (read them with parseResult). */
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class Durban {

    static final String KEY_INPUT_PATHS = "durban_input_paths";
    static final String KEY_OUTPUT_DIRECTORY = "durban_output_directory";
    static final String KEY_OUTPUT_PATHS = "durban_output_paths";

    private final Activity activity;
    private final ArrayList<String> inputPaths = new ArrayList<>();
    private String outputDirectory;
    private int requestCode;

    private Durban(Activity activity) {
        this.activity = activity;
    }

    /** with */
    public static Durban a(Activity activity) {
        return new Durban(activity);
    }

    /** title */
    public Durban b(String title) {
        // Ignored here; Durban shows the title on its crop screen's toolbar.
        return this;
    }

    /** statusBarColor */
    public Durban f(int color) {
        return this;
    }

    /** toolBarColor */
    public Durban g(int color) {
        return this;
    }

    /** navigationBarColor */
    public Durban d(int color) {
        return this;
    }

    /** inputImagePaths */
    public Durban a(String[] paths) {
        inputPaths.addAll(Arrays.asList(paths));
        return this;
    }

    /** outputDirectory */
    public Durban a(String directory) {
        outputDirectory = directory;
        return this;
    }

    /** maxWidthHeight */
    public Durban a(int width, int height) {
        // Ignored here; Durban scales the result to fit within these bounds.
        return this;
    }

    /** aspectRatio */
    public Durban a(float x, float y) {
        // Ignored here; Durban locks the crop frame to this ratio.
        return this;
    }

    /** compressFormat */
    public Durban a(int format) {
        // Format here and quality in b(int) are ignored; Durban re-encodes its output with them.
        return this;
    }

    /** compressQuality */
    public Durban b(int quality) {
        return this;
    }

    /** gesture */
    public Durban c(int gesture) {
        return this;
    }

    /** controller */
    public Durban a(Controller controller) {
        return this;
    }

    /** requestCode */
    public Durban e(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** start */
    public void a() {
        Intent intent = new Intent(activity, DurbanActivity.class);
        intent.putStringArrayListExtra(KEY_INPUT_PATHS, inputPaths);
        intent.putExtra(KEY_OUTPUT_DIRECTORY, outputDirectory);
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<String> parseResult(Intent data) {
        return data.getStringArrayListExtra(KEY_OUTPUT_PATHS);
    }
}
