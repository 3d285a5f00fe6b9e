/*
 * Holds the game's fixed English text and one small colour table, each returned by a static
 * method. Each method that returns an array builds a new one on every call, so a caller may keep
 * or change the result without affecting later calls. A few methods build on others:
 * optionsMenuItems reuses the label methods, and versionInfo adds the version read from the
 * running MIDlet's application properties.
 */
package app.game;

import current.RPGMIDlet;

public class GameText {
   
	static char fullWidthZero = 65296;
	
    /**
     * Eleven characters: the full-width digits in order at indexes 0 to 9, so a digit value d maps
     * straight to index d, and a full-width space at index 10 for blank padding.
     */
    static char[] fullWidthDigits() {
		return new char[]{
		('０'), ('１'), ('２'), ('３'), ('４'),
		('５'), ('６'), ('７'), ('８'), ('９'),
		('　')};
	}
    
    static String archiveErrorMessage()
    {
        return "Archive wrong! Please try again";
    }
    
    static String yesLabel()
    {
        return "Yes";
    }
    
    static String noLabel()
    {
        return "No";
    }
    
    static String pressAnyKeyToExitMessage()
    {
        return "Press any key to exit";
    }

    /**
     * The text holds a literal slash, space and n rather than a line break; toCharArray returns a
     * new array each call, so the caller may overwrite it.
     */
    static char[] entryOfGoodsMessage()
    {
        return "You currently have / n entry of goods".toCharArray();
    }

    static char[] noArticleMessage()
    {
        return "You currently do not have this article".toCharArray();
    }

    static char[] tooMuchArticleMessage()
    {
        return "You are too much of this article".toCharArray();
    }

    static char[] noMoneyMessage()
    {
        return "Oh, you do not have the money".toCharArray();
    }

    static String sellPrompt()
    {
        return "Do you want to sell";
    }

    static String buyPrompt()
    {
        return "Do you want to buy";
    }

    /**
     * Returns ten lines for the version screen: the title at index 1, the version at index 2 and
     * empty strings elsewhere. The version is "v" followed by the MIDlet-Version property of
     * RPGMIDlet.midlet, so that field must be set before this is called.
     */
    public static String[] versionInfo() {
		String ver = "v"+RPGMIDlet.midlet.getAppProperty("MIDlet-Version");

		return new String[] {
		"","3D version of the pastoral Story",
		ver,
		"","","","","","","",
		};
	}
    /**
     * Returns nineteen display lines, one string per line; the service e-mail address is split
     * over two entries, so it spans two lines on screen.
     */
    public static String[] aboutInfo() {
		return new String[] {
		"About Information",
		"Product Publisher:",
		"Sample City, Example Media",	"Group Inc.",
		"Website:",
		"http://www.publisher.example",
		"Customer Service Tel:",
		"000-00000000",
		"00000000000",
		"Service E-mail:",
		"service@",
		"mail.example",
		"",
		"Product provider:",
		"Sample Games Studio",
		"Entertainment Inc.",
		"Website:",
		"www.studio.example",
		""
		};
	}
    /**
     * Returns twenty display lines; the key list gives 2, 4, 6 and 8 for moving, 5 or the OK
     * button to confirm, and the right soft key or * to go back.
     */
    public static String[] helpInstructions() {

		return new String[] {
		"Quality Harvest Moon",
	    "Games, full 3D rendering",
		"Detailed picture, light",
		"Sweet music, You",
		"However, the experience of farming," ,
		"Livestock, milking and",
		"Shave wool fun.",
		"Instructions:",
		"Mobile and options:",
		"Key down about 2468",
		"OK:",
		"5, and the OK button",
		"Option to cancel Returns:",
		"Right soft key or the * key",
		"(Part of the phone is 7 key)",
		"Sample Games Studio",
		"Entertainment Inc.",
		"Boutique themed boutique tour",
		"Play",
		"www.studio.example"
		};
	}
    /**
     * Twenty colours packed as red*65536 + green*256 + blue. The first entry is (255, 153, 0),
     * entries 1 and 11 are (255, 255, 0), and every other entry is (255, 255, 255).
     */
    public static int[] colorPalette(){
    return new int[] {
	 255*256*256+153*256+0,
	 255*256*256+255*256+0,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+0,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255,
	 255*256*256+255*256+255};
    }
   
    /**
     * Six lines for the end of the first part, one entry per display line.
     */
    static String[] endingText()
    {
        return new String[] {
            "Congratulations on your time this Raiders",
            "Wild Gods II. Part I has",
            "End.",
            "To continue next adventure,",
            "Now will you save broken off",
            "Records."
        };
    }
    
    
    /**
     * Two lines: a notice that a record exists, then the overwrite question.
     */
    static String[] overwriteRecordPrompt()
    {
        return new String[] {
            "Phone records have been broken off",
            "Whether to overwrite old records?"
        };   
    }

    static String[] recordSavedMessage()
    {
        return new String[] {
            "Broken off record has been saved!"
        };   
    }

    
    static String[] nextRoundWarning()
    {
        return new String[] { 
            "Please note: Before entering the next",
            "Before, do not delete the tour",
            "Play, or be unable to progress",
            "Saved to the next round. !"
        };
    }
    
    static String[] oldRecordWarning()
    {    
        return new String[] {
            "Old records uncovered, broken",
            "Off record will maintain the original shape",
            "State."
        };

    }

    
    static String pressAnyKeyToLeaveMessage()
    {
        return "Press any key to leave the game";
    }

    static String musicLabel()
    {
        return "Music";
    }

    static String volumeLabel()
    {
        return "Volume";
    }

    static String imprintLabel()
    {
        return "Imprint";
    }

    static String gameOnLabel()
    {
        return  "Game on";
    }

    static String operatingInstructionsLabel()
    {
        return "Operating Instructions";
    }

    static String backToMainMenuLabel()
    {
        return "Back to main menu";
    }

    static String phoneNotSupportedMessage()
    {
        return "Your phone does not support";
    }
    
    /**
     * Single-element arrays, so each of these messages can go wherever a list of display lines is
     * taken.
     */
    static String []memorySpaceLabel()
	{
        return new String[]{ "Memory space"};
	}
    
	static String []readSuccessMessage()
	{
        return new String[]{ "Read success"};
	}
    
	static String []readFailureMessage()
	{
        return new String[]{ "Read failure"};
	}
    
    static String []lastRecordUnreadableMessage()
    {
        return new String[]{ "Can not read the last record"};
    }

    /**
     * Eight lines: a heading at index 0, then the explanation one display line per entry.
     */
    static String []readFailureReasons()
	{
        return new String[]{ "Can not read the reasons:",
            "On the back is not over yet",
            "Or",
            "The last game does not exist",
            "Please check your",
            "Gameplay",
            "Confirm",
            "Unreadable reason"    
    };
    
    }

    
   
    static String noLogFileMessage()
    {
        return "No log file, start a new game";
    }

    static String leaveGameLabel()
    {
        return "Leave the game";
    }

    
  

    public static String escapeFailureMessage()
    {
        return "Failure to escape";
    }

    public static String escapeSuccessMessage()
    {
        return "Successful escape";
    }

    public static String quanmieMessage()
    {
        return "Quanmie!";
    }

    public static String criticalHitMessage()
    {
        return "A critical hit";
    }
    public static String battleVictoryMessage()
    {
        return "Victory in battle!";
    }

    public static String getLabel()
    {
        return "Get";
    }

    public static String experienceLabel()
    {
        return "Experience";
    }

    public static String goldLabel()
    {
        return "Gold";
    }
    
  
    
    /**
     * Maps a battle menu index to its label: 0 attack, 1 skills, 2 items, 3 flee, 4 auto-attack.
     * Any other index, negative ones included, falls to default and returns null, so a caller must
     * check before drawing the result.
     */
    public static String battleActionName(int idx)
    {
        String res = null;

        switch (idx)
        {
        case 0: 
            res = "General attack";
            break;
        case 1: 
            res = "Using skills";
            break;
        case 2: 
            res = "Use items";
            break;
        case 3: 
            res = "Flee fighting";
            break;
        case 4: 
            res = "Auto-attack";
            break;                                
        default:
            break;
        }

        return res;
    }

    public static String goalLabel() {
        return "Goal:";
    }

    public static String allyLabel() {
        return "We all";
    }

    public static String enemyOfAllLabel() {
        return "Enemy of all";
    }

    public static String cannotEscapeMessage() {
        return "Can not escape";
    }

    public static String invalidTargetMessage() {
        return "Invalid target!!";
    }

    public static String levelInsufficientMessage()
    {
        return "Level is insufficient to equip";
    }

    public static String useEquipmentFunctionsMessage()
    {
        return "Please use the equipment functions.";
    }

    public static String whoUsePrompt()
    {
        return "Who want to use?";
    }

    /**
     * Returns the same text as noLabel.
     */
    public static String cancelLabel()
    {
        return "No";
    }

    public static String unloadLabel()
    {
        return "Unload";
    }

    /**
     * Six entries in fixed order, weapons at index 0 through props at index 5; code that indexes
     * this list depends on that order.
     */
    public static String[] equipPriorityOptions()
    {
        return new String[] { "Weapons priority", "Head first", "Body priority", "Jewelry priority", "Ring priority", "Props priority" };
    }
    
    /**
     * Seven entries built from the label methods above, so changing a label changes the menu too;
     * index 5 is the save entry and index 6 leaves the game.
     */
    public static String[] optionsMenuItems()
	{
		return new String[] {musicLabel()  , volumeLabel() ,operatingInstructionsLabel() ,gameOnLabel() ,imprintLabel() ,"Save Progress" ,  leaveGameLabel()};
	}

    public static String attackLabel()
    {
        return "A";
    }

    public static String upgradeLabel()
    {
        return "Upgrade";
    }

    /**
     * Nine stat labels, physical maximum at index 0 through art attack at index 8; most end in "+"
     * so a number can be appended after them.
     */
    public static String[] statBonusLabels()
    {
        return new String[] { 
            "Physical max +",
            "Mana Max +",
            "Strength +",
            "Constitution +",
            "Agility",
            "Wisdom +",
            "Hit +",
            "?avoid+",
            "Art attack +"
        };
    }



	public static String acquisitionLabel() {
		return "Acquisition";
	}
	/**
	 * Four entries: the charge prompt, the confirm question, then the yes and no choices, each
	 * with a leading space.
	 */
	public static String[] chargeConfirmTexts()
	{
		return new String[]{"Activate the game charges 4 yuan", "Are you sure?", " Yes"," No"};
	}
	/**
	 * Six lines: a title, the two choices at indexes 1 and 2, then a three-line note.
	 */
	public static String[] wapProxyTexts()
	{
		return new String[]{
			"WAP billing proxy selection",
			"Without proxy","Use a proxy",
			"Note: Due to network around","Are different, in order to taste",
			"Examination fee, thank you support!"  
		};
	}
	/**
	 * Seven lines: a waiting message, success at index 1, failure at index 2, then contact labels
	 * and their values in alternating entries.
	 */
	public static String[] paymentResultTexts()
	{
		return new String[]{
			"Please be patient paid results", "Pay Success",
			"Pay failure","Customer Service Phone",
			"000-00000001","Service E-mail","support@billing.example"};
	}
}
