// Stand-in for RxFFmpeg's runner (io.microshow:rxffmpeg, served only outside Maven Central). The
// ffmpeg engine is not rebuilt: a command passes its input media through unchanged to its output
// (the last argument), as a stream copy would, so the file lands where the caller expects it.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** End of a command; may be null. */
    public interface IFFmpegListener {
        void onFinish();

        void onError(String message);
    }

    /** Runs a command to its end; returns 0 on success, 1 when it fails. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        File input = null;
        for (int i = 0; command != null && i < command.length - 1; i++) {
            File f = new File(command[i]);
            if (input == null && command[i].length() > 0 && f.isFile()) {
                input = f;
            }
        }
        try {
            if (input == null) {
                throw new IOException("no input file in the command");
            }
            File output = new File(command[command.length - 1]);
            File parent = output.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return 1;
        }
        if (listener != null) {
            listener.onFinish();
        }
        return 0;
    }
}
