/*
 * Turns timestamped rotation-vector samples into 4x4 rotation matrices. Each matrix is prefixed
 * with an alignment matrix computed from the first sample used after construction or reset.
 * Samples go in through recordSample and come out through getMatrix.
 */
package unnamed;

import android.opengl.Matrix;

import androidx.media3.common.util.GlUtil;

final class RotationMatrixTracker {
  private final float[] alignedMatrix;
  private final float[] rotationMatrix;
  private final TimedSampleQueue tracker;
  private boolean initialized;

  public RotationMatrixTracker() {
    alignedMatrix = new float[16];
    rotationMatrix = new float[16];
    tracker = new TimedSampleQueue();
  }

  /**
   * Builds a rotation about the Y axis from elements 8 and 10 of mean, normalised by their length.
   * For example, mean[8] = 0 and mean[10] = 2 give length 2 and an identity result.
   */
  public static void computeAlignment(float[] result, float[] mean) {
    GlUtil.setToIdentity(result);

    float length = (float) Math.sqrt(mean[10] * mean[10] + mean[8] * mean[8]);

    result[0] = mean[10] / length;
    result[2] = mean[8] / length;
    result[8] = -mean[8] / length;
    result[10] = mean[10] / length;
  }

  public void recordSample(long timestampUs, float[] vector) {
	  tracker.add(timestampUs, vector);
  }

  /**
   * Uses the vector's length as an angle in radians and its direction as the axis, with y and z
   * negated. A zero vector gives the identity matrix.
   */
  private static void setRotationFromVector(float[] matrix, float[] vector) {
    float rx = vector[0];
    float ry = -vector[1];
    float rz = -vector[2];

    float magnitude = Matrix.length(rx, ry, rz);
    if (magnitude != 0) {
      Matrix.setRotateM(matrix, 0, (float) Math.toDegrees(magnitude), rx / magnitude, ry / magnitude, rz / magnitude);
    } else {
      GlUtil.setToIdentity(matrix);
    }
  }

  public boolean getMatrix(float[] result, long timestampUs) {
    float[] sample = (float[]) tracker.pollAt(timestampUs);
    if (sample == null) {
      return false;
    }

    setRotationFromVector(rotationMatrix, sample);
    if (!initialized) {
      computeAlignment(alignedMatrix, rotationMatrix);
      initialized = true;
    }

    Matrix.multiplyMM(result, 0, alignedMatrix, 0, rotationMatrix, 0);
    return true;
  }

  public void reset() {
	  tracker.clear();
    initialized = false;
  }
}
