/*
 * Holds the state of a photo editing screen: class-wide views and the current bitmap, many
 * per-instance view, animation and bitmap fields, fixed code constants, and two seek bar
 * listeners. The light listener builds a fresh filtered copy of sourceBitmap on every progress
 * change. It composes a ColorMatrix from the slider offset, draws the source through it into a new
 * bitmap and shows that bitmap in imageView. The balance listener only calls readSeekBars.
 * sourceBitmap and imageView must be assigned before the light slider moves.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap.Config;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint.Style;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * As an OnSharedPreferenceChangeListener the activity can be registered to receive callbacks when
 * preferences change, such as those held in settingsPrefs.
 */
public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

    static boolean brushActive;
    /**
     * Static, so every instance of this activity shares them; onPreExecute reads their visibility
     * and animates them, so they must be assigned before applyEffects is called.
     */
    static RelativeLayout panelMain;
    /**
     * A value of 1 makes the next crop result reset it to 0 and skip reloading the image.
     */
    static int selectedTabIndex;
    static TextView leftToolLabel;
    static TextView middleToolLabel;
    static TextView infoLabel;
    static RelativeLayout bottomBar;
    static ImageView previewImage;
    static ImageView overlayImage;
    static ImageButton eraseButton;
    static RelativeLayout bottomPanel2;
    static LinearLayout toolPanel;
    /**
     * Public and static, so code anywhere that reaches the class can read or replace this bitmap,
     * and every reader sees the same object.
     */
    public static Bitmap currentBitmap;
    /**
     * Starts at -1, which lies below any zero-based list index.
     */
    static int selectedEffect = -1;
    // color used for the text being added
    static int textColor = Color.WHITE;
    /**
     * Shared by every instance because it is static. Used both for stroked borders and for the
     * solid fill that shows around a clipped shape.
     * Color of every shape border and frame stroke drawn by applyShapeMasks; it is static, so
     * changing it affects all instances on their next render.
     * Border stroke colour used by makeRoundedBitmap; starts as opaque white and is static, so it
     * is shared across instances.
     */
    static int strokeColor = Color.WHITE;
    protected static int defaultBrightness = 25;
    protected static int maxProgress = 150;
    private SharedPreferences settingsPrefs;
    /**
     * Both lists are static and created empty once, when the class is initialized, so entries
     * added through one instance remain visible to later instances.
     */
    public static ArrayList<EffectItem> effectItems = new ArrayList<EffectItem>();
    public static ArrayList<EffectItem> overlayItems = new ArrayList<EffectItem>();
    /**
     * Edge color that createVignette blurs into the photo.
     */
    protected static int vignetteColor = Color.BLACK;
    /**
     * Mode code shared through a static field; the OK handler sets it to 16 when a text overlay is
     * placed.
     * Open tool panel: 0 is the main toolbar and 4 is the crop/preview state set after a crop. 3
     * and any value not handled in onBackPressed fall through to the default back action. Being
     * static, it is shared by all instances.
     */
    public static int currentMode = 0;
    static int brushType = 1;
    TextView frameLabel;
    TextView stickerLabel;
    TextView brushLabel;
    TextView addTextLabel;
    TextView doneLabel;
    LinearLayout colorSwatch1;
    LinearLayout colorSwatch2;
    LinearLayout colorSwatch3;
    LinearLayout colorSwatch4;
    LinearLayout colorSwatch5;
    LinearLayout colorSwatch6;
    LinearLayout colorPanel;
    LinearLayout colorSwatch8;
    LinearLayout colorSwatch9;
    LinearLayout colorSwatch10;
    RelativeLayout.LayoutParams overlayParams;
    boolean isEnabled;
    ImageButton brushToolButton;
    LinearLayout brushPanel;
    PaintView itemAdapter;
    RelativeLayout canvasLayout;
    TextView statusLabel;
    TextView nameLabel;
    protected int selectedIndex;
    ImageButton lockButton;
    LinearLayout galleryRow;
    Bitmap loadedBitmap;
    ImageButton shareButton;
    ImageButton rotateLeftButton;
    ImageButton rotateRightButton;
    private List<ResolveInfo> shareTargets;
    RelativeLayout photoContainer;
    /**
     * The OK handler uses these to fade panelMain out and bottomPanel2 in, so they must already be
     * loaded when OK is tapped.
     */
    Animation fadeInAnim;
    Animation fadeOutAnim;
    /**
     * Loaded fresh in each onPreExecute from the layout_up, layout_down, done_layout_down and
     * done_layout_up animation resources, then attached to the panels being shown or hidden.
     */
    Animation layoutUpAnim;
    Animation hideAnimation;
    Animation bottomBarShowAnimation;
    Animation stickersSlideDownAnim;
    Animation bounceAnim;
    Animation shakeAnim;
    Animation fadeOutAnim2;
    Animation rotateAnim;
    ImageButton filterButton;
    ImageButton cropButton;
    ImageButton rotateButton;
    ImageButton flipButton;
    ImageButton frameButton;
    ImageButton stickerButton;
    ImageButton textButton;
    ImageButton colorButton;
    ImageButton effectButton;
    ImageButton brushButton;
    ImageButton eraserButton;
    ImageButton cancelButton;
    ImageButton confirmButton;
    ImageButton resetButton;
    LinearLayout bottomPanel;
    SeekBar brightnessSeekBar;
    SeekBar contrastSeekBar;
    RelativeLayout overlayLayout;
    LinearLayout panelStickerList;
    ImageView effectThumb1;
    ImageView effectThumb2;
    ImageView effectThumb3;
    ImageView effectThumb4;
    ImageView effectThumb5;
    ImageView effectThumb6;
    ImageView effectThumb7;
    ImageView effectThumb8;
    ImageView effectThumb9;
    ImageView effectThumb10;
    ImageView effectThumb11;
    ImageView effectThumb12;
    ImageView effectThumb13;
    ImageView effectThumb14;
    ImageView effectThumb15;
    ImageView effectThumb16;
    ImageView effectThumb17;
    ImageView effectThumb18;
    ImageView effectThumb19;
    ImageView effectThumb20;
    ImageView effectThumb21;
    ImageView effectThumb22;
    ImageView effectThumb23;
    ImageView effectThumb24;
    LinearLayout lightPanel;
    SeekBar lightSeekBar;
    LinearLayout stickerCategoryBar;
    ImageView thumbRed;
    ImageView thumbOrange;
    ImageView thumbYellow;
    ImageView thumbGreen;
    ImageView thumbTeal;
    ImageView thumbBlue;
    ImageView thumbIndigo;
    ImageView thumbViolet;
    ImageView thumbPink;
    ImageView thumbBrown;
    ImageView thumbGray;
    ImageView thumbBlack;
    /**
     * Items handed to FontSpinnerAdapter; the click handler treats grid position p as font number
     * p+1.
     */
    String[] fontNames;
    ImageButton effectsToolButton;
    ImageButton stickerToolButton;
    ImageButton clearButton;
    ImageButton overlayToolButton;
    /**
     * Shown with the layout_up animation when effect building starts.
     */
    LinearLayout effectsPanel;
    ImageButton vignetteToolButton;
    /**
     * effectThumb0 shows the unfiltered, framed copy from slot 0; effectThumbN shows the result of
     * effect N.
     */
    ImageView effectThumb0;
    ToggleButton borderToggle;
    LinearLayout overlayRow;
    /**
     * Preview targets filled by applyShapeMasks; the shape each one receives is set by its loop
     * index.
     */
    ImageView frameShapeView;
    ImageView verticalOvalShapeView;
    ImageView horizontalOvalShapeView;
    ImageView heartShapeView;
    ImageView starShapeView;
    ImageView triangleShapeView;
    ImageView hexagonShapeView;
    ImageView roundedShapeView;
    ImageView circleShapeView;
    ImageView diamondShapeView;
    ImageView pentagonShapeView;
    ImageView octagonShapeView;
    ImageView arrowShapeView;
    ImageButton rotateToolButton;
    LinearLayout optionsLayout;
    LinearLayout sliderRow;
    SeekBar brightnessSeekBar2;
    ImageButton applyButton;
    /**
     * Container that receives every text overlay ImageView created by the OK handler.
     */
    RelativeLayout canvasLayout2;
    /**
     * Typeface most recently created by FontSpinnerAdapter.buildView.
     */
    Typeface appFont;
    LinearLayout borderRow;
    ImageView previewImage2;
    ImageView imageView;
    RelativeLayout gridLayout;
    ImageButton doneButton;
    ImageButton cropToolButton;
    Bitmap croppedBitmap;
    int imageWidth;
    int imageHeight;
    int viewWidth;
    int viewHeight;
    int offsetX;
    int offsetY;
    int rotationAngle;
    /**
     * Holds the output of the current shape; branch 8 does not assign it, so there it keeps
     * the previous branch's result.
     * Holds the last result of createVignette; each call replaces it with a new bitmap.
     */
    Bitmap filteredBitmap;
    /**
     * sourceBitmap is what most back actions restore. filteredBitmap holds the newest result and
     * is replaced by applyColorMatrix, makeRoundedBitmap and the crop reload.
     */
    Bitmap sourceBitmap;
    Bitmap workBitmap;
    Bitmap tempBitmap;
    Bitmap scaledBitmap;
    Bitmap rotatedBitmap;
    Bitmap resultBitmap;
    Bitmap maskBitmap;
    Bitmap thumbBitmap;
    Bitmap savedBitmap;
    ImageButton balanceToolButton;
    ImageButton lightToolButton;
    LinearLayout colorPickerPanel;
    SeekBar redSeekBar;
    SeekBar greenSeekBar;
    SeekBar blueSeekBar;
    RelativeLayout rotatePanel;
    ImageButton helpButton;
    BitmapFactory.Options decodeOptions;
    LinearLayout.LayoutParams rowLayoutParams;
    /**
     * Created anew in each onPreExecute and dismissed at the end of showEffects, so it covers the
     * whole background pass.
     */
    protected Dialog progressDialog;
    ImageButton frameToolButton;
    LinearLayout stickerRow1;
    LinearLayout stickerRow2;
    LinearLayout stickerRow3;
    LinearLayout stickerRow4;
    LinearLayout stickerRow5;
    LinearLayout stickerRow6;
    LinearLayout stickerRow7;
    LinearLayout stickerRow8;
    LinearLayout stickerRow9;
    LinearLayout stickerRow10;
    Bitmap frameBitmap7;
    Bitmap frameBitmap8;
    Bitmap brushBitmap;
    Bitmap eraserBitmap;
    Bitmap overlayBitmap3;
    Bitmap overlayBitmap4;
    Bitmap frameBitmap;
    Bitmap backgroundBitmap;
    Bitmap foregroundBitmap;
    Bitmap overlayBitmap8;
    Bitmap overlayBitmap9;
    Bitmap overlayBitmap10;
    Bitmap overlayBitmap11;
    Bitmap overlayBitmap12;
    Bitmap overlayBitmap13;
    Bitmap flippedBitmap;
    Bitmap blendedBitmap;
    Bitmap overlayBitmap16;
    Bitmap highlightBitmap;
    Bitmap gradientBitmap;
    Bitmap overlayBitmap19;
    Bitmap outlineBitmap;
    private boolean isLoading;
    ImageButton addTextButton;
    /**
     * Lookup table for positive contrast; adjustContrast indexes it with 1 to 100, so it needs at
     * least 101 entries.
     */
    private double[] curveTable;
    private Bitmap cachedBitmap;
    private TextView previewText;
    private Bitmap overlayBitmap;
    private Bitmap nextBitmap;
    private Bitmap historyBitmap;
    private Bitmap snapshotBitmap;
    private float matrixBlue;
    private Bitmap baseBitmap;
    /**
     * Path handed to CropImage as "image-path" and decoded again in onActivityResult, so both
     * steps must see the same file.
     */
    private File outputFile;
    private Bitmap overlayBitmap2;
    private Bitmap maskedBitmap;
    private Bitmap croppedPreview;
    private Bitmap scaledPreview;
    private ImageView stickerView;
    private Bitmap mirroredBitmap;
    private Bitmap invertedBitmap;
    private Bitmap grayPreview;
    private Bitmap colorPreviewBitmap;
    private LinearLayout adPanel;
    private LinearLayout footerPanel;
    /**
     * Decoded anew on every updatePreview call, so it must name a readable image file each
     * time.
     */
    String imagePath;
    LinearLayout stickerRow11;
    LinearLayout shapePanel;
    ImageView stickerOverlay;
    /**
     * Slot i holds the framed result of effect i, for i from 0 to 24; a new array replaces it on
     * every run.
     */
    Bitmap[] effectBitmaps;
    LinearLayout appsPanel;
    ListView appListView;
    Drawable defaultIcon;
    Drawable selectedIcon;
    ArrayList<AppItem> appItems;
    ArrayList<AppItem> filteredItems;
    AppItem[] appItemArray;
    PackageManager packageManager;
    Drawable[] appIcons;
    String[] appLabels;
    /**
     * Working bitmap shown in imageView; applyRotation replaces it with each new rotated copy.
     */
    Bitmap currentBitmap2;
    private PaintView canvasView;
    /**
     * Size of each rendered text bitmap, and the frame against which the overlay margins are
     * computed.
     * Used as the drawn rectangle size in the heart branch and the final branch, in place of
     * the photo's own size.
     */
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout rootLayout;
    private float matrixGreen;
    /**
     * Inputs to applyColorMatrix: matrixRed, matrixGreen and matrixBlue scale the red, green and
     * blue channels, and brightness is the one offset added to all three.
     */
    private float matrixRed;
    TextView effectsLabel;
    TextView cropLabel;
    TextView rotateLabel;
    TextView balanceLabel;
    TextView vignetteLabel;
    TextView lightLabel;
    TextView overlayLabel;
    TextView lockLabel;
    /**
     * Consecutive distinct codes from 1 to 17. They are final instance fields, so each instance
     * carries its own copy, but the values never change.
     */
    final int configB = 1;
    final int configC = 2;
    final int typeFrame = 3;
    final int configE = 4;
    final int configF = 5;
    final int configG = 6;
    final int typeColor = 7;
    final int configI = 8;
    final int typeBrush = 9;
    final int configK = 10;
    final int configL = 11;
    final int typeBorder = 12;
    final int configN = 13;
    final int configO = 14;
    final int configP = 15;
    final int configQ = 16;
    final int configR = 17;
    boolean autoSaveEnabled = true;
    boolean filterApplied;
    /**
     * When imageModified is false and originalBitmap exists, a new overlay's starting offset comes
     * from the bitmap's size; in every other case it comes from imageView's size.
     */
    boolean imageModified;
    boolean hasChanges = false;
    /**
     * Flags read by onBackPressed's mode-4 branch, which clears them one layer per back press.
     */
    boolean buttonsReset = true;
    /**
     * Passed unchanged to makeRoundedBitmap in branch 8.
     */
    private float previewCornerRadius = 45.0f;
    private float brightness = 50.0f;
    /**
     * Selects the branch in updatePreview: 1 to 12 pick a shape, and any other value falls
     * through to the final arrow-like outline.
     */
    int selectedShape = 1;
    /**
     * colorPalette and alphaSteps both have five entries, so one index from 0 to 4 is valid in
     * both arrays.
     * Colour stops and their positions for the vertical gradient overlay of effect 6; LinearGradient
     * needs at least two colours, and the positions must match them in length, so both must be set
     * before applyEffects runs.
     */
    int[] colorPalette = new int[]{Color.parseColor("#FFD900"), Color.parseColor("#FF5300"), Color.parseColor("#FF0D00"), Color.parseColor("#AD009F"), Color.parseColor("#1924B1")};
    float[] alphaSteps = new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1.0f};
    /**
     * The three weights sum to 1.0, so a weighted sum of 8-bit channels stays within 0 to 255. For
     * example, white (255, 255, 255) gives 76.5 + 150.45 + 28.05 = 255.
     */
    final double redWeight = 0.3d;
    final double greenWeight = 0.59d;
    final double blueWeight = 0.11d;
    /**
     * Corner radius of the rounded-rectangle preview; 0 gives square corners.
     */
    float cornerRadius = 45.0f;
    /**
     * Compared with equals against borderToggle's current text; a border is drawn only when
     * they match, so a null here turns every border off.
     * Compared with borderToggle's label to choose between the bordered and plain rounded mask.
     */
    String toggleOnText = "BORDER ON";
    private boolean firstSelection = true;
    private int fontIndex = 1;
    /**
     * The font grid position currently highlighted.
     */
    public int selectedFontPosition = 0;
    /**rotation stuff**/
    public float rotationDegrees = 0.0f;
    /**
     * When true, applyRotation starts from sourceBitmap instead of the current result.
     */
    boolean rotateFromSource = false;
    /**
     * Every progress change, whether from the user or from code, triggers readSeekBars. The work
     * therefore runs on each step of a drag, not once at release. The tracking callbacks are
     * deliberately empty.
     */
    private SeekBar.OnSeekBarChangeListener balanceSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            MainActivity.this.readSeekBars();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Recomputes the whole preview from sourceBitmap each time, so results do not stack across
     * moves: returning the slider to a position reproduces the same image.
     */
    private SeekBar.OnSeekBarChangeListener lightSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // A new bitmap is allocated on every callback, matching sourceBitmap's width, height
            // and config, and replaces the previous filteredBitmap reference. sourceBitmap must be
            // non-null here, otherwise getWidth throws a NullPointerException.
            filteredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas colorCanvas = new Canvas(filteredBitmap);
            Paint colorPaint = new Paint();
            // progress is centered around 50
            int adjustedProgress = progress - 50;
            ColorMatrix colorMatrix = new ColorMatrix();
            // The argument is always zero or positive below center and zero or negative above it.
            // Below center the offset is negated, then divided by 4 with integer division:
            // progress 30 gives -20, and 20 / 4 passes 5. Progress 48 gives -2, and 2 / 4 passes
            // 0, so small moves below center have no brightness effect. Above center the offset is
            // only negated: progress 80 gives 30 and passes -30, so the response is four times
            // steeper on that side.
            MainActivity.adjustBrightness(colorMatrix, adjustedProgress < 0 ? -adjustedProgress / 4 : -adjustedProgress);
            // Contrast receives the unscaled offset, and both helpers write into the same
            // colorMatrix, so their combined change becomes the single filter set on the paint
            // next.
            adjustContrast(colorMatrix, adjustedProgress);
            colorPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // First fills the new bitmap with fully transparent pixels. The source is then drawn
            // at the origin through the filtered paint, and since both bitmaps have the same size,
            // every output pixel comes from the matching source pixel.
            colorCanvas.drawARGB(0, 0, 0, 0);
            colorCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, colorPaint);
            // Only the view gets the filtered result. sourceBitmap itself is never modified, which
            // keeps it available as the unfiltered base for the next callback.
            imageView.setImageBitmap(filteredBitmap);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Reassigned by every updatePreview branch from a fresh decode of imagePath, so no edit
     * carries over from one call to the next.
     */
    Bitmap originalBitmap;
    LinearLayout colorSwatch7;
    /**
     * One LayoutParams object reused for every text overlay; the OK handler rewrites its margins
     * so that each new overlay covers the rectangle imageView occupies on screen.
     */
    RelativeLayout.LayoutParams textLayoutParams;
    boolean ifSticker;
    Animation anim, animDown, animTOP;
    /**
     * Holds the last typeface loaded. The preview watcher, grid clicks and OK renderer all
     * overwrite it, so it reflects the most recent fontval lookup.
     */
    Typeface textTypeface;
    protected Dialog dialog;
    private TextView previewtext;
    /**
     * Reset to true on each showTextDialog call, then cleared after the first layout pass
     * highlights grid child 0, so later passes leave the user's selection alone.
     */
    private boolean highlightFirstFont;
    /**
     * Selected font number, 1 to 20; any value outside that range leaves textTypeface unchanged in every
     * lookup chain.
     */
    private int fontval;
    /**
     * Scratch values for the per-pixel loops. pixelX and pixelY are the column and row being visited
     * and pixelValue is the packed colour read there. In the grey-tint and invert passes, pixelAlpha,
     * pixelRed, pixelGreen and pixelBlue hold alpha, red, green and blue. They are fields, not
     * locals, and each pass resets the counters before its loops start.
     */
    int pixelValue, pixelX, pixelY, pixelAlpha, pixelRed, pixelGreen, pixelBlue;
    /**
     * Pixel source for most effects; its width and height bound the pixel loops, which write into a
     * copy of workerBitmap, so it must be no larger than that bitmap in either dimension or setPixel
     * goes out of range.
     */
    Bitmap effectSourceBitmap;
    boolean busy;
    static ImageView selectedImageView;
    LinearLayout stickerRow12;
    boolean cropReady;
    Bitmap frameBitmap1;
    Bitmap frameBitmap3;
    Bitmap blurBitmap;
    Bitmap embossBitmap;
    Bitmap frameBitmap5;
    Bitmap frameBitmap6;
    boolean enabledFlag;

    /*
     * Drives a photo-editing screen: it highlights one of ten color swatches, switches the bottom
     * panels back to the tool view, and places an overlay bitmap over the edited image. layoutOverlay
     * centers the overlay with a translation matrix, sizes the overlay view with margins so it covers
     * the image view on screen, and attaches a MatrixTouchListener given that matrix. resetEditor
     * hides the overlay view and clears its bitmap, undoing what layoutOverlay shows. The static
     * panels, the screen size fields and the imageModified flag are shared between these steps and
     * must be set before layoutOverlay runs.
     */
	/**
	 * A value from 1 to 10 turns that swatch White and the other nine DeepSkyBlue; any other
	 * value, such as 0, leaves all ten DeepSkyBlue. All ten swatch fields must already be bound to
	 * views.
	 */
	public void setSelectedSwatch(int selectedBrush) {
		if (selectedBrush == 1)
			colorSwatch1
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch1
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 2)
			colorSwatch2
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch2
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 3)
			colorSwatch3
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch3
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 4)
			colorSwatch4
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch4
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 5)
			colorSwatch5
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch5
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 6)
			colorSwatch6
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch6
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 7)
			colorSwatch7
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch7
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 8)
			colorSwatch8
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch8
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 9)
			colorSwatch9
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch9
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		if (selectedBrush == 10)
			colorSwatch10
					.setBackgroundColor(getResources().getColor(R.color.White));
		else
			colorSwatch10
					.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		
	}
	/**
	 * Each panel's visibility is set right after its animation starts, so the view keeps its final
	 * state once the animation ends.
	 */
	void resetEditor() {
		bottomPanel2.startAnimation(fadeOutAnim);
		bottomPanel2.setVisibility(View.INVISIBLE);
		toolPanel.startAnimation(layoutUpAnim);
		toolPanel.setVisibility(View.VISIBLE);
		stickerCategoryBar.startAnimation(bottomBarShowAnimation);
		stickerCategoryBar.setVisibility(View.VISIBLE);
		stickerOverlay.setVisibility(View.INVISIBLE);
		// Dropping the bitmap means the next layoutOverlay call must set it again.
		stickerOverlay.setImageBitmap(null);
	}
	/**
	 * The image view must already be laid out, since its width, height and window position feed
	 * both the centering and the margins.
	 */
	void layoutOverlay() {
		if (stickerOverlay.getVisibility() == View.INVISIBLE)
			stickerOverlay.setVisibility(View.VISIBLE);
		Matrix overlayMatrix = new Matrix();
		if (!this.imageModified) {
			if (this.originalBitmap != null) {
				// Integer halves are subtracted, e.g. an 800x600 bitmap and a 200x100 overlay give
				// a translation of (300, 250); odd sizes round down.
				overlayMatrix.setTranslate((originalBitmap.getWidth() / 2)
						- (overlayBitmap.getWidth() / 2),
						(originalBitmap.getHeight() / 2)
								- (overlayBitmap.getHeight() / 2));
			} else {
				overlayMatrix.setTranslate((imageView.getWidth() / 2)
						- (overlayBitmap.getWidth() / 2),
						(imageView.getHeight() / 2)
								- (overlayBitmap.getHeight() / 2));
			}
		} else {
			overlayMatrix.setTranslate((imageView.getWidth() / 2)
					- (overlayBitmap.getWidth() / 2),
					(imageView.getHeight() / 2) - (overlayBitmap.getHeight() / 2));

		}
		stickerOverlay.setImageMatrix(overlayMatrix);
		stickerOverlay.setImageBitmap(overlayBitmap);

		// Place the overlay view exactly over the edited image
		int[] xy = new int[2];
		imageView.getLocationInWindow(xy);
		int x = xy[0];
		int y = xy[1];
		// The right and bottom margins are whatever screen space lies past the image view, and the
		// bottom also leaves out the tool panel's measured height. For example, with screenWidth
		// 1080, x 0 and a width of 1080, the right margin is 0.
		overlayParams.setMargins(x, y, screenWidth - x - imageView.getWidth(),
				screenHeight - imageView.getHeight() - y - toolPanel.getMeasuredHeight());

		stickerOverlay.setLayoutParams(overlayParams);

		MatrixTouchListener listener = new MatrixTouchListener();
		stickerOverlay.setOnTouchListener(listener);

		listener.setMatrix(overlayMatrix);
		stickerOverlay.invalidate();
		overlayMatrix.reset();
	}

    /*
     * Builds the text tool of a photo editor screen. showTextDialog opens a dialog anchored to the top
     * of the screen, where typed text is previewed live in a chosen font and color. Its OK button
     * draws that text into a transparent bitmap and places it as a touch-movable ImageView over the
     * photo. The font choice travels as fontval, which the grid sets and both the preview watcher and
     * the renderer read. The color travels as the static textColor, shared with the color picker.
     * clearCanvas empties the drawing surface and dims the controls that act on it.
     */

/**
 * Each call builds a fresh dialog with new listeners and resets fontval to 1 and highlightFirstFont to true.
 * The font choice therefore starts over on every opening, while textColor, being static,
 * carries over.
 */
void showTextDialog() {

		 anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
		 animDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
		 animTOP = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stickers_layout_up);

		highlightFirstFont=true;
		fontval=1;
		dialog = null;
		// No title, top gravity and a transparent window background leave only the inflated
		// layout's own drawables visible.
		dialog = new Dialog(this, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.text_dialog, null);
		dialog.setContentView(layout);
		dialog.getWindow().setGravity(Gravity.TOP);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		 dialog.setCancelable(true);
		 final EditText textInput = (EditText) dialog.findViewById(R.id.text_enter);
		 previewtext = (TextView) dialog.findViewById(R.id.preview);
		 // fontval was just set to 1, so this branch always runs and the preview starts in
		 // font1.TTF before any typing.
		 if(fontval==1)
		 {
 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
 	        previewtext.setTypeface(textTypeface);
		 }
		 // Only onTextChanged does work; it mirrors the EditText into the preview on every edit.
		 textInput.addTextChangedListener(new TextWatcher() {
			 @Override
			 public void afterTextChanged(Editable s) {}
			 @Override
			 public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before,int count) {
				 // Copies the whole EditText content, not only the changed range, so the preview
				 // always matches the full text.
				 previewtext.setText("");
				  previewtext.setText(textInput.getText().toString());

				  // Reloads the typeface from assets on every keystroke, so the preview follows
				  // fontval even if the grid changed it since the last edit.
				  if(fontval==1){
			 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
			 	        previewtext.setTypeface(textTypeface);
					 }
					 else  if(fontval==2){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==3){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==4){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
				 	        previewtext.setTypeface(textTypeface);
						}
					 else  if(fontval==5){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==6){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else if(fontval==7){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==8){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==9){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
				 	        previewtext.setTypeface(textTypeface);
						}
					 else if(fontval==10){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==11){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==12){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==13){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
				 	        previewtext.setTypeface(textTypeface);
						}
					 else if(fontval==14){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==15){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==16){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==17){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
				 	        previewtext.setTypeface(textTypeface);
						}
					 else if(fontval==18){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==19){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					 else  if(fontval==20){
				 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
				 	        previewtext.setTypeface(textTypeface);
						 }
					// The color is reapplied after the typeface, so the preview always shows the
					// current static textColor.
					previewtext.setTextColor(MainActivity.textColor);
				}
			});

		 ImageButton colorPickerForText = (ImageButton)dialog.findViewById(R.id.colorPickerForText);
		 colorPickerForText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The picker opens on the current textColor. Its listener writes the pick
					// back into that static, so both the preview and the later bitmap render use
					// the new color.
					final ColorPickerDialog colorDialog = new ColorPickerDialog(MainActivity.this,
							getApplicationContext(), MainActivity.textColor, false,
							new ColorPickerDialog.ColorPickerListener() {
								@Override
								public void onColorSelected(ColorPickerDialog dialog, int color) {
									MainActivity.textColor = color;
									previewtext.setTextColor(MainActivity.textColor);
								}
					});
					colorDialog.show();
				}

			});

			 // The grid lists the fonts; tapping a cell changes fontval and recolors the cells to
			 // mark the selection.
			 final GridView gridView=(GridView) dialog.findViewById(R.id.gridView);
			   FontSpinnerAdapter arrayAdapter = new FontSpinnerAdapter(MainActivity.this,R.layout.custom_spinner, fontNames);
			   gridView.setAdapter(arrayAdapter);

			   gridView.setSelected(true);

			   // highlights the first font once the grid has been laid out
			   gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		        @Override
		        public void onGlobalLayout(){
		          // onGlobalLayout fires on every layout pass, and the highlightFirstFont flag limits the
		          // first-cell highlight to one pass. getChildAt(0) needs at least one child
		          // already laid out.
		          if (highlightFirstFont) {
		            MainActivity.this.selectedFontPosition = 0;
		            gridView.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
		            highlightFirstFont= false;
		          }
		        }
		    });

			   gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				    @Override
				    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
				    {
				    	// Restores the previous cell's background before highlighting the tapped one.
				    	// getChildAt counts from the first visible cell; a previous cell scrolled out
				    	// of sight has no child.
				    	View previousCell = gridView.getChildAt(MainActivity.this.selectedFontPosition - gridView.getFirstVisiblePosition());
				    	if (previousCell != null)
				    		previousCell.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));

				    	MainActivity.this.selectedFontPosition = position;

				    	   view.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));

				    	   // Position p maps to fontval p+1. For example, tapping position 4 loads
				    	   // font5.ttf and sets fontval to 5, which the text watcher and OK
				    	   // handler read later.
				    	   if(position==0){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=1;
				    	   }else if(position==1){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=2;
				    	   }else if(position==2){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=3;
				    	   }else if(position==3){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=4;
				    	   }else if(position==4){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=5;
				    	   }else if(position==5){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=6;
				    	   }else if(position==6){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=7;
				    	   }else if(position==7){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=8;
				    	   }else if(position==8){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=9;
				    	   }else if(position==9){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=10;
				    	   }else if(position==10){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=11;
				    	   }else if(position==11){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=12;
				    	   }else if(position==12){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=13;
				    	   }else if(position==13){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=14;
				    	   }else if(position==14){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=15;
				    	   }else if(position==15){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=16;
				    	   }else if(position==16){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=17;
				    	   }else if(position==17){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=18;
				    	   }else if(position==18){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=19;
				    	   }else if(position==19){
				    		   textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
				    		   previewtext.setTypeface(textTypeface);
				    		   fontval=20;
				    	   }
				    	   previewtext.setTextColor(MainActivity.textColor);
				    	   // Forces a redraw so the new typeface and color show at once, without
				    	   // waiting for the next edit.
				    	   previewtext.invalidate();
				    }});

		 // renders the entered text into a movable image over the picture
		 View.OnClickListener okClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records mode 16 in the shared static before the overlay is built.
				MainActivity.currentMode = 16;
				// The fade-out runs only when the panel is showing, so an already hidden panel is
				// not animated again.
				if (panelMain.getVisibility() == View.VISIBLE) {
					panelMain.startAnimation(fadeOutAnim);
					panelMain.setVisibility(View.INVISIBLE);
				}

			    final int[] location = new int[2];
			    imageView.getLocationInWindow(location);
			    int x=location[0];
			    int y=location[1];

				// Margins are left x, top y, right screenWidth minus x minus image width, and bottom
				// screenHeight minus image height minus y minus the tool panel's height. With
				// screenWidth 1080, screenHeight 1920, the image at (0,200) sized 1080 by 1200, and a 150-pixel
				// panel, they come to 0, 200, 0 and 370.
				textLayoutParams.setMargins(x, y, screenWidth-x-imageView.getWidth(), screenHeight-imageView.getHeight()-y-toolPanel.getMeasuredHeight());
			// Same fontval-to-file table as the text watcher. The typeface is loaded again here,
			// so the render uses fontval's font even if the grid was never tapped.
			if(fontval==1){
   	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
		 }else if(fontval==2){
 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
 	      }else if(fontval==3){
  	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
  	       }else if(fontval==4){
   	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
   	      }else if(fontval==5){
    	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
    	     }else if(fontval==6){
     	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
     	      }else if(fontval==7){
      	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
      	       }else if(fontval==8){
       	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
       	      }else if(fontval==9){
        	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
        	     }else if(fontval==10){
         	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
         	      }else if(fontval==11){
          	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
          	       }else if(fontval==12){
           	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
           	      }else if(fontval==13){
            	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
            	     }else if(fontval==14){
             	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
             	      }else if(fontval==15){
              	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
              	       }else if(fontval==16){
               	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
               	      }else if(fontval==17){
                	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
                	     }else if(fontval==18){
                 	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
                 	      }else if(fontval==19){
                   	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
                   	       }else if(fontval==20){
                    	        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
                    	     }
				   // A transparent ARGB_8888 bitmap the size of screenWidth by screenHeight. Only the text is
				   // drawn, so the photo shows through everywhere else.
				   Bitmap bitmap = Bitmap.createBitmap(screenWidth,screenHeight, Bitmap.Config.ARGB_8888);
		            Paint paint = new Paint();
		            paint.setAntiAlias(true);
		            paint.setFilterBitmap(true);
		            paint.setColor(MainActivity.textColor);
		            paint.setTypeface(textTypeface);

		            // The text is drawn at size 100 with its baseline at y=100 and x=0, so the
		            // tops of the glyphs fit in the top 100 pixels. Text wider than screenWidth is cut
		            // off at the bitmap edge.
		            paint.setTextSize(100);
		            Canvas canvas=new Canvas(bitmap);
		            canvas.save();
		            canvas.drawText(textInput.getText().toString(), 0, 100, paint);
		            canvas.restore();

					    // Each OK tap adds a new ImageView, so every confirmed text becomes a
					    // separate overlay; stickerView keeps only the latest one.
					    stickerView=new ImageView(MainActivity.this);
					    // MATRIX scale type makes the image matrix alone decide where the bitmap
					    // sits inside the view.
					    stickerView.setScaleType(ImageView.ScaleType.MATRIX);
					    canvasLayout2.addView(stickerView);
					    stickerView.setImageBitmap(bitmap);

						Matrix matrix = new Matrix();
						// Offsets use integer division. For an 800 by 600 originalBitmap, the text
						// starts at (200, 250); the same formula is applied to imageView's size
						// otherwise.
						if (!imageModified) {
							if(originalBitmap!=null)
								matrix.setTranslate(originalBitmap.getWidth()/4, originalBitmap.getHeight()/2-50);
							else
								matrix.setTranslate(imageView.getWidth()/4, imageView.getHeight()/2-50);
						} else
							matrix.setTranslate(imageView.getWidth()/4, imageView.getHeight()/2-50);
						stickerView.setImageMatrix(matrix);
						stickerView.setLayoutParams(textLayoutParams);

					   // The touch listener is given the matrix that positioned the overlay, so
					   // dragging starts from the placed offset.
					   MatrixTouchListener touchListener= new MatrixTouchListener();
					    stickerView.setOnTouchListener(touchListener);
					    touchListener.setMatrix(matrix);
					    matrix.reset();

					    canvasLayout2.invalidate();
						// Hides the tool panel and shows bottomPanel2, switching the controls to
						// the placed overlay.
						toolPanel.setAnimation(animDown);
						toolPanel.setVisibility(View.INVISIBLE);
						bottomPanel2.setAnimation(fadeInAnim);
						bottomPanel2.setVisibility(View.VISIBLE);

					// The dialog is dismissed last, after every view inside it has been read.
					dialog.dismiss();
			}
		};
		ImageButton ok = (ImageButton) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(okClick);
		dialog.show();
	}
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		final int[] location = new int[2];
	    imageView.getLocationInWindow(location);
	   }
	/**
	 * Clears the drawing view, then disables and dims the controls that act on its contents.
	 */
	public void clearCanvas(View v)
	{
		canvasView.clearCanvas();
		previewImage.setClickable(false);
		// An alpha of 100 out of 255 draws these controls at about 39 percent opacity, matching
		// the dimmed labels below.
		previewImage.setAlpha(100);
		overlayImage.setClickable(false);
		overlayImage.setAlpha(100);
		eraseButton.setClickable(false);
		eraseButton.getBackground().setAlpha(100);
		// The labels turn semi-transparent white, using the same 100 alpha as the dimmed buttons.
		leftToolLabel.setTextColor(Color.argb(100, 255, 255, 255));
		middleToolLabel.setTextColor(Color.argb(100, 255, 255, 255));
		infoLabel.setTextColor(Color.argb(100, 255, 255, 255));
	}

    /*
     * Turns the photo stored at imagePath into a shaped or bordered preview. On every call,
     * updatePreview decodes the file again and picks a shape from selectedShape: an oval, a circle, a
     * polygon or a heart outline. It draws the photo through that shape into a new bitmap, shows it in
     * previewImage2 and invalidates the icon view tied to that shape. A border is added only when
     * borderToggle's text matches toggleOnText, and its colour comes from the shared static
     * strokeColor. captureView and addOutline are standalone helpers that render a view or a bitmap
     * into a new ARGB_8888 bitmap.
     */
	/**
	 * Renders a view's current drawing into a same-sized ARGB_8888 bitmap; returns null for a null
	 * view or when bitmap creation throws.
	 */
	public Bitmap captureView(View view) {
		//bitmap to return
		Bitmap screenshot = null;
		
		//check view param
		if (view != null) {
			// A view not yet laid out has width or height 0, which makes Bitmap.createBitmap throw
			// IllegalArgumentException; that lands in the catch below and the method returns null.
			try {
				//create a bitmap with same width and height as view
				screenshot = Bitmap.createBitmap(view.getWidth(), 
													view.getHeight(), 
													Bitmap.Config.ARGB_8888);	
				//create a canvas
				Canvas c = new Canvas(screenshot);
				//draw into bitmap
				view.draw(c);
			}
			catch (Exception e) {
				// Only logs. If view.draw threw after the bitmap was created, the partly drawn
				// bitmap is still returned.
				Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
			}
		}
		
		//run garbage collector to free up memory
		System.gc();
		
		//return bitmap
		return screenshot;
	}
	
	/**
	 * In the clip-based branches the border comes from filling the outer shape's clip with
	 * strokeColor, then intersecting the clip with a copy of the shape about 5 pixels further in,
	 * so the photo covers only the inner shape and a coloured band remains. Every polygon and
	 * heart outline uses fixed coordinates from 0 to 320 that do not scale with the bitmap: on a
	 * 1000x1000 photo only the top-left 320x320 area is kept.
	 */
	public void updatePreview()
	{
		if(selectedShape == 1)
		{
			
			// The options panel is hidden before drawing so it does not cover the preview;
			// hideAnimation is attached to the layout as its visibility changes.
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			 // BitmapFactory.decodeFile returns null when the file is missing or cannot be
			 // decoded, and the copy call on the next line then throws NullPointerException.
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
			 // The copy is made mutable because a Canvas can only draw into a mutable bitmap; the
			 // decoded original is left untouched.
			 filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
			 Paint paint;
			 paint = new Paint();
			 paint.setColor(strokeColor);
			 paint.setStyle(Paint.Style.STROKE);
			 // The 8-pixel stroke is centred on the rectangle's edge, so about 4 pixels fall
			 // outside the bitmap and a 4-pixel frame stays visible.
			 paint.setStrokeWidth(8);
			 Canvas cnvs = new Canvas(filteredBitmap);
			 
			 // The frame is the only change in this branch, so with the border off the preview is
			 // a plain copy of the photo.
			 if(borderToggle.getText().equals(toggleOnText))
			 cnvs.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
			 previewImage2.setImageBitmap(filteredBitmap);
			frameShapeView.invalidate();
		}
		else if(selectedShape == 2)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
						 
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
							 
			 // Vertical ellipse inset by width/8 on each side. For an 800x600 photo, integer
			 // division gives 100, so the oval runs from x=100 to 700 and from y=0 to 600.
			 int targetWidth = originalBitmap.getWidth();
			 int targetHeight = originalBitmap.getHeight();

			 // Create a new bitmap with the same dimensions
			 filteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
			 	
			 // Create a canvas to draw onto the new bitmap
			 Canvas canvas = new Canvas(filteredBitmap);			
			 Paint paint = new Paint();
			 // The BitmapShader paints the photo at its own pixel positions, so filling the oval
			 // shows exactly the photo pixels inside it and leaves the rest of the new bitmap as
			 // created.
			 paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			 paint.setAntiAlias(true);
			  
			 // Draw a oval shape       
			 Path path = new Path();
			 path.addOval(new RectF(targetWidth/8, 0, targetWidth - targetWidth/8, targetHeight), Path.Direction.CW);
			 canvas.drawPath(path, paint);
			 
				 if(borderToggle.getText().equals(toggleOnText))
				 {  
					 Paint paint2 = new Paint();
					 paint2.setAntiAlias(true);
					 paint2.setStyle(Paint.Style.STROKE);
					 paint2.setStrokeWidth(5);
					 paint2.setColor(strokeColor);
					 Path path2 = new Path();
					 // Inset 3 pixels at top and bottom so that the 5-pixel stroke, centred on the
					 // path, stays inside the bitmap; at the sides it shares the x bounds of the
					 // filled oval.
					 path2.addOval(new RectF(targetWidth/8,3, targetWidth - targetWidth/8, targetHeight-3), Path.Direction.CW);
					 canvas.drawPath(path2, paint2);
				 }
				 
			 previewImage2.setImageBitmap(filteredBitmap);
			 verticalOvalShapeView.invalidate();
			 
		}
		else if(selectedShape == 3)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
			 
			 int targetWidth = originalBitmap.getWidth();
			 int targetHeight = originalBitmap.getHeight();

			 // Create a new bitmap with the same dimensions
			 filteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
			  	
			 // Create a canvas to draw onto the new bitmap
			 Canvas canvas = new Canvas(filteredBitmap);
			 
			 Paint paint = new Paint();
			 paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

			 paint.setAntiAlias(true);
			 Path path2 = new Path();  
			 Path path = new Path();
			 // Horizontal mirror of branch 2: the oval spans the full width and is inset height/8
			 // at top and bottom; a 600-pixel-tall photo gives y from 75 to 525.
			 path.addOval(new RectF(0, targetHeight/8, targetWidth , targetHeight - targetHeight/8), Path.Direction.CW);
			 canvas.drawPath(path, paint);
				 
				 if(borderToggle.getText().equals(toggleOnText))
				 {  
					 Paint paint2 = new Paint();
					 paint2.setAntiAlias(true);
					 paint2.setStyle(Paint.Style.STROKE);
					 paint2.setStrokeWidth(5);
					 paint2.setColor(strokeColor);
					 // An x inset of 3 keeps the 5-pixel stroke inside the bitmap at both ends;
					 // path2 is created above this block but only filled here.
					 path2.addOval(new RectF(3, targetHeight/8, targetWidth - 3, targetHeight - targetHeight/8), Path.Direction.CW);
					 canvas.drawPath(path2, paint2);
				 }
				 
			 previewImage2.setImageBitmap(filteredBitmap);
			 horizontalOvalShapeView.invalidate();
		}
		else if(selectedShape == 4)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
	
			 originalBitmap = BitmapFactory.decodeFile(imagePath);
			    
			 // Create a new bitmap with the same dimensions
			 filteredBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
		  				
			 // Create a canvas to draw onto the new bitmap
			 Canvas canvas = new Canvas(filteredBitmap);		
			 
			 // Create the shape
			 Path heart = new Path();
			 // Heart outline made of ten cubic curves that start and end at the top notch
			 // (160,64), spanning x 0 to 320 and y about 5 to 300.
			 heart.moveTo(160, 64);

			 heart.cubicTo(120, 5, 95, 5, 60, 15);
			 heart.cubicTo(32, 28, 16, 48, 8, 72);
			 heart.cubicTo(0, 96, 5, 120, 5, 120);
			 heart.cubicTo(13, 160, 85, 225, 115, 245);
			 heart.cubicTo(135, 265, 152, 285, 160, 300);
			 heart.cubicTo(168, 285, 185, 265, 205, 245);
			 heart.cubicTo(235, 225, 307, 160, 315, 120);
			 heart.cubicTo(315, 120, 320, 96, 312, 72);
			 heart.cubicTo(304, 48, 288, 28, 260, 15);
			 heart.cubicTo(225, 5, 200, 5, 160, 64);

			// Set properties for heart clip area
			 canvas.clipPath(heart);
			 // clipPath above intersects the canvas clip with the heart, so everything drawn after
			 // it lands only inside the heart.
			 BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			 Paint paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setShader(shader);
			    
				// The border block must run before the photo is drawn: it paints the colour first
				// and then narrows the clip, so the single drawBitmap below lands only inside the
				// inner outline.
				if(borderToggle.getText().equals(toggleOnText))
				 {
					 Path heartBorder = new Path();
					 // heartBorder is the heart pulled about 5 pixels inward, so the band between
					 // the two outlines becomes the border.
					 heartBorder.moveTo(160, 74);
				
					 heartBorder.cubicTo(120, 10, 95, 10, 60, 20);
					 heartBorder.cubicTo(32, 33, 16, 53, 13, 72);
					 heartBorder.cubicTo(5, 96, 10, 120, 10, 120);
					 heartBorder.cubicTo(18, 160, 85, 220, 115, 240);
					 heartBorder.cubicTo(135, 260, 152, 280, 160, 295);
				
					 heartBorder.cubicTo(163, 285, 180, 265, 200, 245);
					 heartBorder.cubicTo(230, 225, 302, 160, 310, 120);
					 heartBorder.cubicTo(310, 120, 315, 96, 307, 72);
					 heartBorder.cubicTo(299, 48, 288, 33, 260, 20);
					 heartBorder.cubicTo(225, 10, 200, 10, 160, 74);
				
					 // drawColor fills the whole current clip, the outer heart, with strokeColor;
					 // once the next clipPath intersects it with heartBorder, the colour remains
					 // only in the band.
					 canvas.drawColor(strokeColor);
					 canvas.clipPath(heartBorder);
				 }
		     
			    // Draw the proper section inset from the border
				 canvas.drawBitmap(originalBitmap, new Rect(0,0,screenWidth,screenHeight), new Rect(0,0,screenWidth,screenHeight), paint);
				 
			 // The draw above uses screenWidth by screenHeight for both its source and destination
			 // rectangles, so the photo is copied at 1:1 scale whatever those fields hold.
			 previewImage2.setImageBitmap(filteredBitmap);
			 heartShapeView.invalidate();
			}
		else if(selectedShape == 5)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			 
			// Always ARGB_8888 here, unlike branches 2, 3 and 9, which reuse the photo's config,
			// so areas outside the clip stay transparent.
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int targetWidth = originalBitmap.getWidth();
			int targetHeight = originalBitmap.getHeight();
			 
				    Path star = new Path();
				    // Twelve-vertex six-pointed star with outer points at (160,0), (0,80),
				    // (0,240), (160,320), (320,240) and (320,80), and inner corners between them.
				    star.moveTo(160, 0);	    	    
				    star.lineTo(100, 80);	    
				    star.lineTo(0, 80);
				    
				    star.lineTo(50, 160);
				    
				    star.lineTo(0, 240);
				    star.lineTo(100, 240);
				    
				    star.lineTo(160, 320);
				    
				    star.lineTo(220, 240);
				    star.lineTo(320, 240);
				    
				    star.lineTo(270, 160);
				    star.lineTo(320, 80);
				    star.lineTo(220, 80);
				   
				    star.lineTo(160, 0);
				    
				    BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setShader(shader);
				    
				    // Unlike branches 4 and 10 to 12, the photo is drawn before the border logic,
				    // so the border block has to paint it again.
				    canvas.clipPath(star);
				    canvas.drawBitmap(originalBitmap, new Rect(0,0,targetWidth,targetHeight), 
									new Rect(0,0,targetWidth,targetHeight), paint);
					
				    
					// drawColor covers the photo already inside the star with solid strokeColor,
					// the clip narrows to star2 about 5 pixels in, and the photo is drawn again
					// with SRC_IN. Because the destination there is opaque colour, SRC_IN outputs
					// the photo pixels, and only the outer band keeps the colour.
					if(borderToggle.getText().equals(toggleOnText))
					 {
					 Path star2 = new Path();
					 star2.moveTo(160, 5);	    	    
					 star2.lineTo(105, 85);	    
					 star2.lineTo(5, 85);
					    
					 star2.lineTo(55, 160);
					    
					 star2.lineTo(5, 235);
					 star2.lineTo(100, 235);
					    
					 star2.lineTo(160, 315);
					    
					 star2.lineTo(215, 235);
					 star2.lineTo(315, 235);
					    
					 star2.lineTo(265, 160);
					 star2.lineTo(315, 85);
					 star2.lineTo(220, 85);
					   
					 star2.lineTo(160, 5);
					 Paint p2 = new Paint();
					 p2.setAntiAlias(true);
					 canvas.drawARGB(0, 0, 0, 0);
					 p2.setStyle(Paint.Style.FILL);
					 p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					 canvas.drawColor(strokeColor);
					 canvas.clipPath(star2);
					 canvas.drawBitmap(originalBitmap, new Rect(0,0,targetWidth,targetHeight), 
								new Rect(0,0,targetWidth,targetHeight), p2);
					 }

			previewImage2.setImageBitmap(filteredBitmap);
			triangleShapeView.invalidate();
		}
		else if(selectedShape == 6)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			// Create the shape
			 Path triangle = new Path();
			 // Triangle with its apex at (160,0) and its base along y=320 from x=0 to 320.
			 triangle.moveTo(160, 0);

			 triangle.lineTo(0, 320);
			 triangle.lineTo(320, 320);

			 triangle.lineTo(160, 0);
			 
			 BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			 Paint paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setShader(shader);
			    
			 canvas.clipPath(triangle);
			 
			 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), paint);
			 // Same repaint sequence as branch 5, with triangle2 inset about 5 pixels.
			 if(borderToggle.getText().equals(toggleOnText))
			 {
			 Path triangle2 = new Path();
			 triangle2.moveTo(160, 5);

			 triangle2.lineTo(5, 315);
			 triangle2.lineTo(315, 315);

			 triangle2.lineTo(160, 5);
		       
			    Paint p2 = new Paint();
			    p2.setAntiAlias(true);
			    canvas.drawARGB(0, 0, 0, 0);
			    p2.setStyle(Paint.Style.FILL);
			    p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			    canvas.drawColor(strokeColor);
			    canvas.clipPath(triangle2);
			    canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), p2);
				 }
				   
			 previewImage2.setImageBitmap(filteredBitmap);
			 starShapeView.invalidate();
		}
		
		else if(selectedShape == 7)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			canvas.drawARGB(0, 0, 0, 0);
			
			// Create the shape
			 Path hexagon = new Path();
			 // Six-vertex hexagon with points at top (160,0) and bottom (160,320) and vertical
			 // sides at x=0 and x=320.
			 hexagon.moveTo(160, 0);

			 hexagon.lineTo(0, 80);
			 hexagon.lineTo(0, 240);
			 hexagon.lineTo(160, 320);
			 hexagon.lineTo(320, 240);
			 hexagon.lineTo(320, 80);

			 hexagon.lineTo(160, 0);
			 
			 BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			 Paint paint = new Paint();
			 paint.setAntiAlias(true);
			 paint.setShader(shader);
			    
			 canvas.clipPath(hexagon);
			 
			 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), paint);

		           // hexagon2 is built on every call, even though only the border block below reads
		           // it.
		           Path hexagon2 = new Path();
				   hexagon2.moveTo(160, 5);

				
				   hexagon2.lineTo(5, 80);
				   hexagon2.lineTo(5, 240);
				   hexagon2.lineTo(160, 315);
				   hexagon2.lineTo(315, 240);
				   hexagon2.lineTo(315, 80);

				   hexagon2.lineTo(160, 5);
				
				   // Same repaint sequence as branch 5: fill with colour, narrow to hexagon2, then
				   // redraw with SRC_IN.
				   if(borderToggle.getText().equals(toggleOnText))
					 {
			            Paint p2 = new Paint();
							p2.setAntiAlias(true);
							p2.setStyle(Paint.Style.FILL);
							p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
							canvas.drawColor(strokeColor);
							canvas.clipPath(hexagon2);
							canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), p2);
					 }
							
			 previewImage2.setImageBitmap(filteredBitmap);
			 pentagonShapeView.invalidate();
		}
		else if(selectedShape == 8)
		{
				// This branch leaves the options panel as it is and shows whatever
				// makeRoundedBitmap returns for the fresh decode and previewCornerRadius.
				originalBitmap = BitmapFactory.decodeFile(imagePath);
								 
		        previewImage2.setImageBitmap(makeRoundedBitmap(originalBitmap, previewCornerRadius));
		     
				hexagonShapeView.invalidate();
		}	
		
		else if(selectedShape == 9)
		{
			
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			 
			int targetWidth = originalBitmap.getWidth(); 
			int targetHeight = originalBitmap.getHeight(); 
			
			// Keeps the photo disc 7 pixels inside the shorter half-side.
			int margin = 7;
			
			// The smaller half-side is used so the circle fits both dimensions: an 800x600 photo
			// gives targetHalf 300, so the disc centred at (400,300) has radius 293.
			int targetHalf = Math.min(targetWidth/2, targetHeight/2);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					originalBitmap.getConfig());
				 	
			// Create a canvas to draw onto the new bitmap
			Canvas canvas = new Canvas(filteredBitmap);			

			BitmapShader shader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(shader);
			 
		       // Draw the proper section inset from the border
			canvas.drawCircle(originalBitmap.getWidth()/2, originalBitmap.getHeight()/2, targetHalf-margin, paint);
			if(borderToggle.getText().equals(toggleOnText))
			{
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);
			paint2.setColor(strokeColor);
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setStrokeWidth(5);
			// A radius of targetHalf-5 with a 5-pixel stroke covers radii 292.5 to 297.5 in the
			// 800x600 example, overlapping the disc's edge at 293 by half a pixel so no gap shows.
			canvas.drawCircle(targetWidth/2 ,targetHeight/2, targetHalf-5, paint2);
			}
				
			previewImage2.setImageBitmap(filteredBitmap);
			circleShapeView.invalidate();
		}
		
		
		else if(selectedShape == 10)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(filteredBitmap);
			canvas.drawARGB(0, 0, 0, 0);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();


			// Create the shape
			Path diamond = new Path();
			// Diamond with its corners at the midpoints of the edges of a 320x320 square.
			diamond.moveTo(160, 0);

			diamond.lineTo(0, 160);
			diamond.lineTo(160, 320);

			diamond.lineTo(320, 160);

			diamond.lineTo(160, 0);
	   
			// The clip is set before the border so drawColor fills only the diamond; diamond2, 5
			// pixels in, then narrows the clip for the photo.
			canvas.clipPath(diamond);
			if(borderToggle.getText().equals(toggleOnText))
			 {
			Path diamond2 = new Path();
			diamond2.moveTo(160, 5);

			diamond2.lineTo(5, 160);
			diamond2.lineTo(160, 315);

			diamond2.lineTo(315, 160);

			diamond2.lineTo(160, 5);

				 canvas.drawColor(strokeColor);
				canvas.clipPath(diamond2);

			}
			// With a null paint the photo is drawn without a shader or antialiasing settings, and
			// the clip alone decides its shape.
			canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), null);
			previewImage2.setImageBitmap(filteredBitmap);
			diamondShapeView.invalidate();
		
		}
		
		else if(selectedShape == 11)
		{
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			// Create the shape
			 Path pentagon = new Path();
			 // Five-vertex outline: top point (160,0), corners at y=120 on both edges, and a flat
			 // bottom from x=100 to 220 at y=320.
			 pentagon.moveTo(160, 0);

			 pentagon.lineTo(0, 120);
			 pentagon.lineTo(100, 320);
			 pentagon.lineTo(220, 320);

			 pentagon.lineTo(320, 120);

			 pentagon.lineTo(160, 0);
		   
			 canvas.clipPath(pentagon);
		// Each vertex of pentagon2 moves 5 pixels inward, leaving a coloured band once the clip
		// narrows.
		if(borderToggle.getText().equals(toggleOnText))
				 {
				 Path pentagon2 = new Path();
				 pentagon2.moveTo(160, 5);

				 pentagon2.lineTo(5, 120);
				 pentagon2.lineTo(100, 315);
				 pentagon2.lineTo(220, 315);

				 pentagon2.lineTo(315, 120);

				 pentagon2.lineTo(160, 5);
				
					canvas.drawColor(strokeColor);
					canvas.clipPath(pentagon2);					   
				 }
				 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), null);
					
				previewImage2.setImageBitmap(filteredBitmap);
				arrowShapeView.invalidate();
		}
		
		else if(selectedShape == 12)
		{
			
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(filteredBitmap);
			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();
			// Create the shape
			 Path octagon = new Path();
			 // Octagon made by cutting 80-pixel corners off the 320x320 square; the start point
			 // (240,0) is the right end of the top edge.
			 octagon.moveTo(240, 0);
			 octagon.lineTo(80, 0);
			 octagon.lineTo(0, 80);
			 octagon.lineTo(0, 240);
			 octagon.lineTo(80, 320);
			 octagon.lineTo(240, 320);
			 octagon.lineTo(320, 240);
			 octagon.lineTo(320, 80);
			 octagon.lineTo(240, 0);	    
		   
			 canvas.clipPath(octagon);
		// Same fill-then-narrow border as branches 10 and 11, with every octagon vertex moved 5
		// pixels inward.
		if(borderToggle.getText().equals(toggleOnText))
				 {
				 Path octagon2 = new Path();
				 octagon2.moveTo(240, 5);
				 octagon2.lineTo(80, 5);
				 octagon2.lineTo(5, 80);
				 octagon2.lineTo(5, 240);
				 octagon2.lineTo(80, 315);
				 octagon2.lineTo(240, 315);
				 octagon2.lineTo(315, 240);
				 octagon2.lineTo(315, 80);
				 octagon2.lineTo(240, 5);
			        canvas.drawColor(strokeColor);
				    canvas.clipPath(octagon2);
					 }
				 canvas.drawBitmap(originalBitmap, new Rect(0,0,w,h), new Rect(0,0,w,h), null);

				previewImage2.setImageBitmap(filteredBitmap);
				octagonShapeView.invalidate();
		}
		
		
		else
		{
			// Reached for any selectedShape outside 1 to 12, including 0 and negative values.
			if(optionsLayout.getVisibility()==View.VISIBLE)
			{	
				optionsLayout.setAnimation(hideAnimation);
				optionsLayout.setVisibility(View.INVISIBLE);
			}
			originalBitmap = BitmapFactory.decodeFile(imagePath);
			
			filteredBitmap = Bitmap.createBitmap(
					originalBitmap.getWidth(), originalBitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
		
			Canvas canvas = new Canvas(filteredBitmap);
			    // Create the shape
			    Path arrow = new Path();
			    // Arrowhead outline: tip at (160,0), outer corners at (0,320) and (320,320), with
			    // a notch rising to (160,240) between them.
			    arrow.moveTo(160, 0);
			    arrow.lineTo(0, 320);
			    arrow.lineTo(160, 240);
			    arrow.lineTo(320, 320);
			    arrow.lineTo(160, 0);
			    canvas.clipPath(arrow);
			 
				  
					 if(borderToggle.getText().equals(toggleOnText))
					 {
					Path arrow2 = new Path();
					arrow2.moveTo(160, 5);
					 arrow2.lineTo(5, 315);
					 arrow2.lineTo(160, 235);
					 arrow2.lineTo(315, 315);
					 arrow2.lineTo(160, 5);
					
					 canvas.drawColor(strokeColor);
					 canvas.clipPath(arrow2);
					 } 
					   
					// As in the heart branch, a screenWidth by screenHeight rectangle is copied
					// 1:1 rather than the photo's own bounds.
					canvas.drawBitmap(originalBitmap, new Rect(0,0,screenWidth,screenHeight), new Rect(0,0,screenWidth,screenHeight), null);

				previewImage2.setImageBitmap(filteredBitmap);
				roundedShapeView.invalidate(); 
			}
		
		}
	
	/**
	 * Returns a mutable ARGB_8888 copy with a white stroked rectangle along its edges; the bitmap
	 * passed in is not drawn on. The parameter shadows the field of the same name, so the field is
	 * not read here.
	 */
	private Bitmap addOutline(Bitmap originalBitmap)
	{
		Bitmap outputBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(outputBitmap);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.WHITE);
		// The 2-pixel stroke is centred on the edge, so about 1 pixel of it is visible inside the
		// bitmap.
		canvas.drawRect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), paint);
		
		return outputBitmap;
	}

    /*
     * Builds 25 filtered preview thumbnails from one photo and shows them in the editor's image views.
     * applyEffects starts a background task with three steps. First, on the UI thread, it swaps the
     * visible panels and opens a modal progress dialog. Then, on a worker thread, it copies the source
     * bitmap once per effect, filters the copy, frames it with a thin white border and stores it by
     * index in effectBitmaps. Last, back on the UI thread, it gives slot 0 to effectThumb0 and slots 1
     * to 24 to effectThumb1 to effectThumb24 and closes the dialog; most effects read pixels from the
     * effectSourceBitmap field, so it must be set before the call.
     */
    /*
     * Activity that owns the editor's panels, the thumbnail views and the scratch state used while
     * building effect previews.
     */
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
            VintageFilter vintageFilter = new VintageFilter();
            pixelY = 0;
            while (pixelY < effectSourceBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < effectSourceBitmap.getWidth()) {

                int colour = effectSourceBitmap.getPixel(pixelX, pixelY);
                dest.setPixel(pixelX, pixelY,
                    vintageFilter.filterRGB(pixelX, pixelY, colour));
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
            ChannelMixerFilter redFilter = new ChannelMixerFilter();
            redFilter.setRedMix(127);
            redFilter.setGreenMix(0);
            redFilter.setBlueMix(0);
            redFilter.setBlueGreenMix(0);
            redFilter.setGreenRedMix(0);
            redFilter.setRedBlueMix(0);
            pixelY = 0;
            while (pixelY < effectSourceBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < effectSourceBitmap.getWidth()) {

                int colour = effectSourceBitmap.getPixel(pixelX, pixelY);
                dest.setPixel(pixelX, pixelY,
                    redFilter.filterRGB(pixelX, pixelY, colour));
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
           
            ChannelMixerFilter greenFilter = new ChannelMixerFilter();
            greenFilter.setRedMix(0);
            greenFilter.setGreenMix(127);
            greenFilter.setBlueMix(0);
            greenFilter.setBlueGreenMix(0);
            greenFilter.setGreenRedMix(0);
            greenFilter.setRedBlueMix(0);

            pixelY = 0;
            while (pixelY < effectSourceBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < effectSourceBitmap.getWidth()) {

                int colour = effectSourceBitmap.getPixel(pixelX, pixelY);
                dest.setPixel(pixelX, pixelY,
                    greenFilter.filterRGB(pixelX, pixelY, colour));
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
               
            // Effect 4 works on workerBitmap rather than effectSourceBitmap and applies WarmFilter three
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
            Bitmap warmBitmap = Bitmap.createBitmap(argb,
                workerBitmap.getWidth(), workerBitmap.getHeight(),
                Config.ARGB_8888);
            dest = warmBitmap.copy(
                Config.ARGB_8888, true);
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
           
            // Effect 5 runs CoolFilter once over effectSourceBitmap's pixels, then makes the same
            // immutable-to-mutable copy as effect 4.
            CoolFilter coolFilter = new CoolFilter();              
            int[] bitmapArray = PixelUtils
                .toPixelArray(effectSourceBitmap);
            bitmapArray = coolFilter.filter(bitmapArray,
                effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
            Bitmap coolBitmap = Bitmap.createBitmap(bitmapArray,
                effectSourceBitmap.getWidth(), effectSourceBitmap
                    .getHeight(), Config.ARGB_8888);
            dest = coolBitmap.copy(
                Config.ARGB_8888, true);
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
            Paint gradientPaint = new Paint();
            gradientPaint.setStyle(Style.FILL);
            Shader shader = 
                new LinearGradient(0, 0, 0, canvas.getHeight(),
                   colorPalette, alphaSteps,
                Shader.TileMode.CLAMP);
            // Alpha 150 of 255 makes the overlay about 59 percent opaque; the paint's alpha also
            // applies to what the shader produces.
            gradientPaint.setAlpha(150);
            gradientPaint.setShader(shader);
            Paint workPaint = new Paint();
            workPaint.setStyle(Style.STROKE);
            workPaint.setStrokeWidth(2);
            workPaint.setColor(Color.WHITE);
            // The gradient fill comes first and the frame second, so the white border stays above
            // the overlay.
            canvas.drawRect(0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight(),
                gradientPaint);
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
            while (pixelX < effectSourceBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < effectSourceBitmap.getHeight()) {
                pixelValue = effectSourceBitmap.getPixel(pixelX, pixelY);
                pixelAlpha = Color.alpha(pixelValue);
                pixelRed = Color.red(pixelValue);
                pixelGreen = Color.green(pixelValue);
                pixelBlue = Color.blue(pixelValue);
                // The right-hand side is evaluated from the original red, green and blue before
                // any of them is overwritten, and then the single grey value is assigned to all
                // three.
                pixelRed = pixelGreen = pixelBlue = (int) (redWeight * pixelRed
                    + greenWeight * pixelGreen + blueWeight * pixelBlue);
                pixelGreen += 110;
                if (pixelGreen > 255)
                  pixelGreen = 255;
                pixelBlue += 110;
                if (pixelBlue > 255)
                  pixelBlue = 255;
                dest.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed,
                    pixelGreen, pixelBlue));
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
            while (pixelX < effectSourceBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < effectSourceBitmap.getHeight()) {
                pixelValue = effectSourceBitmap.getPixel(pixelX, pixelY);
                pixelAlpha = Color.alpha(pixelValue);
                pixelRed = Color.red(pixelValue);
                pixelGreen = Color.green(pixelValue);
                pixelBlue = Color.blue(pixelValue);
                pixelRed = pixelGreen = pixelBlue = (int) (redWeight * pixelRed
                    + greenWeight * pixelGreen + blueWeight * pixelBlue);
                pixelRed += 110;
                if (pixelRed > 255)
                  pixelRed = 255;
                pixelBlue += 110;
                if (pixelBlue > 255)
                  pixelBlue = 255;
                dest.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed,
                    pixelGreen, pixelBlue));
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
            while (pixelX < effectSourceBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < effectSourceBitmap.getHeight()) {
                pixelValue = effectSourceBitmap.getPixel(pixelX, pixelY);
                pixelAlpha = Color.alpha(pixelValue);
                pixelRed = Color.red(pixelValue);
                pixelGreen = Color.green(pixelValue);
                pixelBlue = Color.blue(pixelValue);
                pixelRed = pixelGreen = pixelBlue = (int) (redWeight * pixelRed
                    + greenWeight * pixelGreen + blueWeight * pixelBlue);
                pixelGreen += 50;
                if (pixelGreen > 255)
                  pixelGreen = 255;
                dest.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed,
                    pixelGreen, pixelBlue));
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
            while (pixelX < effectSourceBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < effectSourceBitmap.getHeight()) {
                pixelValue = effectSourceBitmap.getPixel(pixelX, pixelY);
                pixelRed = Color.red(pixelValue);
                pixelGreen = Color.green(pixelValue);
                pixelBlue = Color.blue(pixelValue);
                pixelAlpha = Color.alpha(pixelValue);
                dest.setPixel(pixelX, pixelY, Color.argb(pixelAlpha,
                    255 - pixelRed, 255 - pixelGreen, 255 - pixelBlue));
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
            while (pixelX < effectSourceBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < effectSourceBitmap.getHeight()) {
                pixelValue = effectSourceBitmap.getPixel(pixelX, pixelY);
                pixelAlpha = Color.alpha(pixelValue);
                pixelRed = Color.red(pixelValue);
                pixelGreen = Color.green(pixelValue);
                pixelBlue = Color.blue(pixelValue);
                pixelRed = pixelGreen = pixelBlue = (int) (redWeight * pixelRed
                    + greenWeight * pixelGreen + blueWeight * pixelBlue);
                dest.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed,
                    pixelGreen, pixelBlue));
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
            ColorMatrixColorFilter tintFilter = new ColorMatrixColorFilter(
                cm);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColorFilter(tintFilter);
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
            while (pixelX < effectSourceBitmap.getWidth()) {
              pixelY = 0;
              while (pixelY < effectSourceBitmap.getHeight()) {
                pixelValue = effectSourceBitmap.getPixel(pixelX, pixelY);
                pixelAlpha = Color.alpha(pixelValue);
                pixelRed = Color.red(pixelValue);
                pixelGreen = Color.green(pixelValue);
                pixelBlue = Color.blue(pixelValue);
                pixelRed = pixelGreen = pixelBlue = (int) (redWeight * pixelRed
                    + greenWeight * pixelGreen + blueWeight * pixelBlue);
                dest.setPixel(pixelX, pixelY, Color.argb(pixelAlpha, pixelRed,
                    pixelGreen, pixelBlue));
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
            ColorMatrixColorFilter thresholdFilter = new ColorMatrixColorFilter(
                cmGradientMap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColorFilter(thresholdFilter);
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
          // Effect 13 chains two array filters: VintageFilter over effectSourceBitmap's pixels into
          // workerImg, then EnhanceFilter over workerImg's pixels into dest. Every getPixels and
          // setPixels call uses offset 0 and stride w, so the array holds rows back to back and
          // pixel (x, y) sits at y * w + x.
          if (i == 13) {
            int w = effectSourceBitmap.getWidth();
            int h = effectSourceBitmap.getHeight();
            Bitmap workerImg = effectSourceBitmap.copy(
                Config.ARGB_8888, true);
            VintageFilter vintageFilter = new VintageFilter();
            int[] argb = new int[w * h];
            effectSourceBitmap.getPixels(argb, 0, w, 0, 0, w, h);
            argb = vintageFilter.filter(argb, w, h);
            workerImg.setPixels(argb, 0, w, 0, 0, w, h);

            float quality = 0.5f;
            float effectDegree = 4.5f;
            // dest becomes a mutable copy of the vintage result, and its pixels are then
            // overwritten with the enhanced array.
            dest = workerImg.copy(
                Config.ARGB_8888,
                true);
            // Colour enhancement, with greyscale off, quality 0.5 and effect degree 4.5, all
            // passed straight to the filter.
            EnhanceFilter enhanceFilter = new EnhanceFilter();
            enhanceFilter.setGrayscale(false);
            enhanceFilter.setEnhanced(true);
            enhanceFilter.setQuality(quality);
            enhanceFilter.setEffectDegree(effectDegree);
            // The input is read back from workerImg after the vintage pass, so the enhancement
            // builds on that result rather than on the original pixels.
            final int[] argb2 = new int[w * h];
            workerImg.getPixels(argb2, 0, w, 0, 0, w, h);
            dest.setPixels(
                enhanceFilter.filter(argb2, w, h), 0, w, 0, 0, w, h);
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
            int w = effectSourceBitmap.getWidth();
            int h = effectSourceBitmap.getHeight();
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
              gamma[i1] = Math.min(255, (int) ((255.0 * Math
                  .pow(i1 / 255.0, 1.0 / value)) + 0.5));
              gamma1[i1] = Math.min(255,
                  (int) ((255.0 * Math.pow(i1 / 255.0, 1.0 / value)) + 0.5));
              gamma2[i1] = Math.min(255,
                  (int) ((255.0 * Math.pow(i1 / 255.0, 1.0 / value)) + 0.5));
            }
            // Each channel of each pixel is replaced by its table entry and alpha is kept, so
            // (128, 255, 0) becomes (81, 255, 0).
            for (int x = 0; x < w; x++) {
              for (int y = 0; y < h; y++) {
                int pixel = effectSourceBitmap.getPixel(x, y);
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
            ConvolutionMatrix.computeConvolution(effectSourceBitmap, filter);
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
            int w = effectSourceBitmap.getWidth(), h = effectSourceBitmap
                .getHeight();
            // Effect 16 works on an int array of effectSourceBitmap's pixels, laid out row by row so that
            // index = yy * w + xx, and writes it back to dest with one setPixels call.
            int[] pix = new int[w * h];
            effectSourceBitmap.getPixels(pix, 0, w, 0, 0, w, h);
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
            // Effects 17 and 19 to 24 share one pattern: read effectSourceBitmap into an int array, run
            // one array filter with its settings, and write the result into dest using the width
            // as stride. Here TextureFilter runs with amount 0.2. The canvas is opened early but
            // used only for the frame after setPixels, so the border is drawn over the filtered
            // pixels.
            TextureFilter filter = new TextureFilter();
            Canvas canvas = new Canvas(dest);
            filter.setAmount(0.2f);
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());

            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
            while (pixelY < effectSourceBitmap.getHeight()) {
              pixelX = 0;
              while (pixelX < effectSourceBitmap.getWidth()) {
                dest.setPixel(pixelX, pixelY, filter.filterRGB(pixelX,
                    pixelY, effectSourceBitmap.getPixel(pixelX, pixelY)));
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
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());
            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());
            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());
            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());
            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());
            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
            int[] intArray = new int[effectSourceBitmap.getWidth()
                * effectSourceBitmap.getHeight()];
            effectSourceBitmap.getPixels(intArray, 0, effectSourceBitmap
                .getWidth(), 0, 0, effectSourceBitmap.getWidth(), effectSourceBitmap
                .getHeight());
            intArray = filter.filter(intArray, effectSourceBitmap.getWidth(),
                effectSourceBitmap.getHeight());
            dest
                .setPixels(intArray, 0, effectSourceBitmap.getWidth(), 0, 0,
                    effectSourceBitmap.getWidth(), effectSourceBitmap.getHeight());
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
        effectsPanel.setAnimation(layoutUpAnim);
        effectsPanel.setVisibility(View.VISIBLE);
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

      // Assigns slot 0 to effectThumb0 and slot N to effectThumbN for N from 1 to 24; the loop and
      // if chain come down to one assignment per index.
      private void showEffects(String result) {
        for (int images = 0; images < 25; images++) {
          if (images == 0) {
            effectThumb0.setImageBitmap(effectBitmaps[images]);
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

    /*
     * Builds edited previews of a photo. Helpers fold brightness and contrast steps into a
     * ColorMatrix, and readSeekBars turns four slider positions into the fields the color-matrix step
     * reads. applyShapeMasks renders the same bitmap into thirteen framed shapes and pushes each one
     * into its own ImageView, while createVignette paints a blurred vignetteColor edge over a copy. The
     * shape and vignette code share strokeColor and vignetteColor, which are static, so every instance
     * draws with the same colors. Most shape outlines are fixed coordinates on a 0 to 320 grid, so
     * they fit a 320x320 bitmap and are cropped or leave margins on other sizes.
     */
	/**
	 * Adds a clamped offset to red, green and blue, leaves alpha alone, and post-concatenates the
	 * matrix so it runs after any steps already in cm. Example: value 150 clamps to 100, so a red
	 * of 80 becomes 180, and results past 255 are capped when the matrix is applied.
	 */
	public static void adjustBrightness(ColorMatrix cm, float value)
	{
		value = clamp(value, 100);
		// Zero would give an identity matrix, so the method returns without touching cm.
		if (value == 0)
		{
			return;
		}
		float[] mat = new float[]{
				1, 0, 0, 0, value,
				0, 1, 0, 0, value,
				0, 0, 1, 0, value,
				0, 0, 0, 1, 0,
				0, 0, 0, 0, 1};
		cm.postConcat(new ColorMatrix(mat));
	}
	/**
	 * Scales red, green and blue by c/127 and shifts them by half of 127 - c, then
	 * post-concatenates the matrix onto cm. Negative input maps linearly, while positive input
	 * reads curveTable.
	 */
	public void adjustContrast(ColorMatrix cm, int value)
	{
		float c;
		int res = (int) clamp(value, 100);
		if (res == 0)
		{
			return;
		}
		if (res < 0)
		{
			// Example: -50 gives c = 63.5, so the scale is 0.5 and the offset is 31.75; a channel
			// at 200 becomes 131.75.
			c = (127 + (res / 100.0F) * 127);
		} else
		{
			float p = (res % 1);
			if (p == 0)
			{
				// The table value is a factor that is scaled and added to 127 below; e.g. a table
				// value of 1 gives c = 254, a scale of 2 and an offset of -63.5.
				c = (float) curveTable[res];
			} else
			{
				// use linear interpolation for in-between values in table
				c = (float) curveTable[res] * (1 - p) + (float) curveTable[res + 1] * p;
			}
			c = c * 127 + 127;
		}
		float n = 127 - c;
		c = c / 127;
		float[] mat = new float[]{
				c, 0, 0, 0, 0.5F * n,
				0, c, 0, 0, 0.5F * n,
				0, 0, c, 0, 0.5F * n,
				0, 0, 0, 1, 0,
				0, 0, 0, 0, 1};
		cm.postConcat(new ColorMatrix(mat));
	}
	/**
	 * Limits value to the symmetric range -limit..limit: clamp(150, 100) is 100, clamp(-120, 100)
	 * is -100, and values inside the range pass through unchanged.
	 */
	protected static float clamp(float value, float limit)
	{
		return Math.min(limit, Math.max(-limit, value));
	}
	/**
	 * Converts slider positions into the fields the color step uses, and only then calls
	 * applyColorMatrix, so those fields are refreshed before that call.
	 */
	private void readSeekBars()
	{
		// Provides the values to be used in our color matrix calculations
		brightness = brightnessSeekBar2.getProgress() - 64.0F;
		// Brightness centers on progress 64 (64 gives 0, 0 gives -64). Contrast and the two matrix
		// values are progress over 128, so progress 128 means a factor of 1.0 and 64 means 0.5.
		matrixRed = redSeekBar.getProgress() / 128.0F;

		matrixGreen = greenSeekBar.getProgress() / 128.0F;
		matrixBlue = blueSeekBar.getProgress() / 128.0F;

		applyColorMatrix();

	}
	/**
	 * Renders one preview for each index from 0 to 12 from the same source and returns bmp itself.
	 * The source is only read, because each pass draws into a fresh blank bitmap or a mutable
	 * copy. Each pass allocates two full-size bitmaps, so the cost is thirteen times the work for
	 * one source-sized bitmap.
	 */
	private Bitmap applyShapeMasks(Bitmap bmp)
	{

		for (int i = 0; i <= 12; i++)
		{
			Bitmap borderBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
			// A mutable copy is needed because a Canvas can only draw into a mutable bitmap; the
			// frame preview strokes onto this copy so bmp keeps its pixels.
			Bitmap border2Bitmap = bmp.copy(bmp.getConfig(), true);
			int width = bmp.getWidth();
			int height = bmp.getHeight();


			if (i == 0)
			{
				Paint imagePaint2 = new Paint();
				imagePaint2.setColor(strokeColor);
				imagePaint2.setStyle(Paint.Style.STROKE);
				// The 8 px stroke is centered on the bitmap edge, so about half of it falls
				// outside and a 4 px frame shows.
				imagePaint2.setStrokeWidth(8);
				Canvas canvas2 = new Canvas(border2Bitmap);
				canvas2.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), imagePaint2);


				frameShapeView.setImageBitmap(border2Bitmap);
				frameShapeView.invalidate();
			} else if (i == 1)// vertical oval
			{
				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				bitmapPaint.setAntiAlias(true);
				Path path = new Path();

				// Add the outer oval path
				RectF rOuter = new RectF(width / 8, 0, width - width / 8, height);
				// The photo oval is inset by width/8 on each side and spans the full height; with
				// a width of 320 it runs from x 40 to 280.
				path.addOval(rOuter, Path.Direction.CW);

				// Paint for the border stroke path second stroke
				Paint borderPaint = new Paint();
				borderPaint.setAntiAlias(true);
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(5);
				borderPaint.setColor(strokeColor); // Border color

				// Define path for border stroke
				Path strokePath = new Path();
				// The stroke oval keeps the same horizontal inset but sits 3 px in from top and
				// bottom, so the 5 px stroke covers y 0.5 to 5.5 and is not cut off by the bitmap
				// edge.
				RectF sStrokePath = new RectF(width / 8, 3, width - width / 8, height - 3);
				strokePath.addOval(sStrokePath, Path.Direction.CW);
				// draw
				canvas.drawPath(path, bitmapPaint);
				// The stroke is drawn after the fill, so it lies over the edge of the photo.
				canvas.drawPath(strokePath, borderPaint);
				verticalOvalShapeView.setImageBitmap(borderBitmap);
				verticalOvalShapeView.invalidate();

			} else if (i == 2)/* horizontal oval */
			{
				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				bitmapPaint.setAntiAlias(true);
				Path path = new Path();
				Path path2 = new Path();
				//Add first oval for bitmap shader
				RectF rOuter = new RectF(0, height / 8, width, height - height / 8);
				// Mirror of the vertical case: inset by height/8 at top and bottom, with the
				// stroke oval 3 px in from left and right.
				path.addOval(rOuter, Path.Direction.CW);

				// Paint for the border stroke path second stroke
				Paint borderPaint = new Paint();
				borderPaint.setAntiAlias(true);
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(5);
				borderPaint.setColor(strokeColor); // Border color

				// Define path for border stroke
				RectF sStrokePath = new RectF(3, height / 8, width - 3, height - height / 8);
				path2.addOval(sStrokePath, Path.Direction.CW);

				canvas.drawPath(path, bitmapPaint);
				canvas.drawPath(path2, borderPaint);

				horizontalOvalShapeView.setImageBitmap(borderBitmap);
				horizontalOvalShapeView.invalidate();
			} else if (i == 3)/*'Heart'*/
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Two heart outlines on the 320 grid: outerPath runs about 5 px outside innerPath
				// all the way round, e.g. the top notch sits at y 64 versus 74 and the tip at y
				// 300 versus 295.
				Path outerPath = new Path();
				Path innerPath = new Path();
				innerPath.moveTo(160, 74);
				outerPath.moveTo(160, 64);
				innerPath.cubicTo(120, 10, 95, 10, 60, 20);
				outerPath.cubicTo(120, 5, 95, 5, 60, 15);

				// clipping path for heart left top, left, left bottom
				innerPath.cubicTo(32, 33, 16, 53, 13, 72);
				outerPath.cubicTo(32, 28, 16, 48, 8, 72);
				innerPath.cubicTo(5, 96, 10, 120, 10, 120);
				outerPath.cubicTo(0, 96, 5, 120, 5, 120);

				// clipping path for heart left bottom, bottom, bottom right
				innerPath.cubicTo(18, 160, 85, 220, 115, 240);
				outerPath.cubicTo(13, 160, 85, 225, 115, 245);
				innerPath.cubicTo(135, 260, 152, 280, 160, 295);
				outerPath.cubicTo(135, 265, 152, 285, 160, 300);

				// clipping path for heart bottom right, right, right top
				innerPath.cubicTo(163, 285, 180, 265, 200, 245);
				outerPath.cubicTo(168, 285, 185, 265, 205, 245);
				innerPath.cubicTo(230, 225, 302, 160, 310, 120);
				outerPath.cubicTo(235, 225, 307, 160, 315, 120);

				// clipping path for heart right top, top, top left
				innerPath.cubicTo(310, 120, 315, 96, 307, 72);
				outerPath.cubicTo(315, 120, 320, 96, 312, 72);
				innerPath.cubicTo(299, 48, 288, 33, 260, 20);
				outerPath.cubicTo(304, 48, 288, 28, 260, 15);

				// clipping path for heart top back to the start
				innerPath.cubicTo(225, 10, 200, 10, 160, 74);
				outerPath.cubicTo(225, 5, 200, 5, 160, 64);
				// Set clip for drawing
				canvas.clipPath(outerPath);
				canvas.drawColor(strokeColor);
				canvas.clipPath(innerPath);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);
				heartShapeView.setImageBitmap(borderBitmap);
				heartShapeView.invalidate();
			} else if (i == 4)/* star */
			{

				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				bitmapPaint.setStyle(Paint.Style.FILL);

				// path is the outer star on the 320 grid, and path2 is the same star about 5 px
				// inside it.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(105, 85);
				path.lineTo(100, 80);
				path2.lineTo(5, 85);
				path.lineTo(0, 80);
				path2.lineTo(55, 160);
				path.lineTo(50, 160);
				path2.lineTo(5, 235);
				path.lineTo(0, 240);
				path2.lineTo(100, 235);
				path.lineTo(100, 240);
				path2.lineTo(160, 315);
				path.lineTo(160, 320);
				path2.lineTo(215, 235);
				path.lineTo(220, 240);
				path2.lineTo(315, 235);
				path.lineTo(320, 240);
				path2.lineTo(265, 160);
				path.lineTo(270, 160);
				path2.lineTo(315, 85);
				path.lineTo(320, 80);
				path2.lineTo(220, 85);
				path.lineTo(220, 80);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);

				// SRC_IN keeps the source only where the destination already has alpha; inside
				// path2 that alpha comes from the strokeColor fill, so the photo replaces the fill
				// there.
				bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint shaderPaint = new Paint();
				shaderPaint.setAntiAlias(true);
				shaderPaint.setShader(shader);

				canvas.clipPath(path);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), shaderPaint);
				// drawColor fills the whole clipped star and lies over the photo just drawn there,
				// so with an opaque strokeColor this step sets the border color.
				canvas.drawColor(strokeColor);

				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), bitmapPaint);

				starShapeView.setImageBitmap(borderBitmap);

			} else if (i == 5)/* triangle */
			{

				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				bitmapPaint.setStyle(Paint.Style.FILL);

				// Triangle with its apex at (160, 0) and its base along y 320; path2 sits about 5
				// px inside, and the same fill-then-SRC_IN steps as the star are used.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 315);
				path.lineTo(0, 320);
				path2.lineTo(315, 315);
				path.lineTo(320, 320);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);

				bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint shaderPaint = new Paint();
				shaderPaint.setAntiAlias(true);
				shaderPaint.setShader(shader);

				canvas.clipPath(path);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), shaderPaint);
				canvas.drawColor(strokeColor);

				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), bitmapPaint);
				triangleShapeView.setImageBitmap(borderBitmap);

			} else if (i == 6)/*'Hexagon'*/
			{

				Canvas canvas = new Canvas(borderBitmap);
				Paint bitmapPaint = new Paint();
				bitmapPaint.setAntiAlias(true);
				canvas.drawARGB(0, 0, 0, 0);
				bitmapPaint.setStyle(Paint.Style.FILL);

				// Hexagon with vertical sides at x 0 and 320; it uses the same layering as the
				// star and the triangle.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 80);
				path.lineTo(0, 80);
				path2.lineTo(5, 240);
				path.lineTo(0, 240);
				path2.lineTo(160, 315);
				path.lineTo(160, 320);
				path2.lineTo(315, 240);
				path.lineTo(320, 240);
				path2.lineTo(315, 80);
				path.lineTo(320, 80);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);

				bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				Shader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				Paint shaderPaint = new Paint();
				shaderPaint.setAntiAlias(true);
				shaderPaint.setShader(shader);

				canvas.clipPath(path);
				canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
						new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), shaderPaint);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), bitmapPaint);
				hexagonShapeView.setImageBitmap(borderBitmap);

			} else if (i == 7)/*'Round Rect'*/
			{

				// Rounded-rectangle preview: a rounded mask is drawn first so that SRC_IN can keep
				// the photo only inside it, then the result is laid over a border stroke on a
				// separate bitmap.
				Canvas canvas = new Canvas(borderBitmap);
				canvas.drawARGB(0, 0, 0, 0);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				// Create the border stroke paint second stroke
				Paint borderPaint = new Paint();
				borderPaint.setColor(strokeColor); // Border color
				borderPaint.setStyle(Paint.Style.STROKE);
				borderPaint.setStrokeWidth(8);
				Rect rect = new Rect(0, 0, width, height);
				Rect rect2 = new Rect(5, 5, width - 5, height - 5);
				RectF rectF = new RectF(rect2);
				Rect rect3 = new Rect(5, 5, width - 5, height - 5);
				RectF rectF3 = new RectF(rect3);
				// Fills the inset rounded shape with the default opaque paint; this alpha is the
				// mask that the next SRC_IN draw uses.
				canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bmp, rect, rect, paint); // Draw bitmap in rrect
				// A second ARGB_8888 bitmap holds the border: the 8 px stroke on the same inset
				// rect is drawn first and the masked photo goes on top, so the photo covers the
				// inner half of the stroke and about 4 px of border stays visible outside it.
				Bitmap bb = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_8888);
				Canvas c2 = new Canvas(bb);
				c2.drawRoundRect(rectF3, cornerRadius, cornerRadius, borderPaint);
				c2.drawBitmap(borderBitmap, 0, 0, null);
				roundedShapeView.setImageBitmap(bb);
			} else if (i == 8)//CIRCLE
			{

				// The radius fits the shorter side: for 320x240 it is 120, the photo disk has
				// radius 113, and the 5 px ring spans 112.5 to 117.5, overlapping the photo edge
				// slightly.
				int radius = Math.min((width / 2), (height / 2));
				Paint imagePaint = new Paint();
				imagePaint.setAntiAlias(true);
				imagePaint.setColor(strokeColor);
				imagePaint.setStyle(Paint.Style.STROKE);
				imagePaint.setStrokeWidth(5);
				Canvas canvas = new Canvas(borderBitmap);
				BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP);
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setShader(shader);
				canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2,
						radius - 7, paint);

				canvas.drawCircle(width / 2, height / 2, radius - 5, imagePaint);

				circleShapeView.setImageBitmap(borderBitmap);
			} else if (i == 9)/*'Diamond'*/
			{

				Canvas canvas = new Canvas(borderBitmap);
				canvas.drawARGB(0, 0, 0, 0);

				// Diamond with its points at the midpoint of each side of the 320 grid, and path2
				// about 5 px inside. This and the remaining shapes use plain clipping instead of
				// SRC_IN: they fill the outer clip with strokeColor, then draw the photo inside
				// the inner clip.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 160);
				path.lineTo(0, 160);
				path2.lineTo(160, 315);
				path.lineTo(160, 320);
				path2.lineTo(315, 160);
				path.lineTo(320, 160);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				diamondShapeView.setImageBitmap(borderBitmap);
			} else if (i == 10)/* pentagon */
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Pentagon with its apex at (160, 0), shoulders at y 120, and a base from x 100 to
				// 220 along y 320.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 120);
				path.lineTo(0, 120);
				path2.lineTo(100, 315);
				path.lineTo(100, 320);
				path2.lineTo(220, 315);
				path.lineTo(220, 320);
				path2.lineTo(315, 120);
				path.lineTo(320, 120);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				pentagonShapeView.setImageBitmap(borderBitmap);

			} else if (i == 11)/* octagon */
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Octagon with its corners cut 80 px in from each edge of the 320 grid.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(240, 5);
				path.moveTo(240, 0);
				path2.lineTo(80, 5);
				path.lineTo(80, 0);
				path2.lineTo(5, 80);
				path.lineTo(0, 80);

				path2.lineTo(5, 240);
				path.lineTo(0, 240);
				path2.lineTo(80, 315);
				path.lineTo(80, 320);
				path2.lineTo(240, 315);
				path.lineTo(240, 320);
				path2.lineTo(315, 240);
				path.lineTo(320, 240);
				path2.lineTo(315, 80);
				path.lineTo(320, 80);
				path2.lineTo(240, 5);
				path.lineTo(240, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				octagonShapeView.setImageBitmap(borderBitmap);
			} else if (i == 12)/*'arrow'*/
			{
				Canvas canvas = new Canvas(borderBitmap);
				// Triangle with a notch: between the two bottom corners the outline goes back up
				// to (160, 240), which gives an arrowhead.
				Path path = new Path();
				Path path2 = new Path();
				path2.moveTo(160, 5);
				path.moveTo(160, 0);
				path2.lineTo(5, 315);
				path.lineTo(0, 320);
				path2.lineTo(160, 235);
				path.lineTo(160, 240); //arrow
				path2.lineTo(315, 315);
				path.lineTo(320, 320);
				path2.lineTo(160, 5);
				path.lineTo(160, 0);
				canvas.clipPath(path);
				canvas.drawColor(strokeColor);
				canvas.clipPath(path2);
				canvas.drawBitmap(bmp, new Rect(0, 0, width, height),
						new Rect(0, 0, width, height), null);

				arrowShapeView.setImageBitmap(borderBitmap);
			}


		}
		return bmp;

	}
	/**
	 * Returns a new ARGB_8888 copy of src, also stored in filteredBitmap, with a blurred
	 * vignetteColor band along all four edges.
	 */
	private Bitmap createVignette(Bitmap src)
	{
		filteredBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Canvas mCanvas = new Canvas(filteredBitmap);
		mCanvas.drawARGB(0, 0, 0, 0);
		paint.setStyle(Paint.Style.STROKE);
		// An 80 px stroke centered on the edges reaches 40 px inside the image. OUTER draws only
		// the blur halo outside the stroke, and part of that halo falls inward beyond the 40 px
		// band.
		paint.setStrokeWidth(80);
		paint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.OUTER));
		paint.setColor(vignetteColor);

		// inner and outer trace the same rectangle along the bitmap edges; they differ only in the
		// paint used to draw them.
		Path inner = new Path();
		inner.moveTo(0, 0);
		inner.lineTo(0, src.getHeight());
		inner.lineTo(src.getWidth(), src.getHeight());
		inner.lineTo(src.getWidth(), 0);
		inner.close();

		Path outer = new Path();
		outer.moveTo(0, 0);
		outer.lineTo(0, src.getHeight());
		outer.lineTo(src.getWidth(), src.getHeight());
		outer.lineTo(src.getWidth(), 0);
		outer.close();

		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(80);
		paint1.setColor(vignetteColor);
		// INNER blurs within the stroke band itself, so the two passes together fade vignetteColor
		// from the edge toward the center.
		paint1.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.INNER));

		// The photo is drawn first so that both blurred strokes land on top of it.
		mCanvas.drawBitmap(src, 0, 0, null);
		mCanvas.drawPath(inner, paint);
		mCanvas.drawPath(outer, paint1);
		return filteredBitmap;
	}

    /*
     * A photo-editing screen that keeps several copies of the picture (sourceBitmap, originalBitmap,
     * filteredBitmap) and builds new versions from them with a colour matrix, a rounded-corner mask
     * and preloaded overlay bitmaps stretched to the photo's size. The static currentMode records
     * which tool panel is open. onBackPressed reads it to hide that panel, bring back the main toolbar
     * and usually show sourceBitmap again. Cropping starts CropImage with request code 1. The result
     * is reloaded from outputFile in onActivityResult, which switches to mode 4 and centres the image
     * in previewImage2 under a new touch matrix.
     */
    /*
     * Holds the editor's view references, bitmaps and mode flags in fields, so every method reads and
     * writes the same shared state rather than passing values around.
     */
	/**
	 * Renders sourceBitmap through a 4x5 colour matrix into a new bitmap of the same size and
	 * config, then shows it. Because it always starts from sourceBitmap, repeated slider changes
	 * replace the effect instead of stacking it. Example: matrixRed 1.2 and brightness 10 turn red
	 * 100 into 100*1.2+10 = 130. Results are clamped to 0..255.
	 */
	private void applyColorMatrix() {
		filteredBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Paint paint = new Paint();
		Canvas canvas = new Canvas(filteredBitmap);

		// Row by row: R' = matrixRed*R + brightness, G' = matrixGreen*G + brightness, B' =
		// matrixBlue*B + brightness, A' = A. Alpha passes through unchanged.
		float[] matrix = new float[] { matrixRed, 0, 0, 0, brightness, 0, matrixGreen, 0, 0, brightness, 0, 0, matrixBlue, 0, brightness, 0, 0, 0, 1, 0 };
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));

		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);
		// The filtered bitmap is only displayed here. sourceBitmap keeps the unfiltered pixels.
		imageView.setImageBitmap(filteredBitmap);
	}
	/**
	 * Handles request code 1, the crop started by startCropActivity, and request code 2, the picked photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// A pending tab flag takes this result: the flag is cleared and the image is not
			// reloaded.
			if (selectedTabIndex == 1) {
				selectedTabIndex = 0;
			} else if (resultCode != RESULT_OK) {
				// A cancelled or failed crop leaves the crop tool as the back key does.
				onBackPressed();
			} else {
				// Mode 4 routes later back presses to the branch that unwinds the crop preview.
				currentMode = 4;
				imageModified = false;
				photoContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));

				// Swaps the display from imageView to previewImage2. Mode 4's final back branch
				// swaps it back.
				if (imageView.getVisibility() == View.VISIBLE) {
					imageView.setVisibility(View.INVISIBLE);
					previewImage2.setVisibility(View.VISIBLE);
				}
				imagePath = outputFile.getPath();
				// Decoding the file twice gives filteredBitmap and originalBitmap separate pixel
				// buffers, so drawing into one leaves the other unchanged.
				filteredBitmap = BitmapFactory.decodeFile(imagePath);
				originalBitmap = BitmapFactory.decodeFile(imagePath);
				updatePreview();

				// Resets MatrixTouchListener's static matrixValues to the 3x3 identity, row-major,
				// before a new listener is attached.
				MatrixTouchListener.matrixValues = new float[] { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
				Matrix matrix = new Matrix();
				// Centres the bitmap horizontally and places it a third of the way down, using
				// integer division. Example: a 1080x1920 screen and a 320x320 bitmap give dx =
				// 540-160 = 380 and dy = 640-106 = 534.
				matrix.setTranslate(screenWidth / 2 - filteredBitmap.getWidth() / 2, screenHeight / 3 - filteredBitmap.getHeight() / 3);
				previewImage2.setImageMatrix(matrix);
				// The listener is attached and then given the same Matrix object that was just set
				// on previewImage2.
				MatrixTouchListener listener = new MatrixTouchListener();
				previewImage2.setOnTouchListener(listener);
				listener.setMatrix(matrix);
				previewImage2.invalidate();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			loadPhoto(data.getData());
		}

	}
	/**
	 * Sends outputFile's path with extras for a 2:2 aspect and a 320x320 output. Request code 1
	 * makes the result arrive in onActivityResult's reload branch.
	 */
	private void startCropActivity() {
		Intent cropIntent = new Intent(this, CropImage.class);
		cropIntent.putExtra("image-path", outputFile.getPath());
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("aspectX", 2);
		cropIntent.putExtra("aspectY", 2);
		cropIntent.putExtra("outputX", 320);
		cropIntent.putExtra("outputY", 320);
		startActivityForResult(cropIntent, 1);
	}
	/**
	 * Clips bitmap to a rounded rectangle with corner radius radius. An antialiased round rect is
	 * drawn first, then the photo with SRC_IN, which keeps photo pixels only where the rect was
	 * painted. The result is always ARGB_8888 so the corners can stay transparent. It is stored in
	 * filteredBitmap and also returned, so the caller and the field hold the same object.
	 */
	public Bitmap makeRoundedBitmap(Bitmap bitmap, float radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap result = null;
		if (borderToggle.getText().equals(toggleOnText)) {
			filteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(filteredBitmap);
			canvas.drawARGB(0, 0, 0, 0);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Paint borderPaint = new Paint();
			borderPaint.setColor(strokeColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			// The 8 px stroke is centred on the inset path, so 4 px lie outside it, inside the 5
			// px margin left by the inset.
			borderPaint.setStrokeWidth(8);

			Rect srcRect = new Rect(0, 0, width, height);
			// Insets the mask by 5 px on each side. For a 320x320 input the mask spans 5..315,
			// leaving a transparent margin for the border stroke.
			Rect drawRect = new Rect(5, 5, width - 5, height - 5);
			RectF drawRectF = new RectF(drawRect);

			Rect borderRect = new Rect(5, 5, width - 5, height - 5);
			RectF borderRectF = new RectF(borderRect);

			canvas.drawRoundRect(drawRectF, radius, radius, paint);

			// SRC_IN keeps the incoming photo only where the round rect already has alpha. Outside
			// it, the pixels stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The same rect is used for source and destination, so the photo is not scaled. Only
			// the area outside the mask is dropped.
			canvas.drawBitmap(bitmap, srcRect, srcRect, paint);

			// The border is drawn first and the masked photo on top of it, so the photo covers the
			// inner half of the stroke wherever it is opaque.
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas borderCanvas = new Canvas(result);
			borderCanvas.drawRoundRect(borderRectF, radius, radius, borderPaint);
			borderCanvas.drawBitmap(filteredBitmap, 0, 0, null);
			// The bordered composite replaces the intermediate masked bitmap in filteredBitmap.
			filteredBitmap = result;

		} else {
			// Without a border, the mask covers the full bounds and only the rounded corners
			// become transparent.
			filteredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(filteredBitmap);
			canvas.drawARGB(0, 0, 0, 0);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			Rect srcRect = new Rect(0, 0, width, height);
			RectF srcRectF = new RectF(srcRect);
			canvas.drawRoundRect(srcRectF, radius, radius, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, srcRect, srcRect, paint);
		}
		return filteredBitmap;
	}
	/**
	 * Draws one of eight preloaded frame bitmaps over a copy of sourceBitmap. overlayType must be
	 * 1..8, and the matching field must be loaded, for overlaySource to be set. The frame is drawn
	 * at full alpha, so the photo shows only through the frame's own transparent pixels.
	 */
	private Bitmap applyFrame(Bitmap sourceBitmap, int overlayType) {
		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();
		Bitmap overlaySource = null;
		if (overlayType == 1) {
			overlaySource = frameBitmap1;
		} else if (overlayType == 2) {
			overlaySource = blurBitmap;
		} else if (overlayType == 3) {
			overlaySource = frameBitmap3;
		} else if (overlayType == 4) {
			overlaySource = embossBitmap;
		} else if (overlayType == 5) {
			overlaySource = frameBitmap5;
		} else if (overlayType == 6) {
			overlaySource = frameBitmap6;
		} else if (overlayType == 7) {
			overlaySource = frameBitmap7;
		} else if (overlayType == 8) {
			overlaySource = frameBitmap8;
		}
		// Stretches the frame to exactly the photo's width and height without keeping its aspect,
		// with filtering. For example, a 600x600 frame becomes 320x480 on a 320x480 photo.
		Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlaySource, sourceWidth, sourceHeight, true);
		// The output takes the scaled frame's size and config. That size equals the photo's size
		// after scaling.
		Bitmap resultBitmap = Bitmap.createBitmap(scaledOverlay.getWidth(), scaledOverlay.getHeight(), scaledOverlay.getConfig());
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		Paint paint = new Paint();
		paint.setAlpha(255);
		canvas.drawBitmap(scaledOverlay, 0, 0, paint);
		// Asks the VM to collect the discarded scaled frame. This is only a hint.
		System.gc();
		return resultBitmap;
	}
	/**
	 * Works like applyFrame but chooses from twenty overlay bitmaps. overlayType must be 1..20
	 * with the matching field loaded. The source is drawn first and the stretched overlay on top
	 * at full alpha.
	 */
	private Bitmap applyOverlay(Bitmap sourceBitmap, int overlayType) {
		int sourceWidth = sourceBitmap.getWidth();
		int sourceHeight = sourceBitmap.getHeight();

		Bitmap overlaySource = null;
		if (overlayType == 1) {
			overlaySource = brushBitmap;
		} else if (overlayType == 2) {
			overlaySource = eraserBitmap;
		} else if (overlayType == 3) {
			overlaySource = overlayBitmap3;
		} else if (overlayType == 4) {
			overlaySource = overlayBitmap4;
		} else if (overlayType == 5) {
			overlaySource = frameBitmap;
		} else if (overlayType == 6) {
			overlaySource = backgroundBitmap;
		} else if (overlayType == 7) {
			overlaySource = foregroundBitmap;
		} else if (overlayType == 8) {
			overlaySource = overlayBitmap8;
		} else if (overlayType == 9) {
			overlaySource = overlayBitmap9;
		} else if (overlayType == 10) {
			overlaySource = overlayBitmap10;
		} else if (overlayType == 11) {
			overlaySource = overlayBitmap11;
		} else if (overlayType == 12) {
			overlaySource = overlayBitmap12;
		} else if (overlayType == 13) {
			overlaySource = overlayBitmap13;
		} else if (overlayType == 14) {
			overlaySource = flippedBitmap;
		} else if (overlayType == 15) {
			overlaySource = blendedBitmap;
		} else if (overlayType == 16) {
			overlaySource = overlayBitmap16;
		} else if (overlayType == 17) {
			overlaySource = highlightBitmap;
		} else if (overlayType == 18) {
			overlaySource = gradientBitmap;
		} else if (overlayType == 19) {
			overlaySource = overlayBitmap19;
		} else if (overlayType == 20) {
			overlaySource = outlineBitmap;
		}
		// The overlay is resized to the source's dimensions, so overlays of any size line up pixel
		// for pixel with the photo.
		Bitmap scaledOverlaySource = Bitmap.createScaledBitmap(overlaySource, sourceWidth, sourceHeight, true);
		Bitmap resultBitmap = Bitmap.createBitmap(scaledOverlaySource.getWidth(), scaledOverlaySource.getHeight(), scaledOverlaySource.getConfig());
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);
		Paint paint = new Paint();
		paint.setAlpha(255);
		canvas.drawBitmap(scaledOverlaySource, 0, 0, paint);
		System.gc();
		return resultBitmap;
	}
	/**
	 * Copies input to output in 1 KB chunks until read reports end of stream. It neither flushes
	 * nor closes either stream, so the caller owns both.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		// read may fill less than the buffer, so only bytesRead bytes are written on each pass.
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	/**
	 * Required by the listener interface. Preference changes are ignored here, and onDestroy
	 * unregisters this listener.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
	/**
	 * Undoes one level of UI based on currentMode. Most branches hide the open panel, show
	 * toolPanel and panelMain, restore sourceBitmap and return to mode 0. Modes 5 and 6 step back
	 * to mode 4 instead, and modes 4, 13 and 15 may need several presses. The animations are
	 * reloaded on every press before any branch uses them.
	 */
	@Override
	public void onBackPressed() {
		bottomBarShowAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stickers_layout_up);
		stickersSlideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stickers_layout_down);
		layoutUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_up);
		hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_down);
		fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_down);
		fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.done_layout_up);
		// Rotate tool: also hides its panel and resets rotationDegrees to 0, so a later
		// session starts from zero.
		if (currentMode == 1) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			rotatePanel.setAnimation(hideAnimation);
			rotatePanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			rotationDegrees = 0;
			currentMode = 0;
		} else if (currentMode == 2) {

			bottomPanel2.setAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			effectsPanel.setAnimation(hideAnimation);
			effectsPanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);

			currentMode = 0;
		} else if (currentMode == 4) {

			// Each press clears one layer. If both imageModified and isLoading are set, cropReady
			// decides between refreshing the preview and clearing the modified state. If only one
			// is set, that one is cleared together with the filter and crop flags. Only when
			// neither is set does the editor leave mode 4.
			if (imageModified && isLoading) {
				if (cropReady) {
					isLoading = false;
					selectedShape = 1;

					updatePreview();

				} else {
					imageModified = false;
					photoContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));
				}
			} else if (imageModified) {
				imageModified = false;
				photoContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));
				filterApplied = false;
				cropReady = false;
			} else if (isLoading) {
				isLoading = false;

				selectedShape = 1;
				updatePreview();

				filterApplied = false;
				cropReady = false;
			} else {
				filterApplied = false;
				cropReady = false;

				bottomPanel2.startAnimation(fadeOutAnim);
				bottomPanel2.setVisibility(View.INVISIBLE);

				bottomBar.setAnimation(hideAnimation);
				bottomBar.setVisibility(View.INVISIBLE);

				toolPanel.setAnimation(layoutUpAnim);
				toolPanel.setVisibility(View.VISIBLE);

				panelMain.startAnimation(fadeInAnim);
				panelMain.setVisibility(View.VISIBLE);

				currentMode = 0;
				// Undoes onActivityResult's swap so the main imageView is shown again and
				// previewImage2 is hidden.
				if (imageView.getVisibility() == View.INVISIBLE) {
					imageView.setVisibility(View.VISIBLE);
				}
				if (previewImage2.getVisibility() == View.VISIBLE) {
					previewImage2.setVisibility(View.INVISIBLE);
				}
				imageView.setImageBitmap(sourceBitmap);

			}
		} else if (currentMode == 5) {


			// Closing the list returns to the crop/preview state (mode 4), not to the main
			// toolbar.
			shapePanel.setAnimation(hideAnimation);
			shapePanel.setVisibility(View.INVISIBLE);

			bottomBar.setAnimation(layoutUpAnim);
			bottomBar.setVisibility(View.VISIBLE);

			selectedShape = 1;

			updatePreview();

			currentMode = 4;
		} else if (currentMode == 6) {

			// Also returns to mode 4, clearing imageModified and putting photoContainer back to its
			// default colour.
			bottomBar.setAnimation(layoutUpAnim);
			bottomBar.setVisibility(View.VISIBLE);

			footerPanel.setAnimation(hideAnimation);
			footerPanel.setVisibility(View.INVISIBLE);

			bottomPanel2.startAnimation(fadeInAnim);
			bottomPanel2.setVisibility(View.VISIBLE);

			imageModified = false;
			photoContainer.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));

			currentMode = 4;
		} else if (currentMode == 3) {
			// Mode 3 performs the default back action directly.
			super.onBackPressed();
		} else if (currentMode == 17) {

			appsPanel.startAnimation(fadeOutAnim2);
			appsPanel.setVisibility(View.INVISIBLE);
			currentMode = 0;
		} else if (currentMode == 16) {

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			bottomPanel2.setAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			// Removes the sticker view from canvasLayout2, so leaving this mode discards the
			// sticker on the canvas.
			canvasLayout2.removeView(stickerView);
			currentMode = 0;
		} else if (currentMode == 7) {

			sliderRow.setAnimation(hideAnimation);
			sliderRow.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 8) {

			lightPanel.setAnimation(hideAnimation);
			lightPanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);

			currentMode = 0;
		} else if (currentMode == 9) {

			colorPickerPanel.setAnimation(hideAnimation);
			colorPickerPanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 10) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			overlayRow.setAnimation(hideAnimation);
			overlayRow.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 11) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);

			// Makes every toolbar button clickable again at full alpha and repaints the labels
			// opaque white before returning to mode 0.
			effectsToolButton.setClickable(true);
			effectsToolButton.setAlpha(255);
			cropToolButton.setClickable(true);
			cropToolButton.setAlpha(255);
			rotateToolButton.setClickable(true);
			rotateToolButton.setAlpha(255);
			balanceToolButton.setClickable(true);
			balanceToolButton.setAlpha(255);
			vignetteToolButton.setClickable(true);
			vignetteToolButton.setAlpha(255);
			lightToolButton.setClickable(true);
			lightToolButton.setAlpha(255);
			overlayToolButton.setClickable(true);
			overlayToolButton.setAlpha(255);
			frameToolButton.setClickable(true);
			frameToolButton.setAlpha(255);
			stickerToolButton.setClickable(true);
			stickerToolButton.setAlpha(255);
			brushToolButton.setClickable(true);
			brushToolButton.setAlpha(255);
			addTextButton.setClickable(true);
			addTextButton.setAlpha(255);
			doneButton.setClickable(true);
			doneButton.setAlpha(255);

			effectsLabel.setTextColor(Color.argb(255, 255, 255, 255));
			cropLabel.setTextColor(Color.argb(255, 255, 255, 255));
			rotateLabel.setTextColor(Color.argb(255, 255, 255, 255));

			balanceLabel.setTextColor(Color.argb(255, 255, 255, 255));
			vignetteLabel.setTextColor(Color.argb(255, 255, 255, 255));
			lightLabel.setTextColor(Color.argb(255, 255, 255, 255));
			overlayLabel.setTextColor(Color.argb(255, 255, 255, 255));
			frameLabel.setTextColor(Color.argb(255, 255, 255, 255));
			stickerLabel.setTextColor(Color.argb(255, 255, 255, 255));
			brushLabel.setTextColor(Color.argb(255, 255, 255, 255));
			addTextLabel.setTextColor(Color.argb(255, 255, 255, 255));
			doneLabel.setTextColor(Color.argb(255, 255, 255, 255));
			currentMode = 0;
		} else if (currentMode == 15) {


			// The first press closes the sticker list or the gallery row and shows rootLayout
			// again. Only when neither is open does the press leave the mode.
			if (panelStickerList.getVisibility() == View.VISIBLE) {
				panelStickerList.setAnimation(hideAnimation);
				panelStickerList.setVisibility(View.INVISIBLE);

				rootLayout.setAnimation(layoutUpAnim);
				rootLayout.setVisibility(View.VISIBLE);
			} else if (galleryRow.getVisibility() == View.VISIBLE) {
				galleryRow.setAnimation(hideAnimation);
				galleryRow.setVisibility(View.INVISIBLE);

				rootLayout.setAnimation(layoutUpAnim);
				rootLayout.setVisibility(View.VISIBLE);

			
			}else {
				bottomPanel2.setAnimation(fadeOutAnim);
				bottomPanel2.setVisibility(View.INVISIBLE);

				rootLayout.setAnimation(hideAnimation);
				rootLayout.setVisibility(View.INVISIBLE);

				toolPanel.setAnimation(layoutUpAnim);
				toolPanel.setVisibility(View.VISIBLE);

				panelMain.startAnimation(fadeInAnim);
				panelMain.setVisibility(View.VISIBLE);

				// Drops every view added to overlayLayout, so items placed in this mode do not
				// persist.
				overlayLayout.removeAllViews();

				currentMode = 0;
			}
		} else if (currentMode == 13) {

			// Closes the first visible sub-row, checked in this fixed order and calling
			// resetEditor before hiding it, then stays in mode 13. Only when no sub-row is open
			// does a press close stickerCategoryBar and restore the toolbar.
			if (stickerRow1.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow1.startAnimation(hideAnimation);
				stickerRow1.setVisibility(View.INVISIBLE);
			} else if (stickerRow2.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow2.startAnimation(hideAnimation);
				stickerRow2.setVisibility(View.INVISIBLE);
			} else if (stickerRow3.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow3.startAnimation(hideAnimation);
				stickerRow3.setVisibility(View.INVISIBLE);
			} else if (stickerRow4.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow4.startAnimation(hideAnimation);
				stickerRow4.setVisibility(View.INVISIBLE);
			} else if (stickerRow5.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow5.startAnimation(hideAnimation);
				stickerRow5.setVisibility(View.INVISIBLE);
			} else if (stickerRow6.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow6.startAnimation(hideAnimation);
				stickerRow6.setVisibility(View.INVISIBLE);
			} else if (stickerRow7.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow7.startAnimation(hideAnimation);
				stickerRow7.setVisibility(View.INVISIBLE);
			} else if (stickerRow8.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow8.startAnimation(hideAnimation);
				stickerRow8.setVisibility(View.INVISIBLE);
			} else if (stickerRow9.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow9.startAnimation(hideAnimation);
				stickerRow9.setVisibility(View.INVISIBLE);
			} else if (stickerRow10.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow10.startAnimation(hideAnimation);
				stickerRow10.setVisibility(View.INVISIBLE);
			} else if (stickerRow11.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow11.startAnimation(hideAnimation);
				stickerRow11.setVisibility(View.INVISIBLE);
			} else if (stickerRow12.getVisibility() == View.VISIBLE) {
				resetEditor();
				stickerRow12.startAnimation(hideAnimation);
				stickerRow12.setVisibility(View.INVISIBLE);
			} else {


				stickerCategoryBar.startAnimation(stickersSlideDownAnim);
				stickerCategoryBar.setVisibility(View.INVISIBLE);

				panelMain.startAnimation(fadeInAnim);
				panelMain.setVisibility(View.VISIBLE);

				// Records that the toolbar buttons below have been restored. Unlike mode 11, this
				// branch also re-enables lockButton.
				buttonsReset = true;

				effectsToolButton.setClickable(true);
				effectsToolButton.setAlpha(255);
				cropToolButton.setClickable(true);
				cropToolButton.setAlpha(255);
				rotateToolButton.setClickable(true);
				rotateToolButton.setAlpha(255);
				balanceToolButton.setClickable(true);
				balanceToolButton.setAlpha(255);
				vignetteToolButton.setClickable(true);
				vignetteToolButton.setAlpha(255);
				lightToolButton.setClickable(true);
				lightToolButton.setAlpha(255);
				overlayToolButton.setClickable(true);
				overlayToolButton.setAlpha(255);
				lockButton.setClickable(true);
				lockButton.setAlpha(255);
				frameToolButton.setClickable(true);
				frameToolButton.setAlpha(255);
				brushToolButton.setClickable(true);
				brushToolButton.setAlpha(255);
				addTextButton.setClickable(true);
				addTextButton.setAlpha(255);
				doneButton.setClickable(true);
				doneButton.setAlpha(255);

				effectsLabel.setTextColor(Color.argb(255, 255, 255, 255));
				cropLabel.setTextColor(Color.argb(255, 255, 255, 255));
				rotateLabel.setTextColor(Color.argb(255, 255, 255, 255));

				balanceLabel.setTextColor(Color.argb(255, 255, 255, 255));
				vignetteLabel.setTextColor(Color.argb(255, 255, 255, 255));
				lightLabel.setTextColor(Color.argb(255, 255, 255, 255));
				overlayLabel.setTextColor(Color.argb(255, 255, 255, 255));
				lockLabel.setTextColor(Color.argb(255, 255, 255, 255));
				frameLabel.setTextColor(Color.argb(255, 255, 255, 255));
				doneLabel.setTextColor(Color.argb(255, 255, 255, 255));
				addTextLabel.setTextColor(Color.argb(255, 255, 255, 255));
				brushLabel.setTextColor(Color.argb(255, 255, 255, 255));

				currentMode = 0;

			}
		} else if (currentMode == 12) {

			bottomPanel2.startAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			borderRow.setAnimation(hideAnimation);
			borderRow.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else if (currentMode == 14) {

			bottomPanel2.setAnimation(fadeOutAnim);
			bottomPanel2.setVisibility(View.INVISIBLE);

			brushPanel.setAnimation(hideAnimation);
			brushPanel.setVisibility(View.INVISIBLE);

			toolPanel.setAnimation(layoutUpAnim);
			toolPanel.setVisibility(View.VISIBLE);

			panelMain.startAnimation(fadeInAnim);
			panelMain.setVisibility(View.VISIBLE);

			// Removes everything placed in canvasLayout before the original bitmap is shown again.
			canvasLayout.removeAllViews();
			imageView.setImageBitmap(sourceBitmap);
			currentMode = 0;
		} else {
			// Any other mode value falls through to the default back action.
			super.onBackPressed();
		}
	}
	/**
	 * Starts the editor: binds the screen's views, loads what the tools read, joins every button
	 * to its tool and opens the photo the activity was launched with, or asks for one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		settingsPrefs.registerOnSharedPreferenceChangeListener(this);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Linear, so positive contrast scales from 1 up to 2 as negative contrast scales from 1 down to 0.
		curveTable = new double[101];
		for (int i = 0; i <= 100; i++)
			curveTable[i] = i / 100.0;
		fontNames = getResources().getStringArray(R.array.font_names);
		outputFile = new File(getCacheDir(), "edit_photo.jpg");
		packageManager = getPackageManager();

		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.done_layout_down);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.done_layout_up);
		layoutUpAnim = AnimationUtils.loadAnimation(this, R.anim.layout_up);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.layout_down);
		bottomBarShowAnimation = AnimationUtils.loadAnimation(this, R.anim.stickers_layout_up);
		stickersSlideDownAnim = AnimationUtils.loadAnimation(this, R.anim.stickers_layout_down);
		fadeOutAnim2 = AnimationUtils.loadAnimation(this, R.anim.layout_down);

		frameBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.frame_1);
		blurBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_2);
		frameBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.frame_3);
		embossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_4);
		frameBitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.frame_5);
		frameBitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.frame_6);
		frameBitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.frame_7);
		frameBitmap8 = BitmapFactory.decodeResource(getResources(), R.drawable.frame_8);
		brushBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_1);
		eraserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_2);
		overlayBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_3);
		overlayBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_4);
		frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_5);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_6);
		foregroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_7);
		overlayBitmap8 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_8);
		overlayBitmap9 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_9);
		overlayBitmap10 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_10);
		overlayBitmap11 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_11);
		overlayBitmap12 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_12);
		overlayBitmap13 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_13);
		flippedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_14);
		blendedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_15);
		overlayBitmap16 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_16);
		highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_17);
		gradientBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_18);
		overlayBitmap19 = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_19);
		outlineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_20);

		canvasLayout2 = (RelativeLayout) findViewById(R.id.canvasLayout2);
		photoContainer = (RelativeLayout) findViewById(R.id.adContainer);
		imageView = (ImageView) findViewById(R.id.imageView);
		previewImage2 = (ImageView) findViewById(R.id.previewImage2);
		canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);
		stickerOverlay = (ImageView) findViewById(R.id.listIcon);
		panelMain = (RelativeLayout) findViewById(R.id.panelMain);
		shareButton = (ImageButton) findViewById(R.id.shareButton);
		bottomPanel2 = (RelativeLayout) findViewById(R.id.bottomPanel2);
		cancelButton = (ImageButton) findViewById(R.id.cancelButton);
		confirmButton = (ImageButton) findViewById(R.id.confirmButton);
		toolPanel = (LinearLayout) findViewById(R.id.toolPanel);
		effectsToolButton = (ImageButton) findViewById(R.id.toolButton2);
		effectsLabel = (TextView) findViewById(R.id.headerText);
		cropToolButton = (ImageButton) findViewById(R.id.backButton);
		cropLabel = (TextView) findViewById(R.id.footerText);
		rotateToolButton = (ImageButton) findViewById(R.id.flipHorizontalButton);
		rotateLabel = (TextView) findViewById(R.id.counterText);
		balanceToolButton = (ImageButton) findViewById(R.id.zoomOutButton);
		balanceLabel = (TextView) findViewById(R.id.percentText);
		vignetteToolButton = (ImageButton) findViewById(R.id.pickColorButton);
		vignetteLabel = (TextView) findViewById(R.id.sizeText);
		lightToolButton = (ImageButton) findViewById(R.id.panButton);
		lightLabel = (TextView) findViewById(R.id.lengthText);
		overlayToolButton = (ImageButton) findViewById(R.id.saveAsButton);
		overlayLabel = (TextView) findViewById(R.id.textLabel7);
		lockButton = (ImageButton) findViewById(R.id.lockButton);
		lockLabel = (TextView) findViewById(R.id.descText);
		frameToolButton = (ImageButton) findViewById(R.id.printButton);
		frameLabel = (TextView) findViewById(R.id.brightnessLabel);
		stickerToolButton = (ImageButton) findViewById(R.id.redoButton);
		stickerLabel = (TextView) findViewById(R.id.contrastLabel);
		brushToolButton = (ImageButton) findViewById(R.id.toolButton1);
		brushLabel = (TextView) findViewById(R.id.saturationLabel);
		addTextButton = (ImageButton) findViewById(R.id.addTextButton);
		addTextLabel = (TextView) findViewById(R.id.hueLabel);
		doneButton = (ImageButton) findViewById(R.id.doneButton);
		doneLabel = (TextView) findViewById(R.id.textLabel13);
		rotatePanel = (RelativeLayout) findViewById(R.id.rulerLayout);
		rotateLeftButton = (ImageButton) findViewById(R.id.rotateLeftButton);
		rotateRightButton = (ImageButton) findViewById(R.id.rotateRightButton);
		effectsPanel = (LinearLayout) findViewById(R.id.borderPanel);
		effectThumb0 = (ImageView) findViewById(R.id.colorPreview);
		effectThumb1 = (ImageView) findViewById(R.id.effectThumb1);
		effectThumb2 = (ImageView) findViewById(R.id.effectThumb2);
		effectThumb3 = (ImageView) findViewById(R.id.effectThumb3);
		effectThumb4 = (ImageView) findViewById(R.id.effectThumb4);
		effectThumb5 = (ImageView) findViewById(R.id.effectThumb5);
		effectThumb6 = (ImageView) findViewById(R.id.effectThumb6);
		effectThumb7 = (ImageView) findViewById(R.id.effectThumb7);
		effectThumb8 = (ImageView) findViewById(R.id.effectThumb8);
		effectThumb9 = (ImageView) findViewById(R.id.effectThumb9);
		effectThumb10 = (ImageView) findViewById(R.id.effectThumb10);
		effectThumb11 = (ImageView) findViewById(R.id.effectThumb11);
		effectThumb12 = (ImageView) findViewById(R.id.effectThumb12);
		effectThumb13 = (ImageView) findViewById(R.id.effectThumb13);
		effectThumb14 = (ImageView) findViewById(R.id.effectThumb14);
		effectThumb15 = (ImageView) findViewById(R.id.effectThumb15);
		effectThumb16 = (ImageView) findViewById(R.id.effectThumb16);
		effectThumb17 = (ImageView) findViewById(R.id.effectThumb17);
		effectThumb18 = (ImageView) findViewById(R.id.effectThumb18);
		effectThumb19 = (ImageView) findViewById(R.id.effectThumb19);
		effectThumb20 = (ImageView) findViewById(R.id.effectThumb20);
		effectThumb21 = (ImageView) findViewById(R.id.effectThumb21);
		effectThumb22 = (ImageView) findViewById(R.id.effectThumb22);
		effectThumb23 = (ImageView) findViewById(R.id.effectThumb23);
		effectThumb24 = (ImageView) findViewById(R.id.effectThumb24);
		bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
		borderToggle = (ToggleButton) findViewById(R.id.borderToggle);
		shapePanel = (LinearLayout) findViewById(R.id.listPanel);
		frameShapeView = (ImageView) findViewById(R.id.frameShapeView);
		verticalOvalShapeView = (ImageView) findViewById(R.id.iconStar);
		horizontalOvalShapeView = (ImageView) findViewById(R.id.iconCloud);
		heartShapeView = (ImageView) findViewById(R.id.heartShapeView);
		starShapeView = (ImageView) findViewById(R.id.iconCircle);
		triangleShapeView = (ImageView) findViewById(R.id.iconSquare);
		hexagonShapeView = (ImageView) findViewById(R.id.hexagonShapeView);
		roundedShapeView = (ImageView) findViewById(R.id.effectShapeView);
		circleShapeView = (ImageView) findViewById(R.id.circleShapeView);
		diamondShapeView = (ImageView) findViewById(R.id.diamondShapeView);
		pentagonShapeView = (ImageView) findViewById(R.id.iconBolt);
		octagonShapeView = (ImageView) findViewById(R.id.iconCrown);
		arrowShapeView = (ImageView) findViewById(R.id.arrowShapeView);
		optionsLayout = (LinearLayout) findViewById(R.id.optionsLayout);
		sliderRow = (LinearLayout) findViewById(R.id.sliderRow);
		brightnessSeekBar2 = (SeekBar) findViewById(R.id.brightnessSeekBar2);
		redSeekBar = (SeekBar) findViewById(R.id.contrastSeekBar2);
		greenSeekBar = (SeekBar) findViewById(R.id.saturationSeekBar);
		blueSeekBar = (SeekBar) findViewById(R.id.valueSeekBar);
		lightPanel = (LinearLayout) findViewById(R.id.panelText);
		lightSeekBar = (SeekBar) findViewById(R.id.panelSeekBar);
		colorPickerPanel = (LinearLayout) findViewById(R.id.colorPickerPanel);
		thumbRed = (ImageView) findViewById(R.id.thumbRed);
		thumbOrange = (ImageView) findViewById(R.id.thumbOrange);
		thumbYellow = (ImageView) findViewById(R.id.thumbYellow);
		thumbGreen = (ImageView) findViewById(R.id.thumbGreen);
		thumbTeal = (ImageView) findViewById(R.id.thumbTeal);
		thumbBlue = (ImageView) findViewById(R.id.thumbBlue);
		thumbIndigo = (ImageView) findViewById(R.id.thumbIndigo);
		thumbViolet = (ImageView) findViewById(R.id.thumbViolet);
		thumbPink = (ImageView) findViewById(R.id.thumbPink);
		thumbBrown = (ImageView) findViewById(R.id.thumbBrown);
		thumbGray = (ImageView) findViewById(R.id.thumbGray);
		thumbBlack = (ImageView) findViewById(R.id.thumbBlack);
		overlayRow = (LinearLayout) findViewById(R.id.colorRow);
		borderRow = (LinearLayout) findViewById(R.id.borderRow);
		stickerCategoryBar = (LinearLayout) findViewById(R.id.bottomBar2);
		stickerRow1 = (LinearLayout) findViewById(R.id.fontRow);
		stickerRow2 = (LinearLayout) findViewById(R.id.styleRow);
		stickerRow3 = (LinearLayout) findViewById(R.id.alignRow);
		stickerRow4 = (LinearLayout) findViewById(R.id.spacingRow);
		stickerRow5 = (LinearLayout) findViewById(R.id.outlineRow);
		stickerRow6 = (LinearLayout) findViewById(R.id.shadowRow);
		stickerRow7 = (LinearLayout) findViewById(R.id.gradientRow);
		stickerRow8 = (LinearLayout) findViewById(R.id.patternRow);
		stickerRow9 = (LinearLayout) findViewById(R.id.layerRow);
		stickerRow10 = (LinearLayout) findViewById(R.id.maskRow);
		stickerRow11 = (LinearLayout) findViewById(R.id.headerPanel);
		stickerRow12 = (LinearLayout) findViewById(R.id.effectRow);
		brushPanel = (LinearLayout) findViewById(R.id.panelCrop);
		colorSwatch1 = (LinearLayout) findViewById(R.id.colorSwatch1);
		colorSwatch2 = (LinearLayout) findViewById(R.id.colorSwatch2);
		colorSwatch3 = (LinearLayout) findViewById(R.id.colorSwatch3);
		colorSwatch4 = (LinearLayout) findViewById(R.id.colorSwatch4);
		colorSwatch5 = (LinearLayout) findViewById(R.id.colorSwatch5);
		colorSwatch6 = (LinearLayout) findViewById(R.id.colorSwatch6);
		colorSwatch7 = (LinearLayout) findViewById(R.id.colorSwatch7);
		colorSwatch8 = (LinearLayout) findViewById(R.id.colorSwatch8);
		colorSwatch9 = (LinearLayout) findViewById(R.id.colorSwatch9);
		colorSwatch10 = (LinearLayout) findViewById(R.id.colorSwatch10);
		previewImage = (ImageView) findViewById(R.id.previewImage);
		leftToolLabel = (TextView) findViewById(R.id.leftToolLabel);
		overlayImage = (ImageView) findViewById(R.id.overlayImage);
		middleToolLabel = (TextView) findViewById(R.id.middleToolLabel);
		eraseButton = (ImageButton) findViewById(R.id.eraseButton);
		infoLabel = (TextView) findViewById(R.id.infoLabel);
		appsPanel = (LinearLayout) findViewById(R.id.appsPanel);
		appListView = (ListView) findViewById(R.id.appListView);
		// The click listener runs after the toggle has switched its text, which updatePreview reads.
		borderToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePreview();
			}
		});
		brightnessSeekBar2.setOnSeekBarChangeListener(balanceSeekListener);
		redSeekBar.setOnSeekBarChangeListener(balanceSeekListener);
		greenSeekBar.setOnSeekBarChangeListener(balanceSeekListener);
		blueSeekBar.setOnSeekBarChangeListener(balanceSeekListener);
		lightSeekBar.setOnSeekBarChangeListener(lightSeekListener);

		View.OnClickListener toolListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openTool(v);
			}
		};
		for (View button : new View[] { effectsToolButton, cropToolButton, rotateToolButton, balanceToolButton, vignetteToolButton, lightToolButton,
				overlayToolButton, frameToolButton, stickerToolButton, brushToolButton, addTextButton, shareButton, findViewById(R.id.saveButton),
				cancelButton, confirmButton, rotateLeftButton, rotateRightButton, findViewById(R.id.shapesButton) })
			button.setOnClickListener(toolListener);

		// Each row's children are its choices: effect slots, shapes, overlays and frames by position,
		// the sticker categories by the row they open, the stickers by their picture.
		final ImageView[] effectViews = { effectThumb0, effectThumb1, effectThumb2, effectThumb3, effectThumb4, effectThumb5,
				effectThumb6, effectThumb7, effectThumb8, effectThumb9, effectThumb10, effectThumb11, effectThumb12, effectThumb13,
				effectThumb14, effectThumb15, effectThumb16, effectThumb17, effectThumb18, effectThumb19, effectThumb20,
				effectThumb21, effectThumb22, effectThumb23, effectThumb24 };
		final ImageView[] shapeViews = { frameShapeView, verticalOvalShapeView, horizontalOvalShapeView, heartShapeView, starShapeView, triangleShapeView,
				hexagonShapeView, roundedShapeView, circleShapeView, diamondShapeView, pentagonShapeView, octagonShapeView, arrowShapeView };
		final ImageView[] colorThumbs = { thumbRed, thumbOrange, thumbYellow, thumbGreen, thumbTeal, thumbBlue, thumbIndigo,
				thumbViolet, thumbPink, thumbBrown, thumbGray, thumbBlack };
		final int[] thumbColors = { Color.RED, 0xFFFF8C00, Color.YELLOW, 0xFF00C000, 0xFF008080, Color.BLUE, 0xFF4B0082,
				0xFF8A2BE2, 0xFFFF69B4, 0xFF8B4513, Color.GRAY, Color.BLACK };
		final LinearLayout[] stickerRows = { stickerRow1, stickerRow2, stickerRow3, stickerRow4, stickerRow5, stickerRow6, stickerRow7,
				stickerRow8, stickerRow9, stickerRow10, stickerRow11, stickerRow12 };
		final LinearLayout[] swatches = { colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6,
				colorSwatch7, colorSwatch8, colorSwatch9, colorSwatch10 };
		final ViewGroup overlayChoices = choices(overlayRow), frameChoices = choices(borderRow), categories = choices(stickerCategoryBar);
		View.OnClickListener choiceListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int effect = Arrays.asList(effectViews).indexOf(v);
				int shape = Arrays.asList(shapeViews).indexOf(v);
				int thumb = Arrays.asList(colorThumbs).indexOf(v);
				int swatch = Arrays.asList(swatches).indexOf(v);
				if (effect >= 0) {
					imageView.setImageBitmap(effectBitmaps[effect]);
				} else if (shape >= 0) {
					selectedShape = shape + 1;
					updatePreview();
				} else if (thumb >= 0) {
					vignetteColor = thumbColors[thumb];
					imageView.setImageBitmap(createVignette(sourceBitmap));
				} else if (swatch >= 0) {
					brushType = swatch + 1;
					setSelectedSwatch(brushType);
				} else if (v.getParent() == overlayChoices) {
					imageView.setImageBitmap(applyOverlay(sourceBitmap, overlayChoices.indexOfChild(v) + 1));
				} else if (v.getParent() == frameChoices) {
					imageView.setImageBitmap(applyFrame(sourceBitmap, frameChoices.indexOfChild(v) + 1));
				} else if (v.getParent() == categories) {
					stickerCategoryBar.setAnimation(stickersSlideDownAnim);
					stickerCategoryBar.setVisibility(View.INVISIBLE);
					LinearLayout row = stickerRows[categories.indexOfChild(v)];
					row.setAnimation(layoutUpAnim);
					row.setVisibility(View.VISIBLE);
				} else {
					// a sticker: placed over the photo, kept or cancelled from bottomPanel2
					overlayBitmap = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
					toolPanel.setAnimation(hideAnimation);
					toolPanel.setVisibility(View.INVISIBLE);
					bottomPanel2.setAnimation(fadeInAnim);
					bottomPanel2.setVisibility(View.VISIBLE);
					layoutOverlay();
				}
			}
		};
		List<View> choiceViews = new ArrayList<View>();
		choiceViews.addAll(Arrays.asList(effectViews));
		choiceViews.addAll(Arrays.asList(shapeViews));
		choiceViews.addAll(Arrays.asList(colorThumbs));
		choiceViews.addAll(Arrays.asList(swatches));
		for (ViewGroup group : new ViewGroup[] { overlayChoices, frameChoices, categories })
			for (int i = 0; i < group.getChildCount(); i++)
				choiceViews.add(group.getChildAt(i));
		for (LinearLayout row : stickerRows)
			for (int i = 0; i < choices(row).getChildCount(); i++)
				choiceViews.add(choices(row).getChildAt(i));
		for (View choice : choiceViews)
			choice.setOnClickListener(choiceListener);

		appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				shareToApp(shareTargets.get(position));
				appsPanel.startAnimation(fadeOutAnim2);
				appsPanel.setVisibility(View.INVISIBLE);
				currentMode = 0;
			}
		});

		if (getIntent().getData() != null) {
			loadPhoto(getIntent().getData());
		} else {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, 2);
		}
	}

	/** The row of choices that a panel holds inside its HorizontalScrollView. */
	private static ViewGroup choices(ViewGroup panel) {
		return (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Runs a button of the toolbar, panelMain or bottomPanel2. A tool hides panelMain and the
	 * toolbar and shows its own panel: the mirror of its branch in onBackPressed.
	 */
	private void openTool(View v) {
		int id = v.getId();
		if (id == R.id.cancelButton) {
			onBackPressed();
		} else if (id == R.id.confirmButton) {
			sourceBitmap = captureView(canvasLayout2);
			imageView.setImageBitmap(sourceBitmap);
			onBackPressed();
		} else if (id == R.id.rotateLeftButton || id == R.id.rotateRightButton) {
			rotationDegrees = id == R.id.rotateLeftButton ? -90 : 90;
			applyRotation();
		} else if (id == R.id.saveButton) {
			String path = saveBitmap(captureView(canvasLayout2));
			Toast.makeText(this, path != null ? "Saved to " + path : "Saving failed", Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, CreationDisplay.class));
		} else if (id == R.id.shareButton) {
			shareTargets = getShareTargets();
			if (shareTargets.isEmpty()) {
				shareToApp(null);
				return;
			}
			appListView.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.activity_list_item, android.R.id.text1, shareTargets) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View row = super.getView(position, convertView, parent);
					((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).loadLabel(packageManager));
					((ImageView) row.findViewById(android.R.id.icon)).setImageDrawable(getItem(position).loadIcon(packageManager));
					return row;
				}
			});
			appsPanel.startAnimation(layoutUpAnim);
			appsPanel.setVisibility(View.VISIBLE);
			currentMode = 17;
		} else if (id == R.id.shapesButton) {
			applyShapeMasks(originalBitmap);
			bottomBar.setAnimation(hideAnimation);
			bottomBar.setVisibility(View.INVISIBLE);
			shapePanel.setAnimation(layoutUpAnim);
			shapePanel.setVisibility(View.VISIBLE);
			currentMode = 5;
		} else if (id == R.id.toolButton2) {
			effectSourceBitmap = sourceBitmap;
			applyEffects(sourceBitmap);
			currentMode = 2;
		} else if (id == R.id.addTextButton) {
			showTextDialog();
		} else if (id == R.id.redoButton) {
			panelMain.startAnimation(fadeOutAnim);
			panelMain.setVisibility(View.INVISIBLE);
			stickerCategoryBar.startAnimation(bottomBarShowAnimation);
			stickerCategoryBar.setVisibility(View.VISIBLE);
			buttonsReset = false;
			for (ImageButton button : new ImageButton[] { effectsToolButton, cropToolButton, rotateToolButton, balanceToolButton,
					vignetteToolButton, lightToolButton, overlayToolButton, lockButton, frameToolButton, brushToolButton, addTextButton, doneButton }) {
				button.setClickable(false);
				button.setAlpha(100);
			}
			for (TextView label : new TextView[] { effectsLabel, cropLabel, rotateLabel, balanceLabel, vignetteLabel, lightLabel,
					overlayLabel, lockLabel, frameLabel, doneLabel, addTextLabel, brushLabel })
				label.setTextColor(Color.argb(100, 255, 255, 255));
			currentMode = 13;
		} else {
			View panel;
			if (id == R.id.flipHorizontalButton) {
				currentBitmap2 = sourceBitmap;
				rotateFromSource = false;
				panel = rotatePanel;
				currentMode = 1;
			} else if (id == R.id.backButton) {
				try {
					FileOutputStream out = new FileOutputStream(outputFile);
					sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e) {
					Log.d("MainActivity", "Could not write the photo to crop: " + e.getMessage());
				}
				startCropActivity();
				panel = bottomBar;
				currentMode = 4;
			} else if (id == R.id.zoomOutButton) {
				panel = sliderRow;
				currentMode = 7;
			} else if (id == R.id.panButton) {
				panel = lightPanel;
				currentMode = 8;
			} else if (id == R.id.pickColorButton) {
				panel = colorPickerPanel;
				currentMode = 9;
			} else if (id == R.id.saveAsButton) {
				panel = overlayRow;
				currentMode = 10;
			} else if (id == R.id.printButton) {
				panel = borderRow;
				currentMode = 12;
			} else {
				canvasView = new PaintView(this, canvasLayout.getHeight(), canvasLayout.getWidth());
				canvasLayout.addView(canvasView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				brushActive = true;
				setSelectedSwatch(brushType);
				// Gives back the controls that clearCanvas dimmed.
				previewImage.setClickable(true);
				previewImage.setAlpha(255);
				overlayImage.setClickable(true);
				overlayImage.setAlpha(255);
				eraseButton.setClickable(true);
				eraseButton.getBackground().setAlpha(255);
				leftToolLabel.setTextColor(Color.WHITE);
				middleToolLabel.setTextColor(Color.WHITE);
				infoLabel.setTextColor(Color.WHITE);
				panel = brushPanel;
				currentMode = 14;
			}
			panelMain.startAnimation(fadeOutAnim);
			panelMain.setVisibility(View.INVISIBLE);
			toolPanel.setAnimation(hideAnimation);
			toolPanel.setVisibility(View.INVISIBLE);
			panel.setAnimation(layoutUpAnim);
			panel.setVisibility(View.VISIBLE);
			bottomPanel2.setAnimation(fadeInAnim);
			bottomPanel2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Copies the photo at uri to outputFile, decodes it sampled down to the screen's size, turns
	 * it by its EXIF orientation and shows it as sourceBitmap.
	 */
	private void loadPhoto(Uri uri) {
		try {
			InputStream input = getContentResolver().openInputStream(uri);
			OutputStream output = new FileOutputStream(outputFile);
			copyStream(input, output);
			output.close();
			input.close();
		} catch (IOException e) {
			Log.d("MainActivity", "Could not copy the photo: " + e.getMessage());
		}
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(outputFile.getPath(), decodeOptions);
		decodeOptions.inSampleSize = 1;
		while (decodeOptions.outWidth / decodeOptions.inSampleSize > screenWidth
				|| decodeOptions.outHeight / decodeOptions.inSampleSize > screenHeight)
			decodeOptions.inSampleSize *= 2;
		decodeOptions.inJustDecodeBounds = false;
		Bitmap photo = BitmapFactory.decodeFile(outputFile.getPath(), decodeOptions);
		Matrix turn = new Matrix();
		turn.postRotate(getExifRotation(this, uri, outputFile.getPath()));
		sourceBitmap = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), turn, true);
		imageView.setImageBitmap(sourceBitmap);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hints the VM to collect memory after the screen is paused.
		System.gc();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from the default preferences so the change callback is not
		// kept after the activity is destroyed.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		System.gc();
	}

    /*
     * Holds the photo editor activity's helpers for sharing, image orientation, rotation, saving and
     * font picking. Sharing first asks the package manager which apps accept an image/png send and
     * keeps only a fixed set of packages. shareToApp then captures canvasLayout2, stores the capture
     * in MediaStore and sends it, aimed at one chosen target when one is given. applyRotation turns
     * either sourceBitmap or the working currentBitmap2 by rotationDegrees, depending on
     * rotateFromSource, and shows the result in imageView. saveBitmap writes a bitmap to a fixed file under
     * external storage, and FontSpinnerAdapter draws each font name in its own typeface while updating
     * appFont.
     */
	
/** Returns the installed share targets that belong to the known messaging and social apps. */
private List<ResolveInfo> getShareTargets() {
	List<ResolveInfo> filteredShareTargets = new ArrayList<ResolveInfo>();
		
	// The text extra only shapes the query; the image/png type decides which activities match, so
	// the list matches what shareToApp later sends.
	Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
	sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
	sendIntent.setType("image/png");
	List<ResolveInfo> installedShareTargets = getPackageManager().queryIntentActivities(sendIntent, 0);

	for (int i = 0; i < installedShareTargets.size(); i++) 
	{
		ResolveInfo shareTarget = installedShareTargets.get(i);
		String packageName = shareTarget.activityInfo.packageName;
		
		// Keeps only entries whose package is in this fixed list; any other package reaches
		// continue and is dropped. Duplicate names in the list do no harm, and an app with several
		// send activities contributes each of them.
		if ((!packageName.equals("com.facebook.katana")) && (!packageName.equals("com.android.bluetooth")) && (!packageName.equals("com.google.android.apps.plus")) &&
	(!packageName.equals("com.android.email")) && (!packageName.equals("com.google.android.gm")) && (!packageName.equals("com.whatsapp")) && (!packageName.equals("com.instagram.android")) && (!packageName.equals("org.telegram.messenger")) && (!packageName.equals("jp.naver.line.android")) && (!packageName.equals("com.facebook.orca")) && (!packageName.equals("com.google.android.apps.messaging")) && (!packageName.equals("com.bsb.hike")) && (!packageName.equals("com.yahoo.mobile.client.android.im")) && (!packageName.equals("com.tencent.mm")) && (!packageName.equals("com.facebook.lite"))
	&& (!packageName.equals("kik.android")) && (!packageName.equals("com.nimbuzz")) && (!packageName.equals("com.imo.android.imoimbeta"))
	&& (!packageName.equals("com.imo.android.imoim")) && (!packageName.equals("com.bbm")) && (!packageName.equals("com.google.android.talk")) && (!packageName.equals("com.groupme.android")) && (!packageName.equals("com.skype.raider")) && (!packageName.equals("com.twitter.android")) && (!packageName.equals("com.sgiggle.production")) && (!packageName.equals("com.path")) && (!packageName.equals("com.sec.chaton")) && (!packageName.equals("com.futurebits.instamessage.free"))
	&& (!packageName.equals("com.vkontakte.android")) && (!packageName.equals("com.groupme.android")) && (!packageName.equals("com.viber.voip")) && (!packageName.equals("com.lenovo.anyshare.gps")) && (!packageName.equals("com.kakao.talk"))
	&& (!packageName.equals("com.facebook.groups")) && (!packageName.equals("com.snapchat.android")) && (!packageName.equals("com.tumblr"))
	&& (!packageName.equals("com.google.android.apps.blogger")) && (!packageName.equals("com.oovoo")) && (!packageName.equals("com.nimbuzz")) && (!packageName.equals("net.lovoo.android")) && (!packageName.equals("com.jnj.mocospace.android")) && (!packageName.equals("com.myyearbook.m")))
		{
			continue;	
		}
		filteredShareTargets.add(shareTarget);
	}
	// Clearing the query result leaves the kept entries intact, because filteredShareTargets holds
	// its own references to them; an empty return means none of the listed apps is installed.
	installedShareTargets.clear();
	return filteredShareTargets;
}
	
	
private void shareToApp(final ResolveInfo resolveInfo) {
	 // Posting to canvasLayout2's queue runs the capture on the UI thread after pending layout and
	 // drawing passes, so the view has its size when captured.
	 canvasLayout2.post(new Runnable( )
     {
         public void run( )
         {
     		Bitmap bitmap = captureView(canvasLayout2);
     		if (bitmap != null) {
     			// Any exception from storing, parsing or starting the activity ends in a
     			// "Sharing failed" message.
     			try {
     				// insertImage stores a copy in the shared image store and returns its content
     				// URI as a string, which the receiving app reads through EXTRA_STREAM.
     				String savedImageURL = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap,"Edit Photo" , null);
     				Uri imageUri = Uri.parse(savedImageURL);
     				Intent intent = new Intent(Intent.ACTION_SEND); 
     				intent.setType("image/png");
     				intent.putExtra(Intent.EXTRA_SUBJECT, "You will definitely have good Photo Editor");
     				// With no target the intent stays implicit and the system resolves the
     				// handler; with one, the explicit component sends it straight to that
     				// activity.
     				if (resolveInfo != null) {
     					ActivityInfo activity = resolveInfo.activityInfo;
     					ComponentName name = new ComponentName(activity.packageName, activity.name);
     					intent.setComponent(name);
     				}
     				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
     				startActivity(intent);
     			} catch (Exception e) {
     				Toast.makeText(MainActivity.this, "Sharing failed", Toast.LENGTH_LONG).show();
     			}
     		}
     } } );
	}
	
	
	/**
	 * Returns the clockwise degrees (0, 90, 180 or 270) for the EXIF orientation of the file at
	 * path; imgUri is used only for the change notification. Other orientations, a missing tag or
	 * any exception give 0. For example, ORIENTATION_ROTATE_270 returns 270, while a mirrored
	 * orientation returns 0.
	 */
	public int getExifRotation(Context context,Uri imgUri,String path) {
		File imgFile=null;
	    try {
	    	context.getContentResolver().notifyChange(imgUri, null);
	        imgFile = new  File(path);
	            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
	            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
	                    ExifInterface.ORIENTATION_NORMAL);
	            int rotate = 0;
	            switch (orientation) {
	                    case ExifInterface.ORIENTATION_ROTATE_90:
	                           rotate  = 90;
	                            break;
	                    case ExifInterface.ORIENTATION_ROTATE_180:
	                            rotate  = 180;
	                            break;
	                    case ExifInterface.ORIENTATION_ROTATE_270:
	                             rotate = 270;
	                            break;
	            }
	            return rotate;
	       
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
		return 0;
	}
	/**
	 * createBitmap with the matrix sizes the result to the rotated bounds, so 90 degrees on a
	 * 400x300 bitmap gives 300x400. When rotateFromSource is true the angle is applied to the unchanged
	 * sourceBitmap, so it is absolute. Otherwise it is applied to currentBitmap2 again, so
	 * repeated calls add up: two calls at 90 give 180.
	 */
	public void applyRotation(){
		Matrix mtx = new Matrix();
		// A 1,1 scale keeps the size unchanged; the filter flag passed to createBitmap smooths the
		// rotated pixels.
		mtx.postScale(1, 1);
		mtx.postRotate(rotationDegrees);
		if(rotateFromSource)
		currentBitmap2 = Bitmap.createBitmap(sourceBitmap, 0,0,sourceBitmap.getWidth(), sourceBitmap.getHeight(),mtx, true);
		else
		currentBitmap2 = Bitmap.createBitmap(currentBitmap2, 0,0, currentBitmap2.getWidth(),  currentBitmap2.getHeight(),mtx, true);
		imageView.setImageBitmap(currentBitmap2);
	}
	/** Saves the bitmap as wallpaper.png in the "Edit Photo" folder and returns its path, or null on failure **/
	protected String saveBitmap(Bitmap bitmap) {
		String savedPath = null;
		try {
			// Creates the folder if it is absent; mkdirs returning false for a folder that already
			// exists is ignored.
			File folder=new File(Environment.getExternalStorageDirectory().toString()+"/" + "Edit Photo" + "/");
			folder.mkdirs();
			
			
			 // picture filename
			 // The name is fixed, so every save replaces the previous wallpaper.png instead of
			 // adding a new file.
			 String imageName="wallpaper.png";
			
			 File imageFile = new File(folder, imageName);
			 if(imageFile.exists())
			 {
				 imageFile.delete();
			 }
			 try {
				 FileOutputStream out = new FileOutputStream(imageFile);
			     try {
			     // PNG is lossless, so the quality argument of 100 does not change the output.
			     bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			     out.flush();
			     } finally {
			     out.close();
			     }
	             // The path is set only after the stream closes without error, so a null return
	             // means the file may be missing or only partly written.
	             savedPath = imageFile.getAbsolutePath();
	               
			 } catch (Exception e) {
			 e.printStackTrace();
			 }
		} catch (Exception e) {
			
		}
		return savedPath;
	}
		
	/**
	 * Shows each font name in the spinner in its own typeface; fontNames must have at least as
	 * many entries as the objects array, because buildView indexes it by position.
	 */
	public class FontSpinnerAdapter extends ArrayAdapter<String> {

		public FontSpinnerAdapter(Context context, int layoutResId, String[] objects) {
			super(context, layoutResId, objects);
		}	
		
		@Override
		public View getDropDownView(int position, View view, ViewGroup parent) {
			return buildView(position, view, parent);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			return buildView(position, view, parent);
		}
		
		/**
		 * Inflates a fresh row on every call without reusing the passed view, and loads the
		 * typeface from assets each time. As a side effect, appFont ends up holding the typeface
		 * of whichever row was built last, which need not be the selected one. Positions past 19
		 * keep the default typeface.
		 */
		public View buildView(int position, View view, ViewGroup parent) {
			// Passing parent with false takes layout params from the spinner without attaching the
			// row to it.
			View customView = getLayoutInflater().inflate(R.layout.custom_spinner, parent, false);
			TextView textView = (TextView)customView.findViewById(R.id.gridbutton);
			textView.setText(fontNames[position]);
			textView.setTextSize(14);
			switch (position) {
			case 0:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				textView.setTypeface(appFont);
				break;
			case 1:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font2.TTF");
				textView.setTypeface(appFont);
				break;
			case 2:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
				textView.setTypeface(appFont);
				break;
			case 3:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
				textView.setTypeface(appFont);
				break;
			case 4:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
				textView.setTypeface(appFont);
				break;
			case 5:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
				textView.setTypeface(appFont);
				break;
			case 6:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font7.TTF");
				textView.setTypeface(appFont);
				break;
			case 7:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
				textView.setTypeface(appFont);
				break;
			case 8:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
				textView.setTypeface(appFont);
				break;
			case 9:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				textView.setTypeface(appFont);
				break;
			case 10:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
				textView.setTypeface(appFont);
				break;
			case 11:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
				textView.setTypeface(appFont);
				break;
			case 12:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
				textView.setTypeface(appFont);
				break;
			case 13:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font1.TTF");
				textView.setTypeface(appFont);
				break;
			case 14:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
				textView.setTypeface(appFont);
				break;
			case 15:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
				textView.setTypeface(appFont);
				break;
			case 16:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
				textView.setTypeface(appFont);
				break;
			case 17:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
				textView.setTypeface(appFont);
				break;
			case 18:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
				textView.setTypeface(appFont);
				break;
			case 19:
				appFont = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
				textView.setTypeface(appFont);
				break;

			default:
				break;
			}
			return customView;
		}
	}

}
