/*
 * Holds one picture's small, medium and large image URLs with a title and caption. Each image
 * setter parses its string into a URL and rethrows MalformedURLException as RuntimeException,
 * leaving the previous value in place.
 */
package com.bribenex.kiosco.papeldigital;

import java.net.MalformedURLException;
import java.net.URL;

public class PapeldigitalPicsPojo {
	private URL imageSmall;
	private URL imageMedium;
	private URL imageLarge;
	private String title;
	private String caption;
	
	public URL getImageSmall() {
		return imageSmall;
	}
	public void setImageSmall(String imageSmall) {
		try {
			this.imageSmall = new URL(imageSmall);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}			
	}
	public URL getImageMedium() {
		return imageMedium;
	}
	public void setImageMedium(String imageMedium) {
		try {
			this.imageMedium = new URL(imageMedium);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}		
	}
	public URL getImageLarge() {
		return imageLarge;
	}
	public void setImageLarge(String imageLarge) {
		try {
			this.imageLarge = new URL(imageLarge);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	/**
	 * Returns a new object sharing the same URL and String references; both types are immutable
	 * and setters only replace references, so later changes to one object never reach the other.
	 */
	public PapeldigitalPicsPojo copy() {
		PapeldigitalPicsPojo copy = new PapeldigitalPicsPojo();
		copy.title = this.title;
		copy.caption = this.caption;
		copy.imageLarge = this.imageLarge;
		copy.imageMedium = this.imageMedium;
		copy.imageSmall = this.imageSmall;
		
		return copy;		
	}
}
