package com.zentaria.iportal.food.bean;

import java.util.List;

/**
 * <p>一个团餐</p>
 * */
public class FoodGroupBuyingItem{

	/**
	 * One group meal. The id, title, icon, price, sold and deadline values are plain text, and
	 * nothing here parses or checks them.
	 */
	private String id;
	
	private String title;
	
	private String icon;
	
	private String price;
	
	private String sold;
	
	private String deadline;
	
	/**
	 * Items in the meal. The list is stored without copying and is null until setItems runs.
	 */
	private List<FoodBaseItem> items;

	public String getId() {
		return id;
	}

	/**
	 * @return the items
	 */
	public List<FoodBaseItem> getItems() {
		return items;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the sold
	 */
	public String getSold() {
		return sold;
	}

	/**
	 * @return the deadline
	 */
	public String getDeadline() {
		return deadline;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(List<FoodBaseItem> items) {
		this.items = items;
	}

	/**
	 * @param c the title to set
	 */
	public void setTitle(String c) {
		this.title = c;
	}

	/**
	 * @param c the icon to set
	 */
	public void setIcon(String c) {
		this.icon = c;
	}

	/**
	 * @param c the price to set
	 */
	public void setPrice(String c) {
		this.price = c;
	}

	/**
	 * @param c the sold to set
	 */
	public void setSold(String c) {
		this.sold = c;
	}

	/**
	 * @param c the deadline to set
	 */
	public void setDeadline(String c) {
		this.deadline = c;
	}
	
	

	/**
	 * The shop as the list sends it: Name, ImgURL, Location, Star and Style.
	 */
	private String name;
	private String imgURL;
	private String location;
	private String star;
	private String style;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
