/*
 * Helpers that describe a rendered screen. screenshot draws the window's decor view into an ARGB
 * bitmap and writes it as a PNG under target/screenshots. visibleTexts walks the same view tree
 * depth-first and lists each shown non-empty TextView and each ImageView with its id name.
 */
package com.bralarex.motivationalquotesinenglish;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** What a person would see: a PNG of the whole window and the texts on it. Needs @GraphicsMode(NATIVE). */
public final class Screens {
    private Screens() { }

    /** Draws the activity's decor view into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The size is taken from the laid-out decor view. Bitmap.createBitmap throws if the width
        // or height is 0, so the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go under the basedir system property, or the working directory when it is unset.
        File file = new File(System.getProperty("basedir", "."), "target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The shown texts (and image views), one per line, indented by depth in the view tree. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        walk(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static void walk(View v, int depth, StringBuilder out) {
        // A view that is hidden or lies wholly off screen is skipped together with its whole
        // subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        String what = null;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines are escaped so each view stays on one line.
            what = "\"" + ((TextView) v).getText().toString().replace("\n", "\\n") + "\"";
        } else if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            // Describes the drawable by class and intrinsic size, for example "[BitmapDrawable
            // 48x48]". A drawable without an intrinsic size reports -1.
            what = d == null ? "(no image)"
                    : "[" + d.getClass().getSimpleName() + " " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + "]";
        }
        if (what != null) {
            // Two spaces per level of depth.
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(v.getClass().getSimpleName()).append(idName(v)).append(' ').append(what).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), depth + 1, out);
        }
    }

    private static String idName(View v) {
        // A view without an id adds nothing after its class name.
        if (v.getId() == View.NO_ID) return "";
        try {
            return "#" + v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return ""; // a generated id
        }
    }
}
