import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds its own commands and screens and receives their command events as the
 * CommandListener.
 */
public class MainGui extends MIDlet implements CommandListener {
	private Display display;
	private Command exitCommand, tryCommand, calcCommand, backCommand, cmdNext, aboutCommand, calcDoneCommand;
	private Command graphCommand, dToCCommand, cToDCommand, predictCommand, helpCommand, zoomInCommand, zoomOutCommand;
	private Command cToDGraphCommand, dToCGraphCommand, nextBackCommand, registerCommand, registerBackCommand, cToDAltCommand, dToCAltCommand;
	private Command agreeCommand, runCommand, disagreeCommand;

	private List mainMenuList, theoList, algorithmList, fourthList;
 	/**
 	 * Empty until a screen is first shown.
 	 */
 	private String currentScreen = "";
 	private int dataFilled;
 	private int graphScale;
 	private int countC, countD, countE, countF, countG, countH, countI, countJ, countK, countL;
 	private String drugName = "";
 	private String aminoglycosideName = "";
 	private String physicianData = "";
	private String[] inputValues;
	private String resultString, theophyllineString, dosageInput, storedValue;
	private Ticker ticker;
	private LicenseManager registration;

	public NumericSolver bayesian;
	public Chiou chiou;
	public DrugKinetics cal;
	public ConcentrationPlot draw;

	private boolean flagA, trialMode;

	private String[] drugNames = {"Amikacin", "Carbamazepine", "Cyclosporin-A", "Digoxin", "Gentamicin", "Lithium", "Phenytoin", "Theophylline", "Tobramycin", "Vancomycin", "Warfarin"};
	private String[] genderOptions;
	private String[] aminophyllineSaltChoices;
	private String[] smokingOptions;
	private String[] chfOptions;
	private String[] oralSaltOptions;
	private String[] phenytoinOptions;
	private String[] phenobarbOptions;
	private String[] valproateOptions;

	private ChoiceGroup genderGroup, saltGroup, smokingGroup, chfGroup;
	private ChoiceGroup oralSaltGroup, phenytoinGroup, phenobarbGroup, valproateGroup;

	private TextField ageField, bodyWeightField, heightField, creatinineField, doseField, tauField;
	private TextField infusionTimeField, concField, concentrationField, samplingConcField, samplingTimeField;
	private TextField peakField, troughField, peakTimeField, troughTimeField, loadingDoseField, doseRateField;
	private TextField dosageField, targetConcField, targetPeakField, targetTroughField, volumeField;
	private TextField clearanceField, halfLifeField;
	private List fifthList, sixthList;
	private TextField serialField, ctInput, eliminationRateField, doseIntervalField, startTimeField, endTimeField, resultField;

	private static void printBanner(String message) { System.out.println("*** " + message + " ***"); }

  	public MainGui() {
		String[] initMinimumBayesian = {"Amikacin", "Gentamicin", "Tobramycin", "Vancomycin"};
		(new String[1])[0] = "Phenytoin";
		(new String[1])[0] = "Digoxin";
		(new String[1])[0] = "Carbamazepine";
		(new String[1])[0] = "Cyclosporin-A";
		(new String[1])[0] = "Lithium";
		(new String[1])[0] = "Warfarin";
		(new String[1])[0] = "Theophylline";
		genderOptions = new String[]{"Male", "Female"};
		aminophyllineSaltChoices = new String[]{"Aminophylline anhydrous", "Aminophylline dihydrous"};
		smokingOptions = new String[]{"Yes", "No"};
		chfOptions = new String[]{"Yes", "No"};
		oralSaltOptions = new String[]{"Aminophylline anhydrous", "Aminophylline dihydrous", "Oxtriphylline", "Theophylline"};
		phenytoinOptions = new String[]{"Yes", "No"};
		phenobarbOptions = new String[]{"Yes", "No"};
		valproateOptions = new String[]{"Yes", "No"};
		String[] algorithmOptions = {"Sawchuk-Zaske method", "Bayesian method"};

		printBanner("MainGui");
		display = Display.getDisplay(this);

		dataFilled = 0;

		// All commands use priority 1, so their order within a key or menu is left to the device.
		exitCommand = new Command("Exit", Command.STOP, 1);
		cmdNext = new Command("Next", Command.SCREEN, 1);
		calcCommand = new Command("Calc.", Command.SCREEN, 1);
		calcDoneCommand = new Command("Calc.", Command.SCREEN, 1);
		predictCommand = new Command("Pred.", Command.SCREEN, 1);
		helpCommand = new Command("Help", Command.SCREEN, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		graphCommand = new Command("Graph", Command.SCREEN, 1);
		dToCCommand = new Command("D->C", Command.SCREEN, 1);
		cToDCommand = new Command("C->D", Command.SCREEN, 1);
		aboutCommand = new Command("About", Command.SCREEN, 1);
		zoomInCommand = new Command("ZmIn", Command.SCREEN, 1);
		zoomOutCommand = new Command("ZmOt", Command.SCREEN, 1);
		// Commands sharing a label ("C->D", "D->C", "Calc.") are still distinct objects, so the
		// handler can tell apart which screen fired one by object identity.
		cToDGraphCommand = new Command("C->D", Command.SCREEN, 1);
		dToCGraphCommand = new Command("D->C", Command.SCREEN, 1);
		cToDAltCommand = new Command("C->D", Command.SCREEN, 1);
		dToCAltCommand = new Command("D->C", Command.SCREEN, 1);
		// Typed BACK despite the "Next" label, so the device may put it on its back key rather
		// than in the screen menu.
		nextBackCommand = new Command("Next", Command.BACK, 1);
		registerCommand = new Command("Register", Command.SCREEN, 1);
		registerBackCommand = new Command("Register", Command.BACK, 1);
		runCommand = new Command("Run", Command.SCREEN, 1);
		new Command("Accept", Command.SCREEN, 1);
		tryCommand = new Command("Try", Command.BACK, 1);
		agreeCommand = new Command("Agree", Command.BACK, 1);
		disagreeCommand = new Command("Disagree", Command.STOP, 1);

		// Each of the ten slots starts as an empty string rather than null, so reads before any
		// input see "".
		inputValues = new String[10];
		for (int n1 = 0; n1 < inputValues.length; n1++) {
			inputValues[n1] = "";}

		// Graph zoom starts at scale 1.
		graphScale=1;

		countE = 0;
		countF = 0;
		countF = 0;
		countG = 0;
		countH = 0;
		countI = 0;
		countJ = 0;
		countK = 0;
		countL = 0;

	    // Only cal and chiou are created here; bayesian and draw stay null until assigned
	    // elsewhere.
	    cal = new DrugKinetics();
	    chiou = new Chiou();
	}

	/**
	 * mainMenuList is not built in the constructor, so it must be assigned before this runs.
	 */
	public void showMainMenu() {
		printBanner("showMainMenu");
		display.setCurrent(mainMenuList);
		// Set after the switch, so currentScreen names the screen actually on display.
		currentScreen = "MainMenu";
	}
}
