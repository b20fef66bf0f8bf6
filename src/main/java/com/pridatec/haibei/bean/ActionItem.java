/*
 * Holds one menu entry's title and optional icon. The constructors take either the values or
 * resource ids resolved through a Context, and the title-only one leaves the icon null.
 */
package com.pridatec.haibei.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Drawable drawable, CharSequence title) {
		mDrawable = drawable;
		mTitle = title;
	
	}
	
	
	public ActionItem(CharSequence title) {
		mDrawable = null;
		mTitle = title;
	
	}
	
	/**
	 * Both ids must exist in the app's resources, or Resources throws NotFoundException.
	 */
	public ActionItem(Context context, int titleId, int drawableId) {
		mTitle = context.getResources().getText(titleId);
		mDrawable = context.getResources().getDrawable(drawableId);
	
	}

	public ActionItem(Context context, CharSequence title, int drawableId) {
		mTitle = title;
		mDrawable = context.getResources().getDrawable(drawableId);
	
	}

	public void setItemTv(CharSequence text)
	{
		this.mTitle=text;
	}
}
