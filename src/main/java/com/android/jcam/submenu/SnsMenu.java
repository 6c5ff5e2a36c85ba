/*
 * Defines the fixed list of share targets for a share sub-menu. It has integer IDs, an ordered
 * array of menu items that pair each ID with an icon and, except for the first, a name string, and
 * a separate extra "more" entry.
 */
package com.android.jcam.submenu;

import com.android.camera2.R;
import com.calrotec.selfie.sweetplus.submenu.ImageMenuItem;

public class SnsMenu {
	/**
	 * IDs 0 to 11 are contiguous and ITEMS lists them in the same order, so ITEMS[id] is the item
	 * with that id. Adding or reordering entries must keep both in step, or index-based lookups
	 * pick the wrong item.
	 */
	public static final int SNS_SHARE = 0;
	public static final int SNS_FACEBOOK = 1;
	public static final int SNS_INSTAGRAM = 2;
	public static final int SNS_WHATSAPP = 3;
	public static final int SNS_FACEBOOK_MESSENGER = 4;
	public static final int SNS_WECHAT = 5;
	public static final int SNS_QQ = 6;
	public static final int SNS_QQ_I = 7;
	public static final int SNS_QZONE = 8;
	public static final int SNS_SNAPCHAT = 9;
	public static final int SNS_LINE = 10;
	public static final int SNS_KAKAOTALK = 11;
	
	/**
	 * Kept well outside 0..11 so this entry cannot collide with a target ID or an array index.
	 */
	public static final int SNS_MORE = 100;
	
	/**
	 * The first entry uses the two-argument constructor and so carries no name string, unlike
	 * every other entry.
	 */
	public static final ImageMenuItem[] ITEMS = new ImageMenuItem[] {
		new ImageMenuItem(SNS_SHARE, R.drawable.ic_share_android),
		new ImageMenuItem(SNS_FACEBOOK, com.calrotec.selfie.sweetplus.R.drawable.sns_facebook_d,com.calrotec.selfie.sweetplus.R.string.sns_facebook),
		new ImageMenuItem(SNS_INSTAGRAM, com.calrotec.selfie.sweetplus.R.drawable.sns_instagram_d,com.calrotec.selfie.sweetplus.R.string.sns_instagram),
		new ImageMenuItem(SNS_WHATSAPP, com.calrotec.selfie.sweetplus.R.drawable.sns_whatapp_d,com.calrotec.selfie.sweetplus.R.string.sns_whatsapp),
		new ImageMenuItem(SNS_FACEBOOK_MESSENGER, com.calrotec.selfie.sweetplus.R.drawable.sns_facebook_messenger_d,com.calrotec.selfie.sweetplus.R.string.sns_facebook_messenger),
		new ImageMenuItem(SNS_WECHAT, com.calrotec.selfie.sweetplus.R.drawable.sns_wechat_d,com.calrotec.selfie.sweetplus.R.string.sns_wechat),
		new ImageMenuItem(SNS_QQ, com.calrotec.selfie.sweetplus.R.drawable.sns_qq_d,com.calrotec.selfie.sweetplus.R.string.sns_qq),
		new ImageMenuItem(SNS_QQ_I, com.calrotec.selfie.sweetplus.R.drawable.sns_qqi_d,com.calrotec.selfie.sweetplus.R.string.sns_qq_i),
		new ImageMenuItem(SNS_QZONE, com.calrotec.selfie.sweetplus.R.drawable.sns_qzone_d,com.calrotec.selfie.sweetplus.R.string.sns_qzone),
		new ImageMenuItem(SNS_SNAPCHAT, com.calrotec.selfie.sweetplus.R.drawable.sns_snapchat_d,com.calrotec.selfie.sweetplus.R.string.sns_snapchat),
		new ImageMenuItem(SNS_LINE, com.calrotec.selfie.sweetplus.R.drawable.sns_line_d,com.calrotec.selfie.sweetplus.R.string.sns_line),
		new ImageMenuItem(SNS_KAKAOTALK, com.calrotec.selfie.sweetplus.R.drawable.sns_kakaotalk_d,com.calrotec.selfie.sweetplus.R.string.sns_kakaotalk),
	};
	
	/**
	 * Builds a fresh item on each call and is not part of ITEMS, so a search of ITEMS for SNS_MORE
	 * finds nothing.
	 */
	public static final ImageMenuItem getMoreItem() {
		return new ImageMenuItem(SNS_MORE, com.calrotec.selfie.sweetplus.R.drawable.sns_more);
	}
}
