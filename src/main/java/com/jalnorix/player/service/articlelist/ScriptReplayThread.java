package com.jalnorix.player.service.articlelist;

import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.root.RootShell;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a recorded script back through the root shell: each "getevent -t" line becomes a
 * sendevent, with the recorded pauses between events.
 */
class ScriptReplayThread extends Thread {
    static final Pattern EVENT = Pattern.compile(
            "\\[\\s*([0-9.]+)\\]\\s*(\\S+):\\s*([0-9a-fA-F]+)\\s+([0-9a-fA-F]+)\\s+([0-9a-fA-F]+)");
    final String path;

    ScriptReplayThread(String path) {
        this.path = path;
    }

    public void run() {
        String text = FileUtils.readFile(path);
        RootShell rs = RootShell.getInstance();
        double last = -1;
        for (String line : text.split("\n")) {
            Matcher m = EVENT.matcher(line);
            if (!m.find())
                continue;
            double time = Double.parseDouble(m.group(1));
            if (last >= 0 && time - last >= 0.001) {
                rs.writeCommand(String.format(Locale.US, "sleep %.3f", time - last));
            }
            last = time;
            rs.writeCommand("sendevent " + m.group(2) + " " + Integer.parseInt(m.group(3), 16) + " "
                    + Integer.parseInt(m.group(4), 16) + " " + (int) Long.parseLong(m.group(5), 16));
        }
        rs.closeShell();
    }
}
