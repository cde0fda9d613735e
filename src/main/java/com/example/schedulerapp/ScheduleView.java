/*
 * Shows shifts as buttons on a scrollable JavaFX grid: column 0 holds half-hour time labels in
 * rows 1 to 32, row 0 holds day headers, and each shift button spans the rows of its time range.
 * It registers with the Model given to setModel and calls draw on every modelChanged, but draw is
 * empty, so the grid is filled by calling drawTimes and then drawDay for each day. Clicking a
 * shift button runs the dropShiftPopUp handler, and drawPopUp builds a detail Popup whose buttons
 * depend on the viewer's role.
 */
package com.example.schedulerapp;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Popup;

public class ScheduleView extends ScrollPane implements ModelSubscriber {

    Model model;
    /**
     * Holds 32 labels, 0800 through 2330; the label at index i sits in grid row i + 1.
     */
    ArrayList<Label> times;
    Popup dropShift;
    DateTimeFormatter dateFormatView;
    DateTimeFormatter timeFormat;

    GridPane contents;

    public void draw() {}

    public ScheduleView() {

        contents = new GridPane();
        contents.setHgap(10);
        this.setContent(contents);

        times = new ArrayList<>();

        // half-hour labels from 0800 to 2330
        for (int i = 8; i < 24; i++) {
            String j = i + "00";
            String k = i + "30";
            // Pads single-digit hours, so i = 9 gives 0900 and 0930.
            if (i < 10) {
                j = "0" + j;
                k = "0" + k;
            }
            Label jLabel = new Label(j);
            Label kLabel = new Label(k);
            times.add(jLabel);
            times.add(kLabel);
        }
        for (Label label : times) {
            label.setPrefHeight(18);
        }

        dateFormatView = DateTimeFormatter.ofPattern("MMM dd, yyyy");
        // kk is clock hour 1 to 24, so midnight prints as 24:00.
        timeFormat = DateTimeFormatter.ofPattern("kk:mm");

    }

    /**
     * Must run before drawPopUp, which reads the model.
     */
    public void setModel(Model newModel) {
        model = newModel;
        model.addSubscriber(this);
        draw();
    }


    public void drawPopUp(Shift shift){
        // A new Popup replaces the field on each call; it is built here but not shown.
        dropShift = new Popup();

        dropShift.setHeight(300);
        dropShift.setWidth(300);


        VBox details = new VBox();
        details.setStyle("-fx-background-color: papayawhip; -fx-border-color: black");
        details.setPadding(new Insets(20));
        details.setSpacing(20);

        Label name = new Label("Name: " + shift.getEmployeeID());
        Label date = new Label("Date: " + shift.getStart().format(dateFormatView));
        Label start = new Label("Start: " + shift.getStart().format(timeFormat));
        Label end = new Label("End: " + shift.getEnd().format(timeFormat));

        GridPane buttons = new GridPane();
        buttons.setHgap(10); buttons.setVgap(10);

        Button cancel = new Button("Cancel");

        cancel.setCancelButton(true);
        cancel.setOnAction(cancelDrop);

        Button drop = new Button("Drop Shift");
        drop.setOnAction(dropShiftConfirm);

        Button remove = new Button("Remove Shift");
        remove.setOnAction(removeShift);

        Button edit = new Button("Edit Shift");
        edit.setOnAction(editShift);

        buttons.add(cancel, 0, 0);
        // Cancel always appears; Drop only when the shift's employee matches getThisEmployee, and
        // Edit and Remove only for managers.
        if (model.getThisEmployee() == shift.getEmployeeID()){
            buttons.add(drop, 1, 0);
        }
        if (model.getIsManager()) {
            buttons.add(edit, 0, 1);
            buttons.add(remove, 1, 1);
        }

        for (Node button : buttons.getChildren()) {
            ((Button) button).setMaxWidth(200);
        }

        details.getChildren().addAll(name, date, start, end, buttons);

        dropShift.getContent().add(details);
        dropShift.setAutoHide(true);

    }

    @Override
    public void modelChanged() {
        draw();
    }


    // Helper function: empties the grid and puts the time labels in column 0 from row 1
    public void drawTimes() {
        // Clears every child, day columns included, so it has to come before the drawDay calls of
        // a redraw.
        contents.getChildren().clear();
        for (int i = 0; i < times.size(); i++) {
            contents.add(times.get(i), 0, i + 1);
        }
    }

    // Helper function: the day's date in row 0 over the day's shifts, each in a column of its own from the given one; returns the next free column
    public int drawDay(LocalDate day, List<Shift> shifts, int column) {
        // The header spans one column per shift, or one column when there are none.
        contents.add(new Label(day.format(dateFormatView)), column, 0, Math.max(1, shifts.size()), 1);
        for (Shift shift : shifts) {
            contents.add(formatShiftButton(shift), column++, shiftGetRow(shift), 1, shiftGetLength(shift));
        }
        // An empty day still takes a column: starting at column 3, no shifts return 4, while two
        // shifts fill 3 and 4 and return 5.
        return shifts.isEmpty() ? column + 1 : column;
    }

    // Helper function
    public String formatShiftTimeLabel(Shift shift){
        String text = shift.getStart().format(timeFormat);
        text +=  "\n   -   \n";
        text += shift.getEnd().format(timeFormat);
        return text;
    }

    public ShiftButton formatShiftButton(Shift shift) {

        ShiftButton shiftRep = new ShiftButton(formatShiftTimeLabel(shift), shift) ;
        shiftRep.setMaxHeight(700);
        shiftRep.setMaxWidth(100);
        GridPane.setFillHeight(shiftRep, true);
        GridPane.setFillWidth(shiftRep, true);
        shiftRep.setStyle("-fx-background-color: skyblue");
        shiftRep.setOnAction(dropShiftPopUp);

        return shiftRep;
    }

    public int shiftGetRow(Shift shift) {
        // Start 0930 gives (9 - 8) * 2 + 1 = 3, plus 1 for the half hour, so row 4, matching the
        // 0930 label; any minute other than 30 maps to the hour's row.
        int row =  ((shift.getStart().getHour() - 8) * 2) + 1;
        if (shift.getStart().getMinute() == 30) {
            row += 1;
        }
        return row;
    }

    public int shiftGetLength(Shift shift) {
        // 0930 to 1200 gives (12 - 9) * 2 = 6, minus 1 for the half-hour start, so 5 rows.
        int length =  (shift.getEnd().getHour() -shift.getStart().getHour()) * 2;
        if (shift.getStart().getMinute() == 30) {
            length -= 1;
        }
        if (shift.getEnd().getMinute() == 30) {
            length += 1;
        }
        return length;
    }


    /**
     * Field initializers run before the constructor body, so each handler receives this while
     * contents, times and the formatters are still null.
     */
    EventHandler<ActionEvent> dropShiftPopUp = new ShiftPopUpHandler(this);

    EventHandler<ActionEvent> dropShiftConfirm = new DropShiftHandler(this);

    EventHandler<ActionEvent> removeShift = new RemoveShiftHandler(this);

    EventHandler<ActionEvent> editShift = new EditShiftHandler(this);


    EventHandler<ActionEvent> cancelDrop = new CancelDropHandler(this);
}
