import java.util.Date;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds every screen on demand. Each screen method creates a new Displayable, makes
 * this class its listener, shows it and records its name in currentScreen. That string is the only
 * record of which screen is up.
 */
public class MainGui extends MIDlet implements CommandListener {

    private Display display;
    private Command agreeCommand;
    private Command cancelCommand;
    private Command backCommand;
    private Command cmdNext;
    private Command calcDoneCommand;
    private Command cmdRecalc;
    private Command cmdPlot;
    private Command cToDCommand;
    private Command helpCommand;
    private Command zoomInCommand;
    private Command zoomOutCommand;
    private Command cToDGraphCommand;
    private Command cmdClose;
    private Command registerCommand;
    private Command cToDAltCommand;
    private Command cmdConvertBack;
    private List theoList;
    private List fourthList;
    /**
     * Holds the name of the screen last shown. drawConc reads it to choose its start value, then
     * appends "Draw" to it.
     */
    private String currentScreen = "";
    private int graphScale;
    private int counterC;
    private int counterD;
    private String drugName = "";
    private Ticker ticker;
    private RegistrationInfo registration;
    public BayesianEstimator bayesian;
    public InfusionModel chiou;
    public DrugKinetics cal;
    public ConcentrationPlot draw;
    private ChoiceGroup genderGroup;
    private ChoiceGroup aminophyllineChoice;
    private ChoiceGroup choiceGroup2;
    private TextField cssDoseField;
    private TextField doseRateField;
    private TextField concentrationField;
    private TextField ctInput;
    private TextField dosageField;
    private TextField serialField;
    private TextField textFieldEe;

    public void outputCss() {
        printBanner("outputDose:" + drugName);
        String cBoxStr = "Css";
        String dBoxStr = "Dose";
        // The title's two labels follow the same drug and list-index tests as the branches below,
        // so the two must be changed together.
        if (drugName.equals("Warfarin")) {
            cBoxStr = "INR";
        } else if (drugName.equals("Carbamazepine") || drugName.equals("Cyclosporin-A")) {
            cBoxStr = "Ct";
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 0) {
            cBoxStr = "Ct";
        }

        if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 2) {
            dBoxStr = "Ro";
        }

        Form r = new Form(" Results, " + dBoxStr + " to " + cBoxStr);
        if (drugName.equals("Digoxin")) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(3) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " ng/mL"));
            r.append(new StringItem("\nDose(d):", "\ndesired dose"));
            r.append(new StringItem("Tau:", "dosing interval"));
            r.append(new StringItem("Css(c):", "calc. Css"));
        } else if (drugName.equals("Carbamazepine")) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Ct(c): ", bayesian.getValueB(2) + " mg/L"));
            r.append(new StringItem("\nDose(d):", "\ndesired dose"));
            r.append(new StringItem("Tau:", "dosing interval"));
            r.append(new StringItem("Ct(c):", "calc. Ct"));
        } else if (drugName.equals("Lithium")) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " mEq/L"));
            r.append(new StringItem("\nDose(d):", "\ndesired dose"));
            r.append(new StringItem("Tau:", "dosing interval"));
            r.append(new StringItem("Css(c):", "calc. Css"));
        } else if (drugName.equals("Warfarin")) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " day"));
            r.append(new StringItem("INR(c): ", bayesian.getValueB(2) + " "));
            r.append(new StringItem("\nDose(d): ", "\ndesired dose"));
            r.append(new StringItem("Tau: ", "dosing interval"));
            r.append(new StringItem("INR(c): ", "calc. INR"));
        } else if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 0) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " mg/L"));
            r.append(new StringItem("\nDose(d): ", "\ndesired dose"));
            r.append(new StringItem("Tau: ", "dosing interval"));
            r.append(new StringItem("Css(c): ", "calc. Css"));
        } else if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 1) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " mg/L"));
            String str;
            // In this mode genderGroup index 0 adds no note. Any other index adds the NG tube note
            // to the dose line.
            if (genderGroup.getSelectedIndex() == 0) {
                str = "";
            } else {
                str = "(The dose is for NG tube feeding)";
            }
            r.append(new StringItem("\nDose(d): ", "\ndesired dose " + str));
            r.append(new StringItem("Tau: ", "dosing interval"));
            r.append(new StringItem("Css(c): ", "calc. Css"));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 0) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Ct(c): ", bayesian.getValueB(2) + " mg/L"));
            String mgDrug;
            // Indices 0 to 2 are mapped explicitly. Every other index falls through to
            // Oxtriphylline.
            if (choiceGroup2.getSelectedIndex() == 0) {
                mgDrug = "Theophylline";
            } else if (choiceGroup2.getSelectedIndex() == 1) {
                mgDrug = "Aminophylline anhydrous";
            } else if (choiceGroup2.getSelectedIndex() == 2) {
                mgDrug = "Aminophylline dihydrous";
            } else {
                mgDrug = "Oxtriphylline";
            }
            r.append(new StringItem("\nDose(d):", "\ndesired dose of " + mgDrug));
            r.append(new StringItem("Tau:", "dosing interval"));
            r.append(new StringItem("Ct(c):", "calc. Ct"));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 1) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " mg/L"));
            String mgDrug;
            if (choiceGroup2.getSelectedIndex() == 0) {
                mgDrug = "Theophylline";
            } else if (choiceGroup2.getSelectedIndex() == 1) {
                mgDrug = "Aminophylline anhydrous";
            } else if (choiceGroup2.getSelectedIndex() == 2) {
                mgDrug = "Aminophylline dihydrous";
            } else {
                mgDrug = "Oxtriphylline";
            }
            r.append(new StringItem("\nDose(d):", "\ndesired dose of " + mgDrug));
            r.append(new StringItem("Tau:", "dosing interval"));
            r.append(new StringItem("Css(c):", "calc. Css"));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 2) {
            // The rate mode has no dosing interval, so no Tau line is shown.
            r.append(new StringItem("Ro(d): ", bayesian.getValueA(2) + " mg/hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " mg/L"));
            String mgDrug;
            // Only index 0 means anhydrous. Any other index is treated as dihydrous.
            if (aminophyllineChoice.getSelectedIndex() == 0) {
                mgDrug = "Aminophylline anhydrous";
            } else {
                mgDrug = "Aminophylline dihydrous";
            }
            r.append(new StringItem("\nRo(d):", "\ndesired Ro of " + mgDrug));
            r.append(new StringItem("Css(c):", "calc. Css"));
        } else if (drugName.equals("Cyclosporin-A")) {
            r.append(new StringItem("Dose(d): ", bayesian.getValueA(2) + " mg"));
            r.append(new StringItem("Tau: ", bayesian.getValueH(2) + " hr"));
            r.append(new StringItem("Ct(c): ", bayesian.getValueB(2) + " mcg/L"));
            r.append(new StringItem("\nDose(d):", "\ndesired dose"));
            r.append(new StringItem("Tau:", "dosing interval"));
            r.append(new StringItem("Ct(c):", "calc. trough conc."));
        }

        // All results forms get Back plus a conversion command. This one uses cToDGraphCommand.
        r.addCommand(backCommand);
        r.addCommand(cToDGraphCommand);

        r.setCommandListener(this);
        display.setCurrent(r);
        currentScreen = "outputCss";
    }

    public void showChiouConc() {
        printBanner("showChiouConc");
        Form f = new Form(" Enter desired");
        // A TextField created with null text starts empty. setString must then fit the 8-character
        // limit and the DECIMAL constraint, or MIDP throws IllegalArgumentException. The formatted
        // value must respect both.
        cssDoseField = new TextField("Css(mg/L):", null, 8, TextField.DECIMAL);
        cssDoseField.setString(chiou.formatCss(4));
        f.append(cssDoseField);

        f.addCommand(backCommand);
        f.addCommand(cancelCommand);
        f.addCommand(helpCommand);
        f.setCommandListener(this);

        display.setCurrent(f);
        currentScreen = "showChiouConc";
    }

    public void showChiouDose() {
        printBanner("showChiouDose");
        Form f = new Form(" Enter desired");
        doseRateField = new TextField("Ro(mg/hr):", null, 8, TextField.DECIMAL);
        doseRateField.setString(chiou.formatRo(4));
        f.append(doseRateField);
        String mgDrug;
        if (aminophyllineChoice.getSelectedIndex() == 0) {
            mgDrug = "Aminophylline anhydrous";
        } else {
            mgDrug = "Aminophylline dihydrous";
        }
        f.append(new StringItem("\nRo:", "\ndesired Ro of " + mgDrug));

        f.addCommand(backCommand);
        f.addCommand(cancelCommand);
        f.addCommand(helpCommand);
        f.setCommandListener(this);

        display.setCurrent(f);
        currentScreen = "showChiouDose";
    }

    public void showChiouConcResult() {
        printBanner("showChiouConcResult");
        Form r = new Form(" Results, Css--> Ro");
        // Displayed values are rounded to two decimals. Input fields are prefilled with four.
        r.append(new StringItem("Css(d): ", FixedPoint.roundTo(chiou.desiredCss, 2) + " mg/L"));
        r.append(new StringItem("Ro(c): ", FixedPoint.roundTo(chiou.calcRo, 2) + " mg/hr"));
        String mgDrug;
        if (aminophyllineChoice.getSelectedIndex() == 0) {
            mgDrug = "Aminophylline anhydrous";
        } else {
            mgDrug = "Aminophylline dihydrous";
        }
        r.append(new StringItem("\nCss(d):", "desired Css"));
        r.append(new StringItem("Ro(c):", "\ncalc. Ro of " + mgDrug));


        r.addCommand(backCommand);
        // Each results form uses its own conversion command, so the listener can tell which
        // direction was computed.
        r.addCommand(cToDAltCommand);
        r.setCommandListener(this);

        display.setCurrent(r);
        currentScreen = "showChiouConcResult";
    }

    public void showChiouDoseResult() {
        printBanner("showChiouDoseResult");
        Form r = new Form(" Results, Ro--> Css");
        r.append(new StringItem("Ro(d): ", FixedPoint.roundTo(chiou.desiredRo, 2) + " mg/hr"));
        r.append(new StringItem("Css(c): ", FixedPoint.roundTo(chiou.calcCss, 2) + " mg/L"));
        String mgDrug;
        if (aminophyllineChoice.getSelectedIndex() == 0) {
            mgDrug = "Aminophylline anhydrous";
        } else {
            mgDrug = "Aminophylline dihydrous";
        }
        r.append(new StringItem("\nRo(d):", "\ndesired Ro of " + mgDrug));
        r.append(new StringItem("Css(c):", "calc. Css"));

        r.addCommand(backCommand);
        r.addCommand(cmdConvertBack);
        r.setCommandListener(this);

        display.setCurrent(r);
        currentScreen = "showChiouDoseResult";
    }

    public void showConc() {
        printBanner("showConc");
        Form f = new Form(" Enter desired");
        // Both fields are recreated on every visit, so the listener reads only the values from the
        // latest showConc form.
        concentrationField = new TextField("Cp(mg/L):", null, 8, TextField.DECIMAL);
        concentrationField.setString(cal.formatV(4));
        f.append(concentrationField);

        ctInput = new TextField("Ct(mg/L):", null, 8, TextField.DECIMAL);
        ctInput.setString(cal.formatW(4));
        f.append(ctInput);

        f.addCommand(backCommand);
        f.addCommand(cancelCommand);
        f.addCommand(helpCommand);
        f.setCommandListener(this);

        display.setCurrent(f);
        currentScreen = "showConc";
    }

    public void showConcResult() {
        printBanner("showConcResult");
        Form r = new Form(" Results, Conc.--> Dose");
        r.append(new StringItem("Cp(d): ", cal.formatQ(2) + " mg/L"));
        r.append(new StringItem("Ct(d): ", FixedPoint.roundTo(cal.desiredTrough, 2) + " mg/L"));
        r.append(new StringItem("Dose(c): ", FixedPoint.roundTo(cal.calcDose, 2) + " mg"));
        r.append(new StringItem("Tau(c): ", FixedPoint.roundTo(cal.calcTau, 2) + " hr"));
        r.append(new StringItem("Tin: ", cal.formatH(2) + " hr"));
        r.append(new StringItem("\nCp(d):", "\ndesired peak conc."));
        r.append(new StringItem("Ct(d):", "desired trough conc."));
        r.append(new StringItem("Dose(c):", "calc. dose"));
        r.append(new StringItem("Tau(c):", "calc. interval"));
        r.append(new StringItem("Tin:", "inf. time"));


        r.addCommand(backCommand);
        // Only this results form offers cmdPlot, and drawConc reads pQ only when currentScreen is
        // "showConcResult".
        r.addCommand(cmdRecalc);
        r.addCommand(cmdPlot);
        r.setCommandListener(this);

        display.setCurrent(r);
        currentScreen = "showConcResult";
    }

    public void showDose() {
        printBanner("showDose");
        Form f = new Form(" Enter desired");
        // The dose form allows 7 characters, not 8, so prefilled values longer than that throw on
        // setString.
        dosageField = new TextField("Dose(mg):", null, 7, TextField.DECIMAL);
        dosageField.setString(cal.formatA(2));
        f.append(dosageField);

        serialField = new TextField("Tau(hr):", null, 7, TextField.DECIMAL);
        serialField.setString(cal.formatB(2));
        f.append(serialField);

        textFieldEe = new TextField("Tin(hr):", null, 7, TextField.DECIMAL);
        textFieldEe.setString(cal.formatH(2));
        f.append(textFieldEe);

        f.addCommand(backCommand);
        f.addCommand(cancelCommand);
        f.addCommand(helpCommand);
        f.setCommandListener(this);

        display.setCurrent(f);
        currentScreen = "showDose";
    }

    public void showDoseResult() {
        printBanner("showDoseResule");
        Form r = new Form(" Results, Dose --> Conc.");
        r.append(new StringItem("Dose(d): ", FixedPoint.roundTo(cal.desiredDose, 2) + " mg"));
        r.append(new StringItem("Tau(d): ", FixedPoint.roundTo(cal.desiredTau, 2) + " hr"));
        r.append(new StringItem("Tin: ", FixedPoint.roundTo(cal.infusionTime, 2) + " hr"));
        r.append(new StringItem("Cp(c): ", cal.formatV(2) + " mg/L"));
        r.append(new StringItem("Ct(c): ", cal.formatW(2) + " mg/L"));
        r.append(new StringItem("\nDose(d):", "\ndesired dose"));
        r.append(new StringItem("Tau(d):", "desired interval"));
        r.append(new StringItem("Tin(d):", "desired inf. time"));
        r.append(new StringItem("Cp(c):", "calc. peak conc."));
        r.append(new StringItem("Ct(c):", "calc. trough conc."));

        r.addCommand(backCommand);
        r.addCommand(cmdRecalc);
        r.addCommand(cToDCommand);
        r.setCommandListener(this);

        display.setCurrent(r);
        currentScreen = "showDoseResult";
    }

    public void drawConc() {
        printBanner("drawConc");
        int tt;
        // The plot uses 17 points, with point 0 fixed at the origin.
        int[] t = new int[17];
        int diffval;
        int[] b = new int[17];
        t[0] = 0;
        b[0] = 0;


        DrugKinetics dosing = new DrugKinetics();
        DrugKinetics oral_temp = new DrugKinetics();
        dosing.copyFrom(cal);
        // diffval is the value printed as tau minus parseH. For example, tau 8 and parseH 1 give
        // diffval 7.
        diffval = dosing.parseB(Integer.toString(2)) - dosing.parseH(Integer.toString(2));

        System.out.println("***tau=" + dosing.parseB(Integer.toString(2)));
        System.out.println("***Cmax=" + dosing.formatE(4));
        System.out.println("***Cnp=" + dosing.formatV(4));
        System.out.println("***Cdp=" + dosing.formatQ(4));
        System.out.println("diffval =" + diffval);
        t[1] = dosing.parseH(Integer.toString(2));
        // The start value comes from pQ only after showConcResult, and from pV after any other
        // screen. This must run before currentScreen gets its "Draw" suffix. The value is rounded
        // to 0 decimals and truncated, because the plot takes int arrays.
        if(currentScreen.equals("showConcResult")) b[1] = (int) (FixedPoint.toWhole(FixedPoint.parseFixed(FixedPoint.roundTo(FixedPoint.multiply(dosing.pQ, FixedPoint.parseFixed(Integer.toString(1))), 0))));
        else b[1] = (int) (FixedPoint.toWhole(FixedPoint.parseFixed(FixedPoint.roundTo(FixedPoint.multiply(dosing.pV, FixedPoint.parseFixed(Integer.toString(1))), 0))));
        System.out.println("***lineX[1]=" + t[1] + "  " + "lineY[1]=" + b[1]);
        // Even indices land on whole multiples of tau, and odd ones land parseH later. With tau 8
        // and parseH 1: t = 0, 1, 8, 9, 16, 17 and so on, up to t[16] = 64.
        t[2] = t[1] + diffval;
        // Integer division. A diffval of 7 shifts by 3, and an odd diffval loses its half unit.
        dosing.adjustCalDown(diffval / 2);
        b[2] = dosing.parseE(Integer.toString(1));
        System.out.println("***lineX[2]=" + t[2] + "  " + "lineY[2]=" + b[2]);
        // oral_temp starts from a copy of dosing, so the loop's shifts never change dosing itself.
        oral_temp.copyFrom(dosing);
        // Odd and even points alternate, each offset from the first or second point respectively.
        for (tt = 3; tt < t.length; tt++) {
            if (tt % 2 == 1) {
                t[tt] = t[tt - 1] + dosing.parseH(Integer.toString(2));
                oral_temp.adjustCalDown(diffval / 2 + oral_temp.parseH("1"));
                b[tt] = b[1] + oral_temp.parseE(Integer.toString(1));
                System.out.println("***lineX[" + tt + "]=" + t[tt] + "  " + "lineY[" + tt + "]=" + b[tt]);
                // The new point is stored back into dosing, and oral_temp is recopied from it.
                // Each later step therefore starts from the previous point.
                dosing.setPE(Integer.toString(b[tt]));
                oral_temp.copyFrom(dosing);
            } else {
                t[tt] = t[tt - 1] + diffval;
                oral_temp.adjustCalDown(diffval / 2 + oral_temp.parseB("1"));
                b[tt] = b[2] + oral_temp.parseE(Integer.toString(1));
                System.out.println("Cp:" + oral_temp.parseE(Integer.toString(1)));
                System.out.println("***lineX[" + tt + "]=" + t[tt] + "  " + "lineY[" + tt + "]=" + b[tt]);
                dosing.setPE(Integer.toString(b[tt]));
                oral_temp.copyFrom(dosing);
            }
        }

        // counterD comes before counterC in this argument order.
        draw = new ConcentrationPlot(t, b, counterD, counterC);

        draw.setMargin(20);
        // graphScale sets the Y step. The plot is rebuilt with the current value on every call.
        draw.setYStepScale(graphScale);
        draw.addCommand(backCommand);
        draw.addCommand(zoomInCommand);
        draw.addCommand(zoomOutCommand);
        draw.setCommandListener(this);
        display.setCurrent(draw);
        // The suffix lets Back from the plot distinguish this screen from the results screen it
        // came from.
        currentScreen = currentScreen + "Draw";
        printBanner("currentScreen:" + currentScreen);
    }

    public void readme() {

    }

    public void checkRegister() {
        // A registered install skips both the trial checks and the first-run prompt.
        if (registration.registered) {
            tempMain();
        } else if (registration.firstRun) {
            queryRegister();
        } else if (!registration.firstRun) {
            // isTrialExpired is called twice here, once for the log and once for the decision.
            System.out.println("isOverTime = " + registration.isTrialExpired());
            if (registration.isTrialExpired()) {
                displayExpired();
            } else {
                tempMainTrial();
            }
        }
    }

    public void inputReg() {
        printBanner("inputReg");
        Form form = new Form("Register");

        ticker = new Ticker("~~ Unregistered version! ~~ Free registration is available at http://register.example.");
        form.setTicker(ticker);

        // The registration form reuses dosageField and serialField. Any dose values entered
        // earlier are replaced, and the register command must read the user name and code from
        // these fields.
        dosageField = new TextField("User Name:", null, 20, TextField.ANY);
        // Names or codes longer than 20 characters make setString throw IllegalArgumentException.
        dosageField.setString(registration.ownerName);
        form.append(dosageField);

        serialField = new TextField("Reg. Code:", null, 20, TextField.ANY);
        serialField.setString(registration.statusMessage);
        form.append(serialField);

        DateField dt = new DateField("First Using Date:", DateField.DATE);
        // trialStart is passed as milliseconds since the epoch.
        dt.setDate(new Date(registration.trialStart));

        form.addCommand(backCommand);
        form.addCommand(registerCommand);
        form.setCommandListener(this);

        // Unlike the calculator screens, currentScreen is set here before the form is shown.
        currentScreen = "inputReg";
        display.setCurrent(form);
    }

    public void copyright() {
        Image image = null;
        try {
            // Any load failure is ignored and leaves image null, so ImageCanvas must accept a null
            // image.
            image = Image.createImage("/copy_eng.png");
        } catch (Exception e) {
        }
        ImageCanvas c = new ImageCanvas(image);
        c.addCommand(cmdClose);
        c.setCommandListener(this);
        currentScreen = "copyright";
        display.setCurrent(c);
    }
}
