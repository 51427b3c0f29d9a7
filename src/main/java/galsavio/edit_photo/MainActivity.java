/*
 * Holds the state of a photo editing screen: class-wide views and the current bitmap, many
 * per-instance view, animation and bitmap fields, fixed code constants, and two seek bar
 * listeners. The color listener builds a fresh filtered copy of sourceBitmap on every progress
 * change. It composes a ColorMatrix from the slider offset, draws the source through it into a new
 * bitmap and shows that bitmap in imageView. The effect listener only calls readSeekBars.
 * sourceBitmap and imageView must be assigned before the color slider moves.
 */
package galsavio.edit_photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * As an OnSharedPreferenceChangeListener the activity can be registered to receive callbacks when
 * preferences change, such as those held in settingsPrefs.
 */
public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

    static boolean showGrid;
    /**
     * These view references are static, so they belong to the class rather than to one activity
     * instance and point at whatever views were assigned last.
     */
    static RelativeLayout panelMain;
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
     * Both start at -1, which lies below any zero-based list index.
     */
    static int selectedEffect = -1;
    static int selectedFrame = -1;
    /**
     * Read as an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    static int strokeColor = -1;
    protected static int defaultBrightness = 25;
    protected static int maxProgress = 150;
    private SharedPreferences settingsPrefs;
    /**
     * Both lists are static and created empty once, when the class is initialized, so entries
     * added through one instance remain visible to later instances.
     */
    public static ArrayList<EffectItem> effectItems = new ArrayList();
    public static ArrayList<EffectItem> overlayItems = new ArrayList();
    /**
     * Read as an ARGB int, -16777216 is 0xFF000000, opaque black.
     */
    protected static int borderColor = -16777216;
    public static int currentMode = 0;
    static int previewMode = 1;
    TextView brightnessLabel;
    TextView contrastLabel;
    TextView saturationLabel;
    TextView hueLabel;
    TextView textLabel13;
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
    ImageButton toolButton1;
    LinearLayout panelCrop;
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
    RelativeLayout adContainer;
    Animation fadeInAnim;
    Animation fadeOutAnim;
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
    LinearLayout panelText;
    SeekBar panelSeekBar;
    LinearLayout bottomBar2;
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
    String[] fontNames;
    ImageButton toolButton2;
    ImageButton redoButton;
    ImageButton clearButton;
    ImageButton saveAsButton;
    LinearLayout borderPanel;
    ImageButton pickColorButton;
    ImageView colorPreview;
    ToggleButton borderToggle;
    LinearLayout colorRow;
    ImageView frameShapeView;
    ImageView iconStar;
    ImageView iconCloud;
    ImageView heartShapeView;
    ImageView iconCircle;
    ImageView iconSquare;
    ImageView hexagonShapeView;
    ImageView effectShapeView;
    ImageView circleShapeView;
    ImageView diamondShapeView;
    ImageView iconBolt;
    ImageView iconCrown;
    ImageView arrowShapeView;
    ImageButton flipHorizontalButton;
    LinearLayout optionsLayout;
    LinearLayout sliderRow;
    SeekBar brightnessSeekBar2;
    ImageButton applyButton;
    RelativeLayout canvasLayout2;
    Typeface appFont;
    LinearLayout borderRow;
    ImageView previewImage2;
    ImageView imageView;
    RelativeLayout gridLayout;
    ImageButton doneButton;
    ImageButton backButton;
    Bitmap croppedBitmap;
    int imageWidth;
    int imageHeight;
    int viewWidth;
    int viewHeight;
    int offsetX;
    int offsetY;
    int rotationAngle;
    Bitmap filteredBitmap;
    Bitmap sourceBitmap;
    Bitmap workBitmap;
    Bitmap tempBitmap;
    Bitmap scaledBitmap;
    Bitmap rotatedBitmap;
    Bitmap resultBitmap;
    Bitmap maskBitmap;
    Bitmap thumbBitmap;
    Bitmap savedBitmap;
    ImageButton zoomOutButton;
    ImageButton panButton;
    LinearLayout colorPickerPanel;
    SeekBar contrastSeekBar2;
    SeekBar saturationSeekBar;
    SeekBar valueSeekBar;
    RelativeLayout rulerLayout;
    ImageButton helpButton;
    BitmapFactory.Options decodeOptions;
    LinearLayout.LayoutParams rowLayoutParams;
    protected Dialog progressDialog;
    ImageButton printButton;
    LinearLayout fontRow;
    LinearLayout styleRow;
    LinearLayout alignRow;
    LinearLayout spacingRow;
    LinearLayout outlineRow;
    LinearLayout shadowRow;
    LinearLayout gradientRow;
    LinearLayout patternRow;
    LinearLayout layerRow;
    LinearLayout maskRow;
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
    private double[] curveTable;
    private Bitmap cachedBitmap;
    private TextView previewText;
    private Bitmap overlayBitmap;
    private Bitmap nextBitmap;
    private Bitmap historyBitmap;
    private Bitmap snapshotBitmap;
    private float matrixBlue;
    private Bitmap baseBitmap;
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
    String imagePath;
    LinearLayout headerPanel;
    LinearLayout listPanel;
    ImageView listIcon;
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
    Bitmap currentBitmap2;
    private DrawingView canvasView;
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout rootLayout;
    private float matrixGreen;
    private float contrast;
    TextView headerText;
    TextView footerText;
    TextView counterText;
    TextView percentText;
    TextView sizeText;
    TextView lengthText;
    TextView textLabel7;
    TextView descText;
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
    boolean imageModified;
    boolean hasChanges = false;
    boolean buttonsReset = true;
    private float effectStrength = 45.0f;
    private float brightness = 50.0f;
    int pendingAction = 1;
    /**
     * colorPalette and alphaSteps both have five entries, so one index from 0 to 4 is valid in
     * both arrays.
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
    float cornerRadius = 45.0f;
    String toggleOnText = "BORDER ON";
    private boolean firstSelection = true;
    private int fontIndex = 1;

    public int currentTab = 0;

    public float brightnessValue = 0.0f;

    boolean isSaving = false;
    /**
     * Every progress change, whether from the user or from code, triggers readSeekBars. The work
     * therefore runs on each step of a drag, not once at release. The tracking callbacks are
     * deliberately empty.
     */
    private SeekBar.OnSeekBarChangeListener effectSeekListener = new SeekBar.OnSeekBarChangeListener() {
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
    private SeekBar.OnSeekBarChangeListener colorSeekListener = new SeekBar.OnSeekBarChangeListener() {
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
            MainActivity.adjustBrightness(colorMatrix, (float) (adjustedProgress < 0 ? -adjustedProgress / 4 : -adjustedProgress));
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

}
