/*
 * Keeps a theme colour as a six-digit hex string in one of two SharedPreferences files, the main
 * one or a separate check one, and maps it to a style named "T_" plus that hex. The static setters
 * quantise the channels to multiples of 15 and save the hex. The constructor reads it back into
 * the color field and calls setTheme on the Context. setTheme only affects views inflated after
 * it, so the constructor has to run before the activity sets its content view.
 */
package com.lanrera.tafhimul_quran;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class ThemeColors {


	private static final String NAME = "ThemeColors";
	private static final String KEY = "color";

	private static final String CHECK_NAME = "ThemeColorsForCheck";
	private static final String CHECK_KEY = "colorListCheck";


	String TAG = "ColorTheme";
	public int color;


	public ThemeColors(final Context context,boolean forCheck) {

		if (forCheck) {

			final SharedPreferences settings = context.getSharedPreferences(CHECK_NAME, 0);
			String stringColor = settings.getString(CHECK_KEY, "78872d");
			color = Color.parseColor("#" + stringColor);
			Log.i("stringColor 2 "," GetNewThemeColorFromList: "+stringColor);

			// color must be assigned first, because isLightActionBar reads this field; the light
			// base theme is set before the colour style, so the colour style is the last one
			// applied.
			if (isLightActionBar())
				context.setTheme(R.style.AppTheme);


			String new_theme = "T_" + stringColor;
			// getIdentifier returns 0 when no style with that name exists in this package, so the
			// saved hex must match a declared style such as T_78872d.
			int resId = context.getResources()
					.getIdentifier(new_theme, "style", context.getPackageName());
			context.setTheme(resId);
			Log.i("stringColor 2 "," GetNewThemeColorFromList: "+new_theme);

		}else {

			final SharedPreferences settings = context.getSharedPreferences(NAME, 0);
			String stringColor = settings.getString(KEY, "78872d");
			color = Color.parseColor("#" + stringColor);

			if (isLightActionBar())
				context.setTheme(R.style.AppTheme);


			String new_theme = "T_" + stringColor;
			int resId = context.getResources()
					.getIdentifier(new_theme, "style", context.getPackageName());
			context.setTheme(resId);

		}

	}


	public static int GetThemeColor(final Context context) {

		final SharedPreferences settings = context.getSharedPreferences(NAME, 0);
		String stringColor = settings.getString(KEY, "78872d");
		int color = Color.parseColor("#" + stringColor);

		return color;

	}




	public static int GetOnlyTestThemeColor(final Context context) {

		final SharedPreferences settings = context.getSharedPreferences(CHECK_NAME, 0);
		String stringColor = settings.getString(CHECK_KEY, "004bff");
		int color = Color.parseColor("#" + stringColor);

		return color;

	}


	public static void setNewThemeColor(final Activity activity, int color1, int color2, int color3) {

		Log.i("ColorTheme", "setNewThemeColor: " + activity.toString());
		final int od = 15;
		// Integer division truncates before Math.round sees the value, so each channel floors to a
		// multiple of 15: 200 / 15 is 13, giving 195.
		color1 = (Math.round(color1 / od)) * od;
		color2 = (Math.round(color2 / od)) * od;
		color3 = (Math.round(color3 / od)) * od;

		int color = Color.rgb(color1, color2, color3);
		// Color.rgb always sets alpha to 0xff, so the hex has eight digits and substring(2) drops
		// the alpha pair: rgb(195, 90, 0) gives ffc35a00, saved as c35a00.
		String stringColor = Integer.toHexString(color).substring(2);

		final SharedPreferences settings = activity.getSharedPreferences(NAME, 0);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putString(KEY, stringColor);
		editor.apply();

	}


	/**
	 * Relaunches the app's launch intent with CLEAR_TOP and the current extras, with no transition
	 * animation, then finishes; it does nothing when the activity has no intent.
	 */
	public static void recreateActivity(final Activity activity) {

		if (activity.getIntent() != null) {

			Intent intent = activity.getPackageManager()
					.getLaunchIntentForPackage(activity.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (activity.getIntent().getExtras() != null) {
				Bundle extras = activity.getIntent().getExtras();
				if (extras != null)
					intent.putExtras(extras);
			}


			Log.i("ColorTheme", "recreateActivity:  " + activity.toString());
			activity.startActivity(intent);
			activity.overridePendingTransition(0,0);
			activity.finish();

		}
	}




	public static void setNewThemeColorFromList(final Activity activity, int color1, int color2, int color3,int color4, boolean isFor ) {


		int od1 = 15;
		color1 = (Math.round(color1 / od1)) * od1;
		color2 = (Math.round(color2 / od1)) * od1;
		color3 = (Math.round(color3 / od1)) * od1;
		color4 = (Math.round(color4 / od1)) * od1;


		// Here color4 is the alpha; when its quantised value is at least 16 the hex has eight
		// digits and substring(2) strips the alpha pair, e.g. 255 stays 255 and only RRGGBB is
		// saved.
		@SuppressLint("NewApi") int color = Color.argb(color4,color1, color2, color3 );
		String stringColor = Integer.toHexString(color).substring(2);


		Log.i("stringColor 1"," setNewThemeColorFromList: "+stringColor);

		if (isFor){

			final SharedPreferences settings = activity.getSharedPreferences(CHECK_NAME, 0);
			final SharedPreferences.Editor editor = settings.edit();
			editor.putString(CHECK_KEY, stringColor);
			editor.apply();

			// Only the check-file branch restarts: on API 11 and later the activity is recreated
			// in place with an extra on its intent; below that the launch intent is started with
			// CLEAR_TOP and this activity is not finished.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				activity.getIntent().putExtra("RECREATE_DATA", "Some_Data");
				activity.recreate();
			} else {
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
				intent.putExtra("RECREATE_DATA", "Some_Data");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			}
		}else {
			final SharedPreferences settings = activity.getSharedPreferences(NAME, 0);
			final SharedPreferences.Editor editor = settings.edit();
			editor.putString(KEY, stringColor);
			editor.apply();

		}


	}



	/**
	 * A colour counts as light when its channel average exceeds 210; the default 78872d averages
	 * (120 + 135 + 45) / 3 = 100, so it is dark.
	 */
	private boolean isLightActionBar() {
		return (Color.red(color) + Color.green(color)+ Color.blue(color)) / 3 > 210;
	}




}
