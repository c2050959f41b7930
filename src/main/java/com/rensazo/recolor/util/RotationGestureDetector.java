/*
 * Tracks the ids of the first two pointers and records their positions when the second one goes
 * down. On every move it recomputes the angle from that snapshot. The angle resets to 0 on each
 * new gesture or second finger and keeps its last value after the fingers lift, so reading
 * getAngleRadians inside OnRotation gives the current value.
 */
package com.rensazo.recolor.util;

import android.view.MotionEvent;

/**
 * Two-finger rotation: the angle between the line through the two pointers when the second one
 * went down and that line now, reported to the listener on every move.
 */
public class RotationGestureDetector {
    private static final int INVALID_POINTER_ID = -1;

    public interface OnRotationGestureListener {
        void OnRotation(RotationGestureDetector rotationDetector);
    }

    private final OnRotationGestureListener mListener;
    /**
     * sX, sY hold the first pointer and fX, fY the second, as they were when the second pointer
     * went down.
     */
    private float fX, fY, sX, sY;
    private int ptrID1 = INVALID_POINTER_ID, ptrID2 = INVALID_POINTER_ID;
    private float mAngle;

    public RotationGestureDetector(OnRotationGestureListener listener) {
        mListener = listener;
    }

    public float getAngleRadians() {
        return mAngle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ptrID1 = event.getPointerId(event.getActionIndex());
                mAngle = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ptrID2 = event.getPointerId(event.getActionIndex());
                // Without a first pointer id no baseline is taken, and moves are ignored until a
                // new gesture starts.
                if (ptrID1 == INVALID_POINTER_ID) break;
                sX = event.getX(event.findPointerIndex(ptrID1));
                sY = event.getY(event.findPointerIndex(ptrID1));
                fX = event.getX(event.findPointerIndex(ptrID2));
                fY = event.getY(event.findPointerIndex(ptrID2));
                mAngle = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ptrID1 != INVALID_POINTER_ID && ptrID2 != INVALID_POINTER_ID
                        && event.findPointerIndex(ptrID1) >= 0 && event.findPointerIndex(ptrID2) >= 0) {
                    float nsX = event.getX(event.findPointerIndex(ptrID1));
                    float nsY = event.getY(event.findPointerIndex(ptrID1));
                    float nfX = event.getX(event.findPointerIndex(ptrID2));
                    float nfY = event.getY(event.findPointerIndex(ptrID2));
                    // Example: a baseline with the first pointer at (0,0) and the second at
                    // (100,0) has angle 0; if the second pointer is now at (0,100), atan2 gives
                    // PI/2, so mAngle is about 1.571.
                    mAngle = angleBetweenLines(fX, fY, sX, sY, nfX, nfY, nsX, nsY);
                    if (mListener != null) mListener.OnRotation(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                ptrID1 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any secondary pointer lifting ends the rotation, because the second id is
                // cleared whichever finger went up.
                ptrID2 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                ptrID1 = INVALID_POINTER_ID;
                ptrID2 = INVALID_POINTER_ID;
                break;
        }
        // Always true, so a view that returns this from onTouchEvent keeps receiving the later
        // events of the gesture.
        return true;
    }

    /** In radians, normalised to -PI..PI. */
    private static float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {
        double angle1 = Math.atan2(fY - sY, fX - sX);
        double angle2 = Math.atan2(nfY - nsY, nfX - nsX);
        // Wrapping example: 170 degrees minus -170 degrees is 340, which is reduced by 360 to -20,
        // the shorter turn.
        double angle = angle2 - angle1;
        while (angle > Math.PI) angle -= 2 * Math.PI;
        while (angle < -Math.PI) angle += 2 * Math.PI;
        return (float) angle;
    }
}
