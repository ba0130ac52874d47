/*
 * Loads PNG images packed as class-path resources and turns them into Bitmaps or Drawables, and
 * converts dp to pixels with the screen density; a missing or unreadable image comes back as null
 * rather than as an exception.
 */
package com.mellario.sdkproxy.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images that travel inside the library as Java resources beside this class (name.png), and dp
 * conversion.
 */
public class UiTool {

	public static Bitmap getBitmap(String name) {
		// A missing resource gives null here. An IOException can only come from closing the
		// stream, and then the decoded bitmap is dropped and null is returned.
		try (InputStream in = UiTool.class.getResourceAsStream(name + ".png")) {
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Drawable getDrawable(Activity activity, String name) {
		return new BitmapDrawable(activity.getResources(), getBitmap(name));
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 15 dp at
		// density 1.5 is 22.5 + 0.5 = 23 px, while 10 dp at density 2.0 is 20.5, cast down to 20.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
