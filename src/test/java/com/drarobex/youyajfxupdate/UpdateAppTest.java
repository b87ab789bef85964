/*
 * Drives UpdateApp end to end against an in-process HTTP server. Each test sets the server's
 * answer and package bytes in static fields, opens the app's stage on the JavaFX thread and polls
 * until the status text reaches an expected message. A listener records whether that text ever
 * changed off the FX thread. The last test also checks the progress bar and the version read back
 * after unpacking.
 */
package com.drarobex.youyajfxupdate;

import static org.junit.Assert.assertEquals;

import com.drarobex.youyajfxupdate.util.UpdateUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javafx.application.Platform;
import javafx.scene.control.ProgressBar;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import org.junit.BeforeClass;
import org.junit.Test;

public class UpdateAppTest {

    static String answer;
    static byte[] zip;
    static boolean offThread;

    @BeforeClass
    public static void startServerAndToolkit() throws Exception {
        // Port 0 lets the system pick a free port, which then goes into update.server.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Each request waits until the FX thread has run an empty task, so it is answered only
            // after UI work queued before it.
            CompletableFuture.runAsync(() -> {}, Platform::runLater).join();
            byte[] body = exchange.getRequestURI().getPath().equals("/update") ? answer.getBytes() : zip;
            // A missing package gives 404, and length 0 sends a chunked body of any size.
            exchange.sendResponseHeaders(body == null ? 404 : 200, 0);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty("update.server", "http://127.0.0.1:" + http.getAddress().getPort() + "/update");
        // Implicit exit is turned off, so the toolkit keeps running after a stage closes and later
        // tests can open theirs.
        Platform.startup(() -> Platform.setImplicitExit(false));
    }

    static Text open(String expected) throws Exception {
        FutureTask<Text> start = new FutureTask<>(() -> {
            new UpdateApp().start(new Stage());
            Text text = (Text) UpdateApp.stage.getScene().lookup("#updateCount");
            // offThread is never reset, so an update off the FX thread makes this check fail in
            // every later test too.
            text.textProperty().addListener(o -> offThread |= !Platform.isFxApplicationThread());
            return text;
        });
        Platform.runLater(start);
        Text text = start.get();
        // Waits at most about ten seconds, 100 polls of 100 ms.
        for (int i = 0; i < 100 && !expected.equals(text.getText()); i++) Thread.sleep(100);
        assertEquals(expected, text.getText());
        assertEquals(false, offThread);
        return text;
    }

    @Test
    public void upToDate() throws Exception {
        answer = "";
        open("当前版本已经是最新！");
    }

    @Test
    public void missingPackageFails() throws Exception {
        answer = System.getProperty("update.server") + ".zip";
        zip = null;
        open("更新失败,如无法打开客户端，请至www.updates.example下载最新版本！");
    }

    @Test
    public void installsPackageIntoParentOfClassPath() throws Exception {
        // nanoTime makes the version unique, so the final check can't pass on a version file left
        // by an earlier run.
        String version = "2." + System.nanoTime();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // The entry begins with the last segment of UpdateUtil.rootPath(), so unpacked into
            // that folder's parent it lands at rootPath/data/version.
            out.putNextEntry(new ZipEntry(new File(UpdateUtil.rootPath()).getName() + "/data/version"));
            out.write((version + "\n").getBytes());
        }
        zip = bytes.toByteArray();
        answer = System.getProperty("update.server") + ".zip";
        Text text = open("更新完成！");
        assertEquals(1.0, ((ProgressBar) text.getScene().lookup("#updateProgressBar")).getProgress(), 0);
        assertEquals(version, UpdateUtil.version());
    }
}
