/*
 * Converts a millisecond position to a clock string, and converts between positions and a 0 to 100
 * progress value.
 */
package com.lanrera.tafhimul_quran;

public class TimeUtilities { 
	
	
	public TimeUtilities() {}


	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		// Hours appear only when non-zero, and only seconds are zero-padded: 3,725,000 ms gives
		// 1:2:05.
		if (hours > 0) {
			finalTimerString = hours + ":";
		}

		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		return finalTimerString;
	}

	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		// Both values are cut to whole seconds first; a total under 1000 ms makes the divisor
		// zero.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		percentage = (((double) currentSeconds / totalSeconds) * 100);

		return percentage.intValue();
	}

	public int progressToTimer(int progress, int totalDuration) {
		int currentDuration;
		totalDuration = totalDuration / 1000;
		// Example: progress 50 of 125,500 ms uses 125 s, giving 62.5, truncated to 62, returned as
		// 62000 ms.
		currentDuration = (int) ((((double)progress) / 100) * totalDuration);

		return currentDuration * 1000;
	}
	
}
