/*
 * Named, fixed byte sequences that the printing code writes directly to a printer stream. No logic
 * lives here.
 */
package com.solvovik.tpv;

// ESC/POS byte sequences written to the network printers
public class PrinterCommands {

	/**
	 * Each array is set when the class loads and is shared by every caller. This class never
	 * builds, combines or changes any of them.
	 */
	public static final byte[] INIT = {0x1B, 0x40};
	public static final byte[] CHARSET_16 = {0x1B, 0x74, 0x10};
	public static final byte[] FONT_MODE_0 = {0x1B, 0x21, 0x00};
	public static final byte[] FONT_MODE_2 = {0x1B, 0x21, 0x30};
	public static final byte[] ALIGN_LEFT_FLAG = {0x1B, 0x61, 0x30};
	public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
	public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
	public static final byte[] ALIGN_RIGHT = {0x1B, 0x61, 0x02};
	public static final byte[] EMPHASIS_ON = {0x1B, 0x45, 0x01};
	public static final byte[] EMPHASIS_OFF = {0x1B, 0x45, 0x00};
	public static final byte[] FEED = {0x1B, 0x64, 0x04};
	public static final byte[] CUT = {0x1D, 0x56, 0x01};
	public static final byte[] CUT_FULL = {0x1D, 0x56, 0x00};
}
