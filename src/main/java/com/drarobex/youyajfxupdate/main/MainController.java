/*
 * Runs the update check as soon as the view is loaded. A daemon background task reads the local
 * version and asks the server for an update URL. If there is one, the task downloads the archive,
 * then hands a ZipUtil task to another thread to unpack it. Text changes made from worker threads
 * go through Platform.runLater. The progress bar and indicator end up bound to the unpacking
 * progress.
 */
package com.drarobex.youyajfxupdate.main;

import com.drarobex.youyajfxupdate.util.HttpClientUtil;
import com.drarobex.youyajfxupdate.util.UpdateUtil;
import com.drarobex.youyajfxupdate.util.ZipUtil;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.text.Text;

public class MainController implements Initializable {
    @FXML
    private ProgressBar updateProgressBar;
    @FXML
    private ProgressIndicator progressIndicator;
    @FXML
    private Text updateCount;


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // The network calls run on their own thread so they don't block the FX application thread
        // that calls initialize.
        Thread thread = new Thread(new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                    String version = UpdateUtil.version();
                    String url = HttpClientUtil.requestUpdateUrl(version);
                        // A null or empty URL means the server offers no update, so nothing is
                        // downloaded.
                        if (url == null || "".equals(url)) {
                        Platform.runLater(()->updateCount.setText("当前版本已经是最新！"));
                    } else {
                        Platform.runLater(()->updateCount.setText("正在下载更新文件..."));
                        boolean success = HttpClientUtil.downloadFile(url, updateProgressBar, updateCount);
                        if (!success) {
                            Platform.runLater(()->updateCount.setText("更新失败,如无法打开客户端，请至www.updates.example下载最新版本！"));
                        } else {
                            // The archive path lookup, the bindings and the start of the unpack
                            // thread run on the FX thread, and only after a successful download.
                            Platform.runLater(()->{
                                // extract the downloaded archive into the parent of the class path
                                String zipPath = UpdateUtil.updateFile();
                                String classPath = UpdateUtil.rootPath();
                                File file = new File(classPath);
                                // The target is the parent of the class-path root, for example
                                // root /app/classes/ gives /app.
                                ZipUtil zip = new ZipUtil(updateCount,new File(zipPath),file.getParentFile().getAbsolutePath());
                                // Once bound, both controls follow the unpack task's progress
                                // value.
                                updateProgressBar.progressProperty().bind(zip.progressProperty());
                                progressIndicator.progressProperty().bind(zip.progressProperty());
                                new Thread(zip).start();
                            });

                        }
                    }
                    // Returns true on every completed path, including "no update" and a failed
                    // download. Only a thrown exception reaches failed().
                    return true;
                }

            @Override
            protected void failed() {
                // Task calls failed on the FX application thread, so the text is set directly
                // here.
                updateCount.setText("更新失败！");
            }
        });
        // As a daemon, the thread does not keep the JVM running after the window closes.
        thread.setDaemon(true);
        thread.start();

    }


}
