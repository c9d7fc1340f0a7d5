/*
 * Shared field-key strings for stored records; Image, MyUser and VoiceSign implement the
 * interface, though they still pass keys qualified as Colum.X.
 */
package com.solnoro.miaowu.data;

public interface Colum {
	String PUBUSER = "pubUser";
	String VOICESIGN = "voiceSign";
	String PHOTO = "photo";
	String PHOTOS = "photos";
	String IMAGE = "image";
	String PUB_TIME = "pub_time";
	String LIKER = "liker";
	String LIKE_NUM = "like_num";
	String COLLECT_NUM = "collect_num";
	String SHARE_NUM = "share_num";
	String VIEW_NUM = "view_num";
	String TAGS = "tags";
	String TOPIC = "topic";
	String DIARY = "diary";
	String TODOLIST = "todolist";
	String ARTICLE = "article";
	String AUDIO_URL = "audio_url";
	String AUDIO_TIME = "audio_time";
	String IS_ANONYMOUS = "is_anonymous";
	/**
	 * The ID key is "aid", a custom field separate from the platform's built-in objectId.
	 */
	String ID = "aid";
	String SHARE_URL = "share_url";
	String AUDIT_STATE = "auditState";
}
