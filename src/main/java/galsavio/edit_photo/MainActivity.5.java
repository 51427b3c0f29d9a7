/*
 * Builds 25 filtered preview thumbnails from one photo and shows them in the editor's image views.
 * applyEffects starts a background task with three steps. First, on the UI thread, it swaps the
 * visible panels and opens a modal progress dialog. Then, on a worker thread, it copies the source
 * bitmap once per effect, filters the copy, frames it with a thin white border and stores it by
 * index in effectBitmaps. Last, back on the UI thread, it gives slot 0 to colorPreview and slots 1
 * to 24 to effectThumb1 to effectThumb24 and closes the dialog; most effects read pixels from the
 * sepiaBitmap field, so it must be set before the call.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.filters.image.effects.ChannelMixerFilter;
import com.filters.image.effects.CoolFilter;
import com.filters.image.effects.EnhanceFilter;
import com.filters.image.effects.GlowFilter;
import com.filters.image.effects.LevelsFilter;
import com.filters.image.effects.RadialFilter;
import com.filters.image.effects.ShadeFilter;
import com.filters.image.effects.SoftenFilter;
import com.filters.image.effects.StyleFilter;
import com.filters.image.effects.TextureFilter;
import com.filters.image.effects.ToneFilter;
import com.filters.image.effects.VintageFilter;
import com.filters.image.effects.WarmFilter;
import com.filters.image.effects.util.PixelUtils;
import com.kurd.Camera.R;

/**
 * Activity that owns the editor's panels, the thumbnail views and the scratch state used while
 * building effect previews.
 */
public class MainActivity extends Activity implements
    SharedPreferences.OnSharedPreferenceChangeListener {

  final int configB;
  final int configC;
  final int configD;
  final int configF;
  final int configG;
  final int configI;
  final int configK;
  final int configL;
  final int configN;
  final int configO;
  final int configP;
  final int configQ;
  final int configR;

  /**
   * Static, so every instance of this activity shares them; onPreExecute reads their visibility
   * and animates them, so they must be assigned before applyEffects is called.
   */
  static RelativeLayout panelMain, bottomPanel2;
  static LinearLayout toolPanel;

  /**
   * Loaded fresh in each onPreExecute from the layout_up, layout_down, done_layout_down and
   * done_layout_up animation resources, then attached to the panels being shown or hidden.
   */
  Animation layoutUpAnim, hideAnimation, fadeInAnim, fadeOutAnim;
  /**
   * Scratch values for the per-pixel loops. pixelX and pixelY are the column and row being visited
   * and pixelValue is the packed colour read there. In the grey-tint and invert passes, cropLeft,
   * cropTop, cropRight and cropBottom hold alpha, red, green and blue. They are fields, not
   * locals, and each pass resets the counters before its loops start.
   */
  int pixelValue, pixelX, pixelY, cropLeft, cropTop, cropRight, cropBottom;
  /**
   * Pixel source for most effects; its width and height bound the pixel loops, which write into a
   * copy of workerBitmap, so it must be no larger than that bitmap in either dimension or setPixel
   * goes out of range.
   */
  Bitmap sepiaBitmap;
  /**
   * Slot i holds the framed result of effect i, for i from 0 to 24; a new array replaces it on
   * every run.
   */
  Bitmap[] effectBitmaps;

  /**
   * colorPreview shows the unfiltered, framed copy from slot 0; effectThumbN shows the result of
   * effect N.
   */
  ImageView colorPreview, effectThumb1, effectThumb2, effectThumb3,
      effectThumb4, effectThumb5, effectThumb6, effectThumb7,
      effectThumb8, effectThumb9, effectThumb10, effectThumb11, effectThumb12,
      effectThumb13, effectThumb14, effectThumb15, effectThumb16, effectThumb17,
      effectThumb18, effectThumb19, effectThumb20, effectThumb21, effectThumb22,
      effectThumb23, effectThumb24;
  
  /**
   * Colour stops and their positions for the vertical gradient overlay of effect 6; LinearGradient
   * needs at least two colours, and the positions must match them in length, so both must be set
   * before applyEffects runs.
   */
  int colorPalette[];
  float alphaSteps[];
  boolean busy;
  /**
   * Shown with the layout_up animation when effect building starts.
   */
  LinearLayout borderPanel;
  TextView counterText;
  /**
   * Created anew in each onPreExecute and dismissed at the end of showEffects, so it covers the
   * whole background pass.
   */
  protected Dialog progressDialog;

  // Builds the 25 effect thumbnails from the given bitmap in the background.
  private void applyEffects(final Bitmap workerBitmap) {
    
    // AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
    // worker thread, so views are touched only in the first and last steps while the pixel work
    // stays off the UI thread. The String type parameters carry nothing: execute passes an empty
    // array and the result is always null.
    new AsyncTask<String, Integer, String>() {

      
      @Override
      protected String doInBackground(String... params) {
        // The loop below visits indices 0 to 24 in order, and each index matches exactly one if
        // block, so every slot it visits gets exactly one bitmap.
        effectBitmaps = new Bitmap[26];
        for (int i = 0; i < 25; i++) {
          // Each effect starts from its own mutable ARGB_8888 copy, so no filter alters
          // workerBitmap; the mutable flag matters because a Canvas is opened on dest later and
          // Canvas rejects immutable bitmaps. Some cases replace dest with a newer bitmap before
          // framing.
          Bitmap dest = workerBitmap.copy(Config.ARGB_8888, true);

          // Effect 0 keeps the pixels as they are and only adds the frame, giving the unfiltered
          // preview.
          if (i == 0) {
            final Canvas canvas = new Canvas(dest);

            // The frame is a 2-pixel white stroke around the bitmap's own bounds. A stroke is
            // centred on its path, so about one pixel falls inside the edge and the rest is
            // clipped. Every case below repeats this framing as its last drawing step, so the
            // border always sits on top of the filtered pixels.
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);

            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;
          }
          if (i == 1) {
          
            // Row-by-row pass that maps each source pixel through VintageFilter.filterRGB, which
            // receives the coordinates as well as the colour, and writes the result at the same
            // spot in dest.
            VintageFilter oldVintage = new VintageFilter();
            pixelY = 0;
            while (pixelY < sepiaBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < sepiaBitmap.getWidth()) {

                int colour = sepiaBitmap.getPixel(pixelX, pixelY);
                dest.setPixel(pixelX, pixelY,
                    oldVintage.filterRGB(pixelX, pixelY, colour));
                pixelX++;

              }
              pixelY++;
            }

            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;
          }
          if (i == 2) {
           
            // Channel mixer with only the red mix at 127 and every cross-channel mix at 0; effect
            // 3 below uses the same setup with green at 127 instead.
            ChannelMixerFilter RedFilter = new ChannelMixerFilter();
            RedFilter.setRedMix(127);
            RedFilter.setGreenMix(0);
            RedFilter.setBlueMix(0);
            RedFilter.setBlueGreenMix(0);
            RedFilter.setGreenRedMix(0);
            RedFilter.setRedBlueMix(0);
            pixelY = 0;
            while (pixelY < sepiaBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < sepiaBitmap.getWidth()) {

                int colour = sepiaBitmap.getPixel(pixelX, pixelY);
                dest.setPixel(pixelX, pixelY,
                    RedFilter.filterRGB(pixelX, pixelY, colour));
                pixelX++;

              }
              pixelY++;
            }

            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 3) {
           
            ChannelMixerFilter GreenBritishFilter = new ChannelMixerFilter();
            GreenBritishFilter.setRedMix(0);
            GreenBritishFilter.setGreenMix(127);
            GreenBritishFilter.setBlueMix(0);
            GreenBritishFilter.setBlueGreenMix(0);
            GreenBritishFilter.setGreenRedMix(0);
            GreenBritishFilter.setRedBlueMix(0);

            pixelY = 0;
            while (pixelY < sepiaBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < sepiaBitmap.getWidth()) {

                int colour = sepiaBitmap.getPixel(pixelX, pixelY);
                dest.setPixel(pixelX, pixelY,
                    GreenBritishFilter.filterRGB(pixelX, pixelY, colour));
                pixelX++;

              }
              pixelY++;
            }
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }

          if (i == 4) {
               
            // Effect 4 works on workerBitmap rather than sepiaBitmap and applies WarmFilter three
            // times, feeding each output array back in as the next input, so the warm shift
            // compounds.
            WarmFilter warmFilter = new WarmFilter();
            int[] argb = PixelUtils.toPixelArray(workerBitmap);
            
            for (int repeat = 0; repeat < 3; repeat++) {
              argb = warmFilter.filter(argb, workerBitmap.getWidth(),
                  workerBitmap.getHeight());
            }
            // A bitmap built from an int array is immutable, so it is copied into a mutable one
            // before a Canvas is opened on it, and dest now refers to that copy.
            Bitmap bmpWarmFilter = Bitmap.createBitmap(argb,
                workerBitmap.getWidth(), workerBitmap.getHeight(),
                Config.ARGB_8888);
            dest = bmpWarmFilter.copy(
                android.graphics.Bitmap.Config.ARGB_8888, true);
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 5) {
           
            // Effect 5 runs CoolFilter once over sepiaBitmap's pixels, then makes the same
            // immutable-to-mutable copy as effect 4.
            CoolFilter coolFilter = new CoolFilter();              
            int[] bitmapArray = PixelUtils
                .toPixelArray(sepiaBitmap);
            bitmapArray = coolFilter.filter(bitmapArray,
                sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            Bitmap bmpcoolFilter = Bitmap.createBitmap(bitmapArray,
                sepiaBitmap.getWidth(), sepiaBitmap
                    .getHeight(), Config.ARGB_8888);
            dest = bmpcoolFilter.copy(
                android.graphics.Bitmap.Config.ARGB_8888, true);
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);

            effectBitmaps[i] = dest;

          }
          if (i == 6) {
            // Effect 6 leaves the pixels alone and paints a translucent vertical gradient over
            // them, from the top of the canvas to its bottom, with colorPalette as the colours and
            // alphaSteps as their positions; CLAMP repeats the end colours beyond the first and
            // last stop.
            final Canvas canvas = new Canvas(dest);
            Paint blackPaint = new Paint();
            blackPaint.setStyle(Style.FILL);
            Shader shader = 
                new LinearGradient(0, 0, 0, canvas.getHeight(),
                   colorPalette, alphaSteps,
                Shader.TileMode.CLAMP);
            // Alpha 150 of 255 makes the overlay about 59 percent opaque; the paint's alpha also
            // applies to what the shader produces.
            blackPaint.setAlpha(150);
            blackPaint.setShader(shader);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            // The gradient fill comes first and the frame second, so the white border stays above
            // the overlay.
            canvas.drawRect(0, 0, sepiaBitmap.getWidth(), sepiaBitmap.getHeight(),
                blackPaint);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;
          }
          // Effects 7 to 9 share one pattern: turn each pixel grey with weights 0.3, 0.59 and
          // 0.11, add a fixed lift to chosen channels, and clamp at 255. Here green and blue get
          // +110 and red keeps the grey, giving a cyan tint. Example: (200, 100, 50) gives grey 60
          // + 59 + 5.5 = 124.5, truncated to 124, so the output is (124, 234, 234).
          if (i == 7) {
            pixelX = 0;
            while (pixelX < sepiaBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < sepiaBitmap.getHeight()) {
                pixelValue = sepiaBitmap.getPixel(pixelX, pixelY);
                cropLeft = Color.alpha(pixelValue);
                cropTop = Color.red(pixelValue);
                cropRight = Color.green(pixelValue);
                cropBottom = Color.blue(pixelValue);
                // The right-hand side is evaluated from the original red, green and blue before
                // any of them is overwritten, and then the single grey value is assigned to all
                // three.
                cropTop = cropRight = cropBottom = (int) (0.3 * cropTop
                    + 0.59 * cropRight + 0.11 * cropBottom);
                cropTop += 0;
                if (cropTop > 255)
                  cropTop = 255;
                cropRight += 110;
                if (cropRight > 255)
                  cropRight = 255;
                cropBottom += 110;
                if (cropBottom > 255)
                  cropBottom = 255;
                dest.setPixel(pixelX, pixelY, Color.argb(cropLeft, cropTop,
                    cropRight, cropBottom));
                pixelY++;
              }
              pixelX++;
            }
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          // Same grey-tint pattern with red and blue lifted by 110 and green left at grey, a
          // magenta tint; a grey of 200 becomes (255, 200, 255) after clamping.
          if (i == 8) {
            pixelX = 0;
            while (pixelX < sepiaBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < sepiaBitmap.getHeight()) {
                pixelValue = sepiaBitmap.getPixel(pixelX, pixelY);
                cropLeft = Color.alpha(pixelValue);
                cropTop = Color.red(pixelValue);
                cropRight = Color.green(pixelValue);
                cropBottom = Color.blue(pixelValue);
                cropTop = cropRight = cropBottom = (int) (0.3 * cropTop
                    + 0.59 * cropRight + 0.11 * cropBottom);
                cropTop += 110;
                if (cropTop > 255)
                  cropTop = 255;
                cropRight += 0;
                if (cropRight > 255)
                  cropRight = 255;
                cropBottom += 110;
                if (cropBottom > 255)
                  cropBottom = 255;
                dest.setPixel(pixelX, pixelY, Color.argb(cropLeft, cropTop,
                    cropRight, cropBottom));
                pixelY++;
              }
              pixelX++;
            }
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          // Same pattern with only green lifted by 50, a mild green tint; grey 124 becomes (124,
          // 174, 124).
          if (i == 9) {
            pixelX = 0;
            while (pixelX < sepiaBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < sepiaBitmap.getHeight()) {
                pixelValue = sepiaBitmap.getPixel(pixelX, pixelY);
                cropLeft = Color.alpha(pixelValue);
                cropTop = Color.red(pixelValue);
                cropRight = Color.green(pixelValue);
                cropBottom = Color.blue(pixelValue);
                cropTop = cropRight = cropBottom = (int) (0.3 * cropTop
                    + 0.59 * cropRight + 0.11 * cropBottom);
                cropTop += 0;
                if (cropTop > 255)
                  cropTop = 255;
                cropRight += 50;
                if (cropRight > 255)
                  cropRight = 255;
                cropBottom += 0;
                if (cropBottom > 255)
                  cropBottom = 255;
                dest.setPixel(pixelX, pixelY, Color.argb(cropLeft, cropTop,
                    cropRight, cropBottom));
                pixelY++;
              }
              pixelX++;
            }
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }

          // Effect 10 inverts each colour channel and keeps alpha, so (200, 100, 50) becomes (55,
          // 155, 205); no clamp is needed because every channel already lies in 0..255.
          if (i == 10) {
            pixelX = 0;
            while (pixelX < sepiaBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < sepiaBitmap.getHeight()) {
                pixelValue = sepiaBitmap.getPixel(pixelX, pixelY);
                cropTop = Color.red(pixelValue);
                cropRight = Color.green(pixelValue);
                cropBottom = Color.blue(pixelValue);
                cropLeft = Color.alpha(pixelValue);
                dest.setPixel(pixelX, pixelY, Color.argb(cropLeft,
                    255 - cropTop, 255 - cropRight, 255 - cropBottom));
                pixelY++;
              }
              pixelX++;
            }
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          // Effect 11 first writes a grey version into dest, then draws dest over itself through a
          // colour filter.
          if (i == 11) {
            pixelX = 0;
            while (pixelX < sepiaBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < sepiaBitmap.getHeight()) {
                pixelValue = sepiaBitmap.getPixel(pixelX, pixelY);
                cropLeft = Color.alpha(pixelValue);
                cropTop = Color.red(pixelValue);
                cropRight = Color.green(pixelValue);
                cropBottom = Color.blue(pixelValue);
                cropTop = cropRight = cropBottom = (int) (0.3 * cropTop
                    + 0.59 * cropRight + 0.11 * cropBottom);
                dest.setPixel(pixelX, pixelY, Color.argb(cropLeft, cropTop,
                    cropRight, cropBottom));
                pixelY++;
              }
              pixelX++;
            }
            final Canvas canvas = new Canvas(dest);
            // setSaturation(0) maps colour to grey, and postConcat applies the second matrix after
            // it. That matrix keeps red, green and alpha and scales blue by 0.8, so grey 124 comes
            // out near (124, 124, 99), a warm yellowish grey.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrix tmp = new ColorMatrix(new float[] { 1, 0, 0, 0, 0,
                0, 1, 0, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0 });
            cm.postConcat(tmp);
            ColorMatrixColorFilter colorMatrixColorFilterFir = new ColorMatrixColorFilter(
                cm);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColorFilter(colorMatrixColorFilterFir);
            canvas.drawBitmap(dest, 0, 0, paint);
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          // Effect 12 also turns the pixels grey first and then redraws through a matrix, this one
          // producing a hard black-and-white threshold.
          if (i == 12) {
            pixelX = 0;
            while (pixelX < sepiaBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < sepiaBitmap.getHeight()) {
                pixelValue = sepiaBitmap.getPixel(pixelX, pixelY);
                cropLeft = Color.alpha(pixelValue);
                cropTop = Color.red(pixelValue);
                cropRight = Color.green(pixelValue);
                cropBottom = Color.blue(pixelValue);
                cropTop = cropRight = cropBottom = (int) (0.3 * cropTop
                    + 0.59 * cropRight + 0.11 * cropBottom);
                dest.setPixel(pixelX, pixelY, Color.argb(cropLeft, cropTop,
                    cropRight, cropBottom));
                pixelY++;
              }
              pixelX++;
            }
            final Canvas canvas = new Canvas(dest);
            ColorMatrix cmGradientMap = new ColorMatrix();
            cmGradientMap.setSaturation(0);
            // Each colour row is 255 times the channel, plus alpha, minus 32640. For an opaque
            // pixel that is 255 * c + 255 - 32640 = 255 * (c - 127), and the filter clamps it to
            // 0..255, so a grey of 127 or less goes to black and 128 or more to white.
            ColorMatrix tmpGradientMap = new ColorMatrix(new float[] {
                255, 0, 0, 1, -32640, 0, 255, 0,
                1, -32640, 0, 0, 255, 1, -32640, 0, 0, 0, 1, 0 });
            cmGradientMap.postConcat(tmpGradientMap);
            ColorMatrixColorFilter ColorMatrixColorFilterSnd = new ColorMatrixColorFilter(
                cmGradientMap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColorFilter(ColorMatrixColorFilterSnd);
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            // Drawing waits until both paints are ready; the filtered image goes down first and
            // the frame second.
            canvas.drawBitmap(dest, 0, 0, paint);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          // Effect 13 chains two array filters: VintageFilter over sepiaBitmap's pixels into
          // workerImg, then EnhanceFilter over workerImg's pixels into dest. Every getPixels and
          // setPixels call uses offset 0 and stride w, so the array holds rows back to back and
          // pixel (x, y) sits at y * w + x.
          if (i == 13) {
            int w = sepiaBitmap.getWidth();
            int h = sepiaBitmap.getHeight();
            Bitmap workerImg = sepiaBitmap.copy(
                android.graphics.Bitmap.Config.ARGB_8888, true);
            VintageFilter old = new VintageFilter();
            int[] argb = new int[w * h];
            sepiaBitmap.getPixels(argb, 0, w, 0, 0, w, h);
            argb = old.filter(argb, w, h);
            workerImg.setPixels(argb, 0, w, 0, 0, w, h);

            float quality = (float) 0.5;
            float EffectDegree = (float) 4.5;
            // dest becomes a mutable copy of the vintage result, and its pixels are then
            // overwritten with the enhanced array.
            dest = workerImg.copy(
                android.graphics.Bitmap.Config.ARGB_8888,
                true);
            // Colour enhancement, with greyscale off, quality 0.5 and effect degree 4.5, all
            // passed straight to the filter.
            EnhanceFilter rehancement = new EnhanceFilter();
            rehancement.setGrayscale(false);
            rehancement.setEnhanced(true);
            rehancement.setQuality(quality);
            rehancement.setEffectDegree(EffectDegree);
            // The input is read back from workerImg after the vintage pass, so the enhancement
            // builds on that result rather than on the original pixels.
            final int[] argb2 = new int[w * h];
            workerImg.getPixels(argb2, 0, w, 0, 0, w, h);
            dest.setPixels(
                rehancement.filter(argb2, w, h), 0, w, 0, 0, w, h);
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 14) {
            int w = sepiaBitmap.getWidth();
            int h = sepiaBitmap.getHeight();
            // gamma lookup tables, one per channel
            double value = 0.6;
            // Three lookup tables map each level 0..255 to 255 * (level / 255)^(1 / 0.6), add 0.5
            // before truncating, and cap the result at 255. The exponent is about 1.67, so 0 and
            // 255 stay fixed while midtones darken: level 128 gives 255 * 0.502^1.667, about 80.8,
            // plus 0.5, which truncates to 81. All three tables hold the same values.
            int[] gamma = new int[256];
            int[] gamma1 = new int[256];
            int[] gamma2 = new int[256];
            for (int i1 = 0; i1 < 256; ++i1) {
              gamma[i1] = (int) Math.min(255, (int) ((255.0 * Math
                  .pow(i1 / 255.0, 1.0 / value)) + 0.5));
              gamma1[i1] = (int) Math.min(255,
                  (int) ((255.0 * Math.pow(i1 / 255.0, 1.0 / value)) + 0.5));
              gamma2[i1] = (int) Math.min(255,
                  (int) ((255.0 * Math.pow(i1 / 255.0, 1.0 / value)) + 0.5));
            }
            // Each channel of each pixel is replaced by its table entry and alpha is kept, so
            // (128, 255, 0) becomes (81, 255, 0).
            for (int x = 0; x < w; x++) {
              for (int y = 0; y < h; y++) {
                int pixel = sepiaBitmap.getPixel(x, y);
                dest.setPixel(
                    x,
                    y,
                    Color.argb(Color.alpha(pixel), gamma[Color.red(pixel)],
                        gamma1[Color.green(pixel)],
                        gamma2[Color.blue(pixel)]));
              }
            }
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 15) {
            // Effect 15 uses a 3 by 3 ConvolutionMatrix cleared to zero, with -2 in the top-left
            // cell, 2 in the centre, factor 1 and offset 95.
            ConvolutionMatrix filter = new ConvolutionMatrix(3);
            filter.setAll(0);
            filter.matrix[0][0] = -2;
            filter.matrix[1][1] = 2;
            filter.factor = 1;
            filter.offset = 95;
            // computeConvolution is static and its output is read from the static resultBitmap
            // field, so the read must follow the call. dest takes that reference as is, and the
            // frame is then drawn onto it.
            ConvolutionMatrix.computeConvolution(sepiaBitmap, filter);
            dest = ConvolutionMatrix.resultBitmap;
            final Canvas canvas = new Canvas(dest);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 16) {
            int w = sepiaBitmap.getWidth(), h = sepiaBitmap
                .getHeight();
            // Effect 16 works on an int array of sepiaBitmap's pixels, laid out row by row so that
            // index = yy * w + xx, and writes it back to dest with one setPixels call.
            int[] pix = new int[w * h];
            sepiaBitmap.getPixels(pix, 0, w, 0, 0, w, h);
            {
              // hue rotation by about 80 degrees in colour-difference space
              int RY, BY, RYY, GYY, BYY, R, G, B, Y;
              // The angle is in radians. S and C are its sine and cosine scaled by 256 and
              // truncated, 252 and 44, so the rotation can run in integer arithmetic and divide by
              // 256 afterwards.
              double angle = 1.3962622222222223;
              int S = (int) (256.0 * Math.sin(angle));
              int C = (int) (256.0 * Math.cos(angle));

              for (int yy = 0; yy < h; yy++) {
                for (int xx = 0; xx < w; xx++) {
                  int index = yy * w + xx;
                  // Only red, green and blue are taken out; the source alpha is not read, and the
                  // pixel is repacked as opaque.
                  int r = (pix[index] >> 16) & 0xff;
                  int g = (pix[index] >> 8) & 0xff;
                  int b = pix[index] & 0xff;
                  // RY and BYY are the red and blue differences from the luma Y, which uses
                  // weights 30, 59 and 11 out of 100; integer division truncates toward zero.
                  RY = (70 * r - 59 * g - 11 * b) / 100;
                  GYY = (-30 * r + 41 * g - 11 * b) / 100;
                  BYY = (-30 * r - 59 * g + 89 * b) / 100;
                  Y = (30 * r + 59 * g + 11 * b) / 100;
                  // This line must run before BYY is overwritten on the next one, because both
                  // rotated values use the original BYY and RY. Worked for pure red (255, 0, 0): Y
                  // = 76, RY = 178 and BYY = -76, so RYY = (252 * -76 + 44 * 178) / 256 = -44 and
                  // the new BYY = (44 * -76 - 252 * 178) / 256 = -188.
                  RYY = (S * BYY + C * RY) / 256;
                  BYY = (C * BYY - S * RY) / 256;
                  // The green difference is rebuilt from the rotated red and blue differences.
                  // Continuing the example: GYY = (-51 * -44 - 19 * -188) / 100 = 58, so R = 76 -
                  // 44 = 32, G = 76 + 58 = 134 and B = 76 - 188, clamped to 0, which turns red
                  // into (32, 134, 0).
                  GYY = (-51 * RYY - 19 * BYY) / 100;
                  R = Y + RYY;
                  // Each sum is clamped to 0..255 so that it fits its 8-bit slot when shifted into
                  // place.
                  R = (R < 0) ? 0 : ((R > 255) ? 255 : R);
                  G = Y + GYY;
                  G = (G < 0) ? 0 : ((G > 255) ? 255 : G);
                  B = Y + BYY;
                  B = (B < 0) ? 0 : ((B > 255) ? 255 : B);
                  // 0xff000000 makes every output pixel fully opaque, whatever the source alpha
                  // was.
                  pix[index] = 0xff000000 | (R << 16) | (G << 8) | B;
                }
              }

            }
            
            dest.setPixels(pix, 0, w, 0, 0, w, h);
            Canvas canvas = new Canvas(dest);
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 17) {
            // Effects 17 and 19 to 24 share one pattern: read sepiaBitmap into an int array, run
            // one array filter with its settings, and write the result into dest using the width
            // as stride. Here TextureFilter runs with amount 0.2. The canvas is opened early but
            // used only for the frame after setPixels, so the border is drawn over the filtered
            // pixels.
            TextureFilter filter = new TextureFilter();
            Canvas canvas = new Canvas(dest);
            filter.setAmount(0.2f);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());

            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 18) {
           
            // Effect 18 is a per-pixel pass instead: ToneFilter.filterRGB receives each pixel's
            // coordinates and colour, and its result goes to the same position in dest.
            ToneFilter filter = new ToneFilter();
            pixelY = 0;
            while (pixelY < sepiaBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < sepiaBitmap.getWidth()) {
                dest.setPixel(pixelX, pixelY, filter.filterRGB(pixelX,
                    pixelY, sepiaBitmap.getPixel(pixelX, pixelY)));
                pixelX++;
              }
              pixelY++;
            }
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            final Canvas canvas = new Canvas(dest);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 19) {
            LevelsFilter filter = new LevelsFilter();
            Canvas canvas = new Canvas(dest);
            // LevelsFilter with levels set to 2; no other setting is changed here.
            filter.setLevels(2);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());
            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 20) {
            SoftenFilter filter = new SoftenFilter();
            Canvas canvas = new Canvas(dest);

            // SoftenFilter at amount 0.2, set before the filter runs.
            filter.setAmount(0.2f);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());
            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 21) {
           
            GlowFilter filter = new GlowFilter();
            Canvas canvas = new Canvas(dest);
            // GlowFilter with radius 1 and amount 0.4, both set before the filter runs.
            filter.setRadius(1f);
            filter.setAmount(0.4f);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());
            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 22) {
            // StyleFilter runs with no settings changed here.
            StyleFilter filter = new StyleFilter();
            Canvas canvas = new Canvas(dest);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());
            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }
          if (i == 23) {
            // RadialFilter with radius set to 200 before filtering.
            RadialFilter filter = new RadialFilter();
            Canvas canvas = new Canvas(dest);
            filter.setRadius(200f);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());
            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;
          }
          if (i == 24) {
           
            // ShadeFilter, the last effect, runs with no settings changed; its result fills slot
            // 24, the final thumbnail.
            ShadeFilter filter = new ShadeFilter();
            Canvas canvas = new Canvas(dest);
            int[] intArray = new int[sepiaBitmap.getWidth()
                * sepiaBitmap.getHeight()];
            sepiaBitmap.getPixels(intArray, 0, sepiaBitmap
                .getWidth(), 0, 0, sepiaBitmap.getWidth(), sepiaBitmap
                .getHeight());
            intArray = filter.filter(intArray, sepiaBitmap.getWidth(),
                sepiaBitmap.getHeight());
            dest
                .setPixels(intArray, 0, sepiaBitmap.getWidth(), 0, 0,
                    sepiaBitmap.getWidth(), sepiaBitmap.getHeight());
            final Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, workerBitmap.getWidth(),
                workerBitmap.getHeight(), workPaint);
            effectBitmaps[i] = dest;

          }

        }
        // Nothing is returned; every result travels through the effectBitmaps field instead.
        return null;
      }

      // Runs on the UI thread once doInBackground returns, and it is the only step that attaches
      // the finished bitmaps to views.
      @Override
      protected void onPostExecute(String result) {
        
        showEffects(result);
        
      }

      // Runs on the UI thread before the background pass starts: it swaps the panels with
      // animations and shows a blocking progress dialog.
      @Override
      protected void onPreExecute() {
        
        layoutUpAnim = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.layout_up);
        hideAnimation = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.layout_down);
        fadeInAnim = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.done_layout_down);
        fadeOutAnim = AnimationUtils.loadAnimation(
            getApplicationContext(), R.anim.done_layout_up);
        // panelMain is animated out only while it is visible, so a repeat call with it already
        // hidden does not replay the fade.
        if (panelMain.getVisibility() == View.VISIBLE) {
          panelMain.startAnimation(fadeOutAnim);
          panelMain.setVisibility(View.INVISIBLE);
        }
        // setAnimation attaches each animation to its view before the visibility change, which
        // hides the tool panel and shows the border and bottom panels.
        toolPanel.setAnimation(hideAnimation);
        toolPanel.setVisibility(View.INVISIBLE);
        borderPanel.setAnimation(layoutUpAnim);
        borderPanel.setVisibility(View.VISIBLE);
        bottomPanel2.setAnimation(fadeInAnim);
        bottomPanel2.setVisibility(View.VISIBLE);
        // A plain Dialog built on the custom_progressbar layout; the lookup of textView1 must come
        // after setContentView, or there is no view in the dialog to find.
        progressDialog = new Dialog(MainActivity.this);  
        LayoutInflater inflater = (LayoutInflater) getSystemService
        		      	  (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_progressbar, null);
        progressDialog.setContentView(layout);
        // The window is fixed at 400 by 400 pixels and centred, with a transparent background so
        // that only the layout's own content shows.
        progressDialog.getWindow().getAttributes().width = 400;
        progressDialog.getWindow().getAttributes().height = 400;
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        progressDialog.getWindow()
        		      	 .setBackgroundDrawableResource(android.R.color.transparent);  
        // Neither the back key nor a touch outside closes it; only the dismiss in showEffects
        // does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        TextView text = (TextView) progressDialog.findViewById(R.id.textView1);  
        text.setTypeface(null, Typeface.BOLD);
        text.setText(" Processing... ");  
        progressDialog.show();
      }

      // Assigns slot 0 to colorPreview and slot N to effectThumbN for N from 1 to 24; the loop and
      // if chain come down to one assignment per index.
      private void showEffects(String result) {
        for (int images = 0; images < 25; images++) {
          if (images == 0) {
            colorPreview.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 1) {
            effectThumb1.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 2) {
            effectThumb2.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 3) {
            effectThumb3.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 4) {
            effectThumb4.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 5) {
            effectThumb5.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 6) {
            effectThumb6.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 7) {
            effectThumb7.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 8) {
            effectThumb8.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 9) {
            effectThumb9.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 10) {
            effectThumb10.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 11) {
            effectThumb11.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 12) {
            effectThumb12.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 13) {
            effectThumb13.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 14) {
            effectThumb14.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 15) {
            effectThumb15.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 16) {
            effectThumb16.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 17) {
            effectThumb17.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 18) {
            effectThumb18.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 19) {
            effectThumb19.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 20) {
            effectThumb20.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 21) {
            effectThumb21.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 22) {
            effectThumb22.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 23) {
            effectThumb23.setImageBitmap(effectBitmaps[images]);
          }
          if (images == 24) {
            effectThumb24.setImageBitmap(effectBitmaps[images]);
          }

        }
        // Dismissing after all 25 views are set keeps the dialog up until every thumbnail is in
        // place.
        progressDialog.dismiss();

      }
    }.execute(new String[] {});
  }

 
}
