/*
 * Stored "VoteItem" option of a vote post, holding its post id, text and vote count, made
 * parcelable by a CREATOR that rebuilds items through the Parcel constructor. The public rank,
 * ttimes and view fields are plain Java fields, not stored fields, so they are not saved with the
 * object.
 */
package com.solnoro.miaowu.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

import library.download.Logger;

import android.view.View;

@AVClassName("VoteItem")
public class VoteItem extends AVObject{
	public static final Parcelable.Creator<VoteItem> CREATOR = new Parcelable.Creator<VoteItem>() {
		@Override
		public VoteItem createFromParcel(Parcel source) {
			return new VoteItem(source);
		}
		@Override
		public VoteItem[] newArray(int size) {
			return new VoteItem[size];
		}
	};
	
	public int rank = 3;
	public int ttimes;
	public View view;
	
	public VoteItem() {
		super();
	}
	
    public VoteItem(Parcel in) {
        super(in);
    }
    
    public void setVotePostId(String votePostId){
    	put("votePostId", votePostId);
    }
    
    public String getVotePostId(){
    	return getString("votePostId");
    }
    
    public void setTimes(int times){
    	put("times", times);
    }
    
    public int getTimes(){
    	return getInt("times");
    }
    
    /**
     * increment requests a server-side add of 1 instead of a read-modify-write, then saves with no
     * callback, so the log line does not confirm success.
     */
    public void incrementTimes(){
    	increment("times", 1);
    	saveInBackground();
    	Logger.v("VoteItem", "incrementTimes");
    }
    
    public void setContent(String content){
    	put("content", content);
    }
    
    public String getContent(){
    	return getString("content");
    }
}
