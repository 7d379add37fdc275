/*
 * Builds and runs the shop server as a child process the first time any test starts it, then lets
 * tests replace its data and read from it over plain HTTP on 127.0.0.1. start compiles the sources
 * under stubs/server with the running JDK, launches ShopServer and waits for ports 80 and 443.
 * load and get both go through call. A JVM-wide system property records that the server is up, and
 * start must run before load or get.
 */
package com.dalvevan.qljr;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Starts the stand-in shop server (stubs/server) once per test JVM and loads each test's data. */
public final class StubServer {
    private StubServer() {
    }

    /**
     * The synchronized keyword and the property check together make every later call in the same
     * JVM return at once.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.server.up") != null) {
            return;
        }
        String bin = System.getProperty("java.home") + "/bin/";
        File out = new File("target/stub-server");
        out.mkdirs();
        File[] sources = new File("stubs/server").listFiles((d, n) -> n.endsWith(".java"));
        // Three slots ahead of the sources hold javac, -d and the output folder.
        String[] javac = new String[sources.length + 3];
        javac[0] = bin + "javac";
        javac[1] = "-d";
        javac[2] = out.getPath();
        for (int i = 0; i < sources.length; i++) {
            javac[i + 3] = sources[i].getPath();
        }
        // inheritIO sends compiler messages to the test output. A nonzero exit stops the run
        // before anything is launched.
        if (new ProcessBuilder(javac).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("stub server does not compile");
        }
        // The keystore path comes from the stub.keystore property, else target/stub-tls.jks, and
        // the data file is shop.json.
        Process server = new ProcessBuilder(bin + "java", "-cp", out.getPath(), "ShopServer",
                System.getProperty("stub.keystore", "target/stub-tls.jks"), "stubs/server/shop.json")
                .inheritIO().start();
        // The hook ends the server process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls up to 300 times, 50 ms apart (about 15 s), until both ports accept connections. If
        // the process has died, it fails at once with the port hint.
        for (int i = 0; i < 300 && !(open(80) && open(443)); i++) {
            if (!server.isAlive()) {
                throw new IllegalStateException("stub server stopped; ports 80 and 443 must be free");
            }
            Thread.sleep(50);
        }
        System.setProperty("stub.server.up", "true");
    }

    private static boolean open(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Replaces the server's data with the test's own (JSON text, or a file under stubs/server). */
    public static void load(String json) throws Exception {
        // Text that does not start with { after trimming is taken as a file path and read as
        // UTF-8.
        if (!json.trim().startsWith("{")) {
            json = new String(Files.readAllBytes(Paths.get(json)), StandardCharsets.UTF_8);
        }
        call("POST", "/stub/data", json);
    }

    /** A test-only read of the server: /stub/data, /stub/sms?phone=. */
    public static String get(String path) throws Exception {
        return call("GET", path, null);
    }

    private static String call(String method, String path, String body) throws Exception {
        // No port is given, so calls go to port 80. A status of 400 or more makes getInputStream
        // throw, which fails the caller.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        c.setRequestMethod(method);
        // Only load sends a body. get passes null and just reads the answer.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
