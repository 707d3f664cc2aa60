// Stand-in for the 1.12 server: runs the stand-in server with a console on standard input. Written from the plugin's calls.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A server in the current folder: loads and enables plugins/*.jar, then runs 20 ticks a second on
 * this thread and, between ticks, the console lines a reader thread has queued. stop, or the end
 * of input, disables the plugins and exits with 0.
 */
public final class Main {

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		CraftServer server = new CraftServer(new File(System.getProperty("user.dir")), out);
		server.loadPlugins();
		server.enablePlugins();
		server.print("Done. Console: join, quit, op, perm, world, say, click, close, inv, stop, or a command.");

		final String end = new String("end of input");
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
				String line;
				while ((line = in.readLine()) != null) {
					lines.add(line);
				}
			} catch (IOException e) {
				// treated as the end of input
			}
			lines.add(end);
		}, "Console reader");
		reader.setDaemon(true);
		reader.start();

		long next = System.nanoTime();
		while (!server.isStopped()) {
			server.tick(1);
			String line;
			while (!server.isStopped() && (line = lines.poll()) != null) {
				if (line == end) {
					server.shutdown();
				} else {
					server.console(line);
				}
			}
			next += 50_000_000L;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
			} else {
				next = System.nanoTime();
			}
		}
		System.exit(0);
	}
}
