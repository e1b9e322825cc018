import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet itself handles the commands of every screen, since each screen registers this as its
 * listener. Each screen method also stores its own name in currentScreen.
 */
public class MainGui extends MIDlet implements CommandListener {

    /**
     * Starts null. Every screen method calls display.setCurrent, so this must be assigned before
     * the first screen is shown, or a NullPointerException follows.
     */
    private Display display = null;
    /**
     * The commands must exist before any screen method runs, because Displayable.addCommand throws
     * NullPointerException on a null command.
     */
    private Command exitCommand, agreeCommand;
    private Command backCommand, registerCommand, acceptCommand, declineCommand;
    /**
     * Starts empty, not null, so equals() can be called on it before any screen has been shown.
     */
    private String currentScreen = "";
    private List algorithmList;
    /**
     * These start empty so that a help title built from them reads " Help" rather than "null
     * Help".
     */
    private String drugName = "";
    private String aminoglycosideName = "";
    /**
     * Help screens copy raw field text into this array. It needs at least nine slots, because
     * aminoglycosideHelp and vancoHelp write index 8. A slot's meaning depends on the screen:
     * index 0 holds age in digoxinHelp, body weight in phenytoinHelp, height in chiouHelp and the
     * INR field in warfarinHelp.
     */
    private String[] inputValues;
    /**
     * In this class it is set true only by queryRegister and false only by displayExpired.
     */
    private boolean trialMode;

    /**
     * Shows the disclaimer image with Accept and Decline as the only commands.
     */
    public void disclaimer() {
        Image disclaimerImage = null;
        try {
            // If the resource is missing or unreadable, the exception is ignored and the canvas is
            // built with a null image.
            disclaimerImage = Image.createImage("/dis.png");
        } catch (Exception ex) {
        }

        ImageCanvas cc = new ImageCanvas(disclaimerImage);
        cc.addCommand(acceptCommand);
        cc.addCommand(declineCommand);
        cc.setCommandListener(this);
        currentScreen = "disclaimer";
        display.setCurrent(cc);
    }

    /**
     * Turns trial mode off and leaves only Register and Exit as ways forward.
     */
    public void displayExpired() {
        trialMode = false;
        Image expiredImage = null;
        try {
            // As with the disclaimer, a load failure is ignored and ImageCanvas gets null.
            expiredImage = Image.createImage("/expired.png");
        } catch (Exception ex) {
        }

        ImageCanvas cc = new ImageCanvas(expiredImage);
        cc.addCommand(registerCommand);
        cc.addCommand(exitCommand);
        cc.setCommandListener(this);
        currentScreen = "displayExpired";
        display.setCurrent(cc);
    }

    /**
     * trialMode is set true here, before the user has chosen either entry.
     */
    public void queryRegister() {
        printBanner("queryRegister");
        trialMode = true;
        // On an IMPLICIT list, choosing an entry sends List.SELECT_COMMAND to the listener at
        // once, so no separate OK command is needed. The entries are at indices 0 and 1, in the
        // order they are appended.
        algorithmList = new List("Register", Choice.IMPLICIT);
        algorithmList.append("-1- Register now", null);
        algorithmList.append("-2- Register latter", null);
        algorithmList.setCommandListener(this);
        currentScreen = "queryRegister";
        display.setCurrent(algorithmList);
    }
    /**
     * These fields are shared between drug screens, for example ageField is read by the digoxin,
     * lithium, theophylline, vancomycin and cyclosporine help methods. Any field a help method
     * reads must already have been created, or getString throws NullPointerException.
     */
    private TextField ageField;
    private TextField bodyWeightField;
    private TextField creatinineField;
    private TextField doseField;
    private TextField tauField;
    private TextField concField;
    private TextField heightField;
    private TextField samplingConcField;
    private TextField loadingDoseField;
    private TextField chiouHeightField;
    private TextField bwField;
    private TextField chiouRoField;
    private TextField chiouT1Field;
    private TextField c1Field;
    private TextField chiouT2Field;
    private TextField c2Field;
    private TextField doseField2;
    private TextField szInfusionTimeField;
    private TextField peakConcField;
    private TextField szTtField;
    private TextField bwSzField;
    private TextField dosingTinField;
    private TextField cpField;
    private TextField ctField;

    /**
     * Copies the eight Sawchuk-Zaske entries into slots 0 to 7 before the screen is replaced. The
     * order is body weight, dose, infusion time, dosingTin, peak, Cp, Tt, Ct.
     */
    public void SZHelp() {
        Form theForm = new Form(aminoglycosideName + " Help for Sawchuk-Zaske Method");
        inputValues[0] = bwSzField.getString();
        inputValues[1] = doseField2.getString();
        inputValues[2] = szInfusionTimeField.getString();
        inputValues[3] = dosingTinField.getString();
        inputValues[4] = peakConcField.getString();
        inputValues[5] = cpField.getString();
        inputValues[6] = szTtField.getString();
        inputValues[7] = ctField.getString();
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Tin:", "inf. time"));
        theForm.append(new StringItem("Tp(tin~tau):", "\npeak sampling time since infusion end"));
        theForm.append(new StringItem("Cp:", "peak conc."));
        theForm.append(new StringItem("Tt(tin~tau):", "\ntrough sampling time since infusion end"));
        theForm.append(new StringItem("Ct:", "trough conc."));
        theForm.append(new StringItem("Reference:", "\nSawchuk, R. J. and D. E. Zaske (1976). Pharmacokinetics of dosing regimens which utilize multiple intravenous infusions: gentamicin in burn patients. J Pharmacokinet Biopharm 4(2): 183-95."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "SZHelp";
    }

    /**
     * A result-screen help. No fields are read, so inputValues stays as it was.
     */
    public void SZRHelp() {
        // display forms for help
        Form theForm = new Form("Help");
        theForm.append(new StringItem("True CP:", "true peak conc."));
        theForm.append(new StringItem("True Ct:", "true trough conc."));
        theForm.append(new StringItem("kel:", "elimination rate const."));
        theForm.append(new StringItem("T1/2:", "half life"));
        theForm.append(new StringItem("Vd:", "volume of distribution"));
        theForm.append(new StringItem("Cl:", "clearance"));
        theForm.append(new StringItem("RE:", "the percent relative error (%) for the peak conc. during the first infusion phase."));
        theForm.append(new StringItem("Pre.:", "predict"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "SZRHelp";
    }

    /**
     * Like the other result helps, this leaves inputValues untouched.
     */
    public void concHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Cp(d):", "desired peak conc."));
        theForm.append(new StringItem("Ct(d):", "desired trough conc."));
        theForm.append(new StringItem("Dose(c):", "calc. dose"));
        theForm.append(new StringItem("Tau(c):", "calc. interval"));
        theForm.append(new StringItem("Tin:", "inf. time"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "concHelp";
    }

    /**
     * No inputs are copied here either.
     */
    public void doseHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Dose(d):", "desired dose"));
        theForm.append(new StringItem("Tau(d):", "desired interval"));
        theForm.append(new StringItem("Tin(d):", "desired inf. time"));
        theForm.append(new StringItem("Cp(c):", "calc. peak conc."));
        theForm.append(new StringItem("Ct(c):", "calc. trough conc."));

        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "doseHelp";
    }

    /**
     * Slot order is age, weight, creatinine, dose, tau, conc. Slots 6 to 8 keep whatever an
     * earlier screen left there.
     */
    public void digoxinHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = bodyWeightField.getString();
        inputValues[2] = creatinineField.getString();
        inputValues[3] = doseField.getString();
        inputValues[4] = tauField.getString();
        inputValues[5] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Scr:", "serum creatinine conc."));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Css:", "steady-state conc."));
        theForm.append(new StringItem("Reference:", "\nYukawa, E., H. Mine, et al. (1992). Digoxin population pharmacokinetics from routine clinical data: role of patient characteristics for estimating dosing regimens. J Pharm Pharmacol 44(9): 761-5."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "digoxinHelp";
    }

    /**
     * Unlike digoxin there is no creatinine entry, so slot 2 holds the dose and slot 4 the
     * sampling time.
     */
    public void CarbamazepineHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = bodyWeightField.getString();
        inputValues[2] = doseField.getString();
        inputValues[3] = tauField.getString();
        inputValues[4] = samplingConcField.getString();
        inputValues[5] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Dose:", "dose for each dosing interval"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Ts:", "sampling time"));
        theForm.append(new StringItem("Cs:", "measured conc."));
        theForm.append(new StringItem("Ct:", "trough conc."));
        theForm.append(new StringItem("Reference:", "\nJiao, Z., M. K. Zhong, et al. (2003). Population pharmacokinetics of carbamazepine in Chinese epilepsy patients. Ther Drug Monit 25(3): 279-86."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "CarbamazepineHelp";
    }

    /**
     * Uses the same six-slot layout as digoxinHelp.
     */
    public void LithiumHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = bodyWeightField.getString();
        inputValues[2] = creatinineField.getString();
        inputValues[3] = doseField.getString();
        inputValues[4] = tauField.getString();
        inputValues[5] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Scr:", "serum creatinine conc."));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Dose:", "\ndose for each dosing interval (300mg lithium carbonate equals 8.12mEq lithium)"));
        theForm.append(new StringItem("Css:", "steady-state conc."));
        theForm.append(new StringItem("Reference:", "\nYukawa, E., N. Nomiyama, et al. (1993). Lithium population pharmacokinetics from routine clinical data: role of patient characteristics for estimating dosing regimens. Ther Drug Monit 15(2): 75-82."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "LithiumHelp";
    }

    /**
     * Only slots 0 to 2 are written: the INR field, dose, tau. Higher slots keep stale text until
     * clearInputs runs.
     */
    public void warfarinHelp() {
        inputValues[0] = concField.getString();
        inputValues[1] = doseField.getString();
        inputValues[2] = tauField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("INR:", "international normalized ratios"));
        theForm.append(new StringItem("Tau:", "dosing interval (day)"));
        theForm.append(new StringItem("Reference:", "\nDalere, GM, et al., A graphic for Warfarin Dosage Adjustment, Pharmacotherapy. 1999; 19(4):461-467."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "warfarinHelp";
    }

    /**
     * Four slots, starting with body weight rather than age.
     */
    public void phenytoinHelp() {
        inputValues[0] = bodyWeightField.getString();
        inputValues[1] = doseField.getString();
        inputValues[2] = tauField.getString();
        inputValues[3] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Css:", "steady-state conc."));
        theForm.append(new StringItem("Reference:", "\nVozeh, S., K. T. Muir, et al. (1981). Predicting individual phenytoin dosage. J Pharmacokinet Biopharm 9(2): 131-46."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "phenytoinHelp";
    }

    /**
     * Adds the sampling entry in slot 3, which pushes the measured conc to slot 4.
     */
    public void phenytoinODEHelp() {
        inputValues[0] = bodyWeightField.getString();
        inputValues[1] = doseField.getString();
        inputValues[2] = tauField.getString();
        inputValues[3] = samplingConcField.getString();
        inputValues[4] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Ts:", "\nsampling time (days); suggestedt value: < 6 (days)."));
        theForm.append(new StringItem("Cs:", "sampling conc."));
        theForm.append(new StringItem("with NG tube feeding:", "\ndosing with nasogastric tube (if Yes, F = 0.245)"));
        theForm.append(new StringItem("Reference:", "\n1. Vozeh, S., K. T. Muir, et al. (1981). Predicting individual phenytoin dosage. J Pharmacokinet Biopharm 9(2): 131-46.\n2. Cacek AT, et al. (1986). In vitro evaluation of nasogastric administration methods for phenytoin. Am J Hosp Pharm 43(3): 689-92."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "phenytoinODEHelp";
    }

    /**
     * Seven slots, with height in slot 1, ahead of body weight.
     */
    public void theophyllineIRHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = heightField.getString();
        inputValues[2] = bodyWeightField.getString();
        inputValues[3] = doseField.getString();
        inputValues[4] = tauField.getString();
        inputValues[5] = samplingConcField.getString();
        inputValues[6] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Salt Form:", "\nTheophylline: S=1 \nAminophylline anhydrous: S=0.85 \nAminophylline dihydrous: S=0.8 \nOxtriphylline: S=0.65 "));
        theForm.append(new StringItem("Ht:", "height"));
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Dose:", "dose for each dosing interval"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Ts:", "sampling time"));
        theForm.append(new StringItem("Cs:", "measured conc"));
        theForm.append(new StringItem("Reference:", "\nOtero, M. J., D. S. Buelga, et al. (1996). Application of population pharmacokinetics to the optimization of theophylline therapy. J Clin Pharm Ther 21(2): 113-25."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "theophyllineIRHelp";
    }

    /**
     * Same as the IR layout without the sampling entry, so conc moves up to slot 5.
     */
    public void theophyllineCRHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = heightField.getString();
        inputValues[2] = bodyWeightField.getString();
        inputValues[3] = doseField.getString();
        inputValues[4] = tauField.getString();
        inputValues[5] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Salt Form:", " \nTheophylline: S=1 \nAminophylline anhydrous: S=0.85 \nAminophylline dihydrous: S=0.8 \nOxtriphylline: S=0.65"));
        theForm.append(new StringItem("Ht:", "height"));
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Dose:", "dose for each dosing interval"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Css:", "measured steady-state conc"));
        theForm.append(new StringItem("Reference:", "\nOtero, M. J., D. S. Buelga, et al. (1996). Application of population pharmacokinetics to the optimization of theophylline therapy. J Clin Pharm Ther 21(2): 113-25."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "theophyllineCRHelp";
    }

    /**
     * Eight slots. The loading dose goes in slot 3 and dosingTin in slot 4, ahead of doseField in
     * slot 5.
     */
    public void theophyllineIVHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = heightField.getString();
        inputValues[2] = bodyWeightField.getString();
        inputValues[3] = loadingDoseField.getString();
        inputValues[4] = dosingTinField.getString();
        inputValues[5] = doseField.getString();
        inputValues[6] = samplingConcField.getString();
        inputValues[7] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Salt Form:", " \nAminophylline anhydrous: S=0.85 \nAminophylline dihydrous: S=0.8 "));
        theForm.append(new StringItem("Ht:", "height"));
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("LD:", "loading dose before infusion starts"));
        theForm.append(new StringItem("Tin:", "inf. time to give loading dose before infusion starts"));
        theForm.append(new StringItem("Ro:", "infusion rate"));
        theForm.append(new StringItem("Ts:", "sampling time"));
        theForm.append(new StringItem("Cs:", "measured conc"));
        theForm.append(new StringItem("Reference:", "\nOtero, M. J., D. S. Buelga, et al. (1996). Application of population pharmacokinetics to the optimization of theophylline therapy. J Clin Pharm Ther 21(2): 113-25."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "theophyllineIVHelp";
    }

    /**
     * No inputs are copied; this only explains the IR and CR list labels.
     */
    public void theoListHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("IR:", "intermittent release"));
        theForm.append(new StringItem("CR:", "control release"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "theoListHelp";
    }

    /**
     * Reads the Chiou-specific fields, not the shared height and weight fields. Seven slots in the
     * order height, weight, Ro, T1, C1, T2, C2.
     */
    public void chiouHelp() {
        inputValues[0] = chiouHeightField.getString();
        inputValues[1] = bwField.getString();
        inputValues[2] = chiouRoField.getString();
        inputValues[3] = chiouT1Field.getString();
        inputValues[4] = c1Field.getString();
        inputValues[5] = chiouT2Field.getString();
        inputValues[6] = c2Field.getString();
        Form theForm = new Form("Help for Chiou method");
        theForm.append(new StringItem("Salt Form:", " \nAminophylline anhydrous: S=0.85 \nAminophylline dihydrous: S=0.8"));
        theForm.append(new StringItem("Ht:", "height"));
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Ro:", "dosing rate"));
        theForm.append(new StringItem("T1:", "first sampling time"));
        theForm.append(new StringItem("C1:", "conc. measured at T1"));
        theForm.append(new StringItem("T2:", "second sampling time"));
        theForm.append(new StringItem("C2:", "conc. measured at T2"));
        theForm.append(new StringItem("Reference:", "\nChiou WL, Gadalla MA, Peng GW. Method for the rapid estimation of the total body drug clearance and adjustment of dosage regimens in patients during a constant-rate intravenous infusion. J Pharmacokinet Biopharm. Apr 1978;6(2):135-151."));
        theForm.append(new StringItem("PLEASE NOTE:", "\nTo use Chiou method, a constant infusion by pump must be used and the last dose of sustained-release theophylline cannot be administrated within 12-16 hours. For obtaining better results, two blood samples (C1 and C2)  are measured at least 4-6 hours apart. T1 and T2 are used for calculating time lapse. If you only know the interval of two sampled conc. is 6 hours, you can set T1=0 and T2=6."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "chiouHelp";
    }

    /**
     * A result help with no input copy.
     */
    public void chiouResultHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("CL/F:", "clearance/bioavailability"));
        theForm.append(new StringItem("Vd/F:", "volume of distribution/ bioavalibility (assumed to be 0.5L/kg)"));
        theForm.append(new StringItem("t1/2:", "half-life"));
        theForm.append(new StringItem("Css-pr:", "predicted steady-state conc"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "chiouResultHelp";
    }

    /**
     * No input copy.
     */
    public void chiouConcHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Css:", "desired steady-state conc."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "chiouConcHelp";
    }

    /**
     * No input copy.
     */
    public void chiouDoseHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Ro:", "desired dosing rate"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "chiouDoseHelp";
    }

    /**
     * Fills all nine slots, 0 to 8, the widest layout, with height placed before creatinine.
     */
    public void aminoglycosideHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = bodyWeightField.getString();
        inputValues[2] = heightField.getString();
        inputValues[3] = creatinineField.getString();
        inputValues[4] = doseField.getString();
        inputValues[5] = tauField.getString();
        inputValues[6] = concField.getString();
        inputValues[7] = samplingConcField.getString();
        inputValues[8] = dosingTinField.getString();
        // The title uses aminoglycosideName, not drugName.
        Form theForm = new Form(aminoglycosideName + " Help for Bayesian Method");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Ht:", "height"));
        theForm.append(new StringItem("Scr:", "serum creatinine conc."));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Tin:", "inf. time"));
        theForm.append(new StringItem("Ts:", "sampling time since infusion end"));
        theForm.append(new StringItem("Cs:", "measured conc."));
        theForm.append(new StringItem("Reference:", "\nBurton, M. E., M. S. Chow, et al. (1986). Accuracy of Bayesian and Sawchuk-Zaske dosing methods for gentamicin. Clin Pharm 5(2): 143-9."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "aminoglycosideHelp";
    }

    /**
     * Uses the same nine-slot layout as aminoglycosideHelp, under a fixed title.
     */
    public void vancoHelp() {
        inputValues[0] = ageField.getString();
        inputValues[1] = bodyWeightField.getString();
        inputValues[2] = heightField.getString();
        inputValues[3] = creatinineField.getString();
        inputValues[4] = doseField.getString();
        inputValues[5] = tauField.getString();
        inputValues[6] = concField.getString();
        inputValues[7] = samplingConcField.getString();
        inputValues[8] = dosingTinField.getString();
        Form theForm = new Form(" Vancomycin Help for Bayesian Method");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Ht:", "height"));
        theForm.append(new StringItem("Scr:", "serum creatinine conc."));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Tin:", "inf. time"));
        theForm.append(new StringItem("Ts:", "sampling time since infusion end"));
        theForm.append(new StringItem("Cs:", "measured conc."));
        theForm.append(new StringItem("Reference:", "\nBuelga, D. S., M. del Mar Fernandez de Gatta, et al. (2005). Population pharmacokinetic analysis of vancomycin in patients with hematological malignancies. Antimicrob Agents Chemother 49(12): 4934-41."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "vancoHelp";
    }

    /**
     * Here ageField is copied into slot 3 after tau, not slot 0 as in the other screens.
     */
    public void cycHelp() {
        inputValues[0] = bodyWeightField.getString();
        inputValues[1] = doseField.getString();
        inputValues[2] = tauField.getString();
        inputValues[3] = ageField.getString();
        inputValues[4] = concField.getString();
        Form theForm = new Form(drugName + " Help");
        theForm.append(new StringItem("Bw:", "body weight"));
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("PTD:", "post-transplant day"));
        theForm.append(new StringItem("Ct:", "trough conc."));
        theForm.append(new StringItem("Reference:", "\nParke, J. and B. G. Charles (1998). NONMEM population pharmacokinetic modeling of orally administered cyclosporine from routine drug monitoring data after heart transplantation. Ther Drug Monit 20(3): 284-93."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "cycHelp";
    }

    /**
     * No input copy.
     */
    public void showConchelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Cp:", "peak conc."));
        theForm.append(new StringItem("Ct:", "trough conc."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "showConchelp";
    }

    /**
     * No input copy.
     */
    public void showDosehelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Tau:", "dosing interval"));
        theForm.append(new StringItem("Tin:", "inf. time"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "showDosehelp";
    }

    /**
     * Resets every slot to an empty string, not null, so later reads see "". Throws
     * NullPointerException if inputValues has not been allocated.
     */
    private void clearInputs() {
        for (int i = 0; i < inputValues.length; i++) {
            inputValues[i] = "";
        }
    }

    /**
     * Only prints the banner; the current screen and all fields are left as they are.
     */
    public void pauseApp() {
        printBanner("pauseApp");
    }

    /**
     * The flag is ignored and no MIDletStateChangeException is thrown, so destruction always
     * proceeds.
     */
    public void destroyApp(boolean unconditional) {
        printBanner("destroyApp");
    }
}
