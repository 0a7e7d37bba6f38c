package com.jalnorix.player.service.articlelist;

import android.os.AsyncTask;

import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.root.RootShell;

/**
 * Records the game's touch input: a root getevent writes every input event, with its time, into
 * the records folder's temporary file until stopRecording kills it. The stop asks the host for
 * the save panel (324).
 */
public class RecordTask extends AsyncTask<Void, Void, Boolean> {
    static RecordTask current = null;
    final KeyScriptPanel owner;

    RecordTask(KeyScriptPanel owner) {
        this.owner = owner;
    }

    static String getRecordPath() {
        return FileUtils.getRootPath() + "/records/record.tmp";
    }

    static String getPidPath() {
        return FileUtils.getRootPath() + "/records/record.pid";
    }

    public static boolean isRecording() {
        return current != null;
    }

    /**
     * Ends the running recording and shows the save panel.
     */
    public static void stopRecording() {
        RecordTask task = current;
        if (task == null)
            return;
        current = null;
        killRecorder();
        task.owner.handler.sendEmptyMessage(324);
    }

    static void killRecorder() {
        RootShell.getInstance().writeCommand("kill $(cat '" + getPidPath() + "'); rm -f '" + getPidPath() + "'");
    }

    @Override
    protected void onPreExecute() {
        current = this;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        RootShell rs = RootShell.getInstance();
        if (!rs.openShell())
            return false;
        rs.writeCommand("getevent -t > '" + getRecordPath() + "' & echo $! > '" + getPidPath() + "'");
        return true;
    }

    @Override
    protected void onPostExecute(Boolean started) {
        if (!started && current == this)
            current = null;
    }
}
