/*
 * JavaFX entry point: launch starts the toolkit, which calls start on its thread to load
 * login.fxml from this package and show it in an 800 by 600 window.
 */
package com.example.schedulerapp;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class ScheduleApp extends Application {

    @Override
    public void start(Stage stage) throws IOException {
        FXMLLoader loginLoader = new FXMLLoader(ScheduleApp.class.getResource("login.fxml"));
        stage.setTitle("Scheduler App");
        stage.setScene(new Scene(loginLoader.load(), 800, 600));
        stage.show();
    }

    public static void main(String[] args){
        launch();
    }
}
