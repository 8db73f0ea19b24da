package com.bradaza.quotesandstatus;

public class SampleList {
	/** The theme the screens set before their views inflate. */
	public static int THEME = R.style.Theme_Sherlock;
}
