/* Stand-in for Durban (com.yanzhenjie:durban 1.0.1, see Durban.java): the crop screen.
 * It does not crop: each input image is copied byte for byte into the output directory, and the copies'
 * paths are returned with RESULT_OK (RESULT_CANCELED if none could be copied). Needs a manifest entry. */
package com.yanzhenjie.durban;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DurbanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> inputPaths = getIntent().getStringArrayListExtra(Durban.KEY_INPUT_PATHS);
        String outputDirectory = getIntent().getStringExtra(Durban.KEY_OUTPUT_DIRECTORY);
        ArrayList<String> outputPaths = new ArrayList<>();
        if (inputPaths != null && outputDirectory != null) {
            File dir = new File(outputDirectory);
            dir.mkdirs();
            for (String path : inputPaths) {
                File in = new File(path);
                File out = new File(dir, in.getName());
                try {
                    // An image already in the output directory is returned as it is, without the
                    // re-encoding Durban applies to its output.
                    if (!out.getCanonicalPath().equals(in.getCanonicalPath())) {
                        copy(in, out);
                    }
                    outputPaths.add(out.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (outputPaths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(Durban.KEY_OUTPUT_PATHS, outputPaths);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static void copy(File in, File out) throws IOException {
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
    }
}
