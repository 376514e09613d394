/*
 * Reads a key-mapping .x9.cfg file, looking first in the external cfg directory and then in the
 * app's internal files cfg directory. Each comma-separated line becomes either a ConfigEntry or a
 * flag on FloatingState. loadCfg drives each run: it clears earlier entries and flags, then sends
 * each line by field count to parseEntry (5 or 6 fields), parseMouseEntry (8 or 9 fields) or the
 * two-field settings switch. A constructor must run before findCfgFile, because it sets the static
 * internal directory path that all instances share.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ConfigLoader
{
	/**
	 * Built once when the class loads. It is checked before the internal directory, so a file here
	 * takes precedence.
	 */
	private static final String externalCfgDir = String.valueOf(Environment.getExternalStorageDirectory()) + "/Android/data/com.android.motionelf" + "/cfg/";
	/**
	 * Static, so the most recently constructed loader's context decides it. Until a constructor
	 * runs it is null, and the second candidate path then starts with the text "null".
	 */
	private static String cfgDirPath;
	/**
	 * Set when a 241 or 243 mouse line is parsed; loadCfg reads it afterwards to decide whether to
	 * add the fallback mouse entry.
	 */
	boolean hasDefaultEntry;
	/**
	 * Raw list of ConfigEntry objects, appended in file order.
	 */
	public ArrayList entries = new ArrayList();
	public Context context;

	public ConfigLoader(Context context)
	{
		this.context=context;
		 ConfigLoader.cfgDirPath = this.context.getFilesDir().getAbsolutePath() + "/cfg/";
	}

	/**
	 * Returns the external file if it exists, otherwise the internal one if it exists, otherwise
	 * null; an exception during the checks also yields null. For fileName "abc", both candidates
	 * are named abc.x9.cfg.
	 */
	public static File findCfgFile(String fileName)
	{
		File cfgFile = null;
		try
		{
			File candidate = new File(externalCfgDir + fileName + ".x9.cfg");
			boolean flag = candidate.exists();
			if (flag)
			{
				cfgFile = candidate;
			}
			else
			{
				candidate = new File(cfgDirPath + fileName + ".x9.cfg");
				flag = candidate.exists();
				cfgFile = flag?candidate:null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			cfgFile = null;
		}
		return cfgFile;
	}

	/**
	 * Parses a key line with fields kind, x, y, key field, type and an optional label, and returns
	 * count advanced by at most one. loadCfg uses that count to stop at FloatingConfig.maxItems. A
	 * kind of 6 adds nothing and leaves count unchanged. A non-numeric value in fields 0 to 4
	 * throws NumberFormatException out to loadCfg, which ends the whole load.
	 */
	public int parseEntry(String[] parts, int count)
	{
		boolean flag = false;
		String text=null;
		int kind = Integer.valueOf(parts[0]).intValue();
		float scaleX = Float.valueOf(parts[1]).floatValue();
		float scaleY = Float.valueOf(parts[2]).floatValue();
		// Only the low eight bits become the key: a field value of 261 (0x105) gives key 5, and
		// because bit 8 is set, flag stays false.
		int key = Integer.valueOf(parts[3]).intValue() & 0xFF;
		// bit 8 of the key field clears the flag
		if ((Integer.valueOf(parts[3]).intValue() & 0x100) == 0)
			flag=true;
		int type = Integer.valueOf(parts[4]).intValue();
		// A sixth field becomes the label only when it is not numeric, so a numeric sixth field is
		// dropped.
		if ((parts.length == 6) && (!FloatingConfig.isNumeric(parts[5])))
			text=parts[5];
		byte scaledX = (byte)(int)(256.0F * scaleX * FloatingConfig.density);
		byte scaledY = (byte)(int)(256.0F * scaleY * FloatingConfig.density);
		if (kind != 6)
		{
			if (kind == 12)
				FloatingState.showHelp = true;
			// Bit 6 is set on every stored kind; for example, kind 12 is stored as 76.
			kind = kind | 0x40;
			// Keys above 28 are neither stored nor counted. Arguments land by position: kind goes
			// to keyCode, key goes to type, the type field goes to extra and flag goes to enabled,
			// with scale fixed at 1.0.
			if (key <= 28)
				addEntry(scaleX, scaleY, kind, key, type, text, flag,1.0F);
			// Only keys 1, 3, 11–14, 21–24 and 27 count toward the item limit, so lines with other
			// keys do not use up maxItems.
			if (key == 1)
				count++;
			
			else if (key == 3)
				count++;

			
			else if ((key >= 11) && (key <= 14))
				count++;


			
			else if (key == 27)
				count++;


			
			else if (key == 21)
				count++;


			
			else if (key == 22)
				count++;


			
			else if (key == 23)
				count++;


			
			else if (key == 24)
				count++;
		}
		return count;
	}

	/**
	 * Resets the entries and every FloatingState setting a cfg file can change, so that loadCfg
	 * starts each file from the same defaults.
	 */
	public void clearAll()
	{
		this.entries.clear();
		FloatingState.keyModeC=0;
		FloatingState.showIcon=false;
		FloatingState.showHelp=false;
		FloatingState.keyModeB=0;
		FloatingState.toastText="";
		
	}

	/**
	 * Builds one ConfigEntry and appends it. Parameters are stored by position, so type, duration
	 * and hasExtra end up in type, extra and enabled.
	 */
	public void addEntry(float scaleX, float scaleY, int keyCode, int type, int duration, String label, boolean hasExtra, float scale)
	{
		ConfigEntry configEntry = new ConfigEntry();
		configEntry.type=type;
		configEntry.keyCode=keyCode;
		configEntry.x=scaleX;
		configEntry.y=scaleY;
		configEntry.extra=duration;
		configEntry.label=label;
		configEntry.enabled=hasExtra;
		configEntry.scale=scale;
		this.entries.add(configEntry);
	}
	/**
	 * Parses a mouse line of code, x, y and scale, with the label in the ninth field if present;
	 * fields 4 to 7 are not read. Codes 240 and 242 add keyCode 16, codes 241 and 243 add keyCode
	 * 17 and set hasDefaultEntry, and any other code adds nothing.
	 */
	public void parseMouseEntry(String[] parts)
	{
		float x = Float.valueOf(parts[1]).floatValue();
		float y = Float.valueOf(parts[2]).floatValue();
		float scale = Float.valueOf(parts[3]).floatValue();
		String text=null;
		if (parts.length == 9)
			text=parts[8];
		byte scaledX = (byte)(int)(256.0F * x);
		byte scaledY = (byte)(int)(256.0F * y);
		byte scaledScale = (byte)(int)(256.0F * scale);
		if ((Integer.valueOf(parts[0]).intValue() == 240) || (Integer.valueOf(parts[0]).intValue() == 242))
		{
			addEntry(x, y, 16, 0, 0, text, true, scale);
		}
		else if ((Integer.valueOf(parts[0]).intValue() == 241) || (Integer.valueOf(parts[0]).intValue() == 243))
		{
			this.hasDefaultEntry = true;
			addEntry(x, y, 17, 0, 0, text, true, scale);
		}
	}

	public void resetState()
	{
		clearAll();
	}

	/**
	 * Returns true only when a file was found and read to a blank line, to end of file or to the
	 * item limit without an exception. A missing file returns false, and entries are still
	 * cleared.
	 */
	public boolean loadCfg(String fileName)
	{
		boolean flag = false;
		File cfgFile = findCfgFile(fileName);
		// Reset before parsing so the fallback check after the loop reflects only this file.
		this.hasDefaultEntry = false;
		try
		{
			clearAll();
			if (cfgFile != null)
			{
				FileInputStream stream = new FileInputStream(cfgFile);
				// The file is decoded as GB2312 text.
				InputStreamReader reader = new InputStreamReader(stream, "GB2312");
				BufferedReader bufferedReader = new BufferedReader(reader);
				int count = 0;
				for (;;)
				{
					// Once count reaches maxItems, the remaining lines are never read.
					if (count >= FloatingConfig.maxItems)
						break;
					
					String line = bufferedReader.readLine();
					// A blank line ends parsing just as end of file does, so any lines after it
					// are ignored.
					if ((line == null) || (line.equals("")))
						break;
					

					// Fields are split on commas and not trimmed, so a space around a number makes
					// Integer.valueOf throw and aborts the load.
					String[] parts = line.replace("\r\n", "").split(",");
					if (parts != null)
					{
						if ((parts.length == 5) || (parts.length == 6))
							count = parseEntry(parts, count);
						if ((parts != null) && ((parts.length == 8) || (parts.length == 9)))
							parseMouseEntry(parts);
						// Two-field lines are settings. Code 230 sets keyModeC to the value
						// truncated to a byte. Codes 231 and 232 set showIcon and keyModeB from
						// whether the value is zero. Code 233 sets toastText, turning each literal
						// backslash-n into a newline.
						if ((parts != null) && (parts.length == 2))
						{
							if (Integer.valueOf(parts[0]).intValue() == 230)
								FloatingState.keyModeC = (byte)Integer.valueOf(parts[1]).intValue();
							if (Integer.valueOf(parts[0]).intValue() == 231)
								if (Integer.valueOf(parts[1]).intValue() == 0)
									FloatingState.showIcon = false;
								else
									FloatingState.showIcon = true;
							if (Integer.valueOf(parts[0]).intValue() == 232)
								if (Integer.valueOf(parts[1]).intValue() == 0)
									FloatingState.keyModeB = 0;
								else
									FloatingState.keyModeB = 1;
							if (Integer.valueOf(parts[0]).intValue() == 233)
							{
								FloatingState.toastText = parts[1];
								FloatingState.toastText = FloatingState.toastText.replace("\\n", "\n");
							}
						}
					}
				}
				reader.close();
				// When there is no help entry, keyModeC is 0 and no 241 or 243 line was read, a
				// 243 entry is added at 0,0 with scale 0 and a built-in label. As a result, such a
				// config still ends up with a keyCode 17 entry.
				if ((!FloatingState.showHelp) && (FloatingState.keyModeC == 0) && (!this.hasDefaultEntry))
					parseMouseEntry(new String[] { String.valueOf(243), "0", "0", "0", "10", "0", "0", "0", "移动鼠标" });
				flag = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return flag;
	}

}
