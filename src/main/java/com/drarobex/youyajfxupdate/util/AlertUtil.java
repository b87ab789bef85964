/*
 * Shows short messages in a small window. A single shared instance builds one Stage on the first
 * get(): a 300x100 scene holding a Label. Each later alert reuses that window with new text. Since
 * get() creates a Stage, it has to run on the FX thread.
 */
package com.drarobex.youyajfxupdate.util;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.stage.Stage;

public class AlertUtil {
    private static AlertUtil instance = new AlertUtil();

    private Stage stage;

    private Label label;

    public static AlertUtil get(){
        instance.init();
        return instance;
    }
    private void init() {
        // This guard makes init run once, so repeated get() calls share the same window.
        if (stage != null){
            return;
        }
        stage = new Stage();
        label = new Label();
        Scene s = new Scene(label,300,100);
        stage.setScene(s);
    }

    public void alert(String message){
        try {
            stage.setTitle("提示信息");
            label.setText(message);
            label.setAlignment(Pos.CENTER);
            stage.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the FX toolkit with Platform.startup and shows a test message.
     */
    public static void main(String[] args) {
        Platform.startup(() -> AlertUtil.get().alert("111"));
    }
}
