/*
 * Each call is passed straight to the stored event, so its values are exactly those of the
 * MotionEvent at the time of the call. The field and constructor are protected, so only subclasses
 * or this package can build a wrapper other than through wrap.
 */
package com.bribenex.kiosco.tools;

import android.view.MotionEvent;

/**
 * Hands the touch calls of PapeldigitalPics on to the wrapped MotionEvent.
 */
public class WrapMotionEvent {
	protected MotionEvent event;

	protected WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}

	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
