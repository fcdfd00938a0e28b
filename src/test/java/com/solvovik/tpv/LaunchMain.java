/*
 * Prints the texts one activity shows, started under Robolectric, to look at a screen without a
 * device: launch resolves the class, builds and sets up the activity, then print walks its view
 * tree depth first.
 */
package com.solvovik.tpv;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: launches an activity (MainActivity unless -Dactivity=...) under Robolectric
// and prints the texts its screen shows. Run: mvn -q test -Dtest=LaunchMain
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {

	@Test
	public void launch() throws Exception {
		String name = System.getProperty("activity", "MainActivity");
		// A bare simple name is taken to live in the app's package; a dotted name is used as a
		// full class name.
		if (!name.contains(".")) name = "com.solvovik.tpv." + name;
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		System.out.println("== " + cls.getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// A view that is not visible returns at once, so nothing under it is printed.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + ": " + t);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
		}
	}
}
