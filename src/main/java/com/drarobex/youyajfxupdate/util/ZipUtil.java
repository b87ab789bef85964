package com.drarobex.youyajfxupdate.util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.text.Text;

/**
 * A JavaFX Task that unpacks every entry of a zip into a target folder on its worker thread and
 * reports progress for each entry. When it finishes it sets the status text and shows an alert.
 */
public class ZipUtil extends Task<Void> {

    private Text text;
    private File zipFile;
    private String targetFolder;

    public ZipUtil(Text text, File zipFile, String targetFolder) {
        this.text = text;
        this.zipFile = zipFile;
        this.targetFolder = targetFolder;
    }

    @Override
    protected Void call() throws Exception {
        Platform.runLater(() -> text.setText("正在解压更新文件..."));
        try (ZipFile zip = new ZipFile(zipFile)) {
            int done = 0;
            for (ZipEntry entry : zip.stream().toList()) {
                File file = new File(targetFolder, entry.getName());
                // Parent folders are made for every entry, so files still land even when the
                // archive has no entries for their directories.
                file.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    Files.copy(zip.getInputStream(entry), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                // Directory entries count as well, so the last entry reports size out of size: 3
                // of 3 gives 1.0.
                updateProgress(++done, zip.size());
            }
        }
        return null;
    }

    /**
     * Task runs succeeded on the FX thread, which is why the text is set directly here.
     */
    @Override
    protected void succeeded() {
        text.setText("更新完成！");
        AlertUtil.get().alert("更新完成！");
    }
}
