/*
 * Carries one factory name and its list of NumberListOfFactory entries across Android Parcels.
 * writeToParcel writes the name and then the list, and CREATOR reads them back in that same order
 * into a new object, so the two methods must be changed together.
 */
package com.zentaria.iportal.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TelNumberByFactory implements Parcelable{
	
	private String factory;
	
	private List<NumberListOfFactory> diffFaclists;
	
	public List<NumberListOfFactory> getDiffFaclists() {
		return diffFaclists;
	}

	public String getFactory() {
		return factory;
	}

	public void setDiffFaclists(List<NumberListOfFactory> diffFaclists) {
		this.diffFaclists = diffFaclists;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}
	
	public static final Parcelable.Creator<TelNumberByFactory> CREATOR = new Parcelable.Creator<TelNumberByFactory>() {

		@Override
		public TelNumberByFactory createFromParcel(Parcel source) {
			TelNumberByFactory telNumberByFactory = new TelNumberByFactory();
			telNumberByFactory.setFactory(source.readString());
			// The class loader of NumberListOfFactory lets the Parcel rebuild the list's elements;
			// a list written as null is read back as null.
			telNumberByFactory.setDiffFaclists(source.readArrayList(NumberListOfFactory.class.getClassLoader()));
			
			return telNumberByFactory;
		}

		@Override
		public TelNumberByFactory[] newArray(int size) {
			return new TelNumberByFactory[size];
		}
	};
	
	
	@Override
	public int describeContents() {
		// Returns 0 because nothing written to the Parcel holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(factory);
		dest.writeList(diffFaclists);
	}

}
