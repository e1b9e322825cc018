import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds each screen on demand and acts as the command listener for all of them. Every
 * show method replaces the current displayable and then records its own name in currentScreen.
 */
public class MainGui extends MIDlet
    implements CommandListener {
	private Display display;
	private Command backCommand;
    	private Command cmdNext;
    	private Command cancelCommand2;
    	private Command helpCommand;
    	private List theoList;
	private List fourthList;
	/**
	 * Name of the screen last put up by a show method. It starts empty and is not changed by
	 * popMessage.
	 */
	private String currentScreen = "";
	private String drugName = "";
	/**
	 * Holds the raw text of the Chiou input fields, in the order written by showChiouResult.
	 */
	private String [] inputValues; 
	public NumericSolver bayesian;
    public Chiou chiou;
    public DrugKinetics cal;
    
    private TextField chiouHeightField;
    private TextField bwField;
    private TextField chiouRoField;
    private TextField chiouT1Field;
    private TextField c1Field;
    private TextField chiouT2Field;
    private TextField c2Field;
    private List methodList;
    private List chiouMethodList;    

    public void showChiouResult() {
        printBanner("showChiouResult");

        // inputValues needs at least seven slots, or these stores throw
        // ArrayIndexOutOfBoundsException. Slots 0 to 6 receive the raw text of the seven fields in
        // this fixed order.
        inputValues[0] = chiouHeightField.getString();
        inputValues[1] = bwField.getString();
        inputValues[2] = chiouRoField.getString();
        inputValues[3] = chiouT1Field.getString();
        inputValues[4] = c1Field.getString();
        inputValues[5] = chiouT2Field.getString();
        inputValues[6] = c2Field.getString();

        // The form only reads results already held in chiou; nothing here recomputes them from the
        // text just copied.
        Form chiouResult = new Form(" pt's PK parameters");
        chiouResult.append(new StringItem("CL/F: ", new StringBuffer().append(FixedPointMath.roundTo(chiou.clearance, 4)).append(" L/hr").toString()));
        chiouResult.append(new StringItem("Vd/F: ", new StringBuffer().append(FixedPointMath.roundTo(chiou.volume, 4)).append(" L").toString()));
        chiouResult.append(new StringItem("t1/2: ", new StringBuffer().append(FixedPointMath.roundTo(chiou.halfLife, 4)).append(" hr").toString()));
        chiouResult.append(new StringItem("Css-pr: ", new StringBuffer().append(chiou.formatPredictedCss(4)).append(" mg/L").toString()));
		
        chiouResult.addCommand(backCommand);
        chiouResult.addCommand(cancelCommand2);
        chiouResult.addCommand(helpCommand);
        chiouResult.setCommandListener(this);
        display.setCurrent(chiouResult);
        // currentScreen is updated only after the form has been made current.
        currentScreen = "showChiouResult";
    }

    public void showSZResult() {
        printBanner("showSZResult");
       
        Form szResult = new Form(" pt's PK parameters");
        szResult.append(new StringItem("True Cp: ", new StringBuffer().append(cal.formatTrueCp(4)).append(" mg/L").toString()));
        szResult.append(new StringItem("True Ct: ", new StringBuffer().append(cal.formatTrueCt(4)).append(" mg/L").toString()));
        szResult.append(new StringItem("kel: ", new StringBuffer().append(FixedPointMath.roundTo(cal.kel, 4)).append(" 1/hr").toString()));
        szResult.append(new StringItem("T1/2: ", new StringBuffer().append(FixedPointMath.roundTo(cal.halfLife, 4)).append(" hr").toString()));
        // Vd and Cl are held as whole-body totals; dividing by cal.weight reports them per
        // kilogram. For example, Vd 21 L at 70 kg shows 0.3 L/kg.
        szResult.append(new StringItem("Vd: ", new StringBuffer().append(FixedPointMath.roundTo(FixedPointMath.divide(cal.volume, cal.weight), 4)).append(" L/kg").toString()));
        szResult.append(new StringItem("Cl: ", new StringBuffer().append(FixedPointMath.roundTo(FixedPointMath.divide(cal.clearance, cal.weight), 4)).append(" L/hr/kg").toString()));
        szResult.append(new StringItem("RE: ", new StringBuffer().append(FixedPointMath.roundTo(cal.rePercent, 4)).append(" %").toString()));

        szResult.addCommand(backCommand);
        szResult.addCommand(cancelCommand2);
        szResult.addCommand(helpCommand);
        szResult.setCommandListener(this);
        display.setCurrent(szResult);
        currentScreen = "showSZResult";
    }

    public void showBayResult() {
        printBanner ("showBayResult:" + drugName);

        Form result = new Form(" Pt's PK or PK/PD parameters");
        // drugName must match exactly, case included. A name matching no branch still gets a form
        // with its commands but no items. The Phenytoin and Theophylline branches also depend on
        // the selected index of fourthList or theoList, and an index with no branch likewise adds
        // nothing.
        if (drugName.equals("Digoxin")) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            // The observed level is formatted to 2 places, while the predictions use 4.
            result.append(new StringItem("Cpr-ss: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" ng/mL \n(Obs.= ").append(bayesian.formatObserved(2)).append(" ng/mL)").toString()));
        } else if (drugName.equals("Carbamazepine")) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem("Vd/F: ", new StringBuffer().append(bayesian.formatParameter(4, 2)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 2)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Ct-pr: ", new StringBuffer().append(bayesian.formatTroughPrediction(4)).append(" mg/L").toString()));
        } else if (drugName.equals("Lithium")) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Css-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mEq/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mEq/L)").toString()));
        } else if (drugName.equals("Warfarin")) {
            result.append(new StringItem("m: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" %").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem("Cmax: ", new StringBuffer().append(bayesian.formatParameter(4, 2)).append(" mg/L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 2)).append(")").toString()));
            result.append(new StringItem("k: ", new StringBuffer().append(bayesian.formatParameter(4, 3)).append(" /day").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 3)).append(")").toString()));
            result.append(new StringItem("Cl: ", new StringBuffer().append(bayesian.formatParameter(4, 4)).append(" L/day").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 4)).append(")").toString()));
            result.append(new StringItem("V: ", new StringBuffer().append(bayesian.formatParameter(4, 5)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 5)).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("INR-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append("  \n(Obs.= ").append(bayesian.formatObserved(2)).append(" )").toString()));
        } else if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 0) {
            result.append(new StringItem("Vmax: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" mg/day").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem("Km: ", new StringBuffer().append(bayesian.formatParameter(4, 2)).append(" mg/L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 2)).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("Cpr-ss: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
        } else if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 1) {
            boolean drugmkvalid = true;
                // Vmax, Km and both predictions are judged after they pass through their formatted
                // strings and are parsed back, so the test sees the same values the screen would
                // show. If any one of them is not above zero, the whole result is replaced by the
                // error message.
                if (FixedPointMath.parseFixed(bayesian.formatParameter(4, 1)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.formatParameter(4, 2)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.formatEvaluation(4)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.formatTroughPrediction(4)) > FixedPointMath.parseFixed("0"))
                    drugmkvalid = true;
                else
                    drugmkvalid = false;
            if (drugmkvalid == true) {
                result.append(new StringItem("Vmax: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" mg/day").toString()));
                result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
                result.append(new StringItem("Km: ", new StringBuffer().append(bayesian.formatParameter(4, 2)).append(" mg/L").toString()));
                result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 2)).append(")").toString()));
                result.append(new StringItem("F: ", new StringBuffer().append(bayesian.formatParameter(4, 3)).append("").toString()));
                result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 3)).append(")").toString()));
                result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
                result.append(new StringItem("Cpr-s: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
                result.append(new StringItem("Cpr-ss: ", new StringBuffer().append(bayesian.formatTroughPrediction(4)).append(" mg/L").toString()));
            } else
                result.append(new StringItem("Error Message", "\nThe calculated PK parameters are not reasonable.  Please check your input data!"));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 0) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem("Vd/F: ", new StringBuffer().append(bayesian.formatParameter(4, 2)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 2)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Ct-pr: ", new StringBuffer().append(bayesian.formatTroughPrediction(4)).append(" mg/L").toString()));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 1) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Css-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 2) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.formatParameter(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 1)).append(")").toString()));
            result.append(new StringItem("Vd: ", new StringBuffer().append(bayesian.formatParameter(4, 2)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.formatParameterSd(4, 2)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            // kel = Cl / Vd, using the displayed Cl and Vd. For example, Cl 3 L/hr and Vd 30 L
            // give 0.1 1/hr.
            result.append(new StringItem("kel: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameter(4, 1)), FixedPointMath.parseFixed(bayesian.formatParameter(4, 2))))).append(" 1/hr").toString()));
            // t1/2 = 0.693 / kel, where 0.693 approximates ln 2. With kel at 0.1 1/hr this gives
            // 6.93 hr.
            result.append(new StringItem("t1/2: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed("0.693"), FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameter(4, 1)), FixedPointMath.parseFixed(bayesian.formatParameter(4, 2)))))).append(" hr").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Css-pr: ", new StringBuffer().append(bayesian.formatSteadyStatePrediction(4)).append(" mg/L").toString()));
        } else if (drugName.equals("Aminoglycoside")) {
            // Cl and Vd, and their S.D.s, are divided by body weight to report them per kilogram.
            // For example, Cl 6 L/hr at 60 kg shows 0.1 L/hr/kg.
            result.append(new StringItem("Cl: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameter(4, 1)), FixedPointMath.parseFixed(bayesian.formatWeight(4))))).append(" L/hr/kg").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameterSd(4, 1)), FixedPointMath.parseFixed(bayesian.formatWeight(4))))).append(")").toString()));
            result.append(new StringItem("Vd: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameter(4, 2)), FixedPointMath.parseFixed(bayesian.formatWeight(4))))).append(" L/kg").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameterSd(4, 2)), FixedPointMath.parseFixed(bayesian.formatWeight(4))))).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatSamplePrediction(4)).append(" mg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Cmax-ss: ", new StringBuffer().append(bayesian.formatPeakPrediction(4)).append(" mg/L").toString()));
            result.append(new StringItem("Cmin-ss: ", new StringBuffer().append(bayesian.formatTroughPrediction(4)).append(" mg/L").toString()));
            
            // hand the Bayesian estimates over to the dosing calculator
            this.cal.kel = FixedPointMath.parseFixed(bayesian.formatKel(4));
            // negKel is derived from kel, so it has to be set after kel, as done here.
            this.cal.negKel = FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), this.cal.kel);
            this.cal.volume = FixedPointMath.parseFixed(bayesian.formatVolume(4));
            this.cal.infusionTime = FixedPointMath.parseFixed(bayesian.formatInfusionTime(4));
            this.cal.dosingInterval = FixedPointMath.parseFixed(bayesian.formatDosingInterval(4));
            this.cal.dose = FixedPointMath.parseFixed(bayesian.formatDose(4));
            this.cal.peakSs = FixedPointMath.parseFixed(bayesian.formatPeakPrediction(4));
            this.cal.troughSs = FixedPointMath.parseFixed(bayesian.formatTroughPrediction(4));
            if (this.cal.label.equals("Amikacin")) {
                this.cal.targetPeak = (this.cal.peakLimit = FixedPointMath.parseFixed("25"));
                this.cal.targetTrough = (this.cal.troughLimit = FixedPointMath.parseFixed("6"));
                // For these four labels the estimated dose is overwritten by the maximum dose, and
                // each target starts equal to its limit. Any other label keeps the dose from the
                // estimate and whatever targets and limits the calculator already held.
                this.cal.dose = (this.cal.maxDose = FixedPointMath.parseFixed("1050"));
            } else if (this.cal.label.equals("Gentamicin")) {
                this.cal.targetPeak = (this.cal.peakLimit = FixedPointMath.parseFixed("6"));
                this.cal.targetTrough = (this.cal.troughLimit = FixedPointMath.parseFixed("1"));
                this.cal.dose = (this.cal.maxDose = FixedPointMath.parseFixed("300"));
            } else if (this.cal.label.equals("Tobramycin")) {
                this.cal.targetPeak = (this.cal.peakLimit = FixedPointMath.parseFixed("8"));
                this.cal.targetTrough = (this.cal.troughLimit = FixedPointMath.parseFixed("2"));
                this.cal.dose = (this.cal.maxDose = FixedPointMath.parseFixed("300"));
            } else if (this.cal.label.equals("Vancomycin")) {
                this.cal.targetPeak = (this.cal.peakLimit = FixedPointMath.parseFixed("30"));
                this.cal.targetTrough = (this.cal.troughLimit = FixedPointMath.parseFixed("6"));
                this.cal.dose = (this.cal.maxDose = FixedPointMath.parseFixed("2000"));
            }
            // The initial and current intervals both start at the dosing interval taken from the
            // estimate.
            this.cal.initialInterval = (this.cal.currentInterval = this.cal.dosingInterval);
        } else if (drugName.equals("Cyclosporin-A")) {
            // Cl/F and its S.D. are both divided by the estimator's scale factor before display,
            // so the two stay in the same units.
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameter(4, 1)), FixedPointMath.parseFixed(bayesian.formatScaleFactor(4))))).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.:", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.formatParameterSd(4, 1)), FixedPointMath.parseFixed(bayesian.formatScaleFactor(4))))).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("Ct-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mcg/L \n(Obs.= ").append(bayesian.formatObserved(2)).append(" mcg/L)").toString()));
        }
        result.addCommand(backCommand);
        // Repeats the Phenytoin test from the result branch on the same parsed strings, so the
        // cancel command is offered only when the parameters were actually shown. If either test
        // changes, change both together. A rejected result leaves the back command as the only
        // command.
        if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 1) {
                if (FixedPointMath.parseFixed(bayesian.formatParameter(4, 1)) > FixedPointMath.parseFixed("0") && FixedPointMath.parseFixed(bayesian.formatParameter(4, 2)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.formatEvaluation(4)) > FixedPointMath.parseFixed("0") && FixedPointMath.parseFixed(bayesian.formatTroughPrediction(4)) > FixedPointMath.parseFixed("0")) {
                    result.addCommand(cancelCommand2);
                }
        } else
            result.addCommand(cancelCommand2);

        result.setCommandListener(this);
        display.setCurrent(result);
        currentScreen = "showBayResult";
    }

    public void popMessage(String title, String text) {
		printBanner ("popMessage");
		// The alert has no timeout, so it stays up until the user dismisses it. Because no next
		// displayable is given, MIDP returns to the screen that was current before it.
		Alert alert = new Alert(title, text, null, AlertType.INFO);
	    	alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
	}

    public void showMethods() {
        printBanner("showMethods");
        // An IMPLICIT list sends the select command to this listener as soon as an item is chosen.
        // Item index 0 is "[1]" and index 1 is "[2]". A new list replaces the previous one on
        // every call.
        methodList = new List("Select:- ", List.IMPLICIT);
        methodList.append("[1] Cp --> Dose", null);
        methodList.append("[2] Dose --> Cp", null);
        methodList.addCommand(backCommand);
        methodList.setCommandListener(this);
        display.setCurrent(methodList);
        currentScreen = "showMethods";
    }
    
    public void showChiouMethods() {
        printBanner("showChiouMethods");
        // Same layout as showMethods, but the list is kept in its own field, chiouMethodList.
        chiouMethodList = new List("Select:- ", List.IMPLICIT);
        chiouMethodList.append("[1] Css --> Ro", null);
        chiouMethodList.append("[2] Ro --> Css", null);
        chiouMethodList.addCommand(backCommand);
        chiouMethodList.setCommandListener(this);
        display.setCurrent(chiouMethodList);
        currentScreen = "showChiouMethods";
    }

    public void selectedCD() {
        printBanner("selectedCD");
        // These labels name the two directions of the calculation: the measured quantity (Css by
        // default) and the dosing quantity (Dose by default). Drug name and theoList index pick
        // the labels. For example, Warfarin gives "[1] INR --> Dose", and Theophylline at index 2
        // gives "[1] Css --> Ro".
        String dummy1 = "Css";
        String dummy2 = "Dose";
        if (drugName.equals("Cyclosporin-A") || drugName.equals("Carbamazepine"))
            dummy1 = "Ct";
        if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 0)
            dummy1 = "Ct";
        if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 2)
            dummy2 = "Ro";
        if (drugName.equals("Warfarin"))
            dummy1 = "INR";
        // This reuses the methodList field that showMethods also fills, so currentScreen is what
        // tells the two lists apart.
        methodList = new List("Select:- ", List.IMPLICIT);
        methodList.append(new StringBuffer().append("[1] ").append(dummy1).append(" --> ").append(dummy2).toString(), null);
        // The second entry is the first one reversed.
        methodList.append(new StringBuffer().append("[2] ").append(dummy2).append(" --> ").append(dummy1).toString(), null);
        methodList.addCommand(backCommand);
        methodList.setCommandListener(this);
        display.setCurrent(methodList);
        currentScreen = "selectedCD";
    }

}
