// Stand-in for the andmodplug MOD player, which no registry here serves. It reads the module from a
// raw resource and keeps its tempo and play state, but plays no sound: there is no audio device.
package com.peculiargames.andmodplug;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MODResourcePlayer extends Thread {
    private static final int DEFAULT_TEMPO = 125;
    private static final int PATTERN_START = 1084;
    private final Context context;
    private byte[] module;
    private volatile boolean paused;
    private volatile boolean closed;

    public MODResourcePlayer(Context context) {
        super("MODResourcePlayer");
        setDaemon(true);
        this.context = context;
    }

    public void LoadMODResource(int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            module = out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable module " + resId, e);
        }
    }

    /**
     * The tempo that an Fxx effect of 32 or more on the first row sets, else MOD's default 125.
     */
    public int getSongDefaultTempo() {
        if (module == null || module.length < PATTERN_START) {
            return DEFAULT_TEMPO;
        }
        String tag = new String(module, 1080, 4);
        int channels = tag.endsWith("CHN") && Character.isDigit(tag.charAt(0)) ? tag.charAt(0) - '0' : 4;
        int row = PATTERN_START + (module[952] & 0xFF) * 64 * channels * 4;
        for (int channel = 0; channel < channels && row + channel * 4 + 3 < module.length; channel++) {
            int effect = module[row + channel * 4 + 2] & 0x0F;
            int param = module[row + channel * 4 + 3] & 0xFF;
            if (effect == 0x0F && param >= 32) {
                return param;
            }
        }
        return DEFAULT_TEMPO;
    }

    @Override
    public void run() {
        while (!closed) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public void PausePlay() {
        paused = true;
    }

    public void UnPausePlay() {
        paused = false;
    }

    public void StopAndClose() {
        closed = true;
        interrupt();
    }
}
