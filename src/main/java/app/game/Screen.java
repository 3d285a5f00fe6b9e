/*
 * Provides blocking screen effects that draw into the shared engine's off-screen buffer and push
 * it to the canvas: an upward crawl of text lines or of one image, and row-by-row wipes whose draw
 * count per row shrinks or grows. Each effect loops frame by frame with short Renderer.pause calls
 * until it finishes or a key is pressed, and the crawls also wait on Renderer.waitingForKey. It
 * also recolours a paletted PNG held in memory, rewriting every palette entry and recomputing that
 * chunk's CRC-32 so the image still decodes. Byte codes for states, modes and sides and a static
 * log buffer complete the class.
 */
package app.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Subclasses inherit only the status byte; every effect below is static and works on Game.engine
 * rather than on an instance.
 */
abstract public class Screen {
	
	/**
	 * Per-instance state held as a byte, wide enough for the codes 0 to 49 below.
	 */
	byte status;
	
	/**
	 * Consecutive distinct codes from 0 to 49, each fitting in the status byte.
	 */
	static final byte
		stateIdle        = 0,
		stateMenu        = 1,
		stateOptions     = 2,
		stateHelp        = 3,
		stateAbout       = 4,
		stateLoad        = 5,
		stateSave        = 6,
		stateBattle      = 7,
		stateVictory     = 8,
		stateDefeat      = 9,
		stateShop        = 10,
		stateInventory   = 11,
		stateEquip       = 12,
		stateSkills      = 13,
		stateQuests      = 14,
		stateMap         = 15,
		stateDialog      = 16,
		stateChoice      = 17,
		stateConfirm     = 18,
		stateCredits     = 19,
		stateSettings    = 20,
		stateSound       = 21,
		stateVolume      = 22,
		stateLanguage    = 23,
		stateExit        = 24,
		stateGold        = 25,
		stateBuy         = 26,
		stateSell        = 27,
		stateUse         = 28,
		stateFlee        = 29,
		stateAttack      = 30,
		stateTarget      = 31,
		stateEnemy       = 32,
		stateAlly        = 33,
		stateTrade       = 34,
		stateRepair      = 35,
		stateUpgrade     = 36,
		stateLevel       = 37,
		stateStart       = 38,
		stateEnd         = 39,
		stateRecord      = 40,
		stateRestore     = 41,
		statePayment     = 42,
		stateProxy       = 43,
		stateNotice      = 44,
		stateWarning     = 45,
		stateBack        = 46,
		stateError       = 47,
		stateResult      = 48,
		stateHelpPage    = 49;
        
	static final byte
    	modeNormal   = 0,
    	modeHard     = 1,
    	modeEasy     = 2,
    	modeTraining = 3,
    	modeOnline   = 4,
    	modeCustom   = 5;
    
	static final byte
        sideLeft   = 0,
        sideRight  = 1,
        sideCenter = 2;
    
    /**
     * Static, so a single buffer is shared by every screen rather than one per instance.
     */
    static StringBuffer logBuffer = new StringBuffer();
        
	
	/**
	 * Rolls the lines upward from 200 pixels below the origin, one pixel per frame with about 20
	 * ms between frames, until the block has left the top or a key ends it. The loop stops when
	 * scrollY reaches -lineHeight*length: if lineHeight is 16 and there are 5 lines, that is -80,
	 * so a full run takes 280 frames. Afterwards it calls navigate(false, 0) and waits two
	 * seconds.
	 */
	public static void scrollLines(String[] texts)
	{
		Game.engine.reset();
		
		int length = texts.length;
		
		int textHeight = Renderer.lineHeight*length;
		
		int scrollY = 200;
		
		while(-textHeight<scrollY)
		{
			// While waitingForKey is set, the scroll is frozen because scrollY is not decremented.
			// Only a key press restores the canvas and clears the flag.
			if(Renderer.waitingForKey)
			{
				Game.engine.buffer.setColor(0,0,0);
				Game.engine.buffer.fillRect(0,0,Game.engine.canvas.getWidth(),Game.engine.canvas.getHeight());
				Game.engine.buffer.setColor(255, 255, 255);
				Game.engine.buffer.drawString("Press any key to continue", 
						Game.engine.canvas.getWidth()/2-Game.engine.buffer.getFont().stringWidth("Press any key to continue")/2, 
						Game.engine.canvas.getHeight()/2-Game.engine.buffer.getFont().getHeight()/2, 0);
				
				Game.engine.canvas.flushGraphics();
				
				Renderer.pause(200);
				// Restores the saved navigation state before clearing the flag, so the next pass
				// of the loop resumes the crawl from the same scrollY.
				if(Game.engine.canvas.getKeyStates()!=0)
				{
					Navigator.navigate(Navigator.previousState, Navigator.nextState, Navigator.transition);
					Renderer.waitingForKey = false;
					Renderer.setCurrent(Game.engine.canvas);
				}
				 
				continue;
			}		
			Renderer.clear(Game.engine.buffer, 0);
			Game.engine.buffer.setColor(255*256*256+255*256+255);
			for(int i=0;i<length;i++)
			{
				if(i==length-1)
				{
				  Game.engine.buffer.drawString(texts[i], Renderer.originX+Renderer.textOffset, Renderer.originY+Renderer.lineHeight*i+scrollY, 0);
				}
				else 
				{	
					Game.engine.buffer.drawString(texts[i], Renderer.originX+Renderer.textOffset, Renderer.originY+Renderer.lineHeight*i+scrollY, 0);				
				}
			}
			Game.engine.buffer.setColor(0);
			// Black bands 176 pixels wide cover the top 15 pixels below the origin and the strip
			// from 15 pixels above the window's 200-pixel mark, so lines appear and vanish behind
			// them.
			Game.engine.buffer.fillRect(Renderer.originX, 0, 176, Renderer.originY+15);
			Game.engine.buffer.fillRect(Renderer.originX, Renderer.originY+200-15, 176, Renderer.originY+15+Renderer.scrollEnd-Renderer.screenHeight);
			Renderer.flush(Game.engine.buffer);
			scrollY--;
			
			Game.engine.canvas.flushGraphics();
			// A non-zero result from pollKey ends the crawl early; otherwise the frame is held for
			// 20 ms.
			if(Game.engine.pollKey()!=0)
				break;
			else Renderer.pause(20);
		}
		Navigator.navigate(false, 0);
		Renderer.pause(2000);
	}
	/**
	 * Same crawl as scrollLines but for one image loaded from the resource path, at about 33 ms
	 * per frame, ending once scrollY reaches -height, when the image's bottom edge is above the
	 * origin. Unlike scrollLines it does not call Navigator.navigate after the loop; it only waits
	 * two seconds.
	 */
	public static void scrollImage(String path)
	{
		Game.engine.reset();
	
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int height = img.getHeight();
		int scrollY = 200;
		
		while(scrollY>-height)
		{
			if(Renderer.waitingForKey)
			{
				Game.engine.buffer.setColor(0,0,0);
				Game.engine.buffer.fillRect(0,0,Game.engine.canvas.getWidth(),Game.engine.canvas.getHeight());
				Game.engine.buffer.setColor(255, 255, 255);
				Game.engine.buffer.drawString("Press any key to continue", 
						Game.engine.canvas.getWidth()/2-Game.engine.buffer.getFont().stringWidth("Press any key to continue")/2, 
						Game.engine.canvas.getHeight()/2-Game.engine.buffer.getFont().getHeight()/2, 0);
				
				Game.engine.canvas.flushGraphics();
				
				Renderer.pause(200);
				if(Game.engine.canvas.getKeyStates()!=0)
				{
					Navigator.navigate(Navigator.previousState, Navigator.nextState, Navigator.transition);
					Renderer.waitingForKey = false;
					Renderer.setCurrent(Game.engine.canvas);
				}
				 
				continue;
			}		
			Renderer.clear(Game.engine.buffer, 0);
			Game.engine.buffer.drawImage(img, Renderer.originX, Renderer.originY+scrollY, 0);

			Game.engine.buffer.setColor(0);
			Game.engine.buffer.fillRect(Renderer.originX, 0, 176, Renderer.originY+15);
			Game.engine.buffer.fillRect(Renderer.originX, Renderer.originY+200-15, 176, Renderer.originY+15+Renderer.scrollEnd-Renderer.screenHeight);
			Renderer.flush(Game.engine.buffer);
			scrollY--;
			
			Game.engine.canvas.flushGraphics();
			if(Game.engine.pollKey()!=0)
				break;
			else Renderer.pause(33);
		}
		Renderer.pause(2000);
	
	}
	/**
	 * Fills the shared row buffer with the engine's fill colour, then for row y draws it shapeSize
	 * - y times between newRow and endRow, pausing 33 ms per row: with shapeSize 4 the draw counts
	 * are 4, 3, 2, 1. An empty newRow and endRow pair closes the sequence.
	 */
	public static void drawShrinkingTriangle(int shapeSize)
	{
		fillArray(Game.engine.rowPixels, Game.engine.fillColor);

		for (int y = 0; y < shapeSize; ++y)
		{
			Game.engine.newRow();
			for (int count = y; count < shapeSize; ++count)
			{
				drawPixels(Renderer.originX, Renderer.originY, Game.engine.buffer, Game.engine.rowPixels);
			}
			Game.engine.endRow();

			Renderer.pause(33);
		}
		
		Game.engine.newRow();
		Game.engine.endRow();
	}
	
	/**
	 * Same sequence as drawShrinkingTriangle, but the row buffer is filled with the given colour
	 * instead of the engine's fill colour.
	 */
	public static void drawShrinkingTriangleTinted(int maxRows, int color)
	{
		fillArray(Game.engine.rowPixels, color);
		
		for (int y = 0; y < maxRows; ++y)
		{
			Game.engine.newRow();
			for (int count = y; count < maxRows; ++count)
			{
				drawPixels(Renderer.originX, Renderer.originY, Game.engine.buffer, Game.engine.rowPixels);
			}
			Game.engine.endRow();
			Renderer.pause(33);
		}
		
		Game.engine.newRow();
		Game.engine.endRow();
	}
	/**
	 * Row y is drawn y times, so the counts grow 0, 1, 2 and onward and the first row draws
	 * nothing; unlike the shrinking variants it never calls newRow. After the loop the buffer is
	 * cleared to 0 before a last endRow.
	 */
	public static void drawGrowingTriangle(int shapeSize)
	{
		fillArray(Game.engine.rowPixels, Game.engine.fillColor);
		 
		for (int y = 0; y < shapeSize; ++y)
		{
			for (int count = 0; count < y; ++count)
			{
				drawPixels(Renderer.originX, Renderer.originY, Game.engine.buffer, Game.engine.rowPixels);
			}
			Game.engine.endRow();
			Renderer.pause(33);
		}
		
		Renderer.clear(Game.engine.buffer, 0);
		Game.engine.endRow();
	}
	/**
	 * Fills from the last index down to 0, but only when element 0 differs from value; an array
	 * whose first element already matches is left untouched, so any other differing elements stay
	 * as they are. An empty array throws on that first check.
	 */
	public static void fillArray(int[] array, int value)
	{
		if (array[0] != value)
		{
			for (int idx = array.length-1; idx >= 0; --idx)
			{
				array[idx] = value;
			}
		}
	}
	
	// Recolours every PLTE entry of the PNG data and rewrites the chunk CRC.
	public static void patchPalettePng(byte[] pngData, int primaryFillColor)
	{
		// If no PLTE is found, plteIndex stays 0 and reading the length at index -4 throws before
		// any byte is written. Every exception is swallowed.
		try
		{
			int plteIndex = 0;
			// The CRC register starts at all ones, as PNG's CRC-32 requires.
			int crc = 0xFFFFFFFF;
			
			// The scan stops at the first match: PLTE comes before the image data, which may hold the same byte run.
			for (int idx = 0; idx < pngData.length; ++idx)
			{
				if (pngData[idx] == 'P' && pngData[idx+1] == 'L' && pngData[idx+2] == 'T' && pngData[idx+3] == 'E')
				{
					plteIndex = idx;
					break;
				}
			}
			
			// A PNG chunk CRC covers the four type bytes and the data but not the length field, so
			// the type bytes go in first.
			for (int count = 0; count < 4; ++count)
			{
				crc = crcUpdate(pngData[plteIndex + count], crc);
			}
			
			// Read the chunk length in bytes.
			int chunkLength = ((pngData[plteIndex - 4] << 24) & 0xFF000000) | ((pngData[plteIndex - 4 + 1] << 16) & 0x00FF0000) | ((pngData[plteIndex - 4 + 2] << 8) & 0x0000FF00) | (pngData[plteIndex - 4 + 3] & 0x000000FF);
			
			// 3 bytes per RGB entry: a 48-byte chunk gives 16 entries, all set to the same colour.
			for (int idx = 0; idx < chunkLength / 3; ++idx) 
			{ 
				// Colour channels come from bits 16 to 23, 8 to 15 and 0 to 7: for 0x336699 that
				// gives r 0x33, g 0x66, b 0x99.
				int r = (primaryFillColor >> 16) & 0xFF;
				int g = (primaryFillColor >> 8) & 0xFF;
				int b = (primaryFillColor) & 0xFF;
				
				// Entry idx starts at plteIndex + 4 + idx*3, since the palette data follows the
				// four type bytes.
				pngData[plteIndex + 4 + idx * 3] = (byte)r;
				pngData[plteIndex + 4 + idx * 3 + 1] = (byte)g;
				pngData[plteIndex + 4 + idx * 3 + 2] = (byte)b;
				
				// Each new byte is folded into the CRC right after it is written, in data order,
				// so the checksum matches the rewritten palette.
				crc = crcUpdate(pngData[plteIndex + 4 + idx * 3], crc);
				crc = crcUpdate(pngData[plteIndex + 4 + idx * 3 + 1], crc);
				crc = crcUpdate(pngData[plteIndex + 4 + idx * 3 + 2], crc);
			}
			
			// Final complement required by the PNG CRC-32 definition.
			crc = (~crc) & 0xFFFFFFFF;
			
			// Store the CRC back into the file.
			pngData[plteIndex + 4 + chunkLength] = (byte)(crc >> 24);
			// The CRC sits directly after the chunk data, most significant byte first as PNG
			// stores it; each byte cast keeps the low 8 bits of its shift.
			pngData[plteIndex + 4 + chunkLength + 1] = (byte)(crc >> 16);
			pngData[plteIndex + 4 + chunkLength + 2] = (byte)(crc >> 8);
			pngData[plteIndex + 4 + chunkLength + 3] = (byte)crc;
		}
		catch (Exception ignored) { }
	}
	
	/**
	 * Advances the reflected CRC-32 used by PNG and zlib by one byte, one bit at a time with
	 * polynomial 0xEDB88320. Callers start from 0xFFFFFFFF, pass each return value into the next
	 * call and complement the final value.
	 */
	public static int crcUpdate(byte pickedByte, int checksum)
	{
		// Masking with 0xFF stops a negative byte from sign-extending into the upper 24 bits of
		// the register.
		int c = checksum ^ (pickedByte & 0xFF);
		
		for (int count = 0; count < 8; ++count)
		{
			if ((c & 1) != 0)
			{
				// The unsigned shift brings in zeros, so a set top bit does not spread as it would
				// with a signed shift.
				c = 0xEDB88320 ^ (c >>> 1);
			}
			else
			{
				c = c >>> 1;
			}
		}
		
		return c;
	}
	
	/**
	 * x and y are not used: drawing starts at the top-left corner and covers the full screen size.
	 * A scanlength of 0 makes every screen row read the same values from index 0, so data needs at
	 * least screenWidth entries, and with processAlpha true each pixel's alpha is kept, so
	 * repeated draws of a partly transparent colour build up.
	 */
	public static void drawPixels(int x, int y, Graphics g, int[] data)
	{
		g.drawRGB(data, 0, 0, 0, 0, Renderer.screenWidth, Renderer.screenHeight, true);
	}
}
