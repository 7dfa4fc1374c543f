/*
 * Rescales pixel values to the device's screen density.
 */
package kr.co.draralia.m.utils;

import android.content.Context;

public class ResolutionUtil {
	
	private static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;
	private static final float DEFAULT_HDIP_DENSITY_SCALE_XHDPI = 2.0f;
	
	public static int DPFromPixel(final int pixel, Context context) {
		
		final float scale = context.getResources().getDisplayMetrics().density;
		
		// Divides by 1.5, then multiplies by the device density: 90 at density 2.0 gives 120.
		return (int) (pixel/DEFAULT_HDIP_DENSITY_SCALE * scale);
	}
	
	public static int DPFromPixel2(final int pixel, Context context) {
		
		// A fixed factor with int truncation: 90 gives 59.
		return (int) (pixel * 0.666);
	}
	
	public static float DPFromPixel3(final int pixel, Context context) {
		
		//xhdpi 용
		final float scale = context.getResources().getDisplayMetrics().density;
		
		// Same scaling, but against density 2.0 and kept as a float: 90 at density 3.0 gives
		// 135.0.
		return pixel/DEFAULT_HDIP_DENSITY_SCALE_XHDPI * scale;
	}
	
}
