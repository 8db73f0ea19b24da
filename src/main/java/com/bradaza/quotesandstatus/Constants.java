package com.bradaza.quotesandstatus;

/**
 * Paddings of the text in the share images, and the factor that shrinks text size and top
 * padding for the smaller twitter and facebook image.
 */
public class Constants {
	public static final int padding_bottom_image_shared_instagram = 40;
	public static final int padding_right_image_shared_instagram = 40;
	public static final int factor_para_reducir_las_proporciones_en_facebook = 2;
}
