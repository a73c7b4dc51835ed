// Stand-in for the maker's cloud speech recogniser, which can't be reached here: it "recognises"
// an audio file from the transcript stored beside it (same name, .txt), one sentence a line, and
// answers failure with a message when there is none.
package com.valtaza.speechrec.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stark.common.apis.base.ShortSpeechRecRet;
import stark.common.base.ResultCallback;

public class ShortSpeechRecognizer {
    private static final ShortSpeechRecognizer INSTANCE = new ShortSpeechRecognizer();

    public static ShortSpeechRecognizer getInstance() {
        return INSTANCE;
    }

    public void startRecognize(Activity activity, String path, ResultCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File transcript = new File(path.replaceFirst("\\.[^./]*$", "") + ".txt");
            List<String> lines = new ArrayList<>();
            try {
                for (String line : Files.readAllLines(transcript.toPath(), StandardCharsets.UTF_8)) {
                    if (!line.trim().isEmpty()) lines.add(line.trim());
                }
            } catch (Exception e) {
                main.post(() -> callback.onResult(false, "Speech recognition failed: no speech found in " + new File(path).getName(), null));
                return;
            }
            ShortSpeechRecRet ret = new ShortSpeechRecRet();
            ret.result = lines;
            main.post(() -> callback.onResult(true, "", ret));
        }).start();
    }
}
