/*
 * Rendering helpers built around trimPath, which cuts a Path to a percentage window that can be
 * shifted by an offset and wrap past the path's end, using a PathMeasure, scratch Paths from the
 * ThreadLocalCache holders and GeometryUtils.floorMod. The others close streams quietly, read the
 * system display density, estimate a matrix's scale and resize bitmaps.
 */
package app.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import cache.ThreadLocalCache;

import java.io.Closeable;

public abstract class RenderUtils {
    /**
     * About 0.7071, so the point (HALF_SQRT_2, HALF_SQRT_2) is at distance 1 from the origin;
     * getMatrixScale uses it as a unit probe.
     */
    public static final float HALF_SQRT_2 = (float) (Math.sqrt(2.0) / 2.0);

    public final static ThreadLocalCache pathMeasureCache = new ThreadLocalCache(2);
    public final static ThreadLocalCache segmentPathCache = new ThreadLocalCache(3);
    public final static ThreadLocalCache tempPathCache = new ThreadLocalCache(4);
    public static final ThreadLocalCache matrixPointsCache = new ThreadLocalCache(5);

    /**
     * The path is left untouched when start is 1 and end 0, when it is shorter than 1 unit, or
     * when end minus start is within 0.01 of 1. Example with length 100, start 0.1, end 0.3,
     * offset -0.2: the bounds are -10 and 10, left wraps to 90, is above right so becomes -10, the
     * main segment clamps to 0..10, and the leftBound < 0 branch adds 90..100.
     */
    public static void trimPath(Path inPath, float startPercentage, float endPercentage, float offsetPercentage) {
        PathMeasure measure = (PathMeasure) pathMeasureCache.get();
        Path trimmedOutputPath = (Path) segmentPathCache.get();
        Path partialSegmentStorage = (Path) tempPathCache.get();

        measure.setPath(inPath, false);
        float totalPathLength = measure.getLength();

        boolean trimIsFullPath = startPercentage == 1f && endPercentage == 0f;
        boolean trimIsEmpty = totalPathLength < 1f || Math.abs(endPercentage - startPercentage - 1f) < 0.01;
        if (trimIsFullPath || trimIsEmpty) return;

        float startDistance = startPercentage * totalPathLength;
        float endDistance = endPercentage * totalPathLength;
        float leftBound = Math.min(startDistance, endDistance);
        float rightBound = Math.max(startDistance, endDistance);

        float totalOffset = offsetPercentage * totalPathLength;
        leftBound += totalOffset;
        rightBound += totalOffset;

        if (leftBound >= totalPathLength && rightBound >= totalPathLength) {
            leftBound = GeometryUtils.floorMod(leftBound, totalPathLength);
            rightBound = GeometryUtils.floorMod(rightBound, totalPathLength);
        }

        if (leftBound < 0f) leftBound = GeometryUtils.floorMod(leftBound, totalPathLength);
        if (rightBound < 0f) rightBound = GeometryUtils.floorMod(rightBound, totalPathLength);

        if (leftBound == rightBound) {
            inPath.reset(); // Empty path
            return;
        } else if (leftBound >= rightBound) {
            leftBound -= totalPathLength;
        }

        // The scratch path may hold earlier contents, so it is cleared first; getSegment clamps
        // bounds below 0 or above the length to the path's ends.
        trimmedOutputPath.reset();

        // 1. Main segment between the bounds.
        measure.getSegment(leftBound, rightBound, trimmedOutputPath, true);

        // 2. Wrapped part from the start of the path, if needed.
        if (rightBound > totalPathLength) {
            // At most one wrap branch runs. Here the overflow past the end is taken from 0, so
            // bounds 70 and 110 on length 100 add 0..10.
            partialSegmentStorage.reset();

            // Get the segment from the start of the path (0) to the rightBound adjusted for wrapping.
            float wrappedRightBound = rightBound % totalPathLength;
            measure.getSegment(0f, wrappedRightBound, partialSegmentStorage, true);

            trimmedOutputPath.addPath(partialSegmentStorage);

        } else if (leftBound < 0f) {
            // 3. Wrapped part up to the end of the path, if needed.
            partialSegmentStorage.reset();

            // Get the segment from the adjusted leftBound to the end of the path (totalPathLength).
            // leftBound is negative here, so we add totalPathLength to find the corresponding starting point.
            float wrappedLeftBound = leftBound + totalPathLength;

            // true ensures we startWithMoveTo
            measure.getSegment(wrappedLeftBound, totalPathLength, partialSegmentStorage, true);

            trimmedOutputPath.addPath(partialSegmentStorage);
        }

        // Final step: Set the result back into the input path
        inPath.set(trimmedOutputPath);
    }

    /**
     * Checked exceptions from close are swallowed; RuntimeExceptions, including the
     * NullPointerException from a null argument, are rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static float getDisplayDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Maps the origin and the unit diagonal point and measures their distance, so translation
     * cancels out: scale(2,2) gives 2, scale(2,1) about 1.58. The cached array needs at least four
     * floats.
     */
    public static float getMatrixScale(Matrix matrix) {
        float[] pts = (float[]) matrixPointsCache.get();
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = HALF_SQRT_2;
        pts[3] = HALF_SQRT_2;
        matrix.mapPoints(pts);
        float dx = pts[2] - pts[0];
        float dy = pts[3] - pts[1];
        return (float) Math.hypot(dx, dy);
    }

    /**
     * After a resize the input bitmap is recycled, so callers must use only the returned one;
     * same-size input comes back unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        } else {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            bitmap.recycle();
            return scaledBitmap;
        }
    }
}
