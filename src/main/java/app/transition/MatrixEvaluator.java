/*
 * TypeEvaluator for animating a Matrix: each call reads the nine values of both matrices and
 * combines each pair with the fraction through SdkHelpers.interpolate.
 */
package app.transition;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

import unnamed.SdkHelpers;

public final class MatrixEvaluator implements TypeEvaluator {
    public final float[] matrixStartValues = new float[9];
    public final float[] matrixEndValues = new float[9];
    public final Matrix resultMatrix = new Matrix();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Matrix startMatrix = (Matrix) startValue;
        Matrix endMatrix = (Matrix) endValue;
        startMatrix.getValues(this.matrixStartValues);
        endMatrix.getValues(this.matrixEndValues);

        for(int i = 0; i < 9; ++i) {
            this.matrixEndValues[i] = SdkHelpers.interpolate(matrixEndValues[i], matrixStartValues[i], fraction, matrixStartValues[i]);
        }

        // The same Matrix instance is returned on every call, so a caller keeping a value must
        // copy it first.
        resultMatrix.setValues(matrixEndValues);
        return resultMatrix;
    }

}
