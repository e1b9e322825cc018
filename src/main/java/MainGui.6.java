import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that builds the entry and result forms for several drugs. It prefills and reports values
 * from bayesian, and it is the command listener for each form.
 */
public class MainGui extends MIDlet implements CommandListener {

  private Display display;
  private Command cancelCommand;
  private Command backCommand;
  private Command dToCGraphCommand;

  private List theoList;
  private List fourthList;
  private String currentScreen = "";
  private String drugName = "";

  /**
   * Must be non-null before any form below is built, since every drug branch reads its prefill or
   * result strings from it.
   */
  public NumericSolver bayesian;

  private ChoiceGroup feedingGroup;
  private ChoiceGroup aminophyllineChoice;
  private ChoiceGroup choiceGroup2;

  private TextField concentrationField;//concentration, Css, INR or dose
  private TextField ctInput;//Tau

  /**
   * Despite the name, this form collects the desired concentration (INR for Warfarin) and the
   * dosing interval. It replaces concentrationField and ctInput with new fields, so later reads of
   * either field see this form's values.
   */
  public void inputDose(){

    Form inD;
    printBanner("inputDose");

    inD = new Form(" Enter desired");

    if(drugName.equals("Digoxin")){//Digoxin

        // Max size 8 with DECIMAL means setString throws IllegalArgumentException if the prefill
        // is longer than 8 characters or is not a decimal string.
        concentrationField = new TextField("Css(ng/mL):",null,8,TextField.DECIMAL);//concentration Css
        concentrationField.setString(bayesian.getConcentration(4));

        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval Tau
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Carbamazepine")){//Carbamazepine
        
        concentrationField = new TextField("Ct(mg/L):",null,8,TextField.DECIMAL);//concentration Ct
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval Tau
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Lithium")){//Lithium
        
        concentrationField = new TextField("Css(mEq/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Warfarin")){//Warfarin
        
        concentrationField = new TextField("INR:",null,8,TextField.DECIMAL);//INR
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(day):",null,8,TextField.DECIMAL);//Tau
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==0){//Phenytoin IV
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);
        
    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==1){//Phenytoin oral
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==0){//Theophylline oral
        
        concentrationField = new TextField("Ct(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==1){//IV
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==2){
        
        concentrationField = new TextField("Css(mg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        // pushes the unlabeled field below out of view
        StringItem strItem1 = new StringItem("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n1","");
        inD.append(strItem1);
        
        // ctInput is still created and filled here, so it refers to this form's field rather than
        // one left from an earlier form.
        ctInput = new TextField("",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);


    }else if(drugName.equals("Cyclosporin-A")){//Cyclosporin
        
        concentrationField = new TextField("Ct(mcg/L):",null,8,TextField.DECIMAL);//concentration
        concentrationField.setString(bayesian.getConcentration(4));
        inD.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inD.append(ctInput);
    }

    // If no branch matched, the form holds only its commands, and concentrationField and ctInput
    // keep the fields of the previous form (or stay null).
    inD.addCommand(backCommand);
    inD.addCommand(cancelCommand);
    inD.setCommandListener(this);
    display.setCurrent(inD);
    currentScreen = "inputDose";

  }

  /**
   * Despite the name, this form collects the dose (Ro for continuous infusion) and the interval.
   * It replaces concentrationField and ctInput the same way inputDose does.
   */
  public void inputCss(){//Enter desired dose

    Form inC;
    printBanner("inputCss:" + drugName);

    inC = new Form(" Enter desired");

    if(drugName.equals("Digoxin")){//Digoxin
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));

        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

    }else if(drugName.equals("Carbamazepine")){//Carbamazepine
        
        // Dose fields for this drug allow 10 characters, not 8, so a longer prefill from getDose
        // fits without setString throwing.
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

    }else if(drugName.equals("Lithium")){//Lithium
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

    }else if(drugName.equals("Warfarin")){//Warfarin
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(day):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==0){//Phenytoin IV
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==1){//Phenytoin oral
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

        String refString="";
        if(feedingGroup.getSelectedIndex()==0) {//Phenytoin oral; no NG tube
            refString = "";
        }else{//Phenytoin oral; NG(tube)
            refString = "The dose is for NG tube feeding!";
        }

        // With no NG tube, refString is empty, but the item is still appended and shows as a blank
        // line.
        StringItem strItem1 = new StringItem("\n"+refString,"");
        inC.append(strItem1);
        
    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==0){//Theophylline oral
        
        concentrationField = new TextField("Dose(mg):",null,8,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

        String refString2="";
        // Indices 0 to 2 are named explicitly. Any other index, including none selected, falls
        // through to Oxtriphylline.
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
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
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
        
        // For continuous infusion, concentrationField holds the rate Ro, filled from getDose like
        // the dose fields of the other branches.
        concentrationField = new TextField("Ro(mg/hr):",null,8,TextField.DECIMAL);//Ro
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        String refString="";
        // Index 0 means anhydrous. Every other index is treated as dihydrous.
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
        
        // As in inputDose, the hidden interval field is still assigned so ctInput belongs to this
        // form.
        ctInput = new TextField("",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);
            
    }else if(drugName.equals("Cyclosporin-A")){//Cyclosporin
        
        concentrationField = new TextField("Dose(mg):",null,10,TextField.DECIMAL);//dose
        concentrationField.setString(bayesian.getDose(4));
        inC.append(concentrationField);

        ctInput = new TextField("Tau(hr):",null,8,TextField.DECIMAL);//dosing interval
        ctInput.setString(bayesian.getInterval(4));
        inC.append(ctInput);

    }

    // Back and cancel are added to this form just as in inputDose. currentScreen is what tells the
    // forms apart to the shared listener.
    inC.addCommand(backCommand);
    inC.addCommand(cancelCommand);
    inC.setCommandListener(this);
    display.setCurrent(inC);
    currentScreen = "inputCss";

  }//inputCss

  public void outputDose(){//Show calculated dose

    printBanner("outputDose:"+drugName);

    // conc and dose build the title. For example, Carbamazepine gives " Results, Ct to Dose", and
    // Theophylline infusion gives " Results, Css to Ro".
    String conc="";
    if(drugName.equals("Warfarin")){//Warfarin
        
            conc = "INR";

    }else if(drugName.equals("Carbamazepine") || drugName.equals("Cyclosporin-A")){
        
            conc = "Ct";

    }else if(drugName.equals("Theophylline")&&theoList.getSelectedIndex()==0){//Theophylline oral
        
            conc = "Ct";

    }else{//Digoxin, Lithium, Phenytoin, Theophylline
        
            // Also reached by Phenytoin and by Theophylline IV and infusion, which all report Css.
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
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getConcentration(2))+" ng/mL");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        // Digoxin alone passes 3 to getDose here, while every other drug passes 2. Keep that
        // difference if the branches are merged.
        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(3))+" mg");//dose
        outD.append(strItem);

        // These rows are the legend for the labels above: (d) marks desired values and (c) marks
        // calculated ones. The leading newline separates the legend from the results.
        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Carbamazepine")){//Carbamazepine
        
        StringItem strItem2 = new StringItem("Ct(d):",(bayesian.getConcentration(2))+" mg/L");//Ct
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCt(d):","\ndesired Ct");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Lithium")){//Lithium
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getConcentration(2))+" mEq/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Warfarin")){//Warfarin
        
        // INR has no unit, so only a space follows the value.
        StringItem strItem2 = new StringItem("INR(d):",(bayesian.getConcentration(2))+" ");//INR
        outD.append(strItem2);

        // Warfarin's interval is in days. Every other drug uses hours, matching the entry forms.
        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" day");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nINR(d):","\ndesired INR");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==0){//Phenytoin IV
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getConcentration(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);
        
    }else if(drugName.equals("Phenytoin")&& fourthList.getSelectedIndex()==1){//Phenytoin oral
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getConcentration(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCss(d):","\ndesired Css");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);
        
        String refString3="";
        if(feedingGroup.getSelectedIndex()==0){//Phenytoin oral; no NG tube
            refString3 = "";
        }else{//Phenytoin oral; NG(tube)
            refString3 = "(The dose is for NG tube feeding)";
        }
        
        // When refString3 is empty, the text keeps a trailing space after "calc. dose".
        StringItem strItem8 = new StringItem("Dose(c):","calc. dose "+refString3);
        outD.append(strItem8);

    }else if(drugName.equals("Theophylline")&& theoList.getSelectedIndex()==0){//Theophylline oral
        
        StringItem strItem2 = new StringItem("Ct(d):",(bayesian.getConcentration(2))+" mg/L");//Ct
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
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
        
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getConcentration(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//dose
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
        
        // The infusion result has no Tau row, even though its entry form still holds an interval.
        StringItem strItem2 = new StringItem("Css(d):",(bayesian.getConcentration(2))+" mg/L");//Css
        outD.append(strItem2);

        StringItem strItem = new StringItem("Ro(c):",(bayesian.getDose(2))+" mg/hr");//Ro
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
        
        StringItem strItem2 = new StringItem("Ct(d):",(bayesian.getConcentration(2))+" mcg/L");//Ct
        outD.append(strItem2);

        StringItem strItem3 = new StringItem("Tau:",(bayesian.getInterval(2))+" hr");//Tau
        outD.append(strItem3);

        StringItem strItem = new StringItem("Dose(c):",(bayesian.getDose(2))+" mg");//Dose
        outD.append(strItem);

        StringItem strItem6 = new StringItem("\nCt(d):","\ndesired Ct");
        outD.append(strItem6);

        StringItem strItem7 = new StringItem("Tau:","dosing interval");
        outD.append(strItem7);

        StringItem strItem8 = new StringItem("Dose(c):","calc. dose");
        outD.append(strItem8);

    }

    outD.addCommand(backCommand);
    // This form offers the graph command in place of cancel, so the result screen can lead on to
    // the graph.
    outD.addCommand(dToCGraphCommand);//graph
    outD.setCommandListener(this);
    display.setCurrent(outD);
    currentScreen = "outputDose";
  }
  
}
