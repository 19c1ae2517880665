/*
 * Holds one contact entry for the picker list. The name goes to the User superclass, and the phone
 * number and the selected flag are kept here.
 */
package com.eltalin.yvliao.address;

public class PhoneDto extends User {

	/**
	 * 是否已被选择
	 */
	private boolean isSelect;
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	private String telPhone;


	public String getTelPhone() {
		return telPhone;
	}
	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}


	public PhoneDto(String name) {
		super(name);
	}

	public PhoneDto(String name, String telPhone) {
		super(name);
		this.telPhone = telPhone;
	}
}
