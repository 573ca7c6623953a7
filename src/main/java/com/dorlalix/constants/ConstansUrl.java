/*
 * Builds web page addresses by appending fixed paths, and sometimes raw query values, to one
 * shared base address. Every getter reads that base at call time, so reassigning it redirects all
 * of them at once.
 */
package com.dorlalix.constants;

/**
 * 约定好的常量
 * 
 */
public class ConstansUrl {

	/**
	 * Ends with a slash, so each path below is appended with no separator of its own.
	 */
	static String URL_TIELE = "http://web.health-app.example/html/";
	static String TESE= "http://web2.health-app.example/html/";

	public static String getMyUrl() {
		return URL_TIELE + "my/appmy.html";
	}

	public static String getBbsDetailUrl() {
		return URL_TIELE + "bbs/detail.html";
	}
	
	
	public static String getBbsUrl() {
		return URL_TIELE + "bbs/bbs.html";
	}


	public static String getHomeCourseShare() {//精品课程
		return URL_TIELE + "home/curriculum.html";
	}

	/**
	 * The id is concatenated without encoding: an id of 7 yields the base plus
	 * curriculum/all.html?id=7, and a null id yields id=null.
	 */
	public static String getAllCourseToTypeShare(String id) {// 全部课程
		return URL_TIELE + "curriculum/all.html?id=" + id;
	}

	public static String getCourseAllShare() {// 全部课程
		return URL_TIELE + "curriculum/all.html?";
	}

	public static String getAllTeacherShare() {// 导师介绍
		return URL_TIELE + "curriculum/expertAll.html";
	}

	public static String getCourseTypeShare() {// 课程分类
		return URL_TIELE + "curriculum/classification.html";
	}

	public static String getCourseSubscribeShare() {// 预约直播专业课程
		return URL_TIELE + "curriculum/subscribe.html";
	}
	
	public static String getTeacherDetailShare(String teacherId) {// 导师详情
		return URL_TIELE + "curriculum/expertDetail.html?id=" + teacherId;
	}

	public static String getCourseDetailShare(String courseId) {// 课程详情
		return URL_TIELE + "curriculum/curDetail.html?id=" + courseId;
	}

	/**
	 * mid fills id and courseId fills pid, so mid 3 and courseId 9 give the base plus
	 * curriculum/detail.html?id=3&pid=9.
	 */
	public static String getPlayAllShare(String mid, String courseId) {// 播放全部
		return URL_TIELE + "curriculum/detail.html?id=" + mid + "&pid="
				+ courseId;
	}

	public static String getPlayDetailShare(String mid) {// 播放详情
		return URL_TIELE + "curriculum/detaillAll.html?id=" + mid;
	}
}
