package com.jalnorix.player.util.root;

import java.io.DataOutputStream;
import java.io.File;

/**
 * A root shell: commands are written to a running su process. The shell opens on first use and
 * again after closeShell, whose result is the su exit status (false when su is missing or denied,
 * or the last command failed).
 */
public class RootShell {

	private static RootShell instance;

	private Process process;
	private DataOutputStream out;

	public static synchronized RootShell getInstance() {
		if (instance == null)
			instance = new RootShell();
		return instance;
	}

	public synchronized boolean openShell() {
		if (process != null)
			return true;
		try {
			ProcessBuilder pb = new ProcessBuilder("su");
			pb.redirectErrorStream(true);
			pb.redirectOutput(new File("/dev/null"));
			process = pb.start();
			out = new DataOutputStream(process.getOutputStream());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			process = null;
			return false;
		}
	}

	public synchronized void writeCommand(String command) {
		if (!openShell())
			return;
		try {
			out.writeBytes(command + "\n");
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes both trees readable and writable for everyone (dst is created), so the app's own
	 * file copies can read src and write dst. A missing src is left alone.
	 */
	public void chmodCopyTree(String src, String dst) {
		writeCommand("if [ -e '" + src + "' ]; then chmod -R 777 '" + src + "'; fi");
		writeCommand("mkdir -p '" + dst + "' && chmod -R 777 '" + dst + "'");
	}

	public synchronized boolean closeShell() {
		if (!openShell())
			return false;
		try {
			out.writeBytes("exit\n");
			out.flush();
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
			process.destroy();
			process = null;
			out = null;
		}
	}
}
