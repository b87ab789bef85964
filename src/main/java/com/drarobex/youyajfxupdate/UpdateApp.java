/*
 * Starts the JavaFX updater window by loading the Main.fxml layout into a scene. It publishes the
 * stage through a static field.
 */
package com.drarobex.youyajfxupdate;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class UpdateApp extends Application {

    /**
     * Null until start has run; after that it holds the primary stage so other code can reach the
     * window.
     */
    public static Stage stage;
    @Override
    public void start(Stage stage) throws Exception {

        Parent root = FXMLLoader.load(getClass().getResource("/fxml/Main.fxml"));

        Scene scene = new Scene(root);

        stage.setTitle("示例工作室-PC客户端自动升级程序1.2");
        stage.setScene(scene);
        stage.show();
        // Assigned only after show, so the stage is already visible whenever this field is
        // non-null.
        UpdateApp.stage = stage;

    }

    public static void main(String[] args) {
        launch(args);
    }


}
