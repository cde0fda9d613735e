/*
 * JavaFX event handlers shared by the login screen, the manager and employee layouts, the staff
 * forms and the add-shift popup. A login handler builds the main BorderPane, its header, side and
 * bottom panels and new daily and weekly views, stores them in static fields and shows them on the
 * login window. The schedule buttons later swap those saved nodes back into the saved root, so
 * they rely on a login having run first. Date buttons and the shift and staff forms go through the
 * one static Model, and each change is followed by a request for the model to reload employees or
 * shifts.
 */
package com.example.schedulerapp;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Controller {
    /**
     * Its center is replaced by the paystub screen. FXMLLoader injects it only when the loaded
     * FXML has a node with this fx:id; otherwise it stays null.
     */
    @FXML
    BorderPane myBorderPane;
    /**
     * Hidden on the paystub screen and shown again by scheduleButtonClicked.
     */
    @FXML
    VBox leftSideButtons;
    @FXML public BorderPane rootBorderPane;

    /**
     * Filled by viewStaffSidePanelClicked on the controller that the viewEmployees FXML creates,
     * not on the controller that handled the click.
     */
    @FXML TextArea employees;
    /**
     * Form fields of the staff screens and the login screen; each loaded screen injects only the
     * fields it defines, and the rest stay null on that instance.
     */
    @FXML private TextField addFirstName;
    @FXML private TextField addLastName;
    @FXML private TextField removeID;
    @FXML private TextField editID;
    @FXML private TextField editFirstName;
    @FXML private TextField editLastName;
    @FXML private TextField employeeID;
    @FXML private DatePicker jumpDatePicker;

    /**
     * Add-shift popup controls; they are injected on the popup's own controller instance, which is
     * the one addShiftSubmitClicked runs on.
     */
    @FXML Button addShiftSubmitButton;
    @FXML DatePicker addShiftDatePicker;
    @FXML TextField addShiftStartTime;
    @FXML TextField addShiftEndTime;
    @FXML ComboBox addShiftEmployeeBox;

    @FXML HBox addShiftEmployeeHBox;

    /**
     * Window and scene of the add-shift popup, kept on the controller that opened it.
     */
    Stage popupStage;
    Scene popupScene;
    /**
     * Null for a new shift. When it is set on the popup's controller, submitting first removes
     * this shift, so the entry is replaced rather than duplicated.
     */
    Shift editedShift;
    // each FXML load makes a new Controller: what the screens share is static, one for the whole app
    static RafisWeirdClass rafisWeirdClass = new RafisWeirdClass();


    /**
     * Created when the Controller class is first initialized, so one server connection and one
     * current date, employee list and shift list serve every screen.
     */
    static Model model = new Model("127.0.0.1", 8989);
    /**
     * Set by managerLoginClicked or employeeLoginClicked and null before either runs; the schedule
     * buttons reuse these same nodes instead of rebuilding them.
     */
    static DailyView dailyView;
    static WeeklyView weeklyView;
    static BorderPane root;
    static Parent header;
    static Parent sidePanel;
    static Parent bottomPanel;

    //   button functions ///////////////////////////////////////////////////////////////////////////
    public void scheduleButtonClicked() throws IOException {
        System.out.println("schedule button clicked");
        dailyScheduleButtonClicked();
        leftSideButtons.setVisible(true);
    }

    public void paystubButtonClicked() throws IOException {
        System.out.println("paystub button clicked");

        // The FXML is loaded again on each click, so the paystub screen starts fresh every time.
        FXMLLoader fxmlLoader = new FXMLLoader(ScheduleApp.class.getResource("paystubView.fxml"));
        myBorderPane.setCenter(fxmlLoader.load());
        leftSideButtons.setVisible(false);

    }
    public void availabilityButtonClicked(){
        System.out.println("availability button clicked");

    }

    public void timeoffButtonClicked(){
        System.out.println("timeoff button clicked");

    }

    /**
     * Puts the saved panels back in place in case another center screen replaced the layout, then
     * shows the daily view. A NullPointerException follows if no login has set root.
     */
    public void dailyScheduleButtonClicked() throws IOException {
        System.out.println("daily schedule button clicked");

        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        root.setCenter(dailyView);
    }

    /**
     * Same as the daily handler but with the weekly view in the center.
     */
    public void weeklyScheduleButtonClicked() throws Exception {
        System.out.println("weekly schedule button clicked");

        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        root.setCenter(weeklyView);
    }

    public void pickupsButtonClicked(){
        System.out.println("pickups button clicked");

    }

    /**
     * Moves the model's date back one day; the model then queues modelChanged for each subscriber.
     */
    public void prevButtonClicked(){
        System.out.println("prev button clicked");
        model.datePrev();
    }
    public void jumpButtonClicked(){
        System.out.println("jump button clicked");
        // A cleared or never-used picker returns null, and the click then does nothing.
        if (jumpDatePicker.getValue() != null) {
            model.dateJump(jumpDatePicker.getValue());
        }

    }

    public void nextButtonClicked(){
        System.out.println("next button clicked");
        model.dateNext();
    }

    /**
     * Opens the add-shift form in a new 500 by 500 window. The controller returned is a separate
     * instance created by the popup's FXMLLoader, and only that instance has the form fields
     * injected, so callers configure the popup through it.
     */
    public Controller addShiftClicked() throws IOException {
        FXMLLoader popupLoader = new FXMLLoader(getClass().getResource("addShiftPopup.fxml"));
        this.popupScene = new Scene(popupLoader.load(), 500, 500);
        this.popupStage = new Stage();
        this.popupStage.setScene(this.popupScene);
        this.popupStage.show();
        return popupLoader.getController();

    }


    /**
     * Refills whichever ComboBox fired the event, so the same handler can serve any box wired to
     * it. The list is rebuilt on every click, so employees loaded since the last click appear. Box
     * position i matches the model's employee entry i plus one.
     */
    public void populateEmployeeBox(MouseEvent event){
        ArrayList<String> aList = model.returnFormattedEmployeeNames();
        ObservableList<String> list = FXCollections.observableArrayList();
        aList.forEach((employee)->{
            list.add(employee);
        });
            ComboBox employeeBox = (ComboBox) event.getSource();
            employeeBox.setItems(list);

    }

    public void addShiftSubmitClicked(MouseEvent event) {
            System.out.println("submit clicked");
            // Returns -1 when nothing is selected. getIDbyIndex adds one to this index to skip the
            // model's first entry.
            int index = addShiftEmployeeBox.getSelectionModel().getSelectedIndex();
            String startTime = addShiftStartTime.getText();
            String endTime = addShiftEndTime.getText();
            // With no date picked this is null and the next line throws NullPointerException
            // before anything reaches the server.
            LocalDate date = addShiftDatePicker.getValue();
            System.out.println(date.toString());
        System.out.println(model.getIDbyIndex(index) + "20210101" + Integer.parseInt(startTime) + Integer.parseInt(endTime));
            // the fields are parsed above: a shift being edited is only replaced when they are valid
            if (editedShift != null) {
                model.removeShift(editedShift);
            }
            // Times are entered as hhmm numbers: "0930" parses to 930, and convertToShift pads it
            // back to "0930" when reading shifts.
            model.addShift(model.getIDbyIndex(index), date.toString(), Integer.parseInt(startTime), Integer.parseInt(endTime));
        // The reply arrives later on the receive thread, so the model's shift list is not yet
        // updated when this returns.
        model.updateAllShifts();
        ((Node) event.getSource()).getScene().getWindow().hide();
    }

    public void managerLoginClicked(MouseEvent mouseEvent) throws IOException {
        // setThisEmployee also resets the selected employee to 0.
        model.setIsManager(true);
        // the model is shared: no employee from an earlier login stays this one
        model.setThisEmployee(0);
        // Replaces the static root, so the schedule buttons from now on act on this new layout.
        root = new BorderPane();
        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        header = headerLoader.load();
        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("schedSidePanel.fxml"));
        sidePanel = sideLoader.load();
        FXMLLoader bottomLoader = new FXMLLoader(getClass().getResource("schedBottomPanelManager.fxml"));
        bottomPanel = bottomLoader.load();

        // New views are made for each login and handed the shared model; the weekly view is shown
        // first.
        dailyView = new DailyView();
        dailyView.setModel(model);
        weeklyView = new WeeklyView();
        weeklyView.setModel(model);

        root.setTop(header);
        root.setLeft(sidePanel);
        root.setBottom(bottomPanel);
        root.setCenter(weeklyView);
        // Reuses the login window instead of opening a new one.
        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }


    public void employeeLoginClicked(MouseEvent mouseEvent) throws IOException {
        // The ID is parsed before any model change, so a non-numeric ID throws
        // NumberFormatException and leaves the earlier login state untouched.
        model.setThisEmployee(Integer.parseInt(employeeID.getText()));
        model.setIsManager(false);
        FXMLLoader employeeLoader = new FXMLLoader(getClass().getResource("mainView.fxml"));
        root = employeeLoader.load();
        // The layout's own top, left and bottom nodes are saved so the schedule buttons can put
        // them back. The center keeps what the FXML defines until a schedule button is pressed.
        header = (Parent) root.getTop();
        sidePanel = (Parent) root.getLeft();
        bottomPanel = (Parent) root.getBottom();

        dailyView = new DailyView();
        dailyView.setModel(model);
        weeklyView = new WeeklyView();
        weeklyView.setModel(model);

        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    /**
     * Shows the login screen in the same window. The model's connection and login state are left
     * as they are until the next login overwrites them.
     */
    public void mangerLogoutClicked(MouseEvent mouseEvent) throws IOException {
        FXMLLoader loginLoader = new FXMLLoader(getClass().getResource("login.fxml"));
        Parent root = loginLoader.load();
        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }
    public void staffManagerClicked(MouseEvent mouseEvent) throws IOException {
        // This local root shadows the static field, so the staff screen gets its own layout while
        // the saved schedule root and panels stay unchanged.
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("addEmployee.fxml"));
        Parent grid = gridLoader.load();

        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();

        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();



        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    /**
     * Same layout as staffManagerClicked, with the edit form in the center; every FXML is loaded
     * again on each call.
     */
    public void editStaffSidePanelClicked(MouseEvent mouseEvent) throws IOException {
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("editEmployee.fxml"));
        Parent grid = gridLoader.load();

        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();

        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();



        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }


    /**
     * Same layout again, with the remove form in the center.
     */
    public void removeStaffSidePanelClicked(MouseEvent mouseEvent) throws IOException {

        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("removeEmployee.fxml"));
        Parent grid = gridLoader.load();

        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();

        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();



        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void viewStaffSidePanelClicked(MouseEvent mouseEvent) throws IOException {
        BorderPane root = new BorderPane();
        FXMLLoader gridLoader = new FXMLLoader(getClass().getResource("viewEmployees.fxml"));
        Parent grid = gridLoader.load();
        // This is the new controller created for the loaded FXML, and it holds the injected
        // employees text area.
        Controller view = gridLoader.getController();
        // skip(1) drops the model's first employee entry, as the model's other readers do; dots
        // become spaces, so "5.First.Last" is shown as "5 First Last".
        model.employees.stream().skip(1).forEach(employee -> view.employees.appendText(employee.replace('.', ' ') + "\n"));

        FXMLLoader headerLoader = new FXMLLoader(getClass().getResource("headerManager.fxml"));
        Parent header = headerLoader.load();

        FXMLLoader sideLoader = new FXMLLoader(getClass().getResource("staffManagerSidePanel.fxml"));
        Parent sidePanel = sideLoader.load();



        root.setTop(header);
        root.setLeft(sidePanel);
        root.setCenter(grid);
        Stage stage = (Stage)((Node) mouseEvent.getSource()).getScene().getWindow();
        Scene scene = new Scene(root, 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public void addEmployeeClicked(MouseEvent mouseEvent){
        String firstName = this.addFirstName.getText();
        String lastName = this.addLastName.getText();
        // Goes through the shared staff object rather than model.addEmployee, and returns whether
        // the employee was added.
        boolean added = rafisWeirdClass.staff.addEmployee(firstName, lastName);
        // The reload is requested whether or not the add succeeded; only a success is logged.
        model.updateAllEmployees();
        if (added) {
            System.out.println("Employee " + firstName + " " + lastName + " added to Staff. Welcome " + firstName + "!");
        }
    }
    public void editEmployeeClicked(MouseEvent mouseEvent){
        // An empty or non-numeric ID throws NumberFormatException before the staff object or the
        // model is touched.
        rafisWeirdClass.staff.editEmployee(Integer.parseInt(editID.getText()), editFirstName.getText(), editLastName.getText());
        model.updateAllEmployees();
    }
    public void removeEmployeeClicked(MouseEvent mouseEvent){
        // Parsed first, so bad input throws before anything is removed or reloaded.
        int id = Integer.parseInt(this.removeID.getText());
        rafisWeirdClass.staff.removeEmployee(id);
        model.updateAllEmployees();

    }

}
