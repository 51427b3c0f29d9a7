package galsavio.edit_photo;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * An n x n convolution kernel. computeConvolution weighs each pixel's neighbours by matrix,
 * divides the sum by factor, adds offset and clamps each channel to 0..255; alpha is kept and
 * the neighbours of edge pixels are taken from the nearest pixel inside the bitmap.
 */
public class ConvolutionMatrix {

	/** The last result of computeConvolution: a new, mutable ARGB_8888 bitmap. */
	public static Bitmap resultBitmap;

	public double[][] matrix;
	public double factor = 1;
	public double offset = 0;

	public ConvolutionMatrix(int size) {
		matrix = new double[size][size];
	}

	public void setAll(double value) {
		for (double[] row : matrix) {
			java.util.Arrays.fill(row, value);
		}
	}

	public static Bitmap computeConvolution(Bitmap src, ConvolutionMatrix kernel) {
		int w = src.getWidth(), h = src.getHeight(), n = kernel.matrix.length, half = n / 2;
		int[] in = new int[w * h], out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int i = 0; i < n; i++) {
					for (int j = 0; j < n; j++) {
						int p = in[Math.min(h - 1, Math.max(0, y + i - half)) * w + Math.min(w - 1, Math.max(0, x + j - half))];
						double k = kernel.matrix[i][j];
						r += k * Color.red(p);
						g += k * Color.green(p);
						b += k * Color.blue(p);
					}
				}
				out[y * w + x] = Color.argb(Color.alpha(in[y * w + x]), channel(r, kernel), channel(g, kernel), channel(b, kernel));
			}
		}
		resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		resultBitmap.setPixels(out, 0, w, 0, 0, w, h);
		return resultBitmap;
	}

	private static int channel(double sum, ConvolutionMatrix kernel) {
		return (int) Math.min(255, Math.max(0, sum / kernel.factor + kernel.offset));
	}
}
