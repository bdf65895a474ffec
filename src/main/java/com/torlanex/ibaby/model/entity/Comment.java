/*
 * Display bean for one comment in a list: ids, author details, time, body, the name and text of
 * the comment it answers, a publish type and an anonymity flag. Every field but publishType has
 * both a getter and a setter.
 */
package com.torlanex.ibaby.model.entity;

/**
 * 评论（列表显示用）
 */
public class Comment {
	private String id;             //评论ID
	private String authorId;       //评论作者ID
	private String iconURL;        //作者头像
	private String name;           //作者名称
	/**
	 * Kept as a string, so any time formatting is done by whoever fills it.
	 */
	private String time;           //评论时间
	private String userType;       //作者类型 "2" 家长
	private String commentContent; //评论内容
	/**
	 * replyName and replyContent describe the comment being answered and stay null unless set.
	 */
	private String replyName;      //被回复的作者
	private String replyContent;   //被回复的内容
	/**
	 * Has a getter but no setter in this class, so it stays null unless written by some means
	 * other than these methods.
	 */
	private String publishType;    //发布类型
	/**
	 * A primitive, so it reads false until setFlag(true) is called.
	 */
	private boolean flag;          //是否匿名发布

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getPublishType() {
		return publishType;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
