import java.util.Date;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds its own commands and screens and receives their command events as the
 * CommandListener.
 *
 * The MIDlet is its own command listener, so the Back, Cancel and Help commands on the input form
 * are delivered to this object.
 *
 * MIDlet that builds every screen and listens for their commands, so each form and list hands its
 * commands back to this one object.
 *
 * MIDlet that builds each screen on demand and acts as the command listener for all of them. Every
 * show method replaces the current displayable and then records its own name in currentScreen.
 *
 * MIDlet that builds the entry and result forms for several drugs. It prefills and reports values
 * from bayesian, and it is the command listener for each form.
 *
 * MIDlet that builds every screen on demand. Each screen method creates a new Displayable, makes
 * this class its listener, shows it and records its name in currentScreen. That string is the only
 * record of which screen is up.
 *
 * The MIDlet itself handles the commands of every screen, since each screen registers this as its
 * listener. Each screen method also stores its own name in currentScreen.
 */
public class MainGui extends MIDlet implements CommandListener {
	// ---------------------------------------------------------------
	// Instance fields
	// ---------------------------------------------------------------
	// declare objects, variables
	private Display display;
	private Command tryCommand;
	private Command predictCommand;
	/**
	 * Empty until a screen is first shown.
	 *
	 * Holds "inputBayesian" once the input form is on screen.
	 *
	 * Name of the screen last put up by a show method. It starts empty and is not changed by
	 * popMessage.
	 *
	 * Holds the name of the screen last shown. drawConc reads it to choose its start value, then
	 * appends "Draw" to it.
	 *
	 * Starts empty, not null, so equals() can be called on it before any screen has been shown.
	 */
 	private String currentScreen = "";
	// non-zero when previously entered data should be restored into the form
	private int dataFilled; //Number of calculations done since the main menu was last shown
	/**
	 * Each aminoglycoside menu entry sets this to 3 or 10. The zoom commands keep it within 1 to
	 * 10, and drawConc passes it to the plot as its y step scale.
	 */
	private int graphScale;  //Y step scale of the concentration plot
 	private int countC, countD, countE, countF, countG, countH, countI, countJ, countK, countL;
	/**
	 * Holds "Aminoglycoside" for Amikacin, Gentamicin, Tobramycin and Vancomycin; every other drug
	 * keeps its own menu text. Nearly every branch in commandAction, in the input forms and in the
	 * result forms keys on this string. For Phenytoin and Theophylline it is read together with
	 * the selection of the matching sub-list.
	 */
	private String drugName=""; //Check for the drug name
	/**
	 * Set by the four aminoglycoside menu entries and also by Cyclosporin-A, and never cleared.
	 * The range checks on the peak, trough and dose screens, the SZ form label and the help title
	 * all read it. The help dispatch uses it to choose vancoHelp for "Vancomycin".
	 */
	private String aminoglycosideName=""; //Check which aminoglycoside is used
 	private String physicianData = "";
	/**
	 * Default texts for the input form. Which slot feeds which field depends on drugName and the
	 * list selection. The Aminoglycoside form reads up to slot 8, so it needs at least nine
	 * entries.
	 *
	 * Holds the raw text of the Chiou input fields and its two choices, in the order written by
	 * showChiouResult.
	 *
	 * Help screens copy raw field text into this array. It needs at least nine slots, because
	 * aminoglycosideHelp and vancoHelp write index 8. A slot's meaning depends on the screen:
	 * index 0 holds age in digoxinHelp, body weight in phenytoinHelp, height in chiouHelp and the
	 * INR field in warfarinHelp.
	 */
	private String[] inputValues;
	private String resultString, theophyllineString, storedValue;
	/**
	 * Reassigned by tempMainTrial, tempMain and inputReg. Each of those builds a fresh ticker for
	 * the screen it is about to show.
	 */
	private Ticker ticker;
	/**
	 * Created in startApp. This class reads its registered, firstRun, ownerName, statusMessage and
	 * trialStart fields, and closes its store before the app exits or when the licensed menu
	 * opens.
	 */
	private LicenseManager registration;
	/**
	 * Source of previously entered values. It is read only when dataFilled is non-zero.
	 *
	 * Must be non-null before any form below is built, since every drug branch reads its prefill or
	 * result strings from it.
	 */
	public NumericSolver bayesian;
	/**
	 * Created in the constructor and created again when Theophylline is picked from the main menu,
	 * so a new Theophylline visit starts from a fresh object. The Chiou calculation writes its
	 * inputs and results here, and the Chiou form and the result and conversion screens read them
	 * back.
	 */
	public Chiou chiou;
	/**
	 * Shared by the SZ calculation, by the Bayesian aminoglycoside result (showBayResult copies
	 * its estimates in), by the peak/trough and dose conversion screens, and by drawConc, which
	 * plots from a copy of it.
	 */
	public DrugKinetics cal;
	/**
	 * Assigned only in drawConc. The zoom branches call it directly, and those commands are added
	 * only to the plot, so draw is set whenever they fire.
	 */
	public ConcentrationPlot draw;
	private boolean flagA;
	/**
	 * The order must match the switch cases 0 to 10 on the main menu in commandAction. The two
	 * menu builders pass eleven images, one for each entry here.
	 */
	private String[] drugNames = {"Amikacin", "Carbamazepine", "Cyclosporin-A", "Digoxin", "Gentamicin", "Lithium", "Phenytoin", "Theophylline", "Tobramycin", "Vancomycin", "Warfarin"};
	// Choice group option arrays
	private String[] genderOptions;
	/**
	 * The constructor fills these arrays in one order, but inputBayesian rewrites every entry
	 * before it builds any group. On a Bayesian form, index 0 of each yes/no array is therefore
	 * "No", and index 0 of oralSaltOptions is "Theophylline".
	 */
	private String[] aminophyllineSaltChoices;
	private String[] smokingOptions;
	private String[] chfOptions;
	private String[] oralSaltOptions;
	private String[] phenytoinOptions;
	private String[] phenobarbOptions;
	private String[] valproateOptions;
	private ChoiceGroup saltGroup;
	private ChoiceGroup oralSaltGroup;
	private TextField infusionTimeField, samplingTimeField;
	private TextField peakField, troughField, peakTimeField, troughTimeField;
	private TextField targetConcField, targetPeakField, targetTroughField, volumeField;
	private TextField clearanceField, halfLifeField;
	private List fifthList, sixthList;
	private TextField eliminationRateField, doseIntervalField, startTimeField, endTimeField, resultField;
	/**
	 * Despite its name, this command carries the label "Calc.". The branch in commandAction that
	 * checks for it runs every calculation except the Chiou one, and it picks the calculation from
	 * currentScreen.
	 */
	private Command cancelCommand;
	/**
	 * Every screen uses this one Back command. commandAction works out the destination from
	 * currentScreen alone, and unknown screens fall through to the main menu.
	 */
	private Command backCommand;
	/**
	 * Added to the input forms and the result forms. The help branch in commandAction maps
	 * currentScreen, drugName and the sub-list selection to one help screen.
	 */
	private Command helpCommand;
	/**
	 * Built by showtheoList. Index 0 is PO-IR, 1 is PO-CR, 2 is IV Bayesian and 3 is IV Chiou.
	 * Forms, calculations and result screens read its selection long after the list has left the
	 * screen, so it must stay non-null while drugName is Theophylline.
	 */
	private List theoList;
	/**
	 * Built by showphenList. Index 0 is the steady-state model and index 1 the non-steady-state
	 * model. As with theoList, its selection is read on later screens to choose labels, checks and
	 * models.
	 */
	private List fourthList;
	// Gender & selection helper indices
	private int genderIndex;
	private int counterF;
	private int counterG;
	private int chfIndex;
	private int counterI;
	private int counterJ;
	private int counterK;
	private int counterL;
	// ---------------------------------------------------------------
	// UI elements - Choice groups
	// ---------------------------------------------------------------
	private ChoiceGroup genderGroup;
	private ChoiceGroup phenytoinGroup;
	private ChoiceGroup phenobarbGroup;
	private ChoiceGroup valproateGroup;
	/**
	 * Used both by the Theophylline IV Bayesian form and by inputChiou. In both, index 0 is
	 * "Aminophylline anhydrous".
	 */
	private ChoiceGroup aminophyllineChoice;
	private ChoiceGroup smokingGroup;
	private ChoiceGroup chfGroup;
	/**
	 * Salt choice for Theophylline PO-IR and PO-CR. Indexes 0 to 3 are Theophylline, anhydrous,
	 * dihydrous and Oxtriphylline, matching the order inputBayesian writes into oralSaltOptions.
	 */
	private ChoiceGroup choiceGroup2;
	// ---------------------------------------------------------------
	// UI elements - Text fields
	// ---------------------------------------------------------------
	private TextField ageField;
	private TextField bodyWeightField;
	private TextField creatinineField;
	/**
	 * On the Theophylline IV form this field holds Ro in mg/hr rather than a dose.
	 */
	private TextField doseField;
	private TextField tauField;
	/**
	 * Holds INR on the Warfarin form, Ct for Cyclosporin-A, Css for some forms and Cs for the
	 * others.
	 */
	private TextField concField;
	private TextField heightField;
	/**
	 * Despite the name, this field holds the sampling time Ts, not a concentration. Carbamazepine,
	 * Aminoglycoside, non-steady-state Phenytoin and Theophylline IR and IV use it.
	 */
	private TextField samplingConcField;
	private TextField loadingDoseField;
	/**
	 * Infusion time Tin. It is shared by the Aminoglycoside and Theophylline IV Bayesian forms and
	 * by the SZ form, which all create a fresh field in it.
	 */
	private TextField dosingTinField;
	/**
	 * Built by tempMainTrial or tempMain. Besides driving the drug switch, its current selection
	 * is read during the Bayesian aminoglycoside calculation to label cal.
	 */
	private List mainMenuList;
	/**
	 * Reused by queryRegister for the "Register now / later" list, so the queryRegister case of
	 * the selection switch reads this field too.
	 */
	private List algorithmList;
	/**
	 * Set by tempMainTrial and queryRegister and cleared by displayExpired. Back from inputReg
	 * reads it to choose between the trial menu and the expired screen.
	 */
	private boolean trialMode;
	private TextField chiouHeightField;
	private TextField bwField;
	private TextField chiouRoField;
	private TextField chiouT1Field;
	private TextField c1Field;
	private TextField chiouT2Field;
	private TextField c2Field;
	private TextField doseField2;
	/**
	 * Labelled "Tau(hr)" on the SZ form. Its text becomes cal.tau, and it is checked to be greater
	 * than Tin.
	 */
	private TextField szInfusionTimeField;
	/**
	 * Labelled "Tp(hr)": it holds the peak sampling time, not a concentration.
	 */
	private TextField peakConcField;
	private TextField szTtField;
	private TextField bwSzField;
	private TextField cpField;
	private TextField ctField;
	/**
	 * Like the other Command fields, these are told apart by identity in commandAction, not by
	 * label. cancelCommand and calcDoneCommand are both "Calc.", and three separate commands read
	 * "C->D".
	 */
	private Command exitCommand;
	private Command agreeCommand;
	private Command cmdNext;
	private Command aboutCommand;
	private Command calcDoneCommand;
	private Command cmdRecalc;
	private Command cmdPlot;
	private Command cToDCommand;
	/**
	 * Labelled "Next" with type BACK. It is not in the Back/Exit group at the top of
	 * commandAction, so only the Next branch handles it.
	 */
	private Command cancelCommand2;
	private Command zoomInCommand;
	private Command zoomOutCommand;
	private Command cToDGraphCommand;
	private Command dToCGraphCommand;
	private Command cmdClose;
	private Command registerCommand;
	/**
	 * Labelled "Register" with type BACK. It is added only to the trial menu and leads to
	 * inputReg.
	 */
	private Command helpCommand2;
	private Command cToDAltCommand;
	private Command cmdConvertBack;
	private Command acceptCommand;
	private Command declineCommand;
	/**
	 * Set together with concAxisMax by each aminoglycoside menu entry. drawConc passes both to
	 * ConcentrationPlot as the concentration axis bounds.
	 */
	private int concAxisMin;
	private int concAxisMax;
	/**
	 * Set to "sz" or "bayesian" from the algorithm list, and to a digit from the Theophylline and
	 * Phenytoin lists. Only the two words are read: Back from the showMethods screen uses them to
	 * return to the right result form.
	 */
	private String dosageInput="";  //The dosage calculating algorithm that was chosen
	/**
	 * maleValue and femaleValue are set by the Digoxin and Cyclosporin-A menu entries. The Digoxin
	 * calculation passes one of them to setValueP according to the gender chosen.
	 */
	private String maleValue;
	private String femaleValue;
	/**
	 * yesValue and noValue are set to "1" and "0" by the Carbamazepine menu entry and passed for
	 * each of its three co-medication questions.
	 */
	private String yesValue;
	private String noValue;
	/**
	 * Result of the last registration.register call. It is combined with a blank-name check to
	 * choose between checkRegister and an error alert.
	 */
	private boolean registered;
	/**
	 * Built by both showMethods and selectedCD, so its selection means Cp/Dose for aminoglycosides
	 * and concentration/dose for the other drugs. Back from showConc or showDose shows this same
	 * list again.
	 */
	private List methodList;
	private List chiouMethodList;
	/**
	 * Css entry on the Chiou concentration-to-rate screen. The validation before the Chiou rate
	 * calculation reads it.
	 */
	private TextField cssDoseField;
	private TextField doseRateField;
	/**
	 * Rebuilt by inputDose, inputCss and showConc. The concentration and dose calculations read
	 * whichever of these forms last created it.
	 */
	private TextField concentrationField;//concentration, Css, INR or dose
	/**
	 * Created by the same three screens as concentrationField. It holds Tau on inputDose and
	 * inputCss, and the trough concentration on showConc.
	 */
	private TextField ctInput;//Tau
	/**
	 * Two screens share this field: inputReg uses it for the user name and showDose for the dose.
	 * Whichever built it last decides what the register and dose branches read.
	 */
	private TextField dosageField;
	/**
	 * Shared the same way as dosageField: the registration code on inputReg and Tau on showDose.
	 */
	private TextField serialField;
	private TextField doseTinField;


	/**
	 * Console trace. Nearly every method calls it with its own name, which shows the screen flow
	 * in the emulator output.
	 */
	private static void printBanner(String message) { System.out.println("*** " + message + " ***"); }

  	/**
  	 * Builds the options, the commands and the two calculators, and fetches the Display. No screen
  	 * is shown until startApp.
  	 */
  	public MainGui() {
		genderOptions = new String[]{"Male", "Female"};
		aminophyllineSaltChoices = new String[]{"Aminophylline anhydrous", "Aminophylline dihydrous"};
		smokingOptions = new String[]{"Yes", "No"};
		chfOptions = new String[]{"Yes", "No"};
		oralSaltOptions = new String[]{"Aminophylline anhydrous", "Aminophylline dihydrous", "Oxtriphylline", "Theophylline"};
		phenytoinOptions = new String[]{"Yes", "No"};
		phenobarbOptions = new String[]{"Yes", "No"};
		valproateOptions = new String[]{"Yes", "No"};

		printBanner("MainGui");
		// Display.getDisplay ties the display to this MIDlet. Every screen change below goes
		// through this reference.
		display = Display.getDisplay(this);

		dataFilled = 0;

		// Each Command is a separate object even where labels repeat, because commandAction tells
		// commands apart with ==. Sharing one object would merge their branches.
		exitCommand = new Command("Exit", Command.STOP, 1);
		cmdNext = new Command("Next", Command.SCREEN, 1);
		cancelCommand = new Command("Calc.", Command.SCREEN, 1);
		calcDoneCommand = new Command("Calc.", Command.SCREEN, 1);
		predictCommand = new Command("Pred.", Command.SCREEN, 1);
		helpCommand = new Command("Help", Command.SCREEN, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		// cmdRecalc ("Graph") opens drawConc, and cmdPlot ("D->C") opens showDose from the
		// peak/trough result.
		cmdRecalc = new Command("Graph", Command.SCREEN, 1);
		cmdPlot = new Command("D->C", Command.SCREEN, 1);
		cToDCommand = new Command("C->D", Command.SCREEN, 1);
		aboutCommand = new Command("About", Command.SCREEN, 1);
		zoomInCommand = new Command("ZmIn", Command.SCREEN, 1);
		zoomOutCommand = new Command("ZmOt", Command.SCREEN, 1);
		cToDGraphCommand = new Command("C->D", Command.SCREEN, 1);
		dToCGraphCommand = new Command("D->C", Command.SCREEN, 1);
		cToDAltCommand = new Command("C->D", Command.SCREEN, 1);
		cmdConvertBack = new Command("D->C", Command.SCREEN, 1);
		cancelCommand2 = new Command("Next", Command.BACK, 1);
		registerCommand = new Command("Register", Command.SCREEN, 1);
		helpCommand2 = new Command("Register", Command.BACK, 1);
		cmdClose = new Command("Run", Command.SCREEN, 1);
		// Typed OK, not SCREEN: a SCREEN command would also run the list selection block in
		// commandAction on the screen checkRegister has just shown.
		acceptCommand = new Command("Accept", Command.OK, 1);
		tryCommand = new Command("Try", Command.BACK, 1);
		agreeCommand = new Command("Agree", Command.BACK, 1);
		declineCommand = new Command("Disagree", Command.STOP, 1);

		// Ten slots. The help screens write up to index 8, and inputBayesian and inputChiou read
		// up to index 8.
		inputValues = new String[10];
		// Every slot starts as "" so the first form built shows empty fields and the prefill never
		// copies a null.
		for (int n1 = 0; n1 < inputValues.length; n1++) {
			inputValues[n1] = "";}

		// Starting y step for the plot. The aminoglycoside menu entries replace it before any plot
		// can be drawn.
		graphScale=1;

		countE = 0;
		countF = 0;
		countG = 0;
		countH = 0;
		countI = 0;
		countJ = 0;
		countK = 0;
		countL = 0;

	    // Both calculators exist before any screen that reads them. The bayesian model, by
	    // contrast, is created per drug on the menu or at calculation time.
	    cal = new DrugKinetics();
	    chiou = new Chiou();
	}

	/**
	 * Shows the list built by tempMain or tempMainTrial, so one of those must have run first.
	 * "MainMenu" is the state in which Back or Exit quits the app and a selection starts a drug.
	 */
	public void showMainMenu() {
		printBanner("showMainMenu");
		display.setCurrent(mainMenuList);
		currentScreen = "MainMenu";
	}


    // ---------------------------------------------------------------
    // inputBayesian()
    // Builds the drug-specific input form and fills in its fields.
    // ---------------------------------------------------------------
    public void inputBayesian() {
        // Builds one Bayesian input form whose layout depends on drugName and, for Phenytoin and
        // Theophylline, on the selection still held by fourthList or theoList.
        printBanner("inputBayesian:" + drugName);

        // A new form on each call, so Back from a help or result screen rebuilds it from
        // inputValues or from the model.
        Form form = new Form("Input data");

        // The shared option arrays are reset here because inputChiou also rewrites genderOptions.
        // The groups below copy these strings when they are built, so the order at this moment
        // fixes each index's meaning.
        aminophyllineSaltChoices[0] = "Aminophylline anhydrous";
        aminophyllineSaltChoices[1] = "Aminophylline dihydrous";

        smokingOptions[0] = "No";
        smokingOptions[1] = "Yes";

        chfOptions[0] = "No";
        chfOptions[1] = "Yes";

        oralSaltOptions[0] = "Theophylline";
        oralSaltOptions[1] = "Aminophylline anhydrous";
        oralSaltOptions[2] = "Aminophylline dihydrous";
        oralSaltOptions[3] = "Oxtriphylline";

        phenytoinOptions[0] = "No";
        phenytoinOptions[1] = "Yes";

        phenobarbOptions[0] = "No";
        phenobarbOptions[1] = "Yes";

        valproateOptions[0] = "No";
        valproateOptions[1] = "Yes";

        // Cyclosporin-A and Phenytoin use genderGroup for a yes/no question, so its options become
        // No/Yes. The Cyclosporin-A calculation compares the chosen text with "Yes", and the
        // Phenytoin one passes the text to setValueP.
        if (drugName.equals("Cyclosporin-A") || drugName.equals("Phenytoin")) {
            genderOptions[0] = "No";
            genderOptions[1] = "Yes";
        } else {
            genderOptions[0] = "Female";
            genderOptions[1] = "Male";
        }

        // Fields use slots 0 to 5 of inputValues in the order digoxinHelp saves them, so Back from
        // help restores what was typed.
        if (drugName.equals("Digoxin")) {
            form.append(new StringItem("mobilePK:- Digoxin", ""));

            genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
            // The group is new, so this reads its initial selection. The if/else then selects that
            // same index again.
            genderIndex = genderGroup.getSelectedIndex();

            if (genderIndex == 0)
                genderGroup.setSelectedIndex(0, true);
            else {
                genderGroup.setSelectedIndex(1, true);
            }
            form.append(genderGroup);

            // The literal 5 in the constraints argument is the MIDP value of TextField.DECIMAL,
            // the same constant inputChiou names. The 6 limits input to six characters.
            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            // dataFilled becomes non-zero only after a successful calculation. The model values
            // then replace the help-restored text, which needs bayesian to be non-null at this
            // point.
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            creatinineField = new TextField("Scr(mg/dl):", null, 6, 5);
            form.append(creatinineField);
            creatinineField.setString(inputValues[2]);
            if (dataFilled != 0) {
                creatinineField.setString(bayesian.getValueF(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[3]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(4));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[4]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            concField = new TextField("Css(ng/mL):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[5]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }
        } else if (drugName.equals("Warfarin")) {
            form.append(new StringItem("mobilePK:- Warfarin", ""));

            concField = new TextField("INR:", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[0]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[1]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(day):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[2]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }
        } else if (drugName.equals("Carbamazepine")) {
            form.append(new StringItem("mobilePK:- Carbamazepine", ""));

            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[2]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[3]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            samplingConcField = new TextField("Ts(hr):", null, 6, 5);
            form.append(samplingConcField);
            samplingConcField.setString(inputValues[4]);
            if (dataFilled != 0) {
                samplingConcField.setString(bayesian.getValueM(1));
            }

            concField = new TextField("Cs(mg/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[5]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }

            // Each co-medication question is a new No/Yes group, so earlier answers are not
            // restored. The calculation compares the chosen text with "Yes".
            phenytoinGroup = new ChoiceGroup("also use Phenytoin?", ChoiceGroup.EXCLUSIVE, phenytoinOptions, null);
            counterJ = phenytoinGroup.getSelectedIndex();
            if (counterJ == 0)
                phenytoinGroup.setSelectedIndex(0, true);
            else {
                phenytoinGroup.setSelectedIndex(1, true);
            }
            form.append(phenytoinGroup);

            phenobarbGroup = new ChoiceGroup("also use Phenobarb.?", ChoiceGroup.EXCLUSIVE, phenobarbOptions, null);
            counterK = phenobarbGroup.getSelectedIndex();
            if (counterK == 0)
                phenobarbGroup.setSelectedIndex(0, true);
            else {
                phenobarbGroup.setSelectedIndex(1, true);
            }
            form.append(phenobarbGroup);

            valproateGroup = new ChoiceGroup("also use Valproate?", ChoiceGroup.EXCLUSIVE, valproateOptions, null);
            counterL = valproateGroup.getSelectedIndex();
            if (counterL == 0)
                valproateGroup.setSelectedIndex(0, true);
            else {
                valproateGroup.setSelectedIndex(1, true);
            }
            form.append(valproateGroup);
        } else if (drugName.equals("Lithium")) {
            form.append(new StringItem("mobilePK:- Lithium", ""));

            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            creatinineField = new TextField("Scr(mg/dL):", null, 6, 5);
            form.append(creatinineField);
            creatinineField.setString(inputValues[2]);
            if (dataFilled != 0) {
                creatinineField.setString(bayesian.getValueF(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[3]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[4]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            concField = new TextField("Css(mEq/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[5]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }
        } else if (drugName.equals("Aminoglycoside")) {
            printBanner("Aminolycoside");
            form.append(new StringItem("mobilePK:- " + aminoglycosideName, ""));

            // Gender options here are Female/Male because drugName is not Cyclosporin-A or
            // Phenytoin. The chosen text goes straight to setValueP.
            genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
            genderIndex = genderGroup.getSelectedIndex();
            if (genderIndex == 0)
                genderGroup.setSelectedIndex(0, true);
            else {
                genderGroup.setSelectedIndex(1, true);
            }
            form.append(genderGroup);

            ageField = new TextField("Age(yr):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[0]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[1]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            heightField = new TextField("Ht(cm):", null, 6, 5);
            form.append(heightField);
            heightField.setString(inputValues[2]);
            if (dataFilled != 0) {
                heightField.setString(bayesian.getValueL(1));
            }

            creatinineField = new TextField("Scr(mg/dl):", null, 6, 5);
            form.append(creatinineField);
            creatinineField.setString(inputValues[3]);
            if (dataFilled != 0) {
                creatinineField.setString(bayesian.getValueF(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[4]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[5]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            // Infusion time Tin takes slot 8 and is restored from getValueO, the same source the
            // Theophylline IV form uses.
            dosingTinField = new TextField("Tin(hr):", null, 6, 5);
            form.append(dosingTinField);
            dosingTinField.setString(inputValues[8]);
            if (dataFilled != 0) {
                dosingTinField.setString(bayesian.getValueO(1));
            }

            samplingConcField = new TextField("Ts(hr):", null, 6, 5);
            form.append(samplingConcField);
            // Ts reads slot 7 and the Cs field below slot 6, as aminoglycosideHelp and vancoHelp
            // store them.
            samplingConcField.setString(inputValues[7]);
            if (dataFilled != 0) {
                samplingConcField.setString(bayesian.getValueM(1));
            }

            concField = new TextField("Cs(mg/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[6]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }
        } else if (drugName.equals("Cyclosporin-A")) {
            form.append(new StringItem("mobilePK:- Cyclosporin-A", ""));

            bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
            form.append(bodyWeightField);
            bodyWeightField.setString(inputValues[0]);
            if (dataFilled != 0) {
                bodyWeightField.setString(bayesian.getValueD(1));
            }

            doseField = new TextField("Dose(mg):", null, 6, 5);
            form.append(doseField);
            doseField.setString(inputValues[1]);
            if (dataFilled != 0) {
                doseField.setString(bayesian.getValueG(1));
            }

            tauField = new TextField("Tau(hr):", null, 6, 5);
            form.append(tauField);
            tauField.setString(inputValues[2]);
            if (dataFilled != 0) {
                tauField.setString(bayesian.getValueH(1));
            }

            ageField = new TextField("PTD(day):", null, 6, 5);
            form.append(ageField);
            ageField.setString(inputValues[3]);
            if (dataFilled != 0) {
                ageField.setString(bayesian.getValueC(1));
            }

            concField = new TextField("Ct(mcg/L):", null, 6, 5);
            form.append(concField);
            concField.setString(inputValues[4]);
            if (dataFilled != 0) {
                concField.setString(bayesian.getValueI(1));
            }

            // Reuses genderGroup with No/Yes options. The calculation maps "Yes" to one factor and
            // anything else to "1".
            genderGroup = new ChoiceGroup("also use diltiazem?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
            genderIndex = genderGroup.getSelectedIndex();
            if (genderIndex == 0)
                genderGroup.setSelectedIndex(0, true);
            else {
                genderGroup.setSelectedIndex(1, true);
            }
            form.append(genderGroup);
        } else if (drugName.equals("Phenytoin")) {
            // fourthList has two entries, so one of the two layouts is always built. Its selection
            // is read again at calculation and result time, so the list must still hold the same
            // choice then.
            if (fourthList.getSelectedIndex() == 0) {
                form.append(new StringItem("mobilePK:- Phenytoin (SS)", ""));

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                doseField = new TextField("Dose(mg):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                tauField = new TextField("Tau(hr):", null, 6, 5);
                form.append(tauField);
                tauField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    tauField.setString(bayesian.getValueH(1));
                }

                concField = new TextField("Css(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }
            } else {
                if (fourthList.getSelectedIndex() == 1) {
                    form.append(new StringItem("mobilePK:- Phenytoin (non-SS)", ""));
                    // The notice warns that the non-steady-state calculation can be slow and
                    // advises Ts below 6 days. The validation itself allows Ts below 100.
                    form.append(new StringItem("*** Please Note that when you click the 'Calc.' button, it could take some time to finish calculation. We strongly suggest that Ts should be < 6 days.***", ""));

                    bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                    form.append(bodyWeightField);
                    bodyWeightField.setString(inputValues[0]);
                    if (dataFilled != 0) {
                        bodyWeightField.setString(bayesian.getValueD(1));
                    }

                    doseField = new TextField("Dose(mg; PO):", null, 6, 5);
                    form.append(doseField);
                    doseField.setString(inputValues[1]);
                    if (dataFilled != 0) {
                        doseField.setString(bayesian.getValueG(1));
                    }

                    tauField = new TextField("Tau(hr):", null, 6, 5);
                    form.append(tauField);
                    tauField.setString(inputValues[2]);
                    if (dataFilled != 0) {
                        tauField.setString(bayesian.getValueH(1));
                    }

                    samplingConcField = new TextField("Ts(day):", null, 6, 5);
                    form.append(samplingConcField);
                    samplingConcField.setString(inputValues[3]);
                    if (dataFilled != 0) {
                        samplingConcField.setString(bayesian.getValueM(1));
                    }

                    concField = new TextField("Cs(mg/L):", null, 6, 5);
                    form.append(concField);
                    concField.setString(inputValues[4]);
                    if (dataFilled != 0) {
                        concField.setString(bayesian.getValueI(1));
                    }

                    // The NG tube question also reuses genderGroup. Index 1 ("Yes") later adds the
                    // NG tube note to the dose screens.
                    genderGroup = new ChoiceGroup("with NG tube feeding?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                    genderIndex = genderGroup.getSelectedIndex();
                    if (genderIndex == 0)
                        genderGroup.setSelectedIndex(0, true);
                    else {
                        genderGroup.setSelectedIndex(1, true);
                    }
                    form.append(genderGroup);
                }
            }
        } else if (drugName.equals("Theophylline")) {
            // Index 3 of theoList is sent to inputChiou by commandAction, so only indexes 0 to 2
            // reach this method.
            if (theoList.getSelectedIndex() == 0) {
                form.append(new StringItem("mobilePK:- Theoph PO-IR", ""));

                // setSelectedIndex with the index just read keeps the salt group's initial choice.
                // Indexes map to the oralSaltOptions order written above.
                choiceGroup2 = new ChoiceGroup("Salt Form?", ChoiceGroup.EXCLUSIVE, oralSaltOptions, null);
                counterI = choiceGroup2.getSelectedIndex();
                choiceGroup2.setSelectedIndex(counterI, true);
                form.append(choiceGroup2);

                genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                genderIndex = genderGroup.getSelectedIndex();
                if (genderIndex == 0)
                    genderGroup.setSelectedIndex(0, true);
                else {
                    genderGroup.setSelectedIndex(1, true);
                }
                form.append(genderGroup);

                ageField = new TextField("Age(yr):", null, 6, 5);
                form.append(ageField);
                ageField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    ageField.setString(bayesian.getValueC(1));
                }

                heightField = new TextField("Ht(cm):", null, 6, 5);
                form.append(heightField);
                heightField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    heightField.setString(bayesian.getValueL(1));
                }

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                doseField = new TextField("Dose(mg):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                tauField = new TextField("Tau(hr):", null, 6, 5);
                form.append(tauField);
                tauField.setString(inputValues[4]);
                if (dataFilled != 0) {
                    tauField.setString(bayesian.getValueH(1));
                }

                samplingConcField = new TextField("Ts(hr):", null, 6, 5);
                form.append(samplingConcField);
                samplingConcField.setString(inputValues[5]);
                if (dataFilled != 0) {
                    samplingConcField.setString(bayesian.getValueM(1));
                }

                concField = new TextField("Cs(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[6]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }

                smokingGroup = new ChoiceGroup("Smoking?", ChoiceGroup.EXCLUSIVE, smokingOptions, null);
                counterG = smokingGroup.getSelectedIndex();
                if (counterG == 0)
                    smokingGroup.setSelectedIndex(0, true);
                else {
                    smokingGroup.setSelectedIndex(1, true);
                }
                form.append(smokingGroup);

                chfGroup = new ChoiceGroup("CHF?", ChoiceGroup.EXCLUSIVE, chfOptions, null);
                chfIndex = chfGroup.getSelectedIndex();
                if (chfIndex == 0)
                    chfGroup.setSelectedIndex(0, true);
                else {
                    chfGroup.setSelectedIndex(1, true);
                }
                form.append(chfGroup);
            } else if (theoList.getSelectedIndex() == 1) {
                form.append(new StringItem("mobilePK:- Theophy PO-CR", ""));

                choiceGroup2 = new ChoiceGroup("Salt Form?", ChoiceGroup.EXCLUSIVE, oralSaltOptions, null);
                counterI = choiceGroup2.getSelectedIndex();
                choiceGroup2.setSelectedIndex(counterI, true);
                form.append(choiceGroup2);

                genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                genderIndex = genderGroup.getSelectedIndex();
                if (genderIndex == 0)
                    genderGroup.setSelectedIndex(0, true);
                else {
                    genderGroup.setSelectedIndex(1, true);
                }
                form.append(genderGroup);

                ageField = new TextField("Age(yr):", null, 6, 5);
                form.append(ageField);
                ageField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    ageField.setString(bayesian.getValueC(1));
                }

                heightField = new TextField("Ht(cm):", null, 6, 5);
                form.append(heightField);
                heightField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    heightField.setString(bayesian.getValueL(1));
                }

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                doseField = new TextField("Dose(mg):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                tauField = new TextField("Tau(hr):", null, 6, 5);
                form.append(tauField);
                tauField.setString(inputValues[4]);
                if (dataFilled != 0) {
                    tauField.setString(bayesian.getValueH(1));
                }

                concField = new TextField("Css(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[5]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }

                smokingGroup = new ChoiceGroup("Smoking?", ChoiceGroup.EXCLUSIVE, smokingOptions, null);
                counterG = smokingGroup.getSelectedIndex();
                if (counterG == 0)
                    smokingGroup.setSelectedIndex(0, true);
                else {
                    smokingGroup.setSelectedIndex(1, true);
                }
                form.append(smokingGroup);

                chfGroup = new ChoiceGroup("CHF?", ChoiceGroup.EXCLUSIVE, chfOptions, null);
                chfIndex = chfGroup.getSelectedIndex();
                if (chfIndex == 0)
                    chfGroup.setSelectedIndex(0, true);
                else {
                    chfGroup.setSelectedIndex(1, true);
                }
                form.append(chfGroup);
            } else if (theoList.getSelectedIndex() == 2) {
                form.append(new StringItem("mobilePK:- Theophylline IV Inf.", ""));

                aminophyllineChoice = new ChoiceGroup("Salt Form?", ChoiceGroup.EXCLUSIVE, aminophyllineSaltChoices, null);
                counterF = aminophyllineChoice.getSelectedIndex();
                if (counterF == 0)
                    aminophyllineChoice.setSelectedIndex(0, true);
                else {
                    aminophyllineChoice.setSelectedIndex(1, true);
                }
                form.append(aminophyllineChoice);

                genderGroup = new ChoiceGroup("Gender?", ChoiceGroup.EXCLUSIVE, genderOptions, null);
                genderIndex = genderGroup.getSelectedIndex();
                if (genderIndex == 0)
                    genderGroup.setSelectedIndex(0, true);
                else {
                    genderGroup.setSelectedIndex(1, true);
                }
                form.append(genderGroup);

                ageField = new TextField("Age(yr):", null, 6, 5);
                form.append(ageField);
                ageField.setString(inputValues[0]);
                if (dataFilled != 0) {
                    ageField.setString(bayesian.getValueC(1));
                }

                heightField = new TextField("Ht(cm):", null, 6, 5);
                form.append(heightField);
                heightField.setString(inputValues[1]);
                if (dataFilled != 0) {
                    heightField.setString(bayesian.getValueL(1));
                }

                bodyWeightField = new TextField("Bw(kg):", null, 6, 5);
                form.append(bodyWeightField);
                bodyWeightField.setString(inputValues[2]);
                if (dataFilled != 0) {
                    bodyWeightField.setString(bayesian.getValueD(1));
                }

                loadingDoseField = new TextField("LD(mg):", null, 6, 5);
                form.append(loadingDoseField);
                loadingDoseField.setString(inputValues[3]);
                if (dataFilled != 0) {
                    loadingDoseField.setString(bayesian.getValueN(1));
                }

                dosingTinField = new TextField("Tin(hr):", null, 6, 5);
                form.append(dosingTinField);
                dosingTinField.setString(inputValues[4]);
                if (dataFilled != 0) {
                    dosingTinField.setString(bayesian.getValueO(1));
                }

                // On this layout doseField is labelled Ro, and its text goes to setValueF at
                // calculation.
                doseField = new TextField("Ro(mg/hr):", null, 6, 5);
                form.append(doseField);
                doseField.setString(inputValues[5]);
                if (dataFilled != 0) {
                    doseField.setString(bayesian.getValueG(1));
                }

                samplingConcField = new TextField("Ts(hr):", null, 6, 5);
                form.append(samplingConcField);
                samplingConcField.setString(inputValues[6]);
                if (dataFilled != 0) {
                    samplingConcField.setString(bayesian.getValueM(1));
                }

                concField = new TextField("Cs(mg/L):", null, 6, 5);
                form.append(concField);
                concField.setString(inputValues[7]);
                if (dataFilled != 0) {
                    concField.setString(bayesian.getValueI(1));
                }

                smokingGroup = new ChoiceGroup("Smoking?", ChoiceGroup.EXCLUSIVE, smokingOptions, null);
                counterG = smokingGroup.getSelectedIndex();
                if (counterG == 0)
                    smokingGroup.setSelectedIndex(0, true);
                else {
                    smokingGroup.setSelectedIndex(1, true);
                }
                form.append(smokingGroup);

                chfGroup = new ChoiceGroup("CHF?", ChoiceGroup.EXCLUSIVE, chfOptions, null);
                chfIndex = chfGroup.getSelectedIndex();
                if (chfIndex == 0)
                    chfGroup.setSelectedIndex(0, true);
                else {
                    chfGroup.setSelectedIndex(1, true);
                }
                form.append(chfGroup);
            }
        }
        // Every layout gets Back, "Calc." and Help. All three resolve through currentScreen
        // "inputBayesian" plus drugName and the sub-list selection.
        form.addCommand(backCommand);
        form.addCommand(cancelCommand);
        form.addCommand(helpCommand);

        form.setCommandListener(this);
        display.setCurrent(form);
        // Set after setCurrent, so a command arriving for this form is matched against the
        // Bayesian branches.
        currentScreen = "inputBayesian";
    }



    /**
     * Builds the Chiou form. The salt and gender choices come back from slots 7 and 8, and the
     * numeric fields from slots 0 to 6 or from chiou after a calculation.
     */
    public void inputChiou() {
        printBanner("inputChiou");

        Form e6 = new Form("Input data");
        // The options are rewritten because inputBayesian may have left genderOptions as No/Yes.
        // Here index 0 is anhydrous or Female, the order chiouHelp and showChiouResult assume when
        // they store indexes.
        aminophyllineSaltChoices[0] = "Aminophylline anhydrous";
        aminophyllineSaltChoices[1] = "Aminophylline dihydrous";
        genderOptions[0] = "Female";
        genderOptions[1] = "Male";

        StringItem label = new StringItem("Chiou method:", "");
        e6.append(label);

        aminophyllineChoice = new ChoiceGroup("Salt Form:", ChoiceGroup.EXCLUSIVE, aminophyllineSaltChoices, null);

        // The salt form and gender chosen before come back from slots 7 and 8; after clearInputs
        // the choices start at their first entries.
        counterF = "1".equals(inputValues[7]) ? 1 : 0;
        aminophyllineChoice.setSelectedIndex(counterF, true);

        e6.append(aminophyllineChoice);
        genderGroup = new ChoiceGroup("Gender:", ChoiceGroup.EXCLUSIVE, genderOptions, null);
        genderIndex = "1".equals(inputValues[8]) ? 1 : 0;
        genderGroup.setSelectedIndex(genderIndex, true);
        e6.append(genderGroup);
        // Unlike the Bayesian forms, these fields name TextField.DECIMAL directly. They allow six
        // characters.
        chiouHeightField = new TextField("Ht(cm):", null, 6, TextField.DECIMAL);
        e6.append(chiouHeightField);
        // inputValues must hold at least nine entries here. When dataFilled is nonzero, the
        // stored results overwrite these texts. TextField.setString throws
        // IllegalArgumentException if a value is longer than the field's six characters. For
        // example, "1234.5" fits but "12345.6" does not.
        chiouHeightField.setString(inputValues[0]);
        if (dataFilled != 0) {
            chiouHeightField.setString(FixedPointMath.roundTo(chiou.height, 1));
        }
        bwField = new TextField("Bw(kg):", null, 6, TextField.DECIMAL);
        e6.append(bwField);
        bwField.setString(inputValues[1]);
        if (dataFilled != 0) {
            // When the Chiou calculation finds body weight above 1.3 times ideal weight, it
            // replaces chiou.bodyWeight with the ideal weight. After such a run this field shows
            // the replaced value, not what was typed.
            bwField.setString(FixedPointMath.roundTo(chiou.bodyWeight, 1));
        }
        chiouRoField = new TextField("Ro(mg/hr):", null, 6, TextField.DECIMAL);
        e6.append(chiouRoField);
        chiouRoField.setString(inputValues[2]);
        if (dataFilled != 0) {
            // The Css-to-Ro conversion writes its result into chiou.infusionRate. After that
            // screen has been used, this field shows the converted rate.
            chiouRoField.setString(chiou.formatInfusionRate(1));
        }
        chiouT1Field = new TextField("T1(hr):", null, 6, TextField.DECIMAL);
        chiouT1Field.setString(inputValues[3]);
        e6.append(chiouT1Field);
        if (dataFilled != 0) {
            chiouT1Field.setString(FixedPointMath.roundTo(chiou.t1, 1));
        }
        c1Field = new TextField("C1(mg/L):", null, 6, TextField.DECIMAL);
        e6.append(c1Field);
        c1Field.setString(inputValues[4]);
        if (dataFilled != 0) {
            c1Field.setString(FixedPointMath.roundTo(chiou.c1, 1));
        }
        chiouT2Field = new TextField("T2(hr):", null, 6, TextField.DECIMAL);
        e6.append(chiouT2Field);
        chiouT2Field.setString(inputValues[5]);
        if (dataFilled != 0) {
            chiouT2Field.setString(FixedPointMath.roundTo(chiou.t2, 1));
        }
        c2Field = new TextField("C2(mg/L):", null, 6, TextField.DECIMAL);
        e6.append(c2Field);
        c2Field.setString(inputValues[6]);
        if (dataFilled != 0) {
            c2Field.setString(FixedPointMath.roundTo(chiou.c2, 1));
        }
        // calcDoneCommand rather than cancelCommand carries "Calc." here. The Chiou calculation
        // branch checks for that command together with currentScreen "inputChiou".
        e6.addCommand(backCommand);
        e6.addCommand(calcDoneCommand);
        e6.addCommand(helpCommand);


        e6.setCommandListener(this);
        display.setCurrent(e6);
        currentScreen = "inputChiou";
    }



    /**
     * Shown for every aminoglycoside. Resetting dataFilled and the saved texts means whichever
     * form is picked next starts empty.
     */
    public void showAlogList() {
        printBanner("showAlogList");
        dataFilled = 0;
        clearInputs();

                // Index 0 sets dosageInput to "sz" and opens inputSZData. Index 1 sets "bayesian"
                // and opens inputBayesian.
                algorithmList = new List("Select:- ", List.IMPLICIT);
                algorithmList.append("[1] Sawchuk-Zaske (2-point)", null);
                algorithmList.append("[2] Bayesian method (1-point)", null);

                
        algorithmList.addCommand(backCommand);
        algorithmList.setCommandListener(this);
        currentScreen = "showAlogList";
        display.setCurrent(algorithmList);
    }



    /**
     * A fresh list each time, so its selection starts over. Entries 0 to 2 lead to Bayesian forms
     * and entry 3 to inputChiou.
     */
    public void showtheoList() {
        printBanner("showtheoList");
        dataFilled = 0;
        clearInputs();
        theoList = new List("Select:- ", List.IMPLICIT);
        theoList.append("[1] Theoph PO-IR (Bayes)", null);
        theoList.append("[2] Theoph PO-CR (Bayes)", null);
        theoList.append("[3] Aminoph IV inf. (Bayes)", null);
        theoList.append("[4] Aminoph IV inf. (Chiou)", null);
        theoList.addCommand(backCommand);
        theoList.setCommandListener(this);
        currentScreen = "showtheoList";
        display.setCurrent(theoList);
    }




    /**
     * Same reset and rebuild as the other sub-lists. Entry 0 is the steady-state Bayesian form and
     * entry 1 the non-steady-state one.
     */
    public void showphenList() {
        printBanner("showtphenList");
        dataFilled = 0;
        clearInputs();
        fourthList = new List("Select:- ", List.IMPLICIT);
        fourthList.append("[1] Phenytoin at SS", null);
        fourthList.append("[2] Phenytoin at non-SS", null);
        fourthList.addCommand(backCommand);
        fourthList.setCommandListener(this);
        currentScreen = "showphenList";
        display.setCurrent(fourthList);
    }




    /**
     * Builds the SZ input form. Slots 0 to 7 follow the order SZHelp saves them, and after a
     * calculation the values come from cal.
     */
    public void inputSZData() {
        printBanner("inputSZData");

        

        // A new form on each call. Back from help, the result screen or About rebuilds it here.
        Form e5 = new Form("Input data");
        StringItem label = new StringItem(aminoglycosideName + " Sawchuk-Zaske:", "");
        e5.append(label);
        bwSzField = new TextField("Bw(kg):", null, 6, TextField.DECIMAL);


        // The field is filled before it is appended, unlike the Bayesian forms, which append
        // first. Either order shows the same text.
        bwSzField.setString(inputValues[0]);
        
        // dataFilled is non-zero after an SZ calculation, and it stays so until showAlogList or
        // the main menu reset it.
        if (dataFilled != 0) {
            bwSzField.setString(FixedPointMath.roundTo(cal.weight, 1));
        }

        e5.append(bwSzField);
        doseField2 = new TextField("Dose(mg):", null, 6, TextField.DECIMAL);
        doseField2.setString(inputValues[1]);
        if (dataFilled != 0) {
            doseField2.setString(cal.formatA(1));
        }
        e5.append(doseField2);
        // Holds Tau despite the field name, and is prefilled from cal.formatB.
        szInfusionTimeField = new TextField("Tau(hr):", null, 6, TextField.DECIMAL);
        szInfusionTimeField.setString(inputValues[2]);
        if (dataFilled != 0) {
            szInfusionTimeField.setString(cal.formatB(1));
        }
        e5.append(szInfusionTimeField);
        dosingTinField = new TextField("Tin(hr):", null, 6, TextField.DECIMAL);
        dosingTinField.setString(inputValues[3]);
        if (dataFilled != 0) {
            dosingTinField.setString(cal.formatH(1));
        }
        e5.append(dosingTinField);
        // Holds the peak sampling time Tp. It may be 0, since the calculation rejects only a minus
        // sign for it.
        peakConcField = new TextField("Tp(hr):", null, 6, TextField.DECIMAL);
        peakConcField.setString(inputValues[4]);
        if (dataFilled != 0) {
            peakConcField.setString(FixedPointMath.roundTo(cal.peakTime, 1));
        }
        e5.append(peakConcField);
        cpField = new TextField("Cp(mg/L):", null, 6, TextField.DECIMAL);
        cpField.setString(inputValues[5]);
        if (dataFilled != 0) {
            cpField.setString(cal.formatE(1));
        }
        e5.append(cpField);
        szTtField = new TextField("Tt(hr):", null, 6, TextField.DECIMAL);
        szTtField.setString(inputValues[6]);
        if (dataFilled != 0) {
            szTtField.setString(FixedPointMath.roundTo(cal.troughTime, 1));

        }
        e5.append(szTtField);
        ctField = new TextField("Ct(mg/L):", null, 6, TextField.DECIMAL);
        ctField.setString(inputValues[7]);
        if (dataFilled != 0) {
            ctField.setString(FixedPointMath.roundTo(cal.troughConc, 1));
        }
        e5.append(ctField);

        e5.addCommand(backCommand);
        e5.addCommand(cancelCommand);
        e5.addCommand(helpCommand);

        e5.setCommandListener(this);
        display.setCurrent(e5);
        // The capital "I" matters: commandAction compares against "InputSZData" exactly.
        currentScreen = "InputSZData";
    }




    public void startApp() {
        printBanner("startApp");

        // open licence database and generate copyright information

        registration = new LicenseManager("jpk");


        registration.openStore();
        copyright();

        

        if (!registration.registered)  {
            inputReg();
        }

    }




    /**
     * Builds the trial main menu. It leaves the license store open, unlike tempMain, because the
     * Register command on this menu can still need it.
     */
    public void tempMainTrial() {

        // Set before the menu appears, so Back from a later inputReg returns to this trial menu
        // rather than to the expired screen.
        trialMode = true;
        Image[] theImages = null;
        try {
            // One image is shared by all eleven rows. If loading fails, theImages stays null and
            // the list shows text only.
            Image capsule = Image.createImage("/capsule.png");
            theImages = new Image[] {
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule
            };
        } catch(Exception e) {

        }
        // MIDP requires a non-null image array to match the number of strings, which is why the
        // array holds exactly eleven entries for drugNames.
        mainMenuList = new List(" (c)", List.IMPLICIT, drugNames, theImages);
        ticker = new Ticker("Thank you for choosing mobilePK. Free registration is available at http://app.example");
        mainMenuList.setTicker(ticker);
        mainMenuList.addCommand(aboutCommand);
        // Only the trial menu carries helpCommand2, labelled "Register", which opens inputReg.
        mainMenuList.addCommand(helpCommand2);
        mainMenuList.addCommand(exitCommand);
        mainMenuList.setCommandListener(this);
            showMainMenu();
    }




    /**
     * Builds the licensed main menu. It closes the license store first, since nothing on this path
     * reads registration's store again.
     */
    public void tempMain() {

        registration.closeStore();
        Image[] theImages = null;
        try {
            Image capsule = Image.createImage("/capsule.png");
            theImages = new Image[] {
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule,
                capsule
            };
        } catch(Exception e) {

        }
        // Same list and images as the trial menu.
        mainMenuList = new List(" (c)", List.IMPLICIT, drugNames, theImages);
        // The ticker text includes registration.ownerName. This menu has no helpCommand2, unlike
        // the trial menu.
        ticker = new Ticker("Registered to " + registration.ownerName +
                            ":- Welcome to mobilePK v6 (Palm OS PDA v4/v5, " +
                            "Treo series/Smartphone, Java-Supported/MIDP Cell " +
                            "Phone (Symbian OS)/Smartphone and " +
                            "WM2003/WM5/WM6 PocketPC/Smartphone), BlackBerry Mobile Phone (RIM), 2003-2008. " +
                            "Created by SampleSoft, Taiwan. " +
                            "website http://app.example");
        mainMenuList.setTicker(ticker);
        mainMenuList.addCommand(aboutCommand);
        // The licensed menu has About and Exit. Exit resolves through currentScreen "MainMenu" and
        // quits.
        mainMenuList.addCommand(exitCommand);
        mainMenuList.setCommandListener(this);
        showMainMenu();

    }


  /**
   * Handles every command from every screen. The blocks below are separate ifs, not else-ifs, and
   * the first block can change currentScreen. A later block therefore tests the screen that the
   * earlier block has just shown.
   */
  public void commandAction(Command command, Displayable displayable) {

    printBanner("commandAction");


  // Back, Exit, Run, Agree and Accept share this dispatch. Each screen name maps to the screen it
  // returns to, and unknown names fall back to the main menu.
  if(( command == exitCommand) || (command==backCommand)||(command==cmdClose)||(command==agreeCommand)||(command==acceptCommand)){
             // On the main menu or the expired screen this quits: it closes the store, then calls
             // destroyApp and notifyDestroyed.
             if ((currentScreen.equals("MainMenu"))||(currentScreen.equals("displayExpired")))  {
                    printBanner("Exit APP");
                  registration.closeStore();
                    destroyApp(false);
                   notifyDestroyed();

             }else if(currentScreen.equals("copyright")){  
                            disclaimer();
            }else if(currentScreen.equals("disclaimer")){   //Last step before entering trial or licensed mode
             // Accept on the disclaimer hands over to checkRegister, which picks the licensed
             // menu, the registration query, the expired screen or the trial menu.
             checkRegister();
            }else if(currentScreen.equals("inputReg")){     //Input the register data
             // Back from the registration form goes to the trial menu in trial mode. Otherwise it
             // returns to the expired screen.
             if(trialMode){
                                tempMainTrial();            //In trial mode
             }else{
                                displayExpired();
             }
            }else if(currentScreen.equals("displayTrial")){    //If in trial mode then go to next screen
                      tempMainTrial();
            }else if(currentScreen.equals("showConchelp")){     //If we click on the BACK button while we are in help screen
                        showConc();
            }else if(currentScreen.equals("showDosehelp")){      //If we click on the BACK button while we are in help screen
                        showDose();
            }else if(currentScreen.equals("showConcResult")){   //If we click on the BACK button  
                        showConc();                             //while we are in the result screen
            }else if(currentScreen.equals("showDoseResult")){   //If we click on the BACK button 
                        showDose();                             //while we are in the result screen
            }else if(currentScreen.equals("showDoseResultDraw")){   //If we click on the BACK button 
                        showDoseResult();             
            }else if(currentScreen.equals("showConcResultDraw")){   //If we click on the BACK button 
                        showConcResult();             
            }else if(currentScreen.equals("help")){               //If we click on the BACK button 
                        inputSZData();                            //while we are in the help screen
            }else if(currentScreen.equals("showSZResult")){        //If we click on the output/result screen
                        inputSZData();                             //then back to the previous screen.
            }else if(currentScreen.equals("InputSZData")){     //Back from the input data page to the algorithm list
                       clearInputs();
                        showAlogList();
             }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Aminoglycoside"))){
                        // Back from an aminoglycoside input form returns to the algorithm list.
                        // showAlogList also clears the saved texts and resets dataFilled.
                        clearInputs();
                        showAlogList();
            }else if((currentScreen.equals("showMethods"))&&(dosageInput.equals("sz"))){
                        // Back from the Cp/Dose choice list returns to whichever aminoglycoside
                        // result produced it, as recorded in dosageInput.
                        showSZResult();
            }else if((currentScreen.equals("showMethods"))&&(dosageInput.equals("bayesian"))){
                        showBayResult();
            }else if(currentScreen.equals("SZHelp")){
                        inputSZData();
            }else if(currentScreen.equals("SZRHelp")){
                        showSZResult();
            }else if(currentScreen.equals("concHelp")){
              showConcResult();
            }else if(currentScreen.equals("doseHelp")){
              showDoseResult();
            }else if(currentScreen.equals("readme")){
                        inputSZData(); 
            }else if(currentScreen.equals("showConc")||currentScreen.equals("showDose")){   //Back from the converter input page
                       // Back from the aminoglycoside conversion forms shows methodList again
                       // without rebuilding it, so its previous selection stays.
                       display.setCurrent(methodList); 
                       currentScreen = "showMethods";
            }else if((currentScreen.equals("inputDose"))||(currentScreen.equals("inputCss"))){
              // Back from either non-aminoglycoside conversion form returns to the choice list
              // built by selectedCD.
              selectedCD();
            }else if(currentScreen.equals("outputDose")){
              inputDose();
            }else if(currentScreen.equals("outputCss")){
              inputCss();
            }else if((currentScreen.equals("selectedCD"))){               
              showBayResult();
            }else if((currentScreen.equals("showBayResult"))){               
              // Back from any Bayesian result goes to inputBayesian. Since dataFilled is now
              // non-zero, the form is prefilled from the model.
              inputBayesian();  
            }else if(currentScreen.equals("digoxinHelp")){
              inputBayesian(); 
            }else if(currentScreen.equals("cycHelp")){
              inputBayesian();
            }else if(currentScreen.equals("CarbamazepineHelp")){
              inputBayesian();
            }else if(currentScreen.equals("LithiumHelp")){
              inputBayesian();
            }else if(currentScreen.equals("warfarinHelp")){
              inputBayesian();
            }else if(currentScreen.equals("aminoglycosideHelp")||currentScreen.equals("vancoHelp")){
              inputBayesian();
            }else if(currentScreen.equals("phenytoinHelp")){
              inputBayesian();
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==0)){               
                       // These cases send Back from a Phenytoin or Theophylline input form to its
                       // sub-list. They come after the help cases, which also return to
                       // inputBayesian.
                       showphenList();
            }else if(currentScreen.equals("phenytoinODEHelp")){
              inputBayesian();
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==1)){               
                       showphenList();
            }else if(currentScreen.equals("theophyllineIRHelp")){
              inputBayesian(); 
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){               
                       showtheoList();
            }else if(currentScreen.equals("theophyllineCRHelp")){
              inputBayesian(); 
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==1)){               
                       showtheoList();
            }else if(currentScreen.equals("theophyllineIVHelp")){
              inputBayesian(); 
            }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){               
                       showtheoList();
            }else if(currentScreen.equals("theoListHelp")){
              showtheoList(); 
            }else if((currentScreen.equals("inputChiou"))){               
                        showtheoList();
            }else if((currentScreen.equals("showChiouResult"))){
               // Back from the Chiou result or its help returns to inputChiou, which restores from
               // slots 0 to 8 or from chiou.
               inputChiou(); 
            }else if((currentScreen.equals("chiouHelp"))){
               inputChiou(); 
            }else if((currentScreen.equals("chiouResultHelp"))){
               showChiouResult(); 
            }else if((currentScreen.equals("showChiouMethods"))){
                             showChiouResult();
            }else if((currentScreen.equals("showChiouConc"))){               
               showChiouMethods();

            }else if((currentScreen.equals("showChiouDose"))){               
               showChiouMethods();

            }else if((currentScreen.equals("chiouConcHelp"))){               
               showChiouConc();

            }else if((currentScreen.equals("chiouDoseHelp"))){               
               showChiouDose();

            }else if((currentScreen.equals("showChiouConcResult"))){               
               showChiouConc();

            }else if((currentScreen.equals("showChiouDoseResult"))){               
               showChiouDose();

            }else{
                        // Any screen not named above (a drug input form, a sub-list, help on the
                        // method lists) lands here. It clears saved input, shows the main menu and
                        // resets dataFilled.
                        clearInputs ();
                        display.setCurrent(mainMenuList); 
                        dataFilled=0;
                        currentScreen = "MainMenu";
            }

        }


        // MIDP delivers a List selection as List.SELECT_COMMAND, which has type SCREEN. This block
        // therefore handles list picks, and it reads each list's selection to choose the next
        // screen.
        if(command.getCommandType() == Command.SCREEN )	

         {
                       if(currentScreen.equals("MainMenu"))
                {
                        // Get the list's currently selected item.
                        switch (mainMenuList.getSelectedIndex()) {

          // Aminoglycoside entries set axis bounds and graph scale but create no model. The
          // Bayesian model is created later, at calculation time, once it is known whether the
          // drug is Vancomycin.
          case 0: //Amikacin was selected.

          aminoglycosideName="Amikacin";
       drugName="Aminoglycoside";
          concAxisMax = 33;
          concAxisMin = 5;
       graphScale=3;
          showAlogList();

          break;

          // Carbamazepine gets its model here, so inputBayesian may prefill from it once
          // dataFilled is non-zero.
          case 1: //Carbamazepine was selected.

       drugName = "Carbamazepine";
       yesValue="1";
       noValue="0";
       bayesian = new RenalClearanceModel();
                 inputBayesian();

          break;

          // Cyclosporin-A also sets aminoglycosideName. The aminoglycoside range checks run only
          // on the Cp/Dose screens, which this drug does not reach.
          case 2: //Cyclosporin-A was selected.

       drugName = "Cyclosporin-A";
            aminoglycosideName="Cyclosporin-A"; 
               maleValue="1";
       femaleValue="0";
       bayesian = new DilutionDosage();
                 inputBayesian();

          break;

          // The male and female values chosen here are passed to setValueP by the Digoxin
          // calculation.
          case 3: //Digoxin was selected.

         drugName = "Digoxin";
         maleValue="1";
         femaleValue="0.88";
                 bayesian = new StagedDosing();
           inputBayesian();
          break;

          case 4: //Gentamicin was selected.

                   aminoglycosideName="Gentamicin"; 
           drugName="Aminoglycoside";
          concAxisMax = 12;
          concAxisMin = 1;
       graphScale=10;
          showAlogList();

          break;

          case 5: //Lithium was selected.

       drugName="Lithium";
         bayesian      = new EgfrDosing();
                 inputBayesian();
          break;

          // Phenytoin creates no model here: the calculation creates one of two models according
          // to the sub-list choice.
          case 6: //Phenytoin was selected.

       drugName="Phenytoin";

       showphenList();
          break;

          // A new chiou object drops results from any earlier Theophylline visit before the
          // sub-list opens.
          case 7: //Theophylline was selected.

       drugName="Theophylline";
       chiou =new Chiou();     
     showtheoList();

          break;

          case 8: //Tobramycin was selected.

          aminoglycosideName="Tobramycin"; 
       drugName="Aminoglycoside";
          concAxisMax = 12;
          concAxisMin = 1;
       graphScale=10;
          showAlogList();

          break;

          case 9: //Vancomycin was selected.

          aminoglycosideName="Vancomycin"; 
       drugName="Aminoglycoside";
          concAxisMax = 80;
          concAxisMin = 5;
       graphScale=3;
          showAlogList();

          break;

          // Warfarin's model is created here, like those of the other single-form drugs.
          case 10: //Warfarin was selected.

       drugName="Warfarin";
                       bayesian = new DrugKineticsModel();
                 inputBayesian();

          break;
                                                                    }
                }else if(currentScreen.equals("showAlogList")){ 
                  // A fresh selection on the aminoglycoside algorithm list chooses the SZ form or
                  // the Bayesian form and records which one in dosageInput.
                  switch (algorithmList.getSelectedIndex()) {

                    case 0:  
                                 dosageInput="sz";
                                 inputSZData();               
          break;
                            case 1: 
                                  dosageInput="bayesian";
          inputBayesian();  
                  break;


                  } 
                }else if(currentScreen.equals("showtheoList")){
                          // Entries 0 to 2 share inputBayesian, which reads theoList's selection
                          // again to choose its layout. Entry 3 opens the Chiou form.
                          switch (theoList.getSelectedIndex()) {

                             case 0:
             dosageInput="0";         
          inputBayesian();
          break;
                             case 1:
             dosageInput="1";         
          inputBayesian();
          break;     
                             case 2:
             dosageInput="2";         
          inputBayesian();
          break;
                                    case 3:
             dosageInput="3";         
          inputChiou();
          break;

                          }
                }else if(currentScreen.equals("showphenList")){
                          switch (fourthList.getSelectedIndex()) {

                             case 0:
             dosageInput="0";
          inputBayesian();
          break;
                             case 1:
             dosageInput="1";  
          inputBayesian();
          break;    

                          }  
                }else if(currentScreen.equals("queryRegister")){      //"Register" or "Trial" was selected.
                          // algorithmList holds the list queryRegister built here, so index 0
                          // means register now and 1 means continue in trial mode.
                          switch (algorithmList.getSelectedIndex()) {

                             case 0:
                                  inputReg();
          break;
                             case 1:
                                          tempMainTrial();
              break;    

                          }  
                }else if(currentScreen.equals("selectedCD")){
                          // The method names are inverted relative to the labels: inputDose asks
                          // for a target concentration and computes a dose, while inputCss asks
                          // for a dose and computes a concentration.
                          switch (methodList.getSelectedIndex()) {

                                                 case 0:

                                  inputDose();
          break;
                                                case 1:

               inputCss();
                           break;

                          }
                }else if(currentScreen.equals("showMethods")){
                          // For aminoglycosides, index 0 opens the desired peak/trough form
                          // (showConc) and index 1 the desired dose form (showDose).
                          switch (methodList.getSelectedIndex()) {

                                                 case 0:

                                  showConc();
          break;
                                                case 1:

               showDose();
                           break;

                          }
                } else if(currentScreen.equals("showChiouMethods")){
                                // Index 0 asks for a desired Css and computes Ro. Index 1 asks for
                                // Ro and computes Css.
                                switch (chiouMethodList.getSelectedIndex()) {

                                case 0:

                            showChiouConc();
                                        break;
                                                        case 1:

                    showChiouDose();
                                break;

                                } 

        }


         }
        // Help chooses a help screen from currentScreen, drugName and the sub-list selection. Each
        // help screen that saves field text lets the form come back as typed.
        if(command == helpCommand)
         {
                        if(currentScreen.equals("InputSZData")){
                                SZHelp();
                        }else if(currentScreen.equals("showSZResult")){
                                SZRHelp();
             }else if(currentScreen.equals("showConc")){
                                showConchelp();               
             }else if(currentScreen.equals("showDose")){
                                showDosehelp();                
             }else if(currentScreen.equals("showConcResult")){
                      concHelp();
                        }else if(currentScreen.equals("showDoseResult")){
                                doseHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Digoxin")){
                                       // drugName is only ever assigned string literals in this
                                       // class, and Java interns literals, so these == tests see
                                       // the same objects as the equals() tests elsewhere.
                                       digoxinHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Aminoglycoside")){
                                // Vancomycin has its own help screen with the same fields; the
                                // other three aminoglycosides share aminoglycosideHelp.
                                if(aminoglycosideName!="Vancomycin"){
                                                       aminoglycosideHelp();
                                }else{vancoHelp();
                                      }
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Cyclosporin-A")){
                                        cycHelp();

                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Carbamazepine")){
                                                CarbamazepineHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Lithium")){
                                                LithiumHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName=="Warfarin")){
                                                 warfarinHelp();                       
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==0)){
                                        phenytoinHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==1)){
                                        phenytoinODEHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){
                                        theophyllineIRHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==1)){
                                        theophyllineCRHelp();
                        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){
                                        theophyllineIVHelp();
                         }else if(currentScreen.equals("showtheoList")){
                                        theoListHelp();
                        }else if((currentScreen.equals("inputChiou"))){
                                        chiouHelp();
                        }else if((currentScreen.equals("showChiouResult"))){
                                        chiouResultHelp();

                        }else if(currentScreen.equals("showChiouConc")){
                                       chiouConcHelp();

                        }else if(currentScreen.equals("showChiouDose")){
                                      chiouDoseHelp();

                    }
        }

   if(command == aboutCommand) 
        {  
            readme();
        }
   // Disagree on the disclaimer closes the license store and ends the MIDlet at once.
   if((command == declineCommand))
         {
                    registration.closeStore();
                    destroyApp(false);
                    notifyDestroyed();  
         }

          // "Graph" on either aminoglycoside conversion result draws the concentration curve from
          // a copy of cal.
          if(command == cmdRecalc)
   {
                    drawConc();
         } 

         // These commands switch between the conversion directions from a result screen, so the
         // user can recompute the other way without going back through the choice lists.
         if(command == cmdPlot) 
        {
            showDose(); 
                    }
         if(command == cToDGraphCommand)
    {
                    inputDose();
    }

          if(command == cToDAltCommand) 
    { 
showChiouDose();
     }

    if(command == cToDCommand)        
 { 
            showConc(); 
             }
    if(command == dToCGraphCommand)         
 { 
            inputCss();            
 }

    if(command == cmdConvertBack)         
 { 
            showChiouConc();            
  } 
    // Each zoom step changes the y scale by one, clamped to 1 to 10. At 10, ZmIn gives 11, which
    // is reset to 10. At 1, ZmOt gives 0, which is reset to 1.
    if(command == zoomInCommand) 
    {
        graphScale++;
        if(graphScale > 10){
       graphScale=10;
        } 
        draw.setYStepScale(graphScale);
      draw.repaint();
     }




    if(command == zoomOutCommand)
    {
        graphScale--;
        if(graphScale < 1){
       graphScale=1;
        }
        draw.setYStepScale(graphScale);    
        draw.repaint();

     }

    // "Next" on a result form leads to the conversion choice. Aminoglycoside results go to the
    // Cp/Dose list, other Bayesian results to the concentration/dose list, and the Chiou result to
    // its own list.
    if(command == cmdNext || command == cancelCommand2) 
    {
        if(currentScreen.equals("showSZResult")){
 showMethods();
     }else if(currentScreen.equals("showBayResult") && drugName.equals("Aminoglycoside")){

                showMethods();
             }else if(currentScreen.equals("showBayResult") && !drugName.equals("Aminoglycoside")){

                    selectedCD();
             } else if(currentScreen.equals("showChiouResult")){
             showChiouMethods();
        }
     }
    if(command == helpCommand2) 
               {
      inputReg();
    }

    // Here dosageField and serialField are the name and code fields that inputReg built. ownerName
    // is stored before register() is called, so a valid code is recorded with the typed name.
    if(command == registerCommand && currentScreen.equals("inputReg")) 
        {
        boolean nameBlank = dosageField.getString().equals("");
        String text = dosageField.getString();
        registration.ownerName =text;
        registered=registration.register(serialField.getString());
        // Outcomes: a valid code with a non-blank name goes to checkRegister; an invalid code
        // shows the serial error; a valid code with a blank name shows "Name?".
        if(registered == true && !nameBlank)
            {
            checkRegister();
       }else if(registered == false){
             popMessage("Error: ", "Serial# is Not correct! Please try again.");
       }else{
             popMessage("Error: ", "Name?");
       }   
    }
    if(command == registerCommand && currentScreen.equals("displayExpired")) 
        {
        inputReg();
    }

    // Validates the Chiou form in a fixed order, stopping at the first failure with an alert, then
    // computes clearance, half-life and the stored ratio. A minus sign anywhere or the exact text
    // "0" counts as not positive.
    if(command == calcDoneCommand && currentScreen.equals("inputChiou"))   
    {
                boolean alertTrue = true;
                // Height must lie strictly between 40 and 210 cm. For example, 40 and 210 are both
                // rejected, while 150 passes.
                if (chiouHeightField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
                }else if(((chiouHeightField.getString().indexOf("-") > -1)) || (FixedPointMath.parseFixed(chiouHeightField.getString())<=(FixedPointMath.parseFixed("40")))) { 

                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(chiouHeightField.getString()) >= (FixedPointMath.parseFixed("210")))) { 

                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;   
                        }else if (bwField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
            }else if((bwField.getString().indexOf("-") > -1)||(bwField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
            }else if((FixedPointMath.parseFixed(bwField.getString()) >= (FixedPointMath.parseFixed("200")))) { 

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;   
           }else if (chiouRoField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Ro?");
                          alertTrue = false;
            }else if((chiouRoField.getString().indexOf("-") > -1)||(chiouRoField.getString().equals("0"))) { 
                                popMessage("Error Message", "Ro should be > 0.");
                                alertTrue = false; 

            }else if (chiouT1Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No T1?");
                          alertTrue = false;
            }else if((chiouT1Field.getString().indexOf("-") > -1)||(FixedPointMath.parseFixed(chiouT1Field.getString())<(FixedPointMath.parseFixed("0")))) { 
                                popMessage("Error Message", "T1 should be = or > 0.");
                                alertTrue = false; 
                        }else if (c1Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No C1?");
                          alertTrue = false;
            }else if((c1Field.getString().indexOf("-") > -1)||(c1Field.getString().equals("0"))) { 

                                popMessage("Error Message", "C1 should be > 0.");
                                alertTrue = false;  
              }else if (chiouT2Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No T2?");
                          alertTrue = false;
            }else if((chiouT2Field.getString().indexOf("-") > -1)||(chiouT2Field.getString().equals("0"))) { 

                                popMessage("Error Message", "T2 should be > 0.");
                                alertTrue = false;  
              }else if (c2Field.getString().equals("")) 
                {
                        popMessage("Error Message", "No C2?");
                          alertTrue = false;
            }else if((c2Field.getString().indexOf("-") > -1)||(c2Field.getString().equals("0"))) { 

                                popMessage("Error Message", "C2 should be > 0.");
                                alertTrue = false;  

            }else if(((FixedPointMath.subtract((FixedPointMath.parseFixed(chiouT2Field.getString())),(FixedPointMath.parseFixed(chiouT1Field.getString()))))<(FixedPointMath.parseFixed("4"))))
   		{
                                // The sampling gap is T2 minus T1. For example, T1 = 2 and T2 = 5
                                // gives 3 and is rejected, while T1 = 0 and T2 = 6 gives 6 and
                                // passes.
                                popMessage("Error Message", "(T2-T1) should be = or > 4.");
                                alertTrue = false; 
                        }
                // The salt and gender are taken as option text, and each numeric field is parsed
                // into fixed-point form on chiou.
                if (alertTrue) 
                {
                        String text = aminophyllineChoice.getString(aminophyllineChoice.getSelectedIndex());
                        chiou.drugForm=(text);
                        String text0 = genderGroup.getString(genderGroup.getSelectedIndex());
                 chiou.sex=(text0);
                 String text1 = chiouHeightField.getString();
                 chiou.height = FixedPointMath.parseFixed(text1);
                 String text2 = bwField.getString();
                 chiou.bodyWeight = FixedPointMath.parseFixed(text2);
                 String text4 = chiouRoField.getString();
                 chiou.infusionRate = FixedPointMath.parseFixed(text4);
                 String text5 = chiouT1Field.getString();
                 chiou.t1 = FixedPointMath.parseFixed(text5);
                 String text6 = c1Field.getString();
                 chiou.c1 = FixedPointMath.parseFixed(text6);
                 String text7 = chiouT2Field.getString();
                 chiou.t2 = FixedPointMath.parseFixed(text7);
                 String text8 = c2Field.getString();
                 chiou.c2 = FixedPointMath.parseFixed(text8);


                //Salt factor of the aminophylline form
                if(chiou.drugForm.equals("Aminophylline anhydrous")){
                            // These are the salt factors the Chiou help lists: 0.85 for anhydrous
                            // and 0.8 for dihydrous aminophylline.
                            chiou.factor = FixedPointMath.parseFixed("0.85");
                }else if(chiou.drugForm.equals("Aminophylline dihydrous")){
                            chiou.factor = FixedPointMath.parseFixed("0.8");
                }
                //Ideal body weight: base + 2.3 * (height / 2.54 - 60)
                if(chiou.sex.equals("Male")){
                            // Ideal weight for males is 50 + 2.3 × (Ht/2.54 − 60). For Ht = 175
                            // cm: 175/2.54 ≈ 68.90; minus 60 gives 8.90; times 2.3 gives 20.47;
                            // plus 50 gives 70.47 kg.
                            chiou.idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("50"), 
 FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"),FixedPointMath.subtract(FixedPointMath.divide(
 chiou.height,FixedPointMath.parseFixed("2.54")),FixedPointMath.parseFixed("60"))));
          }else if(chiou.sex.equals("Female")){
                           // Females use a base of 45.5, so Ht = 175 cm gives 45.5 + 20.47 ≈ 65.97
                           // kg.
                           chiou.idealWeight = FixedPointMath.add(FixedPointMath.parseFixed("45.5"), 
 FixedPointMath.multiply(FixedPointMath.parseFixed("2.3"),FixedPointMath.subtract(FixedPointMath.divide(
 chiou.height,FixedPointMath.parseFixed("2.54")),FixedPointMath.parseFixed("60"))));
          }

          // If body weight exceeds 1.3 times ideal weight, ideal weight is used instead. With
          // ideal weight 70.47, the limit is 91.6, so a typed 100 kg becomes 70.47.
          if(chiou.bodyWeight > FixedPointMath.multiply(FixedPointMath.parseFixed("1.3"),chiou.idealWeight)){
                            chiou.bodyWeight = chiou.idealWeight;
          }

                // The help text says volume is taken as 0.5 L/kg; a 70 kg patient gives 35 L.
                // showChiouResult prints this value as Vd/F.
                chiou.adjustedWeight = FixedPointMath.multiply(FixedPointMath.parseFixed("0.5"),chiou.bodyWeight); 

                // CL = 2·S·Ro/(C1+C2) + 2·V·(C1−C2)/((C1+C2)(T2−T1)). With S 0.8, Ro 40, C1 10, C2
                // 12, V 35 and a gap of 6 hours: 64/22 = 2.909, plus −140/132 = −1.061, gives CL ≈
                // 1.848 L/hr.
                chiou.clearance = 
  FixedPointMath.add(FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.parseFixed("2"), 
  FixedPointMath.multiply(chiou.factor,chiou.infusionRate)),FixedPointMath.add(chiou.c1,chiou.c2)),
 FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.parseFixed("2"),
  FixedPointMath.multiply(chiou.adjustedWeight,FixedPointMath.subtract(chiou.c1,chiou.c2))),
FixedPointMath.multiply(FixedPointMath.add(chiou.c1,chiou.c2), FixedPointMath.subtract(chiou.t2, chiou.t1))));           

                // Half-life is 0.693 divided by CL/V. With the numbers above, 0.693 × 35 / 1.848 ≈
                // 13.1 hours.
                chiou.halfLife = FixedPointMath.divide(FixedPointMath.parseFixed("0.693"),
 FixedPointMath.divide(chiou.clearance,chiou.adjustedWeight));


                // Stores S·Ro/CL in chiou.volume. With the numbers above, 32/1.848 ≈ 17.3.
                chiou.volume = FixedPointMath.divide(FixedPointMath.multiply(chiou.factor,chiou.infusionRate),chiou.clearance);

                 showChiouResult();

         }
     }

    // "Calc." on the Bayesian, SZ, conversion and Chiou conversion forms all arrive here. The
    // branch is chosen by currentScreen, and for Bayesian forms also by drugName and the sub-list
    // selection.
    if(command == cancelCommand) 
        {
        printBanner("calculate");
         // Desired peak/trough form for aminoglycosides. It checks presence, sign and Cp > Ct,
         // then drug-specific ranges, and from cal's kel, Vd and Tin computes the dose and
         // interval that reach these targets.
         if(currentScreen.equals("showConc")){
                boolean alertTrue = true;
               if (concentrationField.getString().equals(""))             
               {
                        popMessage("Error Message", "No Cp?");
                          alertTrue = false;
            }else if((concentrationField.getString().indexOf("-") > -1)||(concentrationField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cp should be > 0.");
                                alertTrue = false; 
               }else if (ctInput.getString().equals("")) 
               {
                        popMessage("Error Message", "No Ct?");
                          alertTrue = false;
            }else if((ctInput.getString().indexOf("-") > -1)||(ctInput.getString().equals("0"))) { 

                                popMessage("Error Message", "Ct should be > 0.");
                                alertTrue = false; 
                }else if(

            ((FixedPointMath.parseFixed(concentrationField.getString()))
                       <= (FixedPointMath.parseFixed(ctInput.getString())))
            )
                   {
                                // The peak must exceed the trough. Equal values are rejected too,
                                // since the interval uses ln(Cp/Ct), which would be 0.
                                popMessage("Error Message", "Cp should be > Ct.");
                                alertTrue = false;  
                }else if(
            ((aminoglycosideName.equals("Amikacin")||(aminoglycosideName.equals("Gentamicin"))||(aminoglycosideName.equals("Tobramycin")))
                    &&(
                    ((FixedPointMath.parseFixed(concentrationField.getString()))
                < (FixedPointMath.parseFixed("1")))
                     || ((FixedPointMath.parseFixed(concentrationField.getString()))
                > (FixedPointMath.parseFixed("50")))
        )))
                   {
                                // Amikacin, Gentamicin and Tobramycin need a peak from 1 to 50
                                // inclusive; Vancomycin needs 10 to 80. The trough limits follow
                                // in the next two checks.
                                popMessage("Error Message", "Cp should be > 1 and < 50.");
                                alertTrue = false;
                }else if((aminoglycosideName.equals("Vancomycin"))
                    &&(
                    ((FixedPointMath.parseFixed(concentrationField.getString()))
                < (FixedPointMath.parseFixed("10")))
                        || ((FixedPointMath.parseFixed(concentrationField.getString()))
                > (FixedPointMath.parseFixed("80")))
        ))
          {
                                popMessage("Error Message", "Cp should be > 10 and < 80.");
                                alertTrue = false;
                }else if((
                ((aminoglycosideName.equals("Amikacin")||aminoglycosideName.equals("Vancomycin"))) && (
                    ((FixedPointMath.parseFixed(ctInput.getString()))
                < (FixedPointMath.parseFixed("0.1")))
                        || ((FixedPointMath.parseFixed(ctInput.getString()))
                > (FixedPointMath.parseFixed("30")))
      )))
          {
                                popMessage("Error Message", "Ct should be > 0.1 and < 30.");
                                alertTrue = false;
                }else if((
                ((aminoglycosideName.equals("Gentamicin")||(aminoglycosideName.equals("Tobramycin")))) && (
                    ((FixedPointMath.parseFixed(ctInput.getString()))
                < (FixedPointMath.parseFixed("0.1")))
                        || ((FixedPointMath.parseFixed(ctInput.getString()))
                > (FixedPointMath.parseFixed("20")))
                 )))
          {
                                popMessage("Error Message", "Ct should be > 0.1 and < 20.");
                                alertTrue = false;
        }
                if (alertTrue)
                {
                        String text9 = concentrationField.getString();
                 cal.desiredPeak= FixedPointMath.parseFixed(text9);
                 String text10 = ctInput.getString();
                 cal.desiredTrough = FixedPointMath.parseFixed(text10); 
        new StringBuffer().append("calDose.tin=").append(FixedPointMath.formatFixed(cal.infusionTime)).toString();
        new StringBuffer().append("calDose.cdp=").append(FixedPointMath.formatFixed(cal.desiredPeak)).toString();
        new StringBuffer().append("calDose.cdt=").append(FixedPointMath.formatFixed(cal.desiredTrough)).toString();

          // Dose = kel·Vd·(Cp − Ct·e^(−kel·Tin)) / (1 − e^(−kel·Tin)) · Tin. With kel 0.2, Vd 15,
          // Cp 8, Ct 1 and Tin 0.5: e^(−0.1) ≈ 0.905, so 3 × 7.095 / 0.0952 × 0.5 ≈ 112 mg.
          cal.newDose=FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.multiply(cal.kel,FixedPointMath.multiply(
                                     cal.vd,(FixedPointMath.subtract(cal.desiredPeak,
 FixedPointMath.multiply(cal.desiredTrough,FixedPointMath.exp(
                                       FixedPointMath.multiply(cal.negativeKel,cal.infusionTime))))))),
                                     FixedPointMath.subtract(FixedPointMath.parseFixed("1"),FixedPointMath.exp(
                                             FixedPointMath.multiply(cal.negativeKel,cal.infusionTime)))),cal.infusionTime);
        new StringBuffer().append("calDose.dn=").append(FixedPointMath.formatFixed(cal.newDose)).toString();
         // Copying the new dose into cal.dose makes the desired dose form (showDose) start from
         // the dose just computed.
         cal.dose=cal.newDose;

         // With the same numbers, the interval is 0.5 + ln(8)/0.2 = 0.5 + 10.40 ≈ 10.9 hours.
         cal.newTau = FixedPointMath.add(cal.infusionTime,FixedPointMath.divide(FixedPointMath.ln(
                                     FixedPointMath.divide(cal.desiredPeak, cal.desiredTrough)),cal.kel));
                                     //taun = tin + ln(cdp/cdt) / kel

        new StringBuffer().append("calDose.taun=").append(FixedPointMath.formatFixed(cal.newTau)).toString();

        // cal.tau takes the new interval, so later screens and the plot use it.
        cal.tau = cal.newTau;

           showConcResult(); 
      }  
   }else 
                if(currentScreen.equals("showDose")){
                // Desired dose form for aminoglycosides. After validation it predicts the peak and
                // trough for the entered dose, Tau and Tin using cal's kel and Vd.
                boolean alertTrue = true;
                if (dosageField.getString().equals(""))                                 
                {
                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;
               }else if((dosageField.getString().indexOf("-") > -1)||(dosageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }else if (serialField.getString().equals(""))                                 
                {
                        popMessage("Error Message", "No Tau?");
                          alertTrue = false;
               }else if((serialField.getString().indexOf("-") > -1)||(serialField.getString().equals("0"))) { 

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false; 
                }else if (doseTinField.getString().equals(""))                                 
                {
                        popMessage("Error Message", "No Tin?");
                          alertTrue = false;
                }else if((doseTinField.getString().indexOf("-") > -1)||(doseTinField.getString().equals("0"))) { 

                                popMessage("Error Message", "Tin should > 0.");
                                alertTrue = false; 
                }else if(((FixedPointMath.parseFixed(doseTinField.getString()))
                            > (FixedPointMath.parseFixed("2")))
		)                              {
                                // Tin may be at most 2 hours, and Tau must then exceed Tin.
                                popMessage("Error Message", "Tin should be = or < 2.");
                                alertTrue = false;   
                   }else if(

            ((FixedPointMath.parseFixed(serialField.getString()))
                       <= (FixedPointMath.parseFixed(doseTinField.getString())))
	)              {
                                popMessage("Error Message", "Tau should be > Tin.");
                                alertTrue = false;   

               }else if((aminoglycosideName.equals("Amikacin"))
                    &&(

            ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                      FixedPointMath.parseFixed(serialField.getString())))
                    <= (FixedPointMath.divide(FixedPointMath.parseFixed("105"),
                               FixedPointMath.parseFixed("24"))))
                        || ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                     FixedPointMath.parseFixed(serialField.getString())))
                >= (FixedPointMath.divide(FixedPointMath.parseFixed("2000"),
                               FixedPointMath.parseFixed("24"))))
		))
   				{
                                // The dose bounds apply to dose divided by Tau, checked against a
                                // daily limit spread over 24 hours. For Gentamicin, 120 mg every 8
                                // h gives 15 mg/hr, which lies within 30/24 = 1.25 and 600/24 =
                                // 25.
                                popMessage("Error Message", "Dose should be > 105 and < 2000.");
                                alertTrue = false;

                  }else if(((aminoglycosideName.equals("Gentamicin")||(aminoglycosideName.equals("Tobramycin")))
                     &&(
            ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString())
                        ,FixedPointMath.parseFixed(serialField.getString())))
                    <= (FixedPointMath.divide(FixedPointMath.parseFixed("30"),
                               FixedPointMath.parseFixed("24"))))
                        || ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                            FixedPointMath.parseFixed(serialField.getString())))
                >= (FixedPointMath.divide(FixedPointMath.parseFixed("600"),
                               FixedPointMath.parseFixed("24"))))
		)))
   				{
                                popMessage("Error Message", "Dose should be > 30 and < 600.");
                                alertTrue = false;

                 }else if((aminoglycosideName.equals("Vancomycin"))
                    &&(
            ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                      FixedPointMath.parseFixed(serialField.getString())))
                    <= (FixedPointMath.divide(FixedPointMath.parseFixed("200"),
                               FixedPointMath.parseFixed("24"))))
                        || ((FixedPointMath.divide(FixedPointMath.parseFixed(dosageField.getString()),
                                     FixedPointMath.parseFixed(serialField.getString())))
                >= (FixedPointMath.divide(FixedPointMath.parseFixed("6000"),
                               FixedPointMath.parseFixed("24"))))
		))
   				{
                                popMessage("Error Message", "Dose should be > 200 and < 6000.");
                                alertTrue = false;
        }
                if (alertTrue)
                {
                        // The dose is handed over as text through setPA; Tau and Tin are parsed
                        // directly into cal.
                        cal.setPA(dosageField.getString());
                        String text12 = serialField.getString();
                 cal.doseTau = FixedPointMath.parseFixed(text12); 
                            String text13 = doseTinField.getString();
                            cal.infusionTime = FixedPointMath.parseFixed(text13); 
        new StringBuffer().append("tin: ").append(FixedPointMath.formatFixed(cal.infusionTime)).toString();

         // Infusion rate is dose over Tin, using cal.dose as it stands after setPA. For example,
         // 120 mg over 0.5 hr gives 240 mg/hr.
         long ko = FixedPointMath.divide(cal.dose, cal.infusionTime);                    //ko=dose/tin; infusion rate
        new StringBuffer().append("ko: ").append(FixedPointMath.formatFixed(ko)).toString();

        long cnp1 = FixedPointMath.multiply(ko,FixedPointMath.subtract(FixedPointMath.parseFixed("1"), 
                                     FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel, cal.infusionTime))));
                                     //cnp1=ko*(1-exp(-kel*tin));
        new StringBuffer().append("cnp1: ").append(FixedPointMath.formatFixed(cnp1)).toString();

        long cnp2 = FixedPointMath.multiply(cal.kel,FixedPointMath.multiply(cal.vd,FixedPointMath.subtract(
                                   FixedPointMath.parseFixed("1"),FixedPointMath.exp(FixedPointMath.multiply(
                                                                          cal.negativeKel, cal.doseTau)))));//cnp2=kel*vd*(1-exp(-kel*tau));
        new StringBuffer().append("cnp2: ").append(FixedPointMath.formatFixed(cnp2)).toString();

        // Predicted peak = ko(1−e^(−kel·Tin)) / (kel·Vd·(1−e^(−kel·Tau))). With ko 240, kel 0.2,
        // Vd 15, Tin 0.5 and Tau 8: 22.84 / (3 × 0.798) ≈ 9.54 mg/L.
        cal.predictedPeak=FixedPointMath.divide(cnp1, cnp2);
        new StringBuffer().append("cnp: ").append(FixedPointMath.formatFixed(cal.predictedPeak)).toString();

        cal.peakConc=cal.predictedPeak;

        // The trough decays from the peak over Tau − Tin. With the numbers above, 9.54 × e^(−1.5)
        // ≈ 2.13 mg/L.
        cal.predictedTrough = FixedPointMath.multiply(cal.predictedPeak,FixedPointMath.exp(FixedPointMath.multiply(
                                     cal.negativeKel ,FixedPointMath.subtract(cal.doseTau, cal.infusionTime))));
                                      //cout=cnp*exp(-kel*(tau-tin));

        cal.troughConc=cal.predictedTrough;  

        // cal.tau takes the dosing interval entered here, so the plot reflects the regimen just
        // checked.
        cal.tau = cal.doseTau;
 showDoseResult(); 

      }  
                }else if (currentScreen.equals("showChiouConc")){
                        // Css-to-Ro conversion for the Chiou result. A desired Css strictly
                        // between 1 and 50 is turned into an infusion rate using the stored
                        // clearance and salt factor.
                        boolean alertTrue = true;
                         if (cssDoseField.getString().equals("")) {
                                         popMessage("Error Message", "No Css(d)?");
            alertTrue = false;
                    }else if((cssDoseField.getString().indexOf("-") > -1)||(FixedPointMath.parseFixed(cssDoseField.getString())<=(FixedPointMath.parseFixed("0")))) { 

                                popMessage("Error Message", "Css(d) should be > 0.");
                                alertTrue = false; 

                    }else if(((FixedPointMath.parseFixed(cssDoseField.getString())<=(FixedPointMath.parseFixed("1")))) ||(FixedPointMath.parseFixed(cssDoseField.getString())>=(FixedPointMath.parseFixed("50"))))
       {
                                popMessage("Error Message", "Css(d) should be > 1 and <  50.");
        alertTrue = false; 
                        }
                    if (alertTrue)                         {
                        String text = cssDoseField.getString();
                        chiou.cssInput = FixedPointMath.parseFixed(text); 

                        // Ro = Css·CL/S. With CL 1.848, Css 15 and S 0.8, this gives 34.65 mg/hr.
                        chiou.doseRate=FixedPointMath.divide(FixedPointMath.multiply(chiou.cssInput,
 chiou.clearance),chiou.factor);           //doseRate = (css * clearance) / factor
                        // Overwriting infusionRate makes the Chiou input form and the Ro screen
                        // show this rate from then on.
                        chiou.infusionRate=chiou.doseRate;           
                        showChiouConcResult();
                 }
                }else if (currentScreen.equals("showChiouDose")){
                        // Ro-to-Css conversion. Ro must lie strictly between 90/24 = 3.75 and
                        // 2000/24 ≈ 83.33 mg/hr.
                        boolean alertTrue = true;
                         if (doseRateField.getString().equals("")) {
                                         popMessage("Error Message", "No Ro?");
            alertTrue = false;
                    }else if((doseRateField.getString().indexOf("-") > -1)||(FixedPointMath.parseFixed(doseRateField.getString())<=(FixedPointMath.parseFixed("0")))) { 

                                popMessage("Error Message", "Ro should be > 0.");
                                alertTrue = false; 

                    }else if(((FixedPointMath.parseFixed(doseRateField.getString())<=(FixedPointMath.divide(FixedPointMath.parseFixed("90"),FixedPointMath.parseFixed("24")))) ||(FixedPointMath.parseFixed(doseRateField.getString())>=(FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24"))))))
       {
                                popMessage("Error Message", "Ro should be > 3.75 and < 83.5.");
        alertTrue = false; 
                        }
                    if (alertTrue)                         {
                        String text = doseRateField.getString();
                        chiou.roInput = FixedPointMath.parseFixed(text); 

                        // Css = S·Ro/CL. With S 0.8, Ro 30 and CL 1.848, this gives about 12.99
                        // mg/L, stored in both dailyDose and volume.
                        chiou.dailyDose=FixedPointMath.divide(FixedPointMath.multiply(chiou.factor,chiou.roInput),chiou.clearance);         
                            chiou.volume=chiou.dailyDose;
                        showChiouDoseResult();
                 }

                }else if (currentScreen.equals("InputSZData")){
                   // SZ calculation. It validates the eight fields, then derives kel, half-life,
                   // the relative error, extrapolated peak and trough, Vd and clearance from the
                   // two measured concentrations.
                   printBanner("2c");
             boolean alertTrue = true;
             // The saved texts are cleared before validation. If a check fails, the alert returns
             // to the form, which still holds the typed values, but inputValues no longer does.
             clearInputs();

            if (bwSzField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bwSzField.getString().indexOf("-") > -1)||(bwSzField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bwSzField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField2.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField2.getString().indexOf("-") > -1)||(doseField2.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 

          }else if (szInfusionTimeField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 
               alertTrue = false;
        }else if((szInfusionTimeField.getString().indexOf("-") > -1)||(szInfusionTimeField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (dosingTinField.getString().equals(""))  {
              popMessage("Error Message", "No Tin?"); 

                            alertTrue = false;
            }else if((dosingTinField.getString().indexOf("-") > -1)||(dosingTinField.getString().equals("0"))) { 

                                popMessage("Error Message", "Tin should be > 0.");
                                alertTrue = false; 
                    }else if((FixedPointMath.parseFixed(dosingTinField.getString()) > (FixedPointMath.parseFixed("2")))) {

                                // Tin must be positive and at most 2 hours, as on the other
                                // aminoglycoside forms.
                                popMessage("Error Message", "Tin should be = or < 2.");
                                alertTrue = false; 

        }else if (peakConcField.getString().equals("")) {
             popMessage("Error Message", "No Tp?");

                       	 alertTrue = false;
        }else if((peakConcField.getString().indexOf("-") > -1)) {

                                popMessage("Error Message", "Tp should be = or > 0.");
                                alertTrue = false; 
        }else if (cpField.getString().equals("")) {
             popMessage("Error Message", "No Cp?");

                       	 alertTrue = false;
        }else if((cpField.getString().indexOf("-") > -1)||(cpField.getString().equals("0"))){

                                popMessage("Error Message", "Cp should be > 0.");
                                alertTrue = false; 

        }else if (szTtField.getString().equals("")) {
             popMessage("Error Message", "No Tt?");

                       	 alertTrue = false;
        }else if((szTtField.getString().indexOf("-") > -1)||(szTtField.getString().equals("0"))) {

                                popMessage("Error Message", "Tt should be > 0.");
                                alertTrue = false; 
        }else if (ctField.getString().equals("")) {
             popMessage("Error Message", "No Ct?");

                       	 alertTrue = false;
        }else if((ctField.getString().indexOf("-") > -1)||(ctField.getString().equals("0"))) {

                                popMessage("Error Message", "Ct should be > 0.");
                                alertTrue = false; 

          }else if((FixedPointMath.parseFixed(cpField.getString()) <= (FixedPointMath.parseFixed(ctField.getString()))))
                {
                                popMessage("Error Message", "Cp should be > Ct.");
                                alertTrue = false; 

          }else if((FixedPointMath.parseFixed(szTtField.getString()) <= (FixedPointMath.parseFixed(peakConcField.getString()))))
                {
                                popMessage("Error Message", "Tt should be > Tp.");
                                alertTrue = false; 

        }else if((FixedPointMath.parseFixed(szInfusionTimeField.getString()) <= (FixedPointMath.parseFixed(dosingTinField.getString()))))
                {
                                popMessage("Error Message", "Tau should be > Tin.");
                                alertTrue = false;       
          }else if((FixedPointMath.parseFixed(szTtField.getString()) > (FixedPointMath.subtract((FixedPointMath.parseFixed(szInfusionTimeField.getString())),(FixedPointMath.parseFixed(dosingTinField.getString()))))))
                {
                                // The trough sample must fall within the interval after the
                                // infusion ends. With Tau 8 and Tin 0.5, Tt may be at most 7.5.
                                popMessage("Error Message", "Tt should be = or < (Tau-Tin).");
                                alertTrue = false; 

           }


        if (alertTrue)
        {
             printBanner("SZ-else");

           // Dose, weight and peak concentration go to cal as text through its setters. The
           // remaining values are parsed here.
           cal.setPA(doseField2.getString()); 
           cal.setPG(bwSzField.getString());
                   String text1 = szInfusionTimeField.getString();
                        cal.tau = FixedPointMath.parseFixed(text1); 

                        String text3 = dosingTinField.getString();
                        cal.infusionTime = FixedPointMath.parseFixed(text3);
                        String text4 = peakConcField.getString();
                        String text5 = szTtField.getString();
                        cal.peakTime=FixedPointMath.parseFixed(text4); 
                        cal.troughTime=FixedPointMath.parseFixed(text5);

           cal.setPE(cpField.getString());

            String text7 = ctField.getString();
                        cal.troughConc = FixedPointMath.parseFixed(text7); 


                // kel = ln(Cp/Ct)/(Tt − Tp), using cal.peakConc as left by setPE. With Cp 8, Ct 2,
                // Tp 0.5 and Tt 7.5, ln 4 / 7 ≈ 0.198 per hour.
                cal.kel=FixedPointMath.divide(FixedPointMath.ln(
                                        FixedPointMath.divide(cal.peakConc, cal.troughConc)), FixedPointMath.subtract(
                                                cal.troughTime, cal.peakTime));
                                                //kel=ln(cp/ct)/(tt-tp);
        new StringBuffer().append("kel:").append(FixedPointMath.formatFixed(cal.kel)).toString();


        // The negated kel is stored once so the exponent terms below and in the conversion screens
        // can use it directly.
        cal.negativeKel = FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), cal.kel);
            new StringBuffer().append("nakel:").append(FixedPointMath.formatFixed(cal.negativeKel)).toString();
         //now calculate the half life
         cal.halfLife = FixedPointMath.divide(FixedPointMath.parseFixed("0.69314718"), cal.kel); //t1/2=ln(2)/kel;
         new StringBuffer().append("T12:").append(cal.halfLife).toString();
        new StringBuffer().append("tin: ").append(FixedPointMath.formatFixed(cal.infusionTime)).toString();

                                // n is the half-life measured in infusion lengths. With a 3.5 h
                                // half-life and Tin 0.5, n = 7.
                                long n = FixedPointMath.divide(cal.halfLife, cal.infusionTime);             //n=t1/2/tin;
                                new StringBuffer().append("n:").append(FixedPointMath.formatFixed(n)).toString();
                                long er1 = FixedPointMath.parseFixed("0.69314718");
                                new StringBuffer().append("er1:").append(FixedPointMath.formatFixed(er1)).toString();
                                long n1 = FixedPointMath.divide(FixedPointMath.multiply(FixedPointMath.parseFixed("-1"),er1), n);
                                new StringBuffer().append("n1:").append(FixedPointMath.formatFixed(n1)).toString();
                                long er2 = FixedPointMath.subtract(FixedPointMath.parseFixed("1"),FixedPointMath.exp(n1));
                                new StringBuffer().append("er2:").append(FixedPointMath.formatFixed(er2)).toString();
                                long er3 = FixedPointMath.divide(er1, FixedPointMath.multiply(n,er2));
                                new StringBuffer().append("er3:").append(FixedPointMath.formatFixed(er3)).toString();
                                // RE = 100·(ln2 / (n(1 − e^(−ln2/n))) − 1). For n = 7: ln2/7 ≈
                                // 0.099, 1 − e^(−0.099) ≈ 0.0943, and 0.693/0.660 ≈ 1.050, so RE
                                // is about 5%.
                                cal.relativeError =FixedPointMath.multiply(FixedPointMath.parseFixed("100"),FixedPointMath.subtract(er3,FixedPointMath.parseFixed("1")));
                                new StringBuffer().append("Relative error:").append(FixedPointMath.formatFixed(cal.relativeError)).toString();
            new StringBuffer().append("tin: ").append(FixedPointMath.formatFixed(cal.infusionTime)).toString();

    new StringBuffer().append("tin: ").append(FixedPointMath.formatFixed(cal.infusionTime)).toString();

                        //now calculate the extrapolated peak and trough

            cal.extrapolatedPeak=FixedPointMath.divide(cal.peakConc,FixedPointMath.exp(
                                FixedPointMath.multiply(cal.negativeKel,cal.peakTime)));
                                //cpo=cp/exp(-kel*tp);
            new StringBuffer().append("cpo:").append(FixedPointMath.formatFixed(cal.extrapolatedPeak)).toString();

             // The extrapolated peak is Cp divided by e^(−kel·Tp): 8/0.906 ≈ 8.83. The trough is
             // that times e^(−kel(Tau − Tin)): 8.83 × 0.226 ≈ 2.0 mg/L.
             cal.extrapolatedTrough=FixedPointMath.multiply(cal.extrapolatedPeak,FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel,(FixedPointMath.subtract(cal.tau,cal.infusionTime)))));//cto=cpo*exp(-kel*(tau-tin));
            new StringBuffer().append("cto:").append(FixedPointMath.formatFixed(cal.extrapolatedTrough)).toString();

            // Infusion rate is dose over Tin, for example 120/0.5 = 240 mg/hr. It feeds div1
            // below.
            cal.infusionRate=FixedPointMath.divide(cal.dose,cal.infusionTime);//ko=dose/tin; infusion rate
            new StringBuffer().append("ko:").append(FixedPointMath.formatFixed(cal.infusionRate)).toString();

            long div1=FixedPointMath.multiply(cal.infusionRate,FixedPointMath.subtract(FixedPointMath.parseFixed("1"),
                                    FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel,cal.infusionTime))));
									//div1=ko*(1-exp(-kel*tin));
            new StringBuffer().append("div1:").append(FixedPointMath.formatFixed(div1)).toString();

            long div2=FixedPointMath.multiply(cal.kel,FixedPointMath.subtract(cal.extrapolatedPeak,FixedPointMath.multiply(
									cal.extrapolatedTrough,FixedPointMath.exp(FixedPointMath.multiply(cal.negativeKel,cal.infusionTime)))));
									//div2=kel*(cpo-cto*exp(-kel*tin));

            new StringBuffer().append("div2:").append(FixedPointMath.formatFixed(div2)).toString();

            // Vd = div1/div2. With ko 240, kel 0.198, cpo 8.83 and cto 2.0: div1 ≈ 22.6 and div2 ≈
            // 0.198 × 7.02 ≈ 1.39, so Vd ≈ 16.3 L.
            cal.vd=FixedPointMath.divide(div1,div2);                              //vd=div1/div2;
            new StringBuffer().append("vd:").append(FixedPointMath.formatFixed(cal.vd)).toString();

            new StringBuffer().append("tin: ").append(FixedPointMath.formatFixed(cal.infusionTime)).toString();
            // Clearance = kel·Vd, here about 0.198 × 16.3 ≈ 3.22 L/hr.
            cal.clearance=FixedPointMath.multiply(cal.kel,cal.vd);     //cl=kel*vd;
            new StringBuffer().append("cl:").append(FixedPointMath.formatFixed(cal.clearance)).toString();

            // A non-zero count makes inputSZData prefill from cal when the user goes back from the
            // result.
            dataFilled++;
                    System.out.println("visble="+dataFilled);   

                    // The result form is made current first. The two assignments below still run
                    // before any user command, so later screens and the plot see the parsed peak
                    // and trough.
                    showSZResult();
            // Predicted peak and trough are parsed back from the text that cal.formatK(4) and
            // cal.formatL(4) return, so they carry whatever rounding that text has.
            cal.predictedPeak=FixedPointMath.parseFixed(cal.formatK(4));
            cal.predictedTrough=FixedPointMath.parseFixed(cal.formatL(4));

       }
       printBanner("SZ-end");
   }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Digoxin"))){

          // Digoxin validation: age under 120, weight under 200, Scr under 30, dose under 1 mg and
          // Css under 5. Then all values go to the model as text.
          boolean alertTrue = true;
          // As in the other calculations, the saved help texts are cleared before validation,
          // whatever its result.
          clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;

            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should br < 200.");
                                alertTrue = false;

            }else if (creatinineField.getString().equals(""))                 {              
                        popMessage("Error Message", "No Scr?");
                                          alertTrue = false;
                }    else if((creatinineField.getString().indexOf("-") > -1)||(creatinineField.getString().equals("0"))) { 
                                popMessage("Error Message", "Scr should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(creatinineField.getString()) >= FixedPointMath.parseFixed("30")) 
      				{

                                popMessage("Error Message", "Scr should be < 30.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("1")) 
      				{

                                popMessage("Error Message", "Dose should be < 1.");
                                alertTrue = false;
                        }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (concField.getString().equals(""))  {
              popMessage("Error Message", "No Css?"); 

                            alertTrue = false;
          }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("5")) 
      				{

                                popMessage("Error Message", "Css should be < 5 mEq/L.");
                                alertTrue = false;

                        }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            // The setter letters differ from the getter letters inputBayesian uses to prefill the
            // same fields; for example, Scr goes in through setValueE and comes back through
            // getValueF. The pairing lives inside the model.
            bayesian.setValueC(ageField.getString());
            bayesian.setValueD(bodyWeightField.getString());
            bayesian.setValueE(creatinineField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueH(concField.getString());

            // The factor chosen on the menu for male or female is passed as text through
            // setValueP.
            bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex())=="Male"?maleValue:femaleValue);

            // computeParameters runs after every setter, and showBayResult then reads its outputs
            // through lookupA, lookupB and the format getters.
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }

        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Carbamazepine"))){

          // Carbamazepine validation adds Ts under 30 and Cs under 200. The three No/Yes answers
          // become yesValue or noValue.
          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("800")) 
      				{

                                popMessage("Error Message", "Dose should be < 800.");
                                alertTrue = false;
            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (samplingConcField.getString().equals(""))  {
              popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)||(samplingConcField.getString().equals("0"))) { 

                                popMessage("Error Message", "Ts should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(samplingConcField.getString()) >= FixedPointMath.parseFixed("30"))                      				 {
                                popMessage("Error Message", "Ts should be < 30.");
                                alertTrue = false;
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Cs should be < 200.");
                                alertTrue = false;
                        }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

            bayesian.setValueC(ageField.getString());

            bayesian.setValueD(bodyWeightField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueR(samplingConcField.getString());
            bayesian.setValueH(concField.getString());

            // The chosen option text is compared with "Yes". "No" sends noValue ("0") and "Yes"
            // sends yesValue ("1").
            if (phenytoinGroup.getString(phenytoinGroup.getSelectedIndex()) == "Yes"){  
                                bayesian.setValueJ(yesValue);
                        }else{ 
                                bayesian.setValueJ(noValue);
            }
                        if (phenobarbGroup.getString(phenobarbGroup.getSelectedIndex()) == "Yes"){  
                        bayesian.setValueK(yesValue);
                        }else{ 
                                bayesian.setValueK(noValue);
            }
                    if (valproateGroup.getString(valproateGroup.getSelectedIndex()) == "Yes"){  
                            bayesian.setValueL(yesValue);
                    }else{ 
                            bayesian.setValueL(noValue);
            }
                                bayesian.computeParameters();

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();      

                                        }

        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Lithium"))){

          // Lithium takes the same fields and limits as Digoxin except the dose, which has no
          // upper limit here.
          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;

            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (creatinineField.getString().equals(""))                 {              
                        popMessage("Error Message", "No Scr?");
                                          alertTrue = false;
                }    else if((creatinineField.getString().indexOf("-") > -1)||(creatinineField.getString().equals("0"))) { 
                                popMessage("Error Message", "Scr should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(creatinineField.getString()) >= FixedPointMath.parseFixed("30")) 
      				{

                                popMessage("Error Message", "Scr should be < 30.");
                                alertTrue = false;
            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 
                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
                }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }else if (concField.getString().equals(""))  {
              popMessage("Error Message", "No Css?"); 

                            alertTrue = false;
          }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("5")) 
      				{

                                popMessage("Error Message", "Css should be < 5.");
                                alertTrue = false;

                        }

            if (alertTrue)
            {
                        printBanner("Bay-input"); 

                bayesian.setValueC(ageField.getString());
                bayesian.setValueD(bodyWeightField.getString());
                bayesian.setValueE(creatinineField.getString());
                bayesian.setValueF(doseField.getString());
                bayesian.setValueG(tauField.getString());
                bayesian.setValueH(concField.getString());

                bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }
        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Warfarin"))){

          // Warfarin needs INR under 10, a dose from 1 up to but not including 10, and a positive
          // Tau in days.
          boolean alertTrue = true;
          clearInputs();
                if (concField.getString().equals("")) 
                {
                        popMessage("Error Message", "No INR?");
                          alertTrue = false;
               }else if((concField.getString().indexOf("-") > -1) || (concField.getString().equals("0"))) { 

                                popMessage("Error Message", "INR should be > 0.");
                                alertTrue = false; 
                }else if(
                    (
                    (FixedPointMath.parseFixed(concField.getString())
                        >= (FixedPointMath.parseFixed("10")))
             ))              {
                                popMessage("Error Message", "INR should be < 10.");
                                alertTrue = false;
                }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)
                    || (FixedPointMath.parseFixed(doseField.getString()) < FixedPointMath.parseFixed("1"))) { 

                                // Unlike the other dose checks, this one rejects any value below
                                // 1, so "0.5" fails as well as "0".
                                popMessage("Error Message", "Dose should be = or > 1.");
                                alertTrue = false; 
                   }else if(FixedPointMath.parseFixed(doseField.getString())
                        >= (FixedPointMath.parseFixed("10"))){
                                popMessage("Error Message", "Dose should be < 10.");
                                alertTrue = false;
                }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
        alertTrue = false; 

            }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueH(concField.getString());

      bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }

        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Aminoglycoside"))){

          // Aminoglycoside Bayesian validation: height strictly between 40 and 210, Tin at most 2,
          // Ts from 0 to Tau − Tin, and Cs under 100. The model is then created according to
          // whether the drug is Vancomycin.
          boolean alertTrue = true;
          clearInputs();
                if (ageField.getString().equals("")) {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 


                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
            }else if(((FixedPointMath.parseFixed(ageField.getString()) >= (FixedPointMath.parseFixed("120")))))              {
                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false;

            }else if (bodyWeightField.getString().equals("")) {
                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
            }else if((FixedPointMath.parseFixed(bodyWeightField.getString()) >= (FixedPointMath.parseFixed("200"))))              {

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (heightField.getString().equals("")) {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(
                                ((heightField.getString().indexOf("-") > -1)
                                ||(FixedPointMath.parseFixed(heightField.getString())
                        <= (FixedPointMath.parseFixed("40")))))
              {
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (creatinineField.getString().equals("")) {              
                        popMessage("Error Message", "No Scr?");
                          alertTrue = false;
            }    else if((creatinineField.getString().indexOf("-") > -1)||(creatinineField.getString().equals("0"))) { 
                                popMessage("Error Message", "Scr should be > 0.");
                                alertTrue = false; 
            }else if((FixedPointMath.parseFixed(creatinineField.getString()) >= (FixedPointMath.parseFixed("30"))))  {

                                popMessage("Error Message", "Scr should be < 30.");
                                alertTrue = false;
            }else if (doseField.getString().equals("")) {               
                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;
            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) {                             
                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
            }else if (tauField.getString().equals(""))   {
                popMessage("Error Message", "No Tau?"); 
                 alertTrue = false;
            }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                                 alertTrue = false; 
            }else if (dosingTinField.getString().equals(""))   {
               popMessage("Error Message", "No Tin?"); 

                            alertTrue = false;
            }else if((dosingTinField.getString().indexOf("-") > -1)||(dosingTinField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tin should be > 0.");
                                alertTrue = false; 
                }else if(!((FixedPointMath.parseFixed(dosingTinField.getString()))
                            <= (FixedPointMath.parseFixed("2"))))                              {
                                popMessage("Error Message", "Tin should be = or < 2.");
                                alertTrue = false;   

            }else if (samplingConcField.getString().equals(""))  {
              popMessage("Error Message", "No Ts?"); 
                                 alertTrue = false;
            }else if(samplingConcField.getString().indexOf("-") > -1)
                                   {
                            	popMessage("Error Message", "Ts should be = or > 0.");
                                alertTrue = false; 

            }else if(
                            (FixedPointMath.parseFixed(samplingConcField.getString()))
                       > (FixedPointMath.subtract((FixedPointMath.parseFixed(tauField.getString())),(FixedPointMath.parseFixed(dosingTinField.getString())))))              {
                                // Ts is measured from the end of the infusion, so it may be at
                                // most Tau − Tin. With Tau 12 and Tin 1, Ts may be up to 11.
                                popMessage("Error Message", "Ts should be = or < (Tau - Tin).");
                                alertTrue = false;       
              }else if (concField.getString().equals(""))   {               
                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;
            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 
                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
            }else if(
                (FixedPointMath.parseFixed(concField.getString())
                        >= (FixedPointMath.parseFixed("100"))))                              {
                                popMessage("Error Message", "Cs should be < 100.");
                                alertTrue = false;
              }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            // The model is created only now, so the aminoglycoside menu entries never need one.
            // Prefill after Back reads this object.
            if(aminoglycosideName.equals("Vancomycin")){
               bayesian = new ClearanceDosing();
            }else{
               bayesian = new ClearanceEstimate();
            }

                   // cal.label comes from the main menu's current selection. It is correct
                   // only while that selection still is the drug chosen at the start of this flow.
                   String text2 = mainMenuList.getString(mainMenuList.getSelectedIndex());
                                cal.label = text2;

            bayesian.setValueC(ageField.getString());
            bayesian.setValueD(bodyWeightField.getString());
            // Weight also goes to cal because the dose conversion screens that follow use cal.
            cal.setPG(bodyWeightField.getString());
            bayesian.setValueQ(heightField.getString());
            bayesian.setValueE(creatinineField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueH(concField.getString());
            // Gender is passed as the option text, "Female" or "Male" on this form.
            bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex()));
            bayesian.setValueR(samplingConcField.getString());
            bayesian.setValueT(dosingTinField.getString());
            bayesian.computeParameters();                

       dataFilled++;
                    showBayResult();   

                                        }

            }else if(currentScreen.equals("inputBayesian")&&(drugName.equals("Cyclosporin-A"))){

         // Cyclosporin-A validation: weight under 200, dose under 2400, PTD under 3650 days and Ct
         // under 2000.
         boolean alertTrue = true;
         clearInputs();  
                                          //If data is empty ("") 
                 if (bodyWeightField.getString().equals("")) {
                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) {

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
            }else if(((FixedPointMath.parseFixed(bodyWeightField.getString()) >= (FixedPointMath.parseFixed("200")))))              {

                            popMessage("Error Message", "Bw should be < 200.");
                            alertTrue = false;

            }else if (doseField.getString().equals("")) {
                        popMessage("Error Message", "No Dose?");
                                         alertTrue = false;
               }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) {

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
        }else if(((FixedPointMath.parseFixed(doseField.getString()) >= (FixedPointMath.parseFixed("2400")))))              {
                            popMessage("Error Message", "Dose should be < 2400.");
        alertTrue = false; 
        }else if (tauField.getString().equals("")) {
               popMessage("Error Message", "No Tau?");
                                 alertTrue = false;
               }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) {

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false;
       }else if (ageField.getString().equals("")) {
                        popMessage("Error Message", "No PTD?");
                                 alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) {

                                popMessage("Error Message", "PTD should be > 0.");
                                alertTrue = false;
            }else if(((FixedPointMath.parseFixed(ageField.getString()) >= (FixedPointMath.parseFixed("3650")))))              {
                            popMessage("Error Message", "PTD should be < 3650.");
                            alertTrue = false;
       } else if (concField.getString().equals("")) {
               popMessage("Error Message", "No Ct?");
                                    alertTrue = false;
       } else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) {          

                                popMessage("Error Message", "Ct should be > 0.");
                                alertTrue = false; 
        }else if(((FixedPointMath.parseFixed(concField.getString()) >= (FixedPointMath.parseFixed("2000")))))              {
                            popMessage("Error Message", "Ct should be < 2000.");
                            alertTrue = false;

       }

        if (alertTrue) {
                printBanner("Bay-input");

        bayesian.setValueD(bodyWeightField.getString());
        bayesian.setValueF(doseField.getString());
        bayesian.setValueG(tauField.getString());
                bayesian.setValueC(ageField.getString());
                bayesian.setValueH(concField.getString());
                // A "Yes" for diltiazem passes "0.629"; any other answer passes "1".
                bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex()) == "Yes"?"0.629":"1");
               bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                         }


    }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==0)){

         // Steady-state Phenytoin needs dose under 600 and Css under 100. A new InfusionModel is
         // created for each calculation.
         boolean alertTrue = true;
         clearInputs();
                //If data is empty ("")
                if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;

               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 

            }else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("600")) 
      				{

                                popMessage("Error Message", "Dose should be < 600.");
                                alertTrue = false;

            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1) || (tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 

            }else if (concField.getString().equals(""))  {
              popMessage("Error Message", "No Css?"); 

                            alertTrue = false;
          }else if((concField.getString().indexOf("-") > -1) || (concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 

                        }else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("100")) 
      				{

                                popMessage("Error Message", "Css should be < 100.");
                                alertTrue = false;
                        }


        if (alertTrue) {
                printBanner("Bay-input");
                bayesian = new InfusionModel();
   bayesian.setValueD(bodyWeightField.getString());
                bayesian.setValueF(doseField.getString());
                bayesian.setValueG(tauField.getString());
                bayesian.setValueH(concField.getString());
                bayesian.computeParameters();                


       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }
                                }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Phenytoin"))&&(fourthList.getSelectedIndex()==1)){
         // Non-steady-state Phenytoin also limits Tau to 24 hours and Ts to under 100 days, and
         // uses a new DosageCalculator.
         boolean alertTrue = true;
         clearInputs();
                //If data is empty ("")
                if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;
            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 

            }else if (FixedPointMath.parseFixed(doseField.getString()) >= FixedPointMath.parseFixed("600")) 
      				{

                                popMessage("Error Message", "Dose should be < 600.");
                                alertTrue = false;

            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 
            }else if (FixedPointMath.parseFixed(tauField.getString()) > FixedPointMath.parseFixed("24")) 
      				{

                                popMessage("Error Message", "Tau should <  or = 24");
                                alertTrue = false;
            }else if (samplingConcField.getString().equals(""))   {
               popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)||(samplingConcField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Ts should be > 0.");
                alertTrue = false; 
            }else if (FixedPointMath.parseFixed(samplingConcField.getString()) >= FixedPointMath.parseFixed("100")) 
      				{

                                popMessage("Error Message", "Ts should be < 100.");
                                alertTrue = false;

            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }
            else if (FixedPointMath.parseFixed(concField.getString()) >= FixedPointMath.parseFixed("100")) 
      				{

                                popMessage("Error Message", "Cs should be < 100.");
                                alertTrue = false;
                        }

        if (alertTrue)
        {
            printBanner("Bay-input"); 
            bayesian = new DosageCalculator();

            bayesian.setValueD(bodyWeightField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueR(samplingConcField.getString());
            bayesian.setValueH(concField.getString());

            // The NG tube answer goes to the model as the option text "No" or "Yes".
            bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                                        }
        }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){

           // Theophylline PO-IR validation. Ts may be 0, because only a minus sign is rejected for
           // it. A new TheophyllineDosage model takes the salt, gender, smoking and CHF answers as
           // text.
           boolean alertTrue = true;
           clearInputs();
                if (ageField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false; 

            }else if (heightField.getString().equals("")) 
                {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(((heightField.getString().indexOf("-") > -1)
                                ||(FixedPointMath.parseFixed(heightField.getString())
                        <= (FixedPointMath.parseFixed("40"))))) { 
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 
            }else if (samplingConcField.getString().equals(""))   {
               popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)) { 

                           	popMessage("Error Message", "Ts should be = or > 0.");
                alertTrue = false;
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

                bayesian = new TheophyllineDosage();
            bayesian.setValueJ(choiceGroup2.getString(choiceGroup2.getSelectedIndex()));
            bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex()));

            bayesian.setValueC(ageField.getString());
            bayesian.setValueQ(heightField.getString());
            bayesian.setValueD(bodyWeightField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueR(samplingConcField.getString());
            bayesian.setValueH(concField.getString());
            bayesian.setValueK(smokingGroup.getString(smokingGroup.getSelectedIndex()));
            bayesian.setValueL(chfGroup.getString(chfGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                        }

         }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==1)){

           // PO-CR has no Ts field and uses a new TheophyllineDosing model. Otherwise it follows
           // the PO-IR checks.
           boolean alertTrue = true;
           clearInputs();
                if (ageField.getString().equals(""))           {               

                        popMessage("Error Message", "No Age?");
                          alertTrue = false;

            }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 

                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(ageField.getString()) >= FixedPointMath.parseFixed("120")) 
      				{

                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false; 

            }else if (heightField.getString().equals("")) 
                {                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(((heightField.getString().indexOf("-") > -1)
                                ||(FixedPointMath.parseFixed(heightField.getString())
                        <= (FixedPointMath.parseFixed("40"))))) { 
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
                        }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Dose?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Dose should be > 0.");
                                alertTrue = false; 
            }else if (tauField.getString().equals(""))   {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
          }else if((tauField.getString().indexOf("-") > -1)||(tauField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tau should be > 0.");
                alertTrue = false; 
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Css?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Css should be > 0.");
                                alertTrue = false; 
                }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

                bayesian = new TheophyllineDosing();
            bayesian.setValueJ(choiceGroup2.getString(choiceGroup2.getSelectedIndex()));
            bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex()));

            bayesian.setValueC(ageField.getString());
            bayesian.setValueQ(heightField.getString());
            bayesian.setValueD(bodyWeightField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueG(tauField.getString());
            bayesian.setValueH(concField.getString());
            bayesian.setValueK(smokingGroup.getString(smokingGroup.getSelectedIndex()));
            bayesian.setValueL(chfGroup.getString(chfGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                        }
         }else if((currentScreen.equals("inputBayesian"))&&(drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){

           // Theophylline IV validation covers LD, Tin and Ro, with no upper limits on them. A new
           // AminophyllineCalculator receives the two-salt choice.
           boolean alertTrue = true;
           clearInputs();
                if (ageField.getString().equals(""))           {               
                        popMessage("Error Message", "No Age?");
                          alertTrue = false;
               }else if((ageField.getString().indexOf("-") > -1)||(ageField.getString().equals("0"))) { 
                                popMessage("Error Message", "Age should be > 0.");
                                alertTrue = false; 
                }else if(((FixedPointMath.parseFixed(ageField.getString()) >= (FixedPointMath.parseFixed("120")))))              {
                                popMessage("Error Message", "Age should be < 120.");
                                alertTrue = false; 
            }else if (heightField.getString().equals("")) {
                        popMessage("Error Message", "No Ht?");
                          alertTrue = false;
            }else if(((heightField.getString().indexOf("-") > -1)
               ||(FixedPointMath.parseFixed(heightField.getString())
 <= (FixedPointMath.parseFixed("40")))))               {
                                popMessage("Error Message", "Ht should be > 40.");
                                alertTrue = false;
            }else if((FixedPointMath.parseFixed(heightField.getString()) >= (FixedPointMath.parseFixed("210"))))              {
                                popMessage("Error Message", "Ht should be < 210.");
                                alertTrue = false;
            }else if (bodyWeightField.getString().equals(""))                 {

                        popMessage("Error Message", "No Bw?");
                          alertTrue = false;
               }else if((bodyWeightField.getString().indexOf("-") > -1)||(bodyWeightField.getString().equals("0"))) { 

                                popMessage("Error Message", "Bw should be > 0.");
                                alertTrue = false; 
                }else if (FixedPointMath.parseFixed(bodyWeightField.getString()) >= FixedPointMath.parseFixed("200")) 
      				{

                                popMessage("Error Message", "Bw should be < 200.");
                                alertTrue = false;
            }else if (loadingDoseField.getString().equals(""))   {               

                        popMessage("Error Message", "No LD?");
                          alertTrue = false;

            }else if((loadingDoseField.getString().indexOf("-") > -1)||(loadingDoseField.getString().equals("0"))) { 

                                popMessage("Error Message", "LD should be > 0.");
                                alertTrue = false; 

            }else if (dosingTinField.getString().equals(""))   {
               popMessage("Error Message", "No Tin?"); 

                            alertTrue = false;
          }else if((dosingTinField.getString().indexOf("-") > -1)||(dosingTinField.getString().equals("0"))) { 

                           	popMessage("Error Message", "Tin should be > 0.");
                alertTrue = false; 

            }else if (doseField.getString().equals(""))   {               

                        popMessage("Error Message", "No Ro?");
                          alertTrue = false;

            }else if((doseField.getString().indexOf("-") > -1)||(doseField.getString().equals("0"))) { 

                                popMessage("Error Message", "Ro should be > 0.");
                                alertTrue = false; 

            }else if (samplingConcField.getString().equals(""))   {
               popMessage("Error Message", "No Ts?"); 

                            alertTrue = false;
          }else if((samplingConcField.getString().indexOf("-") > -1)) { 

                           	popMessage("Error Message", "Ts should be = or > 0.");
                alertTrue = false;
            }else if (concField.getString().equals(""))   {               

                        popMessage("Error Message", "No Cs?");
                          alertTrue = false;

            }else if((concField.getString().indexOf("-") > -1)||(concField.getString().equals("0"))) { 

                                popMessage("Error Message", "Cs should be > 0.");
                                alertTrue = false; 
                }

        if (alertTrue)
        {
            printBanner("Bay-input"); 

                bayesian = new AminophyllineCalculator();
            bayesian.setValueJ(aminophyllineChoice.getString(aminophyllineChoice.getSelectedIndex()));
            bayesian.setValueP(genderGroup.getString(genderGroup.getSelectedIndex()));

            bayesian.setValueC(ageField.getString());
            bayesian.setValueQ(heightField.getString());
            bayesian.setValueD(bodyWeightField.getString());
            bayesian.setValueS(loadingDoseField.getString());
            bayesian.setValueT(dosingTinField.getString());
            bayesian.setValueF(doseField.getString());
            bayesian.setValueR(samplingConcField.getString());
            bayesian.setValueH(concField.getString());
            bayesian.setValueK(smokingGroup.getString(smokingGroup.getSelectedIndex()));
            bayesian.setValueL(chfGroup.getString(chfGroup.getSelectedIndex()));
            bayesian.computeParameters();                

       dataFilled++;
                    System.out.println("visble="+dataFilled);
                    showBayResult();   

                        }

        }else if((currentScreen.equals("inputDose"))&&((drugName.equals("Digoxin"))||(drugName.equals("Cyclosporin-A"))||(drugName.equals("Carbamazepine"))||(drugName.equals("Lithium"))||(drugName.equals("Warfarin"))||(drugName.equals("Theophylline"))||(drugName.equals("Phenytoin"))) ){
         // Target-concentration-to-dose calculation for the non-aminoglycoside drugs. The label
         // sName follows each drug's concentration name so the alerts match the form.
         String sName="Css";
         if(drugName.equals("Cyclosporin-A")||drugName.equals("Carbamazepine")){

          sName="Ct";
    }
         if((drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==0)){
                 sName="Ct";
    }
         if(drugName.equals("Warfarin")){
                 sName="INR";
    }
                // The concentration and Tau are checked for presence and sign, then against
                // drug-specific open ranges. For Digoxin, 0.1 and 6 are both rejected, while 1.2
                // passes.
                boolean alertTrue = true;
                if(
            (concentrationField.getString().equals(""))
                            )  {

                popMessage("Error Message", "No "+sName+"?");
                alertTrue = false; 
                }else if((concentrationField.getString().indexOf("-") > -1)||(concentrationField.getString().equals("0")))
    { 
                        popMessage("Error Message", "" + sName + " should be > 0."); 
                        alertTrue = false; 
            }else if (ctInput.getString().equals(""))        {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
             }else if((ctInput.getString().indexOf("-") > -1)||(ctInput.getString().equals("0"))) { 

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false; 
     }
            else if((drugName.equals("Digoxin"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("6")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 0.1 and < 6.");
                                alertTrue = false;
		}else if((drugName.equals("Phenytoin"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("50")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 1 and < 50.");
                                alertTrue = false;
			 }else if((drugName.equals("Cyclosporin-A"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("10")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("1000")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 10 and < 1000.");
                                alertTrue = false; 
		}else if((drugName.equals("Carbamazepine"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("50")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 0.1 and < 50.");
                                alertTrue = false;       
		}else if((drugName.equals("Theophylline"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("50")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 1 and < 50.");
                                alertTrue = false;  
		}else if((drugName.equals("Lithium"))
                            &&(
                                    (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("6")))
		))           {

                                popMessage("Error Message", "" + sName + "should be > 0.1 and < 6.");
                                alertTrue = false;
		}else if((drugName.equals("Warfarin"))
                            &&(
                                (FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.parseFixed("0.1")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.parseFixed("10")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 0.1 and < 10.");
                                alertTrue = false;

                   }


        if (alertTrue)
        {
                        String text11 = concentrationField.getString();
            // The target goes in through setValueB and Tau through setValueG before
            // updateStageOne. outputDose then reads the computed dose.
            bayesian.setValueB(text11);
            String text22 = ctInput.getString();
            bayesian.setValueG(text22);

            bayesian.updateStageOne();

        outputDose(); 

                }
        }else if((currentScreen.equals("inputCss"))&&((drugName.equals("Digoxin"))||(drugName.equals("Cyclosporin-A"))||(drugName.equals("Carbamazepine"))||(drugName.equals("Lithium"))||(drugName.equals("Warfarin"))||(drugName.equals("Theophylline"))||(drugName.equals("Phenytoin"))) ){
         // Dose-to-concentration calculation. The label is "Ro" for Theophylline IV, whose field
         // holds an infusion rate rather than a dose.
         String sName="Dose";

         if((drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)){
             sName="Ro";
    }
                boolean alertTrue = true;
                if(
            (concentrationField.getString().equals(""))
                            )  {

                popMessage("Error Message", "No "+sName+"?");
                alertTrue = false; 
                }else if((concentrationField.getString().indexOf("-") > -1)||(concentrationField.getString().equals("0")))
    { 
                        popMessage("Error Message", "" + sName + " should be > 0."); 
                        alertTrue = false; 
     }else if (ctInput.getString().equals(""))        {
               popMessage("Error Message", "No Tau?"); 

                            alertTrue = false;
             }else if((ctInput.getString().indexOf("-") > -1)||(ctInput.getString().equals("0"))) { 

                                popMessage("Error Message", "Tau should be > 0.");
                                alertTrue = false; 
            }else if(drugName.equals("Phenytoin")&&fourthList.getSelectedIndex()==0)
         {
                //Daily dosing rate must stay below Vmax
                if(FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString())),FixedPointMath.parseFixed("24"))
                             >= (FixedPointMath.parseFixed(bayesian.lookupA(4, 1))
		))           {
                    // For steady-state Phenytoin, the daily rate dose/Tau × 24 must stay below the
                    // Vmax estimate from lookupA(4, 1). For example, 300 mg every 12 h is 600
                    // mg/day, which fails if Vmax is 500.
                    popMessage("Error Message", "*** The Dosing Rate ("+FixedPointMath.roundTo(FixedPointMath.multiply(FixedPointMath.divide(
                                    FixedPointMath.parseFixed(concentrationField.getString()),FixedPointMath.parseFixed(ctInput.getString())),
                                       FixedPointMath.parseFixed("24")), 0)+" mg/day) has been greater than Vmax ("
+ bayesian.lookupA(0, 1) +" mg/day). You have to reduce the daily dose!");
                               alertTrue = false;
		}

            }else if(drugName.equals("Phenytoin")&&fourthList.getSelectedIndex()==1)    {
                // The non-steady-state check first multiplies the daily rate by lookupA(4, 3).
                // With a factor of 0.9, 300 mg every 12 h counts as 540 mg/day.
                if(
                    FixedPointMath.multiply(FixedPointMath.parseFixed(bayesian.lookupA(4, 3)),
                             FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString())),FixedPointMath.parseFixed("24")))
                             >= (FixedPointMath.parseFixed(bayesian.lookupA(4, 1))
		))   {  popMessage("Error Message", "*** The Dosing Rate ("+FixedPointMath.roundTo(
                    FixedPointMath.multiply(FixedPointMath.parseFixed(bayesian.lookupA(4, 3)),
                                FixedPointMath.multiply(FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString())),FixedPointMath.parseFixed("24"))), 0)+" mg/day) has been greater than Vmax ("
+ bayesian.lookupA(0, 1) +" mg/day). You have to reduce the daily dose!");
                               alertTrue = false;    
			}
         }else if((drugName.equals("Digoxin"))
                            &&(
                                    (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("0.02"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("2.0"),FixedPointMath.parseFixed("24")))
		))           {

                                // The other drugs bound dose/Tau by daily limits over 24 hours.
                                // For Digoxin, 0.25 mg every 24 h gives 0.0104 mg/hr, inside
                                // 0.02/24 and 2.0/24.
                                popMessage("Error Message", "" + sName + " should be > 0.02 and < 2.0.");
                                alertTrue = false;
                        }else if((drugName.equals("Phenytoin"))&&
                    ((fourthList.getSelectedIndex()==0)||(fourthList.getSelectedIndex()==1))&&
                            ((FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("30"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("600"),FixedPointMath.parseFixed("24")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 30 and < 600.");
                                alertTrue = false;
                        }else if((drugName.equals("Cyclosporin-A"))&&(
                            (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("30"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("3000"),FixedPointMath.parseFixed("24")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 30 and < 3000.");
                                alertTrue = false;
                        }else if((drugName.equals("Carbamazepine"))&&(
                            (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("80"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 80 and < 2000.");
                                alertTrue = false;
                        }else if((drugName.equals("Theophylline"))&&
                ((theoList.getSelectedIndex()==0)||(theoList.getSelectedIndex()==1))&&
                            ((FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("90"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 90 and < 2000.");
                                alertTrue = false;
                        }else if((drugName.equals("Theophylline"))&&(theoList.getSelectedIndex()==2)&&((FixedPointMath.parseFixed(concentrationField.getString())
				<= (FixedPointMath.divide(FixedPointMath.parseFixed("90"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.parseFixed(concentrationField.getString())
				>= (FixedPointMath.divide(FixedPointMath.parseFixed("2000"),FixedPointMath.parseFixed("24")))
		))))           {

                                // Theophylline IV checks Ro directly in mg/hr rather than dividing
                                // by Tau, so 40 mg/hr passes and 90 fails.
                                popMessage("Error Message", "" + sName + " should be > 3.75 and < 83.5.");
                                alertTrue = false;
                        }else if((drugName.equals("Lithium"))&&(
                            (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("165"),FixedPointMath.parseFixed("24")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("3000"),FixedPointMath.parseFixed("24")))
		))           {

                                popMessage("Error Message", "" + sName + " should be > 165 and < 3000.");
                                alertTrue = false;
                        }else if((drugName.equals("Warfarin"))&&(
                                    (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				<= FixedPointMath.divide(FixedPointMath.parseFixed("0.05"),FixedPointMath.parseFixed("1")))
                        || (FixedPointMath.divide(FixedPointMath.parseFixed(concentrationField.getString()),
                 FixedPointMath.parseFixed(ctInput.getString()))
				>= FixedPointMath.divide(FixedPointMath.parseFixed("20"),FixedPointMath.parseFixed("1")))
		))           {

                                // Warfarin's Tau is in days, so the divisor is 1: 5 mg every 1 day
                                // gives 5, inside 0.05 to 20.
                                popMessage("Error Message", "" + sName + " should be > 0.05 and < 20.");
                                alertTrue = false;

                                }
        if (alertTrue) { 
                       String text11 = concentrationField.getString();
            // The dose goes in through setValueA and Tau through setValueG before updateStageTwo.
            // outputCss then reads the predicted concentration.
            bayesian.setValueA(text11);
            String text22 = ctInput.getString();
            bayesian.setValueG(text22);

            bayesian.updateStageTwo();

                      outputCss();  

                }
        }
}
}

    /**
     * Shows the Chiou estimates. It first saves the form's raw text so Back to inputChiou can
     * restore it.
     */
    public void showChiouResult() {
        printBanner("showChiouResult");

        // inputValues needs at least nine slots, or these stores throw
        // ArrayIndexOutOfBoundsException. Slots 0 to 6 receive the raw text of the seven fields in
        // this fixed order, slots 7 and 8 the chosen salt form and gender.
        inputValues[0] = chiouHeightField.getString();
        inputValues[1] = bwField.getString();
        inputValues[2] = chiouRoField.getString();
        inputValues[3] = chiouT1Field.getString();
        inputValues[4] = c1Field.getString();
        inputValues[5] = chiouT2Field.getString();
        inputValues[6] = c2Field.getString();
        inputValues[7] = String.valueOf(aminophyllineChoice.getSelectedIndex());
        inputValues[8] = String.valueOf(genderGroup.getSelectedIndex());

        Form chiouResult = new Form(" pt's PK parameters");
        // Values are rounded to 4 places. Vd/F shows adjustedWeight, which is 0.5 L/kg times the
        // weight used.
        chiouResult.append(new StringItem("CL/F: ", new StringBuffer().append(FixedPointMath.roundTo(chiou.clearance, 4)).append(" L/hr").toString()));
        chiouResult.append(new StringItem("Vd/F: ", new StringBuffer().append(FixedPointMath.roundTo(chiou.adjustedWeight, 4)).append(" L").toString()));
        chiouResult.append(new StringItem("t1/2: ", new StringBuffer().append(FixedPointMath.roundTo(chiou.halfLife, 4)).append(" hr").toString()));
        chiouResult.append(new StringItem("Css-pr: ", new StringBuffer().append(chiou.formatPredictedCss(4)).append(" mg/L").toString()));
		
        // Back returns to inputChiou; "Next" (cancelCommand2) opens the Css/Ro choice list.
        chiouResult.addCommand(backCommand);
        chiouResult.addCommand(cancelCommand2);
        chiouResult.addCommand(helpCommand);
        chiouResult.setCommandListener(this);
        display.setCurrent(chiouResult);
        currentScreen = "showChiouResult";
    }

    /**
     * Shows the SZ results from cal. Vd and Cl are divided by body weight, so 16.3 L at 70 kg
     * shows as about 0.233 L/kg.
     */
    public void showSZResult() {
        printBanner("showSZResult");
       
        Form szResult = new Form(" pt's PK parameters");
        szResult.append(new StringItem("True Cp: ", new StringBuffer().append(cal.formatK(4)).append(" mg/L").toString()));
        szResult.append(new StringItem("True Ct: ", new StringBuffer().append(cal.formatL(4)).append(" mg/L").toString()));
        szResult.append(new StringItem("kel: ", new StringBuffer().append(FixedPointMath.roundTo(cal.kel, 4)).append(" 1/hr").toString()));
        szResult.append(new StringItem("T1/2: ", new StringBuffer().append(FixedPointMath.roundTo(cal.halfLife, 4)).append(" hr").toString()));
        szResult.append(new StringItem("Vd: ", new StringBuffer().append(FixedPointMath.roundTo(FixedPointMath.divide(cal.vd, cal.weight), 4)).append(" L/kg").toString()));
        szResult.append(new StringItem("Cl: ", new StringBuffer().append(FixedPointMath.roundTo(FixedPointMath.divide(cal.clearance, cal.weight), 4)).append(" L/hr/kg").toString()));
        szResult.append(new StringItem("RE: ", new StringBuffer().append(FixedPointMath.roundTo(cal.relativeError, 4)).append(" %").toString()));

        // Back returns to inputSZData; "Next" opens the Cp/Dose list, which uses the kel and Vd
        // just computed.
        szResult.addCommand(backCommand);
        szResult.addCommand(cancelCommand2);
        szResult.addCommand(helpCommand);
        szResult.setCommandListener(this);
        display.setCurrent(szResult);
        currentScreen = "showSZResult";
    }

    /**
     * Builds the Bayesian result for the current drug from the model's lookup and format methods.
     * For aminoglycosides it also copies the estimates into cal so the peak/trough conversion
     * screens can work from them.
     */
    public void showBayResult() {
        printBanner ("showBayResult:" + drugName);

        Form result = new Form(" Pt's PK or PK/PD parameters");
        if (drugName.equals("Digoxin")) {
            // lookupA gives each estimate and lookupB its S.D. The second argument selects the
            // parameter, shown here as CL/F for Digoxin.
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Cpr-ss: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" ng/mL \n(Obs.= ").append(bayesian.getValueI(2)).append(" ng/mL)").toString()));
        } else if (drugName.equals("Carbamazepine")) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem("Vd/F: ", new StringBuffer().append(bayesian.lookupA(4, 2)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 2)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Ct-pr: ", new StringBuffer().append(bayesian.getValueT(4)).append(" mg/L").toString()));
        } else if (drugName.equals("Lithium")) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Css-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mEq/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mEq/L)").toString()));
        } else if (drugName.equals("Warfarin")) {
            result.append(new StringItem("m: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" %").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem("Cmax: ", new StringBuffer().append(bayesian.lookupA(4, 2)).append(" mg/L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 2)).append(")").toString()));
            result.append(new StringItem("k: ", new StringBuffer().append(bayesian.lookupA(4, 3)).append(" /day").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 3)).append(")").toString()));
            result.append(new StringItem("Cl: ", new StringBuffer().append(bayesian.lookupA(4, 4)).append(" L/day").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 4)).append(")").toString()));
            result.append(new StringItem("V: ", new StringBuffer().append(bayesian.lookupA(4, 5)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 5)).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("INR-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append("  \n(Obs.= ").append(bayesian.getValueI(2)).append(" )").toString()));
        } else if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 0) {
            result.append(new StringItem("Vmax: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" mg/day").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem("Km: ", new StringBuffer().append(bayesian.lookupA(4, 2)).append(" mg/L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 2)).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("Cpr-ss: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
        } else if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 1) {
            // The non-steady-state result counts as valid only if Vmax, Km and both predicted
            // concentrations parse as positive. Otherwise an error text replaces the values.
            boolean drugmkvalid = true;
                if (FixedPointMath.parseFixed(bayesian.lookupA(4, 1)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.lookupA(4, 2)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.formatEvaluation(4)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.getValueT(4)) > FixedPointMath.parseFixed("0"))
                    drugmkvalid = true;
                else
                    drugmkvalid = false;
            if (drugmkvalid == true) {
                result.append(new StringItem("Vmax: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" mg/day").toString()));
                result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
                result.append(new StringItem("Km: ", new StringBuffer().append(bayesian.lookupA(4, 2)).append(" mg/L").toString()));
                result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 2)).append(")").toString()));
                result.append(new StringItem("F: ", new StringBuffer().append(bayesian.lookupA(4, 3)).append("").toString()));
                result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 3)).append(")").toString()));
                result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
                result.append(new StringItem("Cpr-s: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
                result.append(new StringItem("Cpr-ss: ", new StringBuffer().append(bayesian.getValueT(4)).append(" mg/L").toString()));
            } else
                result.append(new StringItem("Error Message", "\nThe calculated PK parameters are not reasonable.  Please check your input data!"));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 0) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem("Vd/F: ", new StringBuffer().append(bayesian.lookupA(4, 2)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 2)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Ct-pr: ", new StringBuffer().append(bayesian.getValueT(4)).append(" mg/L").toString()));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 1) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            result.append(new StringItem("Css-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
        } else if (drugName.equals("Theophylline") && theoList.getSelectedIndex() == 2) {
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(bayesian.lookupA(4, 1)).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 1)).append(")").toString()));
            result.append(new StringItem("Vd: ", new StringBuffer().append(bayesian.lookupA(4, 2)).append(" L").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(bayesian.lookupB(4, 2)).append(")").toString()));
            result.append(new StringItem(" (Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append(")").toString()));
            // kel = CL/V and t1/2 = 0.693/kel. For CL 3 L/hr and V 30 L, kel is 0.1 per hour and
            // t1/2 about 6.93 hours.
            result.append(new StringItem("kel: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupA(4, 1)), FixedPointMath.parseFixed(bayesian.lookupA(4, 2))))).append(" 1/hr").toString()));
            result.append(new StringItem("t1/2: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed("0.693"), FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupA(4, 1)), FixedPointMath.parseFixed(bayesian.lookupA(4, 2)))))).append(" hr").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Css-pr: ", new StringBuffer().append(bayesian.getValueU(4)).append(" mg/L").toString()));
        } else if (drugName.equals("Aminoglycoside")) {
            // Cl, Vd and their S.D.s are divided by body weight from getValueD(4), so they read
            // per kilogram.
            result.append(new StringItem("Cl: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupA(4, 1)), FixedPointMath.parseFixed(bayesian.getValueD(4))))).append(" L/hr/kg").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupB(4, 1)), FixedPointMath.parseFixed(bayesian.getValueD(4))))).append(")").toString()));
            result.append(new StringItem("Vd: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupA(4, 2)), FixedPointMath.parseFixed(bayesian.getValueD(4))))).append(" L/kg").toString()));
            result.append(new StringItem(" (S.D.: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupB(4, 2)), FixedPointMath.parseFixed(bayesian.getValueD(4))))).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("Cs-pr: ", new StringBuffer().append(bayesian.getValueS(4)).append(" mg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mg/L)").toString()));
            result.append(new StringItem("Cmax-ss: ", new StringBuffer().append(bayesian.getValueR(4)).append(" mg/L").toString()));
            result.append(new StringItem("Cmin-ss: ", new StringBuffer().append(bayesian.getValueT(4)).append(" mg/L").toString()));
            
            // hand the Bayesian estimates over to the dosing calculator
            this.cal.kel = FixedPointMath.parseFixed(bayesian.getValueP(4));
            // The negated kel is derived here, as in the SZ path, for the exponent terms of the
            // conversion screens.
            this.cal.negativeKel = FixedPointMath.multiply(FixedPointMath.parseFixed("-1"), this.cal.kel);
            this.cal.vd = FixedPointMath.parseFixed(bayesian.getValueQ(4));
            this.cal.infusionTime = FixedPointMath.parseFixed(bayesian.getValueO(4));
            this.cal.tau = FixedPointMath.parseFixed(bayesian.getValueH(4));
            this.cal.dose = FixedPointMath.parseFixed(bayesian.getValueG(4));
            this.cal.predictedPeak = FixedPointMath.parseFixed(bayesian.getValueR(4));
            this.cal.predictedTrough = FixedPointMath.parseFixed(bayesian.getValueT(4));
            // cal.label is matched to set target peak, target trough and a maximum dose per drug.
            // For these four labels cal.dose ends as that maximum, not the value parsed above.
            if (this.cal.label.equals("Amikacin")) {
                this.cal.targetPeak = (this.cal.peakLimit = FixedPointMath.parseFixed("25"));
                this.cal.targetTrough = (this.cal.troughLimit = FixedPointMath.parseFixed("6"));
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
            // Both interval fields start from the Tau the model reports.
            this.cal.initialInterval = (this.cal.currentInterval = this.cal.tau);
        } else if (drugName.equals("Cyclosporin-A")) {
            // Cyclosporin-A clearance and its S.D. are divided by getValueE(4) before display.
            result.append(new StringItem("Cl/F: ", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupA(4, 1)), FixedPointMath.parseFixed(bayesian.getValueE(4))))).append(" L/hr").toString()));
            result.append(new StringItem(" (S.D.:", new StringBuffer().append(FixedPointMath.formatFixed(FixedPointMath.divide(FixedPointMath.parseFixed(bayesian.lookupB(4, 1)), FixedPointMath.parseFixed(bayesian.getValueE(4))))).append(")").toString()));
            result.append(new StringItem(" [Final SS: ", new StringBuffer().append(bayesian.formatObjective(4)).append("]").toString()));
            result.append(new StringItem("Ct-pr: ", new StringBuffer().append(bayesian.formatEvaluation(4)).append(" mcg/L \n(Obs.= ").append(bayesian.getValueI(2)).append(" mcg/L)").toString()));
        }
        result.addCommand(backCommand);
        // The same positivity test decides whether "Next" is offered, so an invalid
        // non-steady-state result leaves only Back.
        if (drugName.equals("Phenytoin") && fourthList.getSelectedIndex() == 1) {
                if (FixedPointMath.parseFixed(bayesian.lookupA(4, 1)) > FixedPointMath.parseFixed("0") && FixedPointMath.parseFixed(bayesian.lookupA(4, 2)) > FixedPointMath.parseFixed("0")
                        && FixedPointMath.parseFixed(bayesian.formatEvaluation(4)) > FixedPointMath.parseFixed("0") && FixedPointMath.parseFixed(bayesian.getValueT(4)) > FixedPointMath.parseFixed("0")) {
                    result.addCommand(cancelCommand2);
                }
        } else
            result.addCommand(cancelCommand2);

        result.setCommandListener(this);
        display.setCurrent(result);
        currentScreen = "showBayResult";
    }

    /**
     * Shows a modal alert that stays until dismissed. MIDP then returns to the screen that was
     * current before, and currentScreen is unchanged, so that form's commands still match.
     */
    public void popMessage(String title, String text) {
		printBanner ("popMessage");
		Alert alert = new Alert(title, text, null, AlertType.INFO);
	    	alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
	}

    /**
     * The Cp/Dose choice for aminoglycosides. Both SZ and Bayesian results lead here, and Back
     * returns to the result named by dosageInput.
     */
    public void showMethods() {
        printBanner("showMethods");
        methodList = new List("Select:- ", List.IMPLICIT);
        methodList.append("[1] Cp --> Dose", null);
        methodList.append("[2] Dose --> Cp", null);
        methodList.addCommand(backCommand);
        methodList.setCommandListener(this);
        display.setCurrent(methodList);
        currentScreen = "showMethods";
    }
    
    /**
     * The Css/Ro choice for the Chiou result. Back returns to showChiouResult.
     */
    public void showChiouMethods() {
        printBanner("showChiouMethods");
        chiouMethodList = new List("Select:- ", List.IMPLICIT);
        chiouMethodList.append("[1] Css --> Ro", null);
        chiouMethodList.append("[2] Ro --> Css", null);
        chiouMethodList.addCommand(backCommand);
        chiouMethodList.setCommandListener(this);
        display.setCurrent(chiouMethodList);
        currentScreen = "showChiouMethods";
    }

    /**
     * Labels the two directions with the drug's own names. For Warfarin the entries read "[1] INR
     * --> Dose" and "[2] Dose --> INR".
     */
    public void selectedCD() {
        printBanner("selectedCD");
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
        // A new list replaces methodList, so Back from a conversion form shows these labels again.
        methodList = new List("Select:- ", List.IMPLICIT);
        methodList.append(new StringBuffer().append("[1] ").append(dummy1).append(" --> ").append(dummy2).toString(), null);
        methodList.append(new StringBuffer().append("[2] ").append(dummy2).append(" --> ").append(dummy1).toString(), null);
        methodList.addCommand(backCommand);
        methodList.setCommandListener(this);
        display.setCurrent(methodList);
        currentScreen = "selectedCD";
    }

  /**
   * Form for a target concentration and interval, prefilled from the model's current values. Calc
   * routes to the target-to-dose branch.
   */
  public void inputDose(){

    Form inD;
    printBanner("inputDose");

    inD = new Form(" Enter desired");

    if(drugName.equals("Digoxin")){//Digoxin

        concentrationField = new TextField("Css(ng/mL):",null,8,TextField.DECIMAL);//concentration Css
        // getValueB(4) and getValueH(4) prefill the target and Tau with the model's stored values.
        concentrationField.setString(bayesian.getValueB(4));

        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval Tau
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Carbamazepine")){//Carbamazepine
        
        concentrationField = new TextField("Ct(mg/L):",null,8,TextField.DECIMAL);//concentration Ct
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval Tau
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Lithium")){//Lithium
        
        concentrationField = new TextField("Css(mEq/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Warfarin")){//Warfarin
        
        concentrationField = new TextField("INR:",null,8,TextField.DECIMAL);//INR
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(day):",null,8,TextField.DECIMAL);//Tau
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==0){//Phenytoin IV
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);
        
    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==1){//Phenytoin oral
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==0){//Theophylline oral
        
        concentrationField = new TextField("Ct(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==1){//IV
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==2){
        
        // Theophylline IV has no real Tau, but the calculation still validates ctInput. The hidden
        // field is therefore prefilled and must hold a positive value.
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        // pushes the unlabeled field below out of view
        StringItem strItem1 = new StringItem("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n1","");
        inD.append(strItem1);
        
        ctInput = new TextField("",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);


    }else if(drugName.equals("Cyclosporin-A")){//Cyclosporin
        
        concentrationField = new TextField("Ct(mcg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getValueB(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inD.append(ctInput);
    }

    // Back returns to the choice list; "Calc." runs the target-to-dose calculation.
    inD.addCommand(backCommand);
    inD.addCommand(cancelCommand);
    inD.setCommandListener(this);
    display.setCurrent(inD);
    currentScreen = "inputDose";

  }

  /**
   * Form for a dose and interval, prefilled from the model. Calc routes to the
   * dose-to-concentration branch.
   */
  public void inputCss(){//Enter desired dose

    Form inC;
    printBanner("inputCss:" + drugName);

    inC = new Form(" Enter desired");

    if(drugName.equals("Digoxin")){//Digoxin
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));

        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

    }else if(drugName.equals("Carbamazepine")){//Carbamazepine
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

    }else if(drugName.equals("Lithium")){//Lithium
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

    }else if(drugName.equals("Warfarin")){//Warfarin
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(day):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==0){//Phenytoin IV
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==1){//Phenytoin oral
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

        // Index 0 of the reused NG question is "No", so only "Yes" adds the tube note.
        String refString="";
        if(genderGroup.getSelectedIndex()==0) {//Phenytoin oral; no NG tube
            refString = "";
        }else{//Phenytoin oral; NG(tube)
            refString = "The dose is for NG tube feeding!";
        }

        StringItem strItem1 = new StringItem("\n"+refString,"");
        inC.append(strItem1);
        
    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==0){//Theophylline oral
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

        String refString2="";
        // Indexes follow the choiceGroup2 order set in inputBayesian, so the note names the salt
        // the dose refers to.
        if(choiceGroup2.getSelectedIndex()==0){//Theophylline
            refString2 = "Theophylline";
        }else if(choiceGroup2.getSelectedIndex()==1){//Aminophylline anhydrous
            refString2 = "Aminophylline anhydrous";
        }else if(choiceGroup2.getSelectedIndex()==2){//Aminophylline dihydrous
            refString2 = "Aminophylline dihydrous";
        }else{
            refString2 = "Oxtriphylline";
        }

        StringItem strItem1 = new StringItem("\nDose:","\nDose of "+refString2);
        inC.append(strItem1);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==1){//Theophylline IV
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

        String refString2="";
        if(choiceGroup2.getSelectedIndex()==0){//Theophylline
            refString2 = "Theophylline";
        }else if(choiceGroup2.getSelectedIndex()==1){//Aminophylline anhydrous
            refString2 = "Aminophylline anhydrous";
        }else if(choiceGroup2.getSelectedIndex()==2){//Aminophylline dihydrous
            refString2 = "Aminophylline dihydrous";
        }else{
            refString2 = "Oxtriphylline";
        }

        StringItem strItem1 = new StringItem("\nDose:","\nDose of "+refString2);
        inC.append(strItem1);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==2){//Theophylline continuous infusion
        
        // For Theophylline IV, the first field takes Ro in mg/hr. As in inputDose, Tau sits in a
        // hidden field below.
        concentrationField = new TextField("Ro(mg/hr):",null,8,TextField.DECIMAL);//Ro
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        String refString="";
        if(aminophyllineChoice.getSelectedIndex()==0) {//Theophylline continuous infusion; aminophylline anhydrous
            refString = "Aminophylline anhydrous";
        }else{//Theophylline continuous infusion; aminophylline dihydrous
            refString = "Aminophylline dihydrous";
        }

        StringItem strItem2 = new StringItem("\nRo:","\nRo of "+refString);
        inC.append(strItem2);

        // pushes the unlabeled field below out of view
        StringItem strItem1 = new StringItem("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n1","");
        inC.append(strItem1);
        
        ctInput = new TextField("",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);
            
    }else if(drugName.equals("Cyclosporin-A")){//Cyclosporin
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getValueA(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getValueH(4));
        inC.append(ctInput);

    }

    inC.addCommand(backCommand);
    inC.addCommand(cancelCommand);
    inC.setCommandListener(this);
    display.setCurrent(inC);
    currentScreen = "inputCss";

  }//inputCss

  /**
   * Shows the dose computed from a target. Its labels depend on the drug, and getValueA gives the
   * dose with the precision argument used here.
   */
  public void outputDose(){//Show calculated dose

    printBanner("outputDose:"+drugName);

    // conc and dose hold the label names for the title, for example " Results, INR to Dose" for
    // Warfarin.
    String conc="";
    if(drugName.equals("Warfarin")){//Warfarin
        
            conc = "INR";

    }else if(drugName.equals("Carbamazepine") || drugName.equals("Cyclosporin-A")){
        
            conc = "Ct";

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==0){//Theophylline oral
        
            conc = "Ct";

    }else{//Digoxin, Lithium, Phenytoin, Theophylline
        
            conc = "Css";
    }
    
    String dose="";
    if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==2){//Theophylline continuous infusion
        
            dose = "Ro";
    }else{//Digoxin, Lithium, Warfarin, Phenytoin, Theophylline, Carbamazepine, Cyclosporin
        
            dose = "Dose";
    }

    Form outD = new Form(" Results, "+conc+" to "+dose);

    if(drugName.equals("Digoxin")){//Digoxin
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getValueB(2))+" ng/mL");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(3))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Carbamazepine")){//Carbamazepine
        
        StringItem strItem2 = new StringItem("Ct(d):",(bayesian.getValueB(2))+" mg/L");//Ct
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCt(d):","\ndesired Ct");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Lithium")){//Lithium
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getValueB(2))+" mEq/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Warfarin")){//Warfarin
        
        StringItem strItem2 = new StringItem("INR(d):",(bayesian.getValueB(2))+" ");//INR
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" day");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nINR(d):","\ndesired INR");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==0){//Phenytoin IV
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getValueB(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);
        
    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==1){//Phenytoin oral
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getValueB(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);
        
        String refString3="";
        if(genderGroup.getSelectedIndex()==0){//Phenytoin oral; no NG tube
            refString3 = "";
        }else{//Phenytoin oral; NG(tube)
            refString3 = "(The dose is for NG tube feeding)";
        }
        
        StringItem strItem8 = new StringItem("Dose(c):","calc. dose "+refString3);
        outD.append(strItem8);

    }else if(drugName.equals("Theophylline")&& theoList.getSelectedIndex()==0){//Theophylline oral
        
        StringItem strItem2 = new StringItem("Ct(d):",(bayesian.getValueB(2))+" mg/L");//Ct
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        String refString2="";
        if(choiceGroup2.getSelectedIndex()==0){//Theophylline
            refString2 = "Theophylline";
        }else if(choiceGroup2.getSelectedIndex()==1){//Aminophylline anhydrous
            refString2 = "Aminophylline anhydrous";
        }else if(choiceGroup2.getSelectedIndex()==2){//Aminophylline dihydrous
            refString2 = "Aminophylline dihydrous";
        }else{//Oxtriphylline
            refString2 = "Oxtriphylline";
        }

        StringItem strItem6 = new StringItem("\nCt(d):","desired Ct");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","\ncalc. dose of "+refString2);
        outD.append(strItem8);

    }else if(drugName.equals("Theophylline")&& theoList.getSelectedIndex()==1){//Theophylline IV
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getValueB(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//dose
        outD.append(strItem);

        String refString2="";
        if(choiceGroup2.getSelectedIndex()==0){//Theophylline
            refString2 = "Theophylline";
        }else if(choiceGroup2.getSelectedIndex()==1){//Aminophylline anhydrous
            refString2 = "Aminophylline anhydrous";
        }else if(choiceGroup2.getSelectedIndex()==2){//Aminophylline dihydrous
            refString2 = "Aminophylline dihydrous";
        }else{//Oxtriphylline
            refString2 = "Oxtriphylline";
        }

        StringItem strItem6 = new StringItem("\nCss(d):","desired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","\ncalc. dose of "+refString2);
        outD.append(strItem8);

    }else if(drugName.equals("Theophylline")&& theoList.getSelectedIndex()==2){//Theophylline continuous infusion
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getValueB(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem = new StringItem("Ro(c):",(bayesian.getValueA(2))+" mg/hr");//Ro
        outD.append(strItem);

        String refString="";
        if(aminophyllineChoice.getSelectedIndex()==0) {//Theophylline continuous infusion; aminophylline anhydrous
            refString = "Aminophylline anhydrous";
        }if(aminophyllineChoice.getSelectedIndex()!=0) {//Theophylline continuous infusion; aminophylline dihydrous
            refString = "Aminophylline dihydrous";
        }

        StringItem strItem6 = new StringItem("\nCss(d):","desired Css");
        outD.append(strItem6);

        StringItem strItem8 = new StringItem("Ro(c):","\ncalc. Ro of "+refString);
        outD.append(strItem8);

    }else if(drugName.equals("Cyclosporin-A")){//Cyclosporin
        
        StringItem strItem2 = new StringItem("Ct(d):",(bayesian.getValueB(2))+" mcg/L");//Ct
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getValueH(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getValueA(2))+" mg");//Dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCt(d):","\ndesired Ct");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }

    // Back returns to inputDose; the "D->C" command opens inputCss for the reverse calculation.
    outD.addCommand(backCommand);
    outD.addCommand(dToCGraphCommand);//graph
    outD.setCommandListener(this);
    display.setCurrent(outD);
    currentScreen = "outputDose";
  }

    /**
     * Shows the concentration computed from a dose. It mirrors outputDose with the title in the
     * other direction.
     */
    public void outputCss() {
        printBanner("outputDose:" + drugName);
        String cBoxStr = "Css";
        String dBoxStr = "Dose";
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
            r.append(new StringItem("Ro(d): ", bayesian.getValueA(2) + " mg/hr"));
            r.append(new StringItem("Css(c): ", bayesian.getValueB(2) + " mg/L"));
            String mgDrug;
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

        // Back returns to inputCss; "C->D" opens inputDose.
        r.addCommand(backCommand);
        r.addCommand(cToDGraphCommand);

        r.setCommandListener(this);
        display.setCurrent(r);
        currentScreen = "outputCss";
    }

    /**
     * Asks for a desired Css, starting from the predicted Css of the Chiou result.
     */
    public void showChiouConc() {
        printBanner("showChiouConc");
        Form f = new Form(" Enter desired");
        cssDoseField = new TextField("Css(mg/L):", null, 8, TextField.DECIMAL);
        cssDoseField.setString(chiou.formatPredictedCss(4));
        f.append(cssDoseField);

        f.addCommand(backCommand);
        f.addCommand(cancelCommand);
        f.addCommand(helpCommand);
        f.setCommandListener(this);

        display.setCurrent(f);
        currentScreen = "showChiouConc";
    }

    /**
     * Asks for a desired Ro, starting from chiou's current infusion rate. The salt note follows
     * the choice still held by aminophyllineChoice.
     */
    public void showChiouDose() {
        printBanner("showChiouDose");
        Form f = new Form(" Enter desired");
        doseRateField = new TextField("Ro(mg/hr):", null, 8, TextField.DECIMAL);
        doseRateField.setString(chiou.formatInfusionRate(4));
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

    /**
     * Shows the Css-to-Ro result rounded to 2 places. The salt note follows aminophyllineChoice
     * index 0 as anhydrous.
     */
    public void showChiouConcResult() {
        printBanner("showChiouConcResult");
        Form r = new Form(" Results, Css--> Ro");
        r.append(new StringItem("Css(d): ", FixedPointMath.roundTo(chiou.cssInput, 2) + " mg/L"));
        r.append(new StringItem("Ro(c): ", FixedPointMath.roundTo(chiou.doseRate, 2) + " mg/hr"));
        String mgDrug;
        if (aminophyllineChoice.getSelectedIndex() == 0) {
            mgDrug = "Aminophylline anhydrous";
        } else {
            mgDrug = "Aminophylline dihydrous";
        }
        r.append(new StringItem("\nCss(d):", "desired Css"));
        r.append(new StringItem("Ro(c):", "\ncalc. Ro of " + mgDrug));


        r.addCommand(backCommand);
        r.addCommand(cToDAltCommand);
        r.setCommandListener(this);

        display.setCurrent(r);
        currentScreen = "showChiouConcResult";
    }

    /**
     * Shows the Ro-to-Css result. The computed Css is stored in chiou.dailyDose.
     */
    public void showChiouDoseResult() {
        printBanner("showChiouDoseResult");
        Form r = new Form(" Results, Ro--> Css");
        r.append(new StringItem("Ro(d): ", FixedPointMath.roundTo(chiou.roInput, 2) + " mg/hr"));
        r.append(new StringItem("Css(c): ", FixedPointMath.roundTo(chiou.dailyDose, 2) + " mg/L"));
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

    /**
     * Desired peak and trough form, prefilled from cal. ctInput here holds the trough, unlike on
     * inputDose and inputCss.
     */
    public void showConc() {
        printBanner("showConc");
        Form f = new Form(" Enter desired");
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

    /**
     * Shows the dose and interval computed for the desired peak and trough, with Tin from cal.
     */
    public void showConcResult() {
        printBanner("showConcResult");
        Form r = new Form(" Results, Conc.--> Dose");
        r.append(new StringItem("Cp(d): ", cal.formatQ(2) + " mg/L"));
        r.append(new StringItem("Ct(d): ", FixedPointMath.roundTo(cal.desiredTrough, 2) + " mg/L"));
        r.append(new StringItem("Dose(c): ", FixedPointMath.roundTo(cal.newDose, 2) + " mg"));
        r.append(new StringItem("Tau(c): ", FixedPointMath.roundTo(cal.newTau, 2) + " hr"));
        r.append(new StringItem("Tin: ", cal.formatH(2) + " hr"));
        r.append(new StringItem("\nCp(d):", "\ndesired peak conc."));
        r.append(new StringItem("Ct(d):", "desired trough conc."));
        r.append(new StringItem("Dose(c):", "calc. dose"));
        r.append(new StringItem("Tau(c):", "calc. interval"));
        r.append(new StringItem("Tin:", "inf. time"));


        r.addCommand(backCommand);
        r.addCommand(cmdRecalc);
        r.addCommand(cmdPlot);
        r.setCommandListener(this);

        display.setCurrent(r);
        currentScreen = "showConcResult";
    }

    /**
     * Desired dose, Tau and Tin form, prefilled from cal. dosageField and serialField are the same
     * fields the registration form uses.
     */
    public void showDose() {
        printBanner("showDose");
        Form f = new Form(" Enter desired");
        dosageField = new TextField("Dose(mg):", null, 7, TextField.DECIMAL);
        dosageField.setString(cal.formatA(2));
        f.append(dosageField);

        serialField = new TextField("Tau(hr):", null, 7, TextField.DECIMAL);
        serialField.setString(cal.formatB(2));
        f.append(serialField);

        doseTinField = new TextField("Tin(hr):", null, 7, TextField.DECIMAL);
        doseTinField.setString(cal.formatH(2));
        f.append(doseTinField);

        f.addCommand(backCommand);
        f.addCommand(cancelCommand);
        f.addCommand(helpCommand);
        f.setCommandListener(this);

        display.setCurrent(f);
        currentScreen = "showDose";
    }

    /**
     * Shows the peak and trough predicted for the entered regimen. "Graph" plots it and "C->D"
     * opens showConc.
     */
    public void showDoseResult() {
        printBanner("showDoseResule");
        Form r = new Form(" Results, Dose --> Conc.");
        r.append(new StringItem("Dose(d): ", FixedPointMath.roundTo(cal.dose, 2) + " mg"));
        r.append(new StringItem("Tau(d): ", FixedPointMath.roundTo(cal.doseTau, 2) + " hr"));
        r.append(new StringItem("Tin: ", FixedPointMath.roundTo(cal.infusionTime, 2) + " hr"));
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

    /**
     * Builds seventeen plot points from a copy of cal, so plotting leaves cal unchanged. The start
     * peak depends on which result screen is current.
     */
    public void drawConc() {
        printBanner("drawConc");
        int tt;
        // t holds x values and b holds y values. Point 0 is the origin.
        int[] t = new int[17];
        int diffval;
        int[] b = new int[17];
        t[0] = 0;
        b[0] = 0;


        DrugKinetics dosing = new DrugKinetics();
        DrugKinetics oral_temp = new DrugKinetics();
        dosing.copyFrom(cal);
        // diffval is the difference of the two parsed cal values. The x steps alternate between
        // parseH's value and diffval.
        diffval = dosing.parseB(Integer.toString(2)) - dosing.parseH(Integer.toString(2));

        System.out.println("***tau=" + dosing.parseB(Integer.toString(2)));
        System.out.println("***Cmax=" + dosing.formatE(4));
        System.out.println("***Cnp=" + dosing.formatV(4));
        System.out.println("***Cdp=" + dosing.formatQ(4));
        System.out.println("diffval =" + diffval);
        t[1] = dosing.parseH(Integer.toString(2));
        // The first peak is the desired peak after the peak/trough result and the predicted peak
        // otherwise, rounded to a whole number. Multiplying by 1 leaves it unchanged.
        if(currentScreen.equals("showConcResult")) b[1] = (int) (FixedPointMath.toWhole(FixedPointMath.parseFixed(FixedPointMath.roundTo(FixedPointMath.multiply(dosing.desiredPeak, FixedPointMath.parseFixed(Integer.toString(1))), 0))));
        else b[1] = (int) (FixedPointMath.toWhole(FixedPointMath.parseFixed(FixedPointMath.roundTo(FixedPointMath.multiply(dosing.predictedPeak, FixedPointMath.parseFixed(Integer.toString(1))), 0))));
        System.out.println("***lineX[1]=" + t[1] + "  " + "lineY[1]=" + b[1]);
        // If parseH gives 1 and diffval is 7, the x values run 0, 1, 8, 9, 16, 17 and so on.
        t[2] = t[1] + diffval;
        // The copy is stepped down by half of diffval before the second y value is read, so point
        // 2 is taken from the adjusted copy.
        dosing.adjustCalDown(diffval / 2);
        b[2] = dosing.parseE(Integer.toString(1));
        System.out.println("***lineX[2]=" + t[2] + "  " + "lineY[2]=" + b[2]);
        oral_temp.copyFrom(dosing);
        // Odd and even points alternate, each offset from the first or second point respectively.
        for (tt = 3; tt < t.length; tt++) {
            // Odd points add parseH's value to x and are offset from b[1]; even points add diffval
            // and are offset from b[2]. Each new y is fed back through setPE before the next step.
            if (tt % 2 == 1) {
                t[tt] = t[tt - 1] + dosing.parseH(Integer.toString(2));
                oral_temp.adjustCalDown(diffval / 2 + oral_temp.parseH("1"));
                b[tt] = b[1] + oral_temp.parseE(Integer.toString(1));
                System.out.println("***lineX[" + tt + "]=" + t[tt] + "  " + "lineY[" + tt + "]=" + b[tt]);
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

        // concAxisMax comes before concAxisMin in this argument order.
        draw = new ConcentrationPlot(t, b, concAxisMax, concAxisMin);

        // A margin and the current scale are applied before the plot is shown. The zoom commands
        // change only the scale.
        draw.setMargin(20);
        draw.setYStepScale(graphScale);
        draw.addCommand(backCommand);
        draw.addCommand(zoomInCommand);
        draw.addCommand(zoomOutCommand);
        draw.setCommandListener(this);
        display.setCurrent(draw);
        // Appending "Draw" lets Back return to the result screen that drew the plot. Any other
        // name falls through to the main menu.
        currentScreen = currentScreen + "Draw";
        printBanner("currentScreen:" + currentScreen);
    }

    /**
     * Static About text. Back from it is handled by the "readme" case, which opens inputSZData.
     */
    public void readme() {
        printBanner("readme");
        Form form = new Form("About");
        form.append(new StringItem("", "Pharmacokinetic dosing for 11 drugs: Bayesian, Sawchuk-Zaske and Chiou methods."));
        form.addCommand(backCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
        currentScreen = "readme";
    }

    /**
     * Chooses the first screen after the disclaimer: the licensed menu if registered, the
     * register-now-or-later list on a first run, otherwise the expired screen or the trial menu
     * depending on isTrialExpired.
     */
    public void checkRegister() {
        if (registration.registered) {
            tempMain();
        } else if (registration.firstRun) {
            queryRegister();
        } else if (!registration.firstRun) {
            System.out.println("isOverTime = " + registration.isTrialExpired());
            if (registration.isTrialExpired()) {
                displayExpired();
            } else {
                tempMainTrial();
            }
        }
    }

    /**
     * Registration form. It reuses dosageField and serialField for the name and code, prefilled
     * from registration.
     */
    public void inputReg() {
        printBanner("inputReg");
        Form form = new Form("Register");

        ticker = new Ticker("~~ Unregistered version! ~~ Free registration is available at http://register.example.");
        form.setTicker(ticker);

        // Twenty characters of any text. The register branch rejects a blank name only after
        // checking the code.
        dosageField = new TextField("User Name:", null, 20, TextField.ANY);
        dosageField.setString(registration.ownerName);
        form.append(dosageField);

        serialField = new TextField("Reg. Code:", null, 20, TextField.ANY);
        serialField.setString(registration.statusMessage);
        form.append(serialField);

        DateField dt = new DateField("First Using Date:", DateField.DATE);
        dt.setDate(new Date(registration.trialStart));

        // Back leads to the trial menu or the expired screen depending on trialMode; Register runs
        // the code check.
        form.addCommand(backCommand);
        form.addCommand(registerCommand);
        form.setCommandListener(this);

        currentScreen = "inputReg";
        display.setCurrent(form);
    }

    public void copyright() {
        Image image = null;
        try {
            image = Image.createImage("/copy_eng.png");
        } catch (Exception e) {
        }
        ImageCanvas c = new ImageCanvas(image);
        c.addCommand(cmdClose);
        c.setCommandListener(this);
        currentScreen = "copyright";
        display.setCurrent(c);
    }

    /**
     * Accept leads to checkRegister; Disagree closes the store and exits.
     */
    public void disclaimer() {
        Image disclaimerImage = null;
        try {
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
     * Clearing trialMode makes Back from the registration form return here rather than to the
     * trial menu.
     */
    public void displayExpired() {
        trialMode = false;
        Image expiredImage = null;
        try {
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
     * Register-now-or-later list. It has no commands of its own, so only a selection acts, through
     * the "queryRegister" case.
     */
    public void queryRegister() {
        printBanner("queryRegister");
        trialMode = true;
        algorithmList = new List("Register", Choice.IMPLICIT);
        algorithmList.append("-1- Register now", null);
        algorithmList.append("-2- Register latter", null);
        algorithmList.setCommandListener(this);
        currentScreen = "queryRegister";
        display.setCurrent(algorithmList);
    }

    /**
     * Saves the eight SZ fields into slots 0 to 7 so that Back ("SZHelp") to inputSZData restores
     * them.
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
     * Static glossary for the SZ result. Back returns to showSZResult.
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
     * Static glossary. Back from it reopens showConcResult.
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
     * Static glossary. Back from it reopens showDoseResult.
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
     * Saves the Digoxin fields into slots 0 to 5, the order inputBayesian reads them back.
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
     * Saves the Carbamazepine fields, with Ts in slot 4 and Cs in slot 5, as inputBayesian
     * expects.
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
     * Saves the Lithium fields in the same six-slot order as Digoxin.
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
     * Saves INR, dose and Tau into slots 0 to 2.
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
     * Saves the four steady-state Phenytoin fields into slots 0 to 3.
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
     * Saves the five non-steady-state Phenytoin fields into slots 0 to 4. The NG answer is not
     * saved, so it starts again at its initial choice.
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
     * Saves seven PO-IR fields into slots 0 to 6. The choice groups are rebuilt at their initial
     * choice on return.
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
     * Saves the six PO-CR fields into slots 0 to 5.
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
     * Saves eight IV fields into slots 0 to 7, with LD in slot 3 and Tin in slot 4.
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
     * Static glossary for the Theophylline sub-list. Back returns to showtheoList.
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
     * Saves the seven Chiou fields, plus the salt and gender indexes as "0" or "1" in slots 7 and
     * 8, which inputChiou reads back.
     */
    public void chiouHelp() {
        inputValues[0] = chiouHeightField.getString();
        inputValues[1] = bwField.getString();
        inputValues[2] = chiouRoField.getString();
        inputValues[3] = chiouT1Field.getString();
        inputValues[4] = c1Field.getString();
        inputValues[5] = chiouT2Field.getString();
        inputValues[6] = c2Field.getString();
        inputValues[7] = String.valueOf(aminophyllineChoice.getSelectedIndex());
        inputValues[8] = String.valueOf(genderGroup.getSelectedIndex());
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
     * Static glossary for the Chiou result. Back returns to showChiouResult.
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

    public void chiouConcHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Css:", "desired steady-state conc."));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "chiouConcHelp";
    }

    public void chiouDoseHelp() {
        Form theForm = new Form("Help");
        theForm.append(new StringItem("Ro:", "desired dosing rate"));
        theForm.addCommand(backCommand);
        theForm.setCommandListener(this);
        display.setCurrent(theForm);
        currentScreen = "chiouDoseHelp";
    }

    /**
     * Saves nine aminoglycoside fields. Cs goes to slot 6, Ts to 7 and Tin to 8, the order
     * inputBayesian restores.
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
     * Same slot layout as aminoglycosideHelp, with a fixed Vancomycin title.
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
     * Saves the Cyclosporin-A fields, with PTD from ageField in slot 3.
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
     * Static glossary. Back from it reopens showConc.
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
     * Static glossary. Back from it reopens showDose.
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
     * Empties every slot. Forms opened afterwards with dataFilled at 0 show blank fields.
     */
    private void clearInputs() {
        for (int i = 0; i < inputValues.length; i++) {
            inputValues[i] = "";
        }
    }

    /**
     * Only logs. No screen or store state changes on pause.
     */
    public void pauseApp() {
        printBanner("pauseApp");
    }

    /**
     * Only logs. The callers close the license store before calling it.
     */
    public void destroyApp(boolean unconditional) {
        printBanner("destroyApp");
    }
}
