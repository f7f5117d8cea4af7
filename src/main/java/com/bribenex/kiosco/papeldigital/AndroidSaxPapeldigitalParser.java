/*
 * Parses a product feed into a list of PapeldigitalPojo through android.sax callbacks. A single
 * reused PapeldigitalPojo is filled from each PRODUCT element's NAME attribute and its
 * EDITION_DATE, SERIAL and PAGE_NUMBER child texts, and a copy is added to the list when the
 * element ends. The stream comes from the base class's getInputStream, which serves a cached or
 * freshly downloaded file.
 */
package com.bribenex.kiosco.papeldigital;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class AndroidSaxPapeldigitalParser extends BasePapeldigitalParser {
    static final String PRODUCTS = "PRODUCTS";

	public AndroidSaxPapeldigitalParser(String feedUrl) {
		super(feedUrl);
	}

	public List<PapeldigitalPojo> parse() {
		final PapeldigitalPojo currentProduct = new PapeldigitalPojo();
		RootElement root = new RootElement(PRODUCTS);
		
		final List<PapeldigitalPojo> products = new ArrayList<PapeldigitalPojo>();
		
		Element item = root.getChild(PRODUCT);
		
		item.setStartElementListener(new StartElementListener() {
			@Override
			public void start(Attributes attributes) {
				// NAME is an attribute, so it is read at the start tag, before any child text
				// arrives; setName trims it.
				currentProduct.setName(attributes.getValue(NAME));
			}			
		});
		
		item.setEndElementListener(new EndElementListener() {
			public void end() {
				// A copy is stored because currentProduct is reused. Adding it directly would make
				// every list entry the same object.
				products.add(currentProduct.copy());
			}
		});
	  
		// The shared object is never reset between products, so a PRODUCT lacking one of these
		// children keeps the previous product's value.
		item.getChild(EDITION_DATE).setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				currentProduct.setEditiondate(body);
			}
		});
		
		item.getChild(SERIAL).setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				currentProduct.setSerial(body);
			}
		});
		
		item.getChild(PAGE_NUMBER).setEndTextElementListener(new EndTextElementListener() {
			public void end(String body) {
				currentProduct.setPagenumber(body);
			}
		});
		
		try (InputStream is = this.getInputStream()) {
			// Any parse or stream error is only logged, and the products added before it are still
			// returned.
			Xml.parse(is, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (Exception e) {
			Log.e("Diario", "Xml.parse error");
			Log.e("Diario", e.getMessage());
		}
		
		return products;
	}
}
