/*
 * Static geometry helpers: clamping, a lerp that delegates to MetaTranslations.interpolate, point
 * addition, an integer floor modulo used by RenderUtils.trimPath, turning ShapeData vertices into
 * a Path, and collecting matching key paths. toPath keeps its running pen position in the shared
 * ZERO point.
 */
package app.path;

import android.graphics.Path;
import android.graphics.PointF;

import shape.ShapeData;

import helpers.MetaTranslations;

import model.CurveVertex;
import model.KeyPath;

import content.Content;

import java.util.ArrayList;

public abstract class GeometryUtils {
    // Holds the last point written while building a path
    public static final PointF ZERO = new PointF();

    /**
     * When min exceeds max, min wins: clamp(1, 4, 2) gives 4.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float startValue, float endValue, float progress) {
        return MetaTranslations.interpolate(endValue, startValue, progress, startValue);
    }

    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    /**
     * Both arguments are truncated to int first, so fractions are lost and a denominator between
     * -1 and 1 throws ArithmeticException. Example (-3.7, 5): quotient 0, signs differ, so it
     * becomes -1 and the result is 2.
     */
    public static int floorMod(float numerator, float denominator) {
        int numInt = (int) numerator;
        int denomInt = (int) denominator;
        int quotient = numInt / denomInt;
        boolean signsMatch = (numInt ^ denomInt) >= 0;
        int remainder = numInt % denomInt;
        if (!signsMatch && remainder != 0) quotient--;
        return numInt - quotient * denomInt;
    }

    public static void toPath(ShapeData shapeData, Path outPath) {
        outPath.reset();
        PointF startPoint = shapeData.start;
        outPath.moveTo(startPoint.x, startPoint.y);
        ZERO.set(startPoint.x, startPoint.y);

        for (int i = 0; i < shapeData.vertices.size(); i++) {
            // Each vertex adds a cubic from vertex.point through controlIn to controlOut, or a
            // lineTo controlOut when vertex.point equals the previous end in ZERO and both
            // controls coincide.
            CurveVertex vertex = (CurveVertex)shapeData.vertices.get(i);
            PointF endPoint = vertex.point;
            PointF controlIn = vertex.controlIn;
            PointF controlOut = vertex.controlOut;

            // If the curve is a line, just draw a line instead of a cubic bezier
            if (!endPoint.equals(ZERO) || !controlIn.equals(controlOut)) {
                outPath.cubicTo(endPoint.x, endPoint.y, controlIn.x, controlIn.y, controlOut.x, controlOut.y);
            } else {
                // Draw a line
                outPath.lineTo(controlOut.x, controlOut.y);
            }
            ZERO.set(controlOut.x, controlOut.y);
        }

        if (shapeData.closed) outPath.close();
    }

    /**
     * Appends one KeyPath holding the partial keys plus this content's name and resolvedContent
     * set to content, only when matches accepts the name at this depth.
     */
    public static void collectKeyPath(KeyPath fullyResolvedKeyPath, int depth, ArrayList<KeyPath> accumulator, KeyPath currentPartialKeyPath, Content content) {
        if (fullyResolvedKeyPath.matches(depth, content.getName())) {
            String name = content.getName();
            KeyPath fullNameKeyPath = new KeyPath(currentPartialKeyPath);
            fullNameKeyPath.keys.add(name);
            KeyPath newConcreteKeyPath = new KeyPath(fullNameKeyPath);
            newConcreteKeyPath.resolvedContent = content;

            accumulator.add(newConcreteKeyPath);
        }
    }
}
