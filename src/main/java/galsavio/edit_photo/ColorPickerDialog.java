package galsavio.edit_photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Shows a palette of colours; a tap hands the chosen colour to the listener and closes the
 * dialog. With supportsAlpha the chosen colour keeps the starting colour's alpha, without it the
 * colour is opaque.
 */
public class ColorPickerDialog extends Dialog {

	public interface ColorPickerListener {
		void onColorSelected(ColorPickerDialog dialog, int color);
	}

	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.RED, 0xFFFF8C00, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, 0xFF8A2BE2, Color.MAGENTA, 0xFF8B4513, Color.GRAY };

	public ColorPickerDialog(Activity activity, Context context, int initialColor, boolean supportsAlpha,
			final ColorPickerListener listener) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final int alpha = supportsAlpha ? Color.alpha(initialColor) : 255;
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		LinearLayout palette = new LinearLayout(getContext());
		palette.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			if (i % 6 == 0) {
				row = new LinearLayout(getContext());
				palette.addView(row);
			}
			final int color = (alpha << 24) | (COLORS[i] & 0xFFFFFF);
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorSelected(ColorPickerDialog.this, color);
					dismiss();
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(size, size));
		}
		setContentView(palette);
	}
}
