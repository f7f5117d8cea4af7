/*
 * Value object for one product entry: serial, page number, name and edition date, all as strings.
 * equals and hashCode cover all four fields and treat null as an ordinary value. compareTo looks
 * only at the edition date and orders entries in descending string order.
 */
package com.bribenex.kiosco.papeldigital;

public class PapeldigitalPojo implements Comparable<PapeldigitalPojo>{
	private String serial;
	private String pagenumber;
	private String name;
	private String editiondate;
	
    public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
	    // Leading and trailing whitespace is dropped, so padded and unpadded serials compare
	    // equal; a null argument throws NullPointerException.
	    this.serial = serial.trim();
	}
	public String getPagenumber() {
		return pagenumber;
	}
	public void setPagenumber(String pagenumber) {
		this.pagenumber = pagenumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
	    this.name = name.trim();
	}
	public String getEditiondate() {
		return editiondate;
	}
	public void setEditiondate(String editiondate) {
		this.editiondate = editiondate;
	}
	
	public PapeldigitalPojo copy() {
		PapeldigitalPojo copy = new PapeldigitalPojo();
		copy.serial = this.serial;
		copy.pagenumber = this.pagenumber;
		copy.name = this.name;
		copy.editiondate = this.editiondate;
		
		return copy;		
	}
	
	@Override
	public String toString() {
		return 	"Serial: " + serial + "\n" 
				+ "Editiondate: " + editiondate + "\n" 
				+ "Pagenumber: " + pagenumber + "\n" 
				+ "Name: " + name;
	}
	
	@Override	    
	public int hashCode() {
	    // Null fields add 0, so an object with all four fields null hashes to 31^4 = 923521.
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + ((editiondate == null) ? 0 : editiondate.hashCode());
	    result = prime * result + ((name == null) ? 0 : name.hashCode());
	    result = prime * result + ((pagenumber == null) ? 0 : pagenumber.hashCode());
	    result = prime * result + ((serial == null) ? 0 : serial.hashCode());
	    return result;
	}
	
	@Override
	public boolean equals(Object obj) {
	    if (this == obj)
		return true;
	    if (obj == null)
		return false;
	    if (getClass() != obj.getClass())
		return false;
	    final PapeldigitalPojo other = (PapeldigitalPojo) obj;
	    if (editiondate == null) {
		if (other.editiondate != null)
		    return false;
	    } else if (!editiondate.equals(other.editiondate))
		return false;
	    if (name == null) {
		if (other.name != null)
		    return false;
	    } else if (!name.equals(other.name))
		return false;
	    if (pagenumber == null) {
		if (other.pagenumber != null)
		    return false;
	    } else if (!pagenumber.equals(other.pagenumber))
		return false;
	    if (serial == null) {
		if (other.serial != null)
		    return false;
	    } else if (!serial.equals(other.serial))
		return false;
	    return true;
	}
	   
	@Override
	public int compareTo(PapeldigitalPojo t) {
	    int res = 0;
	    // A null argument gives 1. Otherwise the operands are swapped to get descending order:
	    // with this date "b" and t's date "a", "a".compareTo("b") is negative, so this sorts
	    // first. Equal dates give 0 even when equals is false.
	    if (t == null) {
		res = 1;
	    } else {
		//Inverse compare
		res = t.editiondate.compareTo(this.editiondate);
	    }
	    return res;
	}

	
}
